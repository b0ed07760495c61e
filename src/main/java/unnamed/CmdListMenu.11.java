package unnamed;

/**
 * Menu widget whose update consumes key input differently for each animationState, then drives a
 * row of command buttons.
 */
public final class CmdListMenu extends WidgetBase {
    private int mode;
    private int cursor3;
    private int buttonCount;
    public static byte levelCount;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private ChatBuffer buffer2 = new ChatBuffer();
    private ActionTimer actionTimer;
    private static int limit;
    public static int[] percentages;
    private byte[] byteBuffer = new byte[3];
    private int baseY;

    /**
     * Per-frame input step. Each key read is cleared with clearPointer, and the state handlers run
     * first, so in states 4, 7, 13 and 8 keys 4 and 6 are cleared before the button row below
     * reads them.
     */
    public final void update() {
        if (animationState == 1) {
            buffer2.update();
            if (GameApplet.keyState[2]) {
                // Scroll position is kept within 0..capacity.
                buffer2.position -= GameApplet.retryDelay;
                if (buffer2.position < 0)
                    buffer2.position = 0;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                buffer2.position += GameApplet.retryDelay;
                if (buffer2.position > buffer2.capacity)
                    buffer2.position = buffer2.capacity;
                GameApplet.clearPointer(8);
            }
        } else if (animationState == 2) {
            if (moveState.listPoint != null) {
                if (GameApplet.keyState[2]) {
                    cursor3--;
                    GameApplet.clearPointer(2);
                } else if (GameApplet.keyState[8]) {
                    cursor3++;
                    GameApplet.clearPointer(8);
                }
                cursor3 = RangeUtil.clamp(cursor3, moveState.listPoint.items.size() - 1, true);
            } else
                super.kind = null;
        } else if (animationState == 6 || animationState == 14) {
            if (GameApplet.keyState[2]) {
                actionTimer.value -= GameApplet.retryDelay;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                actionTimer.value += GameApplet.retryDelay;
                GameApplet.clearPointer(8);
            }
            // Both bounds are applied after the step, keeping value in 0..max.
            if (actionTimer.value > actionTimer.max)
                actionTimer.value = actionTimer.max;
            if (actionTimer.value < 0)
                actionTimer.value = 0;
        } else if (animationState == 4) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            cursor3 = RangeUtil.clamp(cursor3, 2, true);
            if (GameApplet.keyState[4]) {
                // Percentages move in steps of 10. A step is taken only while the value is above
                // 10 (left) or below 90 (right), so 10 and 90 stay put.
                switch (cursor3) {
                    case 0:
                        if (percentages[0] > 10)
                            percentages[0] -= 10;
                        break;
                    case 1:
                        if (percentages[1] > 10)
                            percentages[1] -= 10;
                        break;
                    case 2:
                        // limit is a 0/1 switch: left sets 0, right sets 1.
                        if (limit == 1)
                            limit = 0;
                        break;
                }
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                switch (cursor3) {
                    case 0:
                        if (percentages[0] < 90)
                            percentages[0] += 10;
                        break;
                    case 1:
                        if (percentages[1] < 90)
                            percentages[1] += 10;
                        break;
                    case 2:
                        if (limit == 0)
                            limit = 1;
                        break;
                }
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 7) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            cursor3 = RangeUtil.clamp(cursor3, 2, true);
            if (GameApplet.keyState[4]) {
                // Each of the three entries cycles through the indices of its Strings.item row and
                // wraps. With length 4, left from 0 gives 3, and right from 3 gives 0.
                if (byteBuffer[cursor3] == 0)
                    byteBuffer[cursor3] = (byte) (Strings.item[cursor3].length - 1);
                else
                    byteBuffer[cursor3]--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                if (byteBuffer[cursor3] == (byte) (Strings.item[cursor3].length - 1))
                    byteBuffer[cursor3] = 0;
                else
                    byteBuffer[cursor3]++;
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 13) {
            if (GameApplet.keyState[2]) {
                cursor3--;
                GameApplet.clearPointer(2);
            } else if (GameApplet.keyState[8]) {
                cursor3++;
                GameApplet.clearPointer(8);
            }
            cursor3 = RangeUtil.clamp(cursor3, 1, true);
            if (GameApplet.keyState[4]) {
                // Same wrap-around, limited to the first two entries and the values 0 and 1.
                if (byteBuffer[cursor3] == 0)
                    byteBuffer[cursor3] = 1;
                else
                    byteBuffer[cursor3]--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                if (byteBuffer[cursor3] == 1)
                    byteBuffer[cursor3] = 0;
                else
                    byteBuffer[cursor3]++;
                GameApplet.clearPointer(6);
            }
        } else if (animationState == 8) {
            if (GameApplet.keyState[4]) {
                cursor3--;
                GameApplet.clearPointer(4);
            } else if (GameApplet.keyState[6]) {
                cursor3++;
                GameApplet.clearPointer(6);
            }
            // The level cursor moves with keys 4 and 6 rather than 2 and 8.
            cursor3 = RangeUtil.clamp(cursor3, levelCount - 1, true);
        }
        if (cmdList != null) {
            int count = cmdList.size();
            // The button row is not navigated in mobile mode or when the list is empty.
            if (!GameApplet.isMobileMode && count > 0) {
                int previousButtonCount = buttonCount;
                if (GameApplet.keyState[4]) {
                    buttonCount--;
                    GameApplet.clearPointer(4);
                } else if (GameApplet.keyState[6]) {
                    buttonCount++;
                    GameApplet.clearPointer(6);
                }
                buttonCount = RangeUtil.clamp(buttonCount, count - 1, false);
                MenuItem2 current;
                // In mode 2, landing on primaryListItem sends the selection back to index 0.
                if (mode == 2 && (current = (MenuItem2) cmdList.get(buttonCount)) == primaryListItem) {
                    buttonCount = 0;
                }
                // Selection flags are rewritten only when the index changed, leaving exactly one
                // entry selected.
                if (previousButtonCount != buttonCount) {
                    for (int index = 0; index < count; index++) {
                        MenuItem2 entry = (MenuItem2) cmdList.get(index);
                        if (index == buttonCount)
                            entry.selected = true;
                        else
                            entry.selected = false;
                    }
                }
            }
        }
        if (GameApplet.keyState[5]) {
            GameApplet.clearPointer(5);
            // The bound check covers a buttonCount that was never clamped, such as in mobile mode.
            if (cmdList != null && buttonCount < cmdList.size())
                ((MenuItem2) cmdList.get(buttonCount)).activate();
        }
        super.update();
    }
}
