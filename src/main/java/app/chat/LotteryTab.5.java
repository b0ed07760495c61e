package app.chat;

// Lottery tab: lays out the reward list, resets the tab and handles per-frame input.
public final class LotteryTab extends TabBase {

    private int amount;
    private int columns;
    /**
     * Number of cells per reward-grid row.
     */
    private int cellsPerRow = 6;
    /**
     * Option index chosen in phase 1, wrapping within 0..4.
     */
    private int selectedIndex;
    /**
     * Cursor position in the reward grid, clamped to the reward list.
     */
    private int animFrame;
    /**
     * Enables left/right option selection in phase 1.
     */
    private boolean dirty;
    /**
     * Reward entries shown in the grid.
     */
    private CommandList rewardList = new CommandList("TabLottery vecRewardList");
    /**
     * Current phase of the lottery flow; phase 1 handles option selection.
     */
    private static byte phase;

    private void layoutRewards(ItemInfo info) {
        int i2;
        int rowTotal = 0;
        if (LoadingScreen.sharedTexture.frameCount > 0) {
            rowTotal = LoadingScreen.sharedTexture.frameCount / TabBase.rowStep;
        }
        // Row count: one base row plus one per ball slot and one per reward slot.
        int i = 1;
        ballSlots = info.ballSlots;
        fourthPoint = info.fourthPoint;
        if (info.ballSlots != null) {
            i = 1 + ballSlots.length;
        }
        if (info.rewardSlots != null) {
            i += info.rewardSlots.length;
        }
        // The cursor row is within the visible rows, so the popup goes below it, moved up if it
        // would pass the bottom margin; otherwise it goes above the row, kept at least 6 below the
        // texture offset.
        if (animFrame / this.cellsPerRow < rowTotal + 0) {
            this.chatHeight = this.chatMaxLength + ((animFrame / this.cellsPerRow) + 1) * TabBase.rowStep + 2;
            i2 = (this.chatHeight - LoadingScreen.sharedTexture.frameCount) + ((i + 1) * Game.itemHeight);
            if (i2 > Game.screenHeight - (Game.bottomMargin - 5)) {
                this.chatHeight = (Game.screenHeight - (Game.bottomMargin - 5)) - (((i + 1) * Game.itemHeight) - LoadingScreen.sharedTexture.frameCount);
            }
        } else {
            this.chatHeight = (this.chatMaxLength + ((animFrame / this.cellsPerRow) * TabBase.rowStep)) - 7;
            this.chatHeight -= i * Game.itemHeight;
            this.chatHeight -= LoadingScreen.sharedTexture.frameCount;
            if (this.chatHeight - LoadingScreen.sharedTexture.frameCount < 6) {
                this.chatHeight = 6 + LoadingScreen.sharedTexture.frameCount;
            }
        }
        // Rows taller than the view get a scrolling popup whose scroll range is the overflow.
        if ((i + 1) * Game.itemHeight > TabBase.viewHeight) {
            this.popup = new ChatPopupWindow(popupX, this.chatHeight, popupWidth, TabBase.viewHeight, 0, 0, ((i + 1) * Game.itemHeight) - TabBase.viewHeight);
        }
    }

    public final void reset() {
        TabBase.pageMode = 0;
        super.reset();
    }

    private static boolean isNear(Vector2 pointA, Vector2 pointB) {
        // Points count as near only when strictly closer than 20 units.
        if (MathUtil.sqrt(((pointB.x - pointA.x) * (pointB.x - pointA.x)) + ((pointB.y - pointA.y) * (pointB.y - pointA.y))) < 20.0f) {
            return true;
        }
        return false;
    }

    public final void update() {
        CommandList itemVec = this.rewardList;
        if (TabBase.pageMode == 1) {
            int oldFrame = animFrame;
            int keyPressed = 0;
            if (phase == 1) {
                if (this.dirty) {
                    if (Game.pressedKeys[4]) {
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            selectedIndex = 4;
                        }
                        Game.consumeKey(4);
                    } else if (Game.pressedKeys[6]) {
                        selectedIndex++;
                        if (selectedIndex > 4) {
                            selectedIndex = 0;
                        }
                        Game.consumeKey(6);
                    }
                }
            } else {

				// While a popup is open, up and down scroll the popup by one item height rather
				// than moving the cursor; left and right still move it.
				if (this.popup != null) {
                    if (Game.pressedKeys[2]) {
                        if (this.popup.scrollPos > 0) {
                            ChatPopupWindow popupVar = this.popup;
                            popupVar.scrollPos -= Game.itemHeight;
                        } else {
                            this.popup.scrollPos = 0;
                        }
                        Game.consumeKey(2);
                    } else if (Game.pressedKeys[8]) {
                        if (this.popup.scrollPos < this.popup.scrollMax) {
                            this.popup.scrollPos += Game.itemHeight;
                        } else {
                            this.popup.scrollPos = this.popup.scrollMax;
                        }
                        Game.consumeKey(8);
                    }
                } else if (Game.pressedKeys[2]) {
                    animFrame -= this.cellsPerRow;
                    Game.consumeKey(2);
                    keyPressed = 1;
                } else if (Game.pressedKeys[8]) {
                    animFrame += this.cellsPerRow;
                    Game.consumeKey(8);
                    keyPressed = 1;
                }
                if (Game.pressedKeys[4]) {
                    // Left from the first column leaves the grid by dropping to page mode 0
                    // instead of moving the cursor.
                    if (animFrame % this.cellsPerRow == 0) {
                        TabBase.pageMode = 0;
                    } else {
                        animFrame--;
                    }
                    Game.consumeKey(4);
                    keyPressed = 1;
                } else if (Game.pressedKeys[6]) {
                    animFrame++;
                    Game.consumeKey(6);
                    keyPressed = 1;
                }
                // Any cursor move closes the popup and pulls animFrame back inside the reward list
                // before the scroll offset is recomputed.
                if (keyPressed != 0) {
                    this.popup = null;
                    animFrame = RangeUtil.clamp(animFrame, itemVec.size() - 1, false);
                    TabScreen.idleCounter = 10;
                }
                if (oldFrame != animFrame) {
                    // Scrolls the grid so the cursor's row sits one row below the top: with 6
                    // cells per row, animFrame 13 is row 2, giving an offset of one rowStep.
                    LoadingScreen.sharedTexture.setOffset(0, ((animFrame / this.cellsPerRow) - 1) * TabBase.rowStep);
                    TabBase.scrollOffset = 0;
                }
            }
        }
        super.update();
    }
}
