package app.chat3;

public final class LotteryTab extends BaseScreen {

    private int cmdIndex, effIndex;
    private int columns = 6;
    private int selectedIndex;
    private int cursor;
    private boolean animated;
    private ItemList rewardList = new ItemList("TabLottery vecRewardList");
    private static byte chatItemArray;

    private void buildLayout(ChatLayout layout) {
        int firstRow = 0;

        if (Scene.pendingScreen.rowHeight > 0)
            firstRow = Scene.pendingScreen.rowHeight / BaseScreen.logPoints;

        // One base entry plus border points plus extra entries.
        int count = 1;

        layoutPoints = layout.borderPoints;
        layoutEndItem = layout.endItem;
        if (layout.borderPoints != null)
            count += layout.borderPoints.length;
        if (layout.extraEntries != null)
            count += layout.extraEntries.length;

        // The cursor's row lies above the first visible row, derived from the scroll offset.
        if (cursor / columns < firstRow) {
            chatHeight = chatMaxLength + (1 + cursor / columns)
                    * BaseScreen.logPoints + 2;

            // This shrinks the height so all count + 1 entries fit above the screen's bottom
            // margin.
            if (chatHeight - Scene.pendingScreen.rowHeight
                    + (count + 1) * GameClient.tickRate > GameClient.screenHeight
                    - (GameClient.frameRate - 5))
                chatHeight = GameClient.screenHeight - (GameClient.frameRate - 5)
                        - ((count + 1) * GameClient.tickRate - Scene.pendingScreen.rowHeight);
        } else {
            chatHeight = chatMaxLength + (cursor / columns)
                    * BaseScreen.logPoints - 7 - count
                    * GameClient.tickRate - Scene.pendingScreen.rowHeight;

            // The height is kept at least 6 above the scroll offset.
            if (chatHeight - Scene.pendingScreen.rowHeight < 6)
                chatHeight = 6 + Scene.pendingScreen.rowHeight;
        }

        // Entries taller than the available area need a scrollable view
        if ((count + 1) * GameClient.tickRate > BaseScreen.availableHeight)
            cmdListEntry = new ChatLayout2(chatX, chatHeight,
                    PacketTimer, BaseScreen.availableHeight, 0,
                    0, (count + 1) * GameClient.tickRate - BaseScreen.availableHeight);
    }

    public final void resetState() {
        BaseScreen.frameCount = 0;
        super.resetState();
    }

    private static boolean isNear(Vector2 A, Vector2 B) {
        float dx = B.posX - A.posX;
        float dy = B.posY - A.posY;
        float distance;

        // The comparison is strict, so dx 12 and dy 16 give a distance of exactly 20, which is not
        // near.
        if ((distance = MathUtil.sqrt(dx * dx + dy * dy)) < 20.0F) {
            return true;
        }
        return false;
    }

    public final void updateSelection() {
        ItemList vecRewardList = rewardList;

        if (BaseScreen.frameCount == 1) {
            int lastCursor = cursor;
            boolean arrowKeyPressed = false;

            // While this static flag is 1, left and right cycle selectedIndex through 0..4 with
            // wraparound, so left from 0 gives 4. The grid cursor stays put, and every LotteryTab
            // instance shares the flag.
            if (chatItemArray == 1) {
                if (animated) {
                    if (GameClient.keyReleased[4]) {
                        selectedIndex--;

                        if (selectedIndex < 0)
                            selectedIndex = 4;

                        GameClient.clearKeyPressedAt(4);
                    } else if (GameClient.keyReleased[6]) {
                        selectedIndex++;

                        if (selectedIndex > 4)
                            selectedIndex = 0;

                        GameClient.clearKeyPressedAt(6);
                    }
                }
            } else {
                // ── Normal grid navigation mode ──────────────────────
                if (cmdListEntry != null) {
                    // While a scroll view exists, up and down scroll it by one tickRate step
                    // instead of moving the cursor.
                    if (GameClient.keyReleased[2]) {
                        if (cmdListEntry.endItem > 0)
                            cmdListEntry.endItem -= GameClient.tickRate;
                        else
                            cmdListEntry.endItem = 0;

                        GameClient.clearKeyPressedAt(2);
                    } else if (GameClient.keyReleased[8]) {
                        if (cmdListEntry.endItem < cmdListEntry.endItemMax)
                            cmdListEntry.endItem += GameClient.tickRate;
                        else
                            cmdListEntry.endItem = cmdListEntry.endItemMax;

                        GameClient.clearKeyPressedAt(8);
                    }
                } else {
                    if (GameClient.keyReleased[2]) {
                        cursor -= columns;
                        GameClient.clearKeyPressedAt(2);
                        arrowKeyPressed = true;
                    } else if (GameClient.keyReleased[8]) {
                        cursor += columns;
                        GameClient.clearKeyPressedAt(8);
                        arrowKeyPressed = true;
                    }
                }

                if (GameClient.keyReleased[4]) {
                    // At the start of a row: leave the grid
                    if (cursor % columns == 0)
                        BaseScreen.frameCount = 0;
                    else
                        cursor--;

                    GameClient.clearKeyPressedAt(4);
                    arrowKeyPressed = true;
                } else if (GameClient.keyReleased[6]) {
                    cursor++;
                    GameClient.clearKeyPressedAt(6);
                    arrowKeyPressed = true;
                }

                // Any cursor move closes the scroll view and bounds the cursor by the last reward
                // index.
                if (arrowKeyPressed) {
                    cmdListEntry = null;
                    cursor = RangeUtil.clamp(cursor,
                            vecRewardList.size() - 1, false);
                    TabScreen.pauseCounter = 10;
                }

                if (lastCursor != cursor) {
                    // This scrolls so the row above the cursor is on top. For example, cursor 13
                    // with 6 columns is row 2, so it scrolls to 1 * logPoints.
                    Scene.pendingScreen.scrollTo(0,
                            (cursor / columns - 1)
                                    * BaseScreen.logPoints);
                    BaseScreen.reviveAttempts = 0;
                }
            }
        }

        super.updateSelection();
    }
}
