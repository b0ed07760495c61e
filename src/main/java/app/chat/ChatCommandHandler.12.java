package app.chat;

public final class ChatCommandHandler extends BaseDialog {
    private CommandList commandList = new CommandList("MsgChat cmdList");

    private Painter dialogState = new Painter();
    private int cursor2;
    private int cursor3;

    private int selectedIndex;

    private int cursorY;
    private ChatPopupWindow chatTimer;
    /**
     * One entry per row: states 7 and 13 index it with a cursor clamped to 0..2 and 0..1.
     */
    private byte[] buffer = new byte[3];
    private static int lastId;

    public static byte maxMinutes;

    public static int[] sizes;

    // Handles key input for the current dialog state, then for the command bar.
    public final void update() {
        if (animationState == 1) {
            dialogState.normalize();
            if (GameScreen.pressedKeys[2]) {
                dialogState.pageIndex -= GameScreen.stepSize;
                // The page index stays within 0..pageCount inclusive.
                if (dialogState.pageIndex < 0) {
                    dialogState.pageIndex = 0;
                }
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                dialogState.pageIndex += GameScreen.stepSize;
                if (dialogState.pageIndex > dialogState.pageCount) {
                    dialogState.pageIndex = dialogState.pageCount;
                }
                GameScreen.consumeKey(8);
            }
        } else if (animationState == 2) {
            if (AppState.activeList != null) {
                if (GameScreen.pressedKeys[2]) {
                    --this.selectedIndex;
                    GameScreen.consumeKey(2);
                } else if (GameScreen.pressedKeys[8]) {
                    ++this.selectedIndex;
                    GameScreen.consumeKey(8);
                }
                this.selectedIndex = LayoutBase
                        .clamp(this.selectedIndex, AppState.activeList.items.size() - 1, true);
            } else {
                super.layoutMode = null;
            }
        } else if (animationState == 6 || animationState == 14) {
            if (GameScreen.pressedKeys[2]) {
                this.chatTimer.position -= GameScreen.stepSize;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                this.chatTimer.position += GameScreen.stepSize;
                GameScreen.consumeKey(8);
            }
            // The upper bound is applied first, so a negative maxValue still leaves the position
            // at 0.
            if (this.chatTimer.position > this.chatTimer.maxValue) {
                this.chatTimer.position = this.chatTimer.maxValue;
            }
            if (this.chatTimer.position < 0) {
                this.chatTimer.position = 0;
            }
        } else if (animationState == 4) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 2, true);
            if (GameScreen.pressedKeys[4]) {
                switch (this.selectedIndex) {
                    case 0:
                        // Sizes step by 10 within 10..90; a value of 30 becomes 20, while 10 stays
                        // 10.
                        if (sizes[0] > 10) {
                            sizes[0] -= 10;
                        }
                        break;
                    case 1:
                        if (sizes[1] > 10) {
                            sizes[1] -= 10;
                        }
                        break;
                    case 2:
                        // lastId toggles only between 0 and 1; any other value is left unchanged.
                        if (lastId == 1) {
                            lastId = 0;
                        }
                        break;
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                switch (this.selectedIndex) {
                    case 0:
                        if (sizes[0] < 90) {
                            sizes[0] += 10;
                        }
                        break;
                    case 1:
                        if (sizes[1] < 90) {
                            sizes[1] += 10;
                        }
                        break;
                    case 2:
                        if (lastId == 0) {
                            lastId = 1;
                        }
                        break;
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 7) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 2, true);
            if (GameScreen.pressedKeys[4]) {
                // Each row's value cycles through the icon indices of that row; with four icons,
                // left from 0 gives 3 and right from 3 gives 0.
                if (this.buffer[this.selectedIndex] == 0) {
                    this.buffer[this.selectedIndex] = (byte) (ImageIds.iconIds[this.selectedIndex].length - 1);
                } else {
                    --this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                // The byte cast keeps this comparison consistent with the stored byte; a row with
                // more than 128 icons would wrap negative.
                if (this.buffer[this.selectedIndex] == (byte) (ImageIds.iconIds[this.selectedIndex].length - 1)) {
                    this.buffer[this.selectedIndex] = 0;
                } else {
                    ++this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 13) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 1, true);
            if (GameScreen.pressedKeys[4]) {
                if (this.buffer[this.selectedIndex] == 0) {
                    // In state 13 each row is a two-value toggle, so both directions wrap between
                    // 0 and 1.
                    this.buffer[this.selectedIndex] = 1;
                } else {
                    --this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                if (this.buffer[this.selectedIndex] == 1) {
                    this.buffer[this.selectedIndex] = 0;
                } else {
                    ++this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 8) {
            if (GameScreen.pressedKeys[4]) {
                --this.selectedIndex;
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(6);
            }
            // maxMinutes is the count of choices, so the last index is maxMinutes - 1.
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, maxMinutes - 1, true);
        }
        // Keys 4 and 6 reach the command bar only if the state branch above did not consume them,
        // so in states 4, 7, 13 and 8 left/right edits the dialog and leaves the bar alone.
        if (this.commandList != null) {
            final int n = this.commandList.size();
            if (!GameScreen.isLowDevice && n > 0) {
                // A snapshot of the cursor before this frame's keys; the selection flags are
                // rewritten only when the cursor actually moved.
                final int cursor3 = this.cursor3;
                if (GameScreen.pressedKeys[4]) {
                    --this.cursor3;
                    GameScreen.consumeKey(4);
                } else if (GameScreen.pressedKeys[6]) {
                    ++this.cursor3;
                    GameScreen.consumeKey(6);
                }
                this.cursor3 = LayoutBase.clamp(this.cursor3, n - 1, false);

                // While cursorY is 2 the cursor may not rest on the chatMenu entry; it jumps back
                // to the first entry.
                if (this.cursorY == 2 && (MenuItem) this.commandList.get(this.cursor3) == this.chatMenu) {
                    this.cursor3 = 0;
                }
                if (cursor3 != this.cursor3) {
                    for (int i = 0; i < n; ++i) {
                        ((MenuItem) this.commandList.get(i)).selected = i == this.cursor3;
                    }
                }
            }
        }
        if (GameScreen.pressedKeys[5]) {
            GameScreen.consumeKey(5);
            // The bounds check is needed because the cursor is not clamped on low devices or when
            // the list is empty.
            if (this.commandList != null && this.cursor3 < this.commandList.size()) {
                ((MenuItem) this.commandList.get(this.cursor3)).activate();
            }
        }
        // The base dialog updates only after this dialog and the command bar have taken their
        // keys.
        super.update();
    }
}
