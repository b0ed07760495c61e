package app.chat5;

// Drag handling for the menu: while the pointer is held it follows the
// pointer position, keeps a short history of positions, and on release
// either selects the touched row or gives the list a flick.
public final class MenuLayout extends MenuComponent {
    private int selectedIndex;
    private int scrollX;
    private int scrollY;
    private int lineHeight;
    private int byteLength;
    private static int columnX;
    private static int activeCount;
    private static int extraLength;
    private int availableWidth;
    private int cursor;
    private int lastDelta;
    private int[] history = new int[3];
    private boolean flagA;
    private boolean flagB;
    private int holdFrames;
    private int frameCount;

    private void adjustWindow() {
        if (GameMain.autoRevive) {
            if (!flagA
                    && GameMain.isNear(scrollX,
                    scrollY, availableWidth,
                    byteLength)) {
                for (int i = 0; i < history.length; i++) {
                    history[i] = GameMain.currentPos;
                }
                lastDelta = GameMain.currentPos;
                flagA = true;
                // A touch while frameCount is nonzero, so the list is still moving, only stops it
                // and never selects a row.
                flagB = frameCount != 0;
                frameCount = 0;
            } else if (flagA) {
                cursor++;
                if (cursor > 5 && lastDelta
                        == GameMain.currentPos
                        && !flagB) {
                    // Setting lastDelta to -1000 makes sure the long-press selection below runs
                    // only once per hold.
                    lastDelta = -1000;
                    // Example: columnX 40, currentPos 130, scrollX 10, lineHeight 30 gives row (40
                    // + 120) / 30 = 5.
                    selectedIndex = (columnX
                            + GameMain.currentPos
                            - scrollX)
                            / lineHeight;
                }
                int i;
                if ((i = GameMain.currentPos
                        - history[0]) != 0
                        && selectedIndex != -1) {
                    // Any movement since the previous frame drops the pending selection.
                    selectedIndex = -1;
                }
                for (int i1 = history.length - 1; i1 > 0; i1--) {
                    history[i1] = history[i1 - 1];
                }
                history[0] = GameMain.currentPos;
                if ((columnX -= i) < 0) {
                    columnX = 0;
                }
                if (columnX > extraLength) {
                    columnX = extraLength;
                }
                // Outside the scroll range the drag only moves half as fast
                if (activeCount < 0
                        || activeCount > extraLength) {
                    i /= 2;
                }
                activeCount -= i;
            }
        }
        if (GameMain.syncRequested
                && flagA) {
            int i = GameMain.currentPos
                    - history[0];
            GameMain.syncRequested = false;
            // This counts as a tap only if the last frame and the whole drag each moved under 20.
            if (MathUtil.abs(i) < 20
                    && MathUtil.abs(GameMain.currentPos
                    - lastDelta) < 20 && !flagB) {
                frameCount = 0;
                columnX = activeCount;
                lastDelta = -1000;
                selectedIndex = (columnX
                        + GameMain.currentPos
                        - scrollX)
                        / lineHeight;
                cursor = 0;
                holdFrames = 1;
            } else if (selectedIndex != -1 && cursor > 5) {
                cursor = 0;
                holdFrames = 1;
            } else if (selectedIndex == -1 && !flagB) {
                // When released past either end, columnX is set to that edge and no flick is
                // given.
                if (activeCount < 0) {
                    columnX = 0;
                } else if (activeCount > extraLength) {
                    columnX = extraLength;
                } else {
                    int i1;
                    int i2;
                    // The three differences telescope to currentPos - history[2], the movement
                    // over the last three frames. Past ±10 only the direction counts: 25 gives
                    // frameCount -1000, a drift of 7 gives 0 and no flick.
                    if ((i1 = GameMain.currentPos
                            - history[0]
                            + (history[0] - history[1])
                            + (history[1] - history[2]))
                            > 10) {
                        i2 = 10;
                    } else if (i1 < -10) {
                        i2 = -10;
                    } else {
                        i2 = 0;
                    }
                    frameCount = -i2 * 100;
                }
            }
            flagA = false;
            cursor = 0;
            GameMain.syncRequested = false;
        }
        // Closing during a drag ends it without selecting anything.
        if (GameMain.closing
                && flagA) {
            flagA = false;
        }
    }
}
