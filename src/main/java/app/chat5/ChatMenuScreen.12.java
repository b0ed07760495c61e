package app.chat5;

/**
 * Panel whose updateState reads key presses differently depending on buttonState, then handles
 * left/right movement through commandList.
 */
public final class ChatMenuScreen extends BasePanel {
    private int chatWidth;
    private int listSize;
    private int chatOffset;
    public static byte menuStateCount;

    private CommandList commandList = new CommandList("MsgChat cmdList");

    private RowBuffer canvas = new RowBuffer();
    private Cursor cancelAction;
    private static int toggleState;
    public static int[] cmdCodes;
    /**
     * One value per row: mode 7 uses rows 0 to 2, mode 13 uses only rows 0 and 1.
     */
    private byte[] argBytes = new byte[3];
    private int delayTicks;

    /**
     * Each branch handles a key and then calls onKeyPressed with the same key code. Keys 4 and 6
     * are read both here and in the commandList block below.
     */
    @Override
    public final void updateState() {
        if (this.buttonState == 1) {

            canvas.reset();

            if (GameMain.keyReleased[2]) {
                // Scrolling is held between 0 and maxScrollOffset.
                canvas.scrollOffset -= GameMain.rowStep;
                if (canvas.scrollOffset < 0) {
                    canvas.scrollOffset = 0;
                }
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                canvas.scrollOffset += GameMain.rowStep;
                if (canvas.scrollOffset > canvas.maxScrollOffset) {
                    canvas.scrollOffset = canvas.maxScrollOffset;
                }
                GameMain.onKeyPressed(8);
            }
        } else if (this.buttonState == 2) {
            if (GameSession.listPoint != null) {
                if (GameMain.keyReleased[2]) {
                    listSize--;
                    GameMain.onKeyPressed(2);
                } else if (GameMain.keyReleased[8]) {
                    listSize++;
                    GameMain.onKeyPressed(8);
                }
                // Index is held to the last item of listPoint.
                listSize = RangeUtil.clampIndex(listSize,
                        GameSession.listPoint.items.size() - 1, true);
            } else {
                this.hoveredIndex = null;
            }
        } else if (this.buttonState == 6 || this.buttonState == 14) {
            if (GameMain.keyReleased[2]) {
                this.cancelAction.position -= GameMain.rowStep;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                this.cancelAction.position += GameMain.rowStep;
                GameMain.onKeyPressed(8);
            }

            // The upper limit is applied before the lower one, so a negative limit leaves position
            // at 0.
            if (this.cancelAction.position > this.cancelAction.limit) {
                this.cancelAction.position = this.cancelAction.limit;
            }
            if (this.cancelAction.position < 0) {
                this.cancelAction.position = 0;
            }
        } else if (this.buttonState == 4) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            // Three rows, matching switch cases 0 to 2.
            listSize = RangeUtil.clampIndex(listSize, 2, true);

            if (GameMain.keyReleased[4]) {
                switch (listSize) {
                    case 0:
                        // Steps of 10 that stop at 10 and 90. For example, 20 goes to 10, and 10
                        // stays at 10.
                        if (cmdCodes[0] > 10) {
                            cmdCodes[0] -= 10;
                        }
                        break;
                    case 1:
                        if (cmdCodes[1] > 10) {
                            cmdCodes[1] -= 10;
                        }
                        break;
                    case 2:
                        if (toggleState == 1) {
                            toggleState = 0;
                        }
                }

                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                switch (listSize) {
                    case 0:
                        if (cmdCodes[0] < 90) {
                            cmdCodes[0] += 10;
                        }
                        break;
                    case 1:
                        if (cmdCodes[1] < 90) {
                            cmdCodes[1] += 10;
                        }
                        break;
                    case 2:
                        if (toggleState == 0) {
                            toggleState = 1;
                        }
                }

                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 7) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            listSize = RangeUtil.clampIndex(listSize, 2, true);

            if (GameMain.keyReleased[4]) {
                if (this.argBytes[listSize] == 0) {
                    // Left on index 0 wraps to the last entry of that cmdTable row. The byte cast
                    // means a row longer than 128 entries would not fit.
                    this.argBytes[listSize] = (byte) (ChatConstants.cmdTable[listSize].length - 1);
                } else {
                    --this.argBytes[listSize];
                }
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                // Right on the last entry wraps back to 0.
                if (this.argBytes[listSize] == (byte) (ChatConstants.cmdTable[listSize].length - 1)) {
                    this.argBytes[listSize] = 0;
                } else {
                    ++this.argBytes[listSize];
                }
                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 13) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            listSize = RangeUtil.clampIndex(listSize, 1, true);
            // Each row toggles between 0 and 1, wrapping in both directions.
            if (GameMain.keyReleased[4]) {
                if (this.argBytes[listSize] == 0) {
                    this.argBytes[listSize] = 1;
                } else {
                    --this.argBytes[listSize];
                }
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                if (this.argBytes[listSize] == 1) {
                    this.argBytes[listSize] = 0;
                } else {
                    ++this.argBytes[listSize];
                }
                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 8) {
            if (GameMain.keyReleased[4]) {
                listSize--;
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                listSize++;
                GameMain.onKeyPressed(6);
            }
            // With menuStateCount at 4, listSize stays within 0 to 3.
            listSize = RangeUtil.clampIndex(listSize, menuStateCount - 1, true);
        }

        if (commandList != null) {
            int count = this.commandList.size();
            // In qty mode, left and right do not move through commandList.
            if (!GameMain.isQtyMode && count > 0) {
                int old = this.chatOffset;

                if (GameMain.keyReleased[4]) {
                    --this.chatOffset;
                    GameMain.onKeyPressed(4);
                } else if (GameMain.keyReleased[6]) {
                    ++this.chatOffset;
                    GameMain.onKeyPressed(6);
                }

                this.chatOffset = RangeUtil.clampIndex(this.chatOffset, count - 1, false);

                MenuItem item;
                // In chat width 2, landing on cmdListView sends the offset back to the first
                // entry.
                if (this.chatWidth == 2 && (item = (MenuItem) this.commandList.get(this.chatOffset)) == this.cmdListView) {
                    this.chatOffset = 0;
                }

                // Mark only the newly chosen entry as selected
                if (old != this.chatOffset) {
                    // Flags are rewritten only when the offset has moved, leaving exactly one
                    // entry selected.
                    for (int i = 0; i < count; i++){
                        MenuItem entry2 = (MenuItem) this.commandList.get(i);
                        if (i == this.chatOffset) {
                            entry2.selected = true;
                        } else {
                            entry2.selected = false;
                        }
                    }
                }
            }
        }

        if (GameMain.keyReleased[5]) {
            GameMain.onKeyPressed(5);
            // The size check skips the reset when the list is empty.
            if(commandList != null && chatOffset < commandList.size()){
                ((MenuItem) this.commandList.get(this.chatOffset)).reset();
            }
        }

        // The base panel update runs after this screen's own key handling.
        super.updateState();
    }

}
