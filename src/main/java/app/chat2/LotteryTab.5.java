package app.chat2;

// Lottery tab: lays out the reward list, moves the selection on key input and checks
// whether two points are close together.
public final class LotteryTab extends BaseScreen {
    private int columnCount2, frameTimer;
    private int rowHeight = 6, selectedIndex, costPerTicket;
    private boolean active;
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    private static byte phase;

    private void layoutRewardItems(CellInfo info) {
        int rowOffset = 0;
        if (GameScreen.sharedFont.contentHeight > 0) {
            rowOffset = GameScreen.sharedFont.contentHeight / BaseScreen.cellWidth;
        }
        int itemCount = 1;
        labelList = info.labels;
        lastCellIndex = info.cellIndex;
        if (info.labels != null) {
            itemCount = 1 + labelList.length;
        }
        if (info.extraLabels != null) {
            itemCount += info.extraLabels.length;
        }
        // Puts the chat box below the cursor row when that row is above the scrolled-off rows,
        // otherwise above it.
        if (costPerTicket / rowHeight < rowOffset + 0) {
            chatHeight = chatMaxLength + (costPerTicket / rowHeight + 1) * BaseScreen.cellWidth + 2;
            if (chatHeight - GameScreen.sharedFont.contentHeight + (itemCount + 1) * GameClient2.tileSize > GameClient2.screenHeight - (GameClient2.footerRows - 5)) {
                chatHeight = GameClient2.screenHeight - (GameClient2.footerRows - 5) - ((itemCount + 1) * GameClient2.tileSize - GameScreen.sharedFont.contentHeight);
            }
        } else {
            chatHeight = chatMaxLength + costPerTicket / rowHeight * BaseScreen.cellWidth - 7 - itemCount * GameClient2.tileSize - GameScreen.sharedFont.contentHeight;
            if (chatHeight - GameScreen.sharedFont.contentHeight < 6) {
                chatHeight = 6 + GameScreen.sharedFont.contentHeight;
            }
        }
        // A scroll handler is made only when the item rows plus one are taller than the view, with
        // the overflow as its last argument.
        if ((itemCount + 1) * GameClient2.tileSize > BaseScreen.viewHeight) {
            cmdListEntry = new ActionHandler(availableHeight, chatHeight, rewardFlag, BaseScreen.viewHeight, 0, 0, (itemCount + 1) * GameClient2.tileSize - BaseScreen.viewHeight);
        }
    }

    @Override
    public final void onReset() {
        BaseScreen.state = 0;
        super.onReset();
    }

    /**
     * True only when the Euclidean distance is strictly below 20, so dx=12, dy=16 gives exactly 20
     * and returns false.
     */
    private static boolean isWithinDistance(Vector2 a, Vector2 b) {
        Vector2 bv = b, av = a; float dx, dy;
        float dist;
        return (dist = MathUtil.sqrt((dx = (bv.offsetX - av.offsetX)) * dx + (dy = (bv.offsetY - av.offsetY)) * dy)) < 20F;
    }

    @Override
    public final void onTick() {
        ItemList items = rewardList;
        if (BaseScreen.state == 1) {
            int savedCost = costPerTicket;
            int moved = 0;
            // Phase 1 only cycles selectedIndex through five slots, 0 to 4, wrapping at both ends,
            // and only while active is set.
            if (phase == 1) {
                if (active) {
                    if (GameClient2.keyState[4]) {
                        selectedIndex--;
                        if (selectedIndex < 0)
                            selectedIndex = 4;
                        GameClient2.sendKey(4);
                    } else if (GameClient2.keyState[6]) {
                        selectedIndex++;
                        if (selectedIndex > 4)
                            selectedIndex = 0;
                        GameClient2.sendKey(6);
                    }
                }
            } else {
                // While a scroll handler exists, up and down scroll the list by one tile instead
                // of moving the cursor.
                if (cmdListEntry != null) {
                    if (GameClient2.keyState[2]) {
                        if (cmdListEntry.remaining > 0)
                            cmdListEntry.remaining -= GameClient2.tileSize;
                        else
                            cmdListEntry.remaining = 0;
                        GameClient2.sendKey(2);
                    } else if (GameClient2.keyState[8]) {
                        if (cmdListEntry.remaining < cmdListEntry.limit)
                            cmdListEntry.remaining += GameClient2.tileSize;
                        else
                            cmdListEntry.remaining = cmdListEntry.limit;
                        GameClient2.sendKey(8);
                    }
                } else if (GameClient2.keyState[2]) {
                    // costPerTicket is the cursor index in a grid rowHeight wide, so up and down
                    // move one whole row.
                    costPerTicket -= rowHeight;
                    GameClient2.sendKey(2);
                    moved = 1;
                } else if (GameClient2.keyState[8]) {
                    costPerTicket += rowHeight;
                    GameClient2.sendKey(8);
                    moved = 1;
                }
                if (GameClient2.keyState[4]) {
                    // Left from the first column leaves this state instead of moving the cursor.
                    if (costPerTicket % rowHeight == 0) {
                        BaseScreen.state = 0;
                    } else {
                        costPerTicket--;
                    }
                    GameClient2.sendKey(4);
                    moved = 1;
                } else if (GameClient2.keyState[6]) {
                    costPerTicket++;
                    GameClient2.sendKey(6);
                    moved = 1;
                }
                if (moved != 0) {
                    cmdListEntry = null;
                    // After any cursor move, the scroll handler is dropped and the index is
                    // clamped to the last reward.
                    costPerTicket = AbstractLayoutTask.clamp(costPerTicket, items.size() - 1, false);
                    TabScreen.cooldown = 10;
                }
                if (savedCost != costPerTicket) {
                    // Scrolls so the row above the cursor is at the top, e.g. index 14 with
                    // rowHeight 6 is row 2, giving one cellWidth.
                    GameScreen.sharedFont.scrollTo(0, (costPerTicket / rowHeight - 1) * BaseScreen.cellWidth);
                    BaseScreen.scrollOffset = 0;
                }
            }
        }
        super.onTick();
    }
}
