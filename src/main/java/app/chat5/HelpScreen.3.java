package app.chat5;

public final class HelpScreen extends MenuComponent {

    public int rowIndex = -1;
    public int state = -5;
    private int flags = 0;
    public int baseY = 0;
    public Counter pending;
    private Board board;
    private String[] labels;

    public final boolean isAt(int row, int col) {
        if (rowIndex == row && state == col) {
            return true;
        }
        return false;
    }

    // Advances the current step on a timer, or once the cursor reaches the pending target.
    public final void tick() {
        if (rowIndex >= 0) {
            if (baseY > 0) {
                baseY--;
                // The countdown acts only on the step from 2 to 1, so a timer set to 1 reaches 0
                // without advancing. While a dialog or message is showing, it restarts at 20
                // ticks.
                if (baseY == 1) {
                    if (GameMain.activeDialog == null
                            && GameMain.message == null) {
                        advance();
                    } else {
                        baseY = 20;
                    }
                }
            }
            switch (rowIndex) {
                case 0:
                    if (state == -4 || state == -2) {
                        flags++;
                        if (GameMain.activeDialog != null) {
                            GameMain.reset();
                            // At -1 the countdown stays off, because it only runs while baseY is
                            // above 0.
                            baseY = -1;
                        }
                        // Moves on only after the command queue has emptied and more than 10 ticks
                        // have passed.
                        if (AppContext.commands.queue
                                == null && flags > 10) {
                            state++;
                            advance();
                        }
                    }
                    if (state == -3) {
                        if (GameMain.activeDialog != null) {
                            GameMain.reset();
                        }
                        flags++;
                        if (flags > 60) {
                            state++;
                            advance();
                            // Zeroing the counter lets the next step count its own ticks.
                            flags = 0;
                        }
                    }
                    // Both cursor axes must be within 9 units of the target, since the difference
                    // has to be below 10.
                    if (state == 5 && pending != null
                            && MathUtil.abs(AppContext.commands.cursorX
                            - pending.x) < 10
                            && MathUtil.abs(AppContext.commands.cursorY
                            - pending.y) < 10) {
                        // Clearing the target first keeps this branch from firing again on the
                        // next tick.
                        pending = null;
                        nextVersion();
                        advance();
                        return;
                    }
                    break;
                case 2:
                    // Once input unlocks, state 10 falls back to 9.
                    if (!GameMain.inputState.locked
                            && state == 10) {
                        state = 9;
                        return;
                    }
                    break;
                case 5:
                    if (state == 0) {
                        flags++;
                        if (flags >= 20) {
                            state++;
                            advance();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void forwardEvent(Canvas canvas) {
        // Rows 2, 3, 4, 7 and 8 never draw a highlight, and row 9 draws one only in state 0.
        if (rowIndex != 2 && rowIndex != 3
                && rowIndex != 4 && rowIndex != 7
                && rowIndex != 8
                && (rowIndex != 9 || state == 0)
                && pending != null
                && pending.pointerState == 0
                && board != null) {
            // The frame changes every second tick. For example, frameCount 10 with size 4 shows
            // frame 1.
            board.drawCell(GameMain.frameCount / 2 % board.size,
                    pending.x,
                    pending.y, 0, 3, canvas);
        }
    }

    public final void handleEvent(Canvas canvas) {
        if (rowIndex != 2 && rowIndex != 3
                && rowIndex != 4 && rowIndex != 7
                && rowIndex != 8
                && (rowIndex != 9 || state == 0)
                && pending != null
                && pending.pointerState == 1) {
            if (pending.kind == 0) {
                if (board != null) {
                    board.drawCell(GameMain.frameCount / 2 % board.size,
                            pending.x,
                            pending.y, 0, 3, canvas);
                    return;
                }
            } else if (pending.kind == 1) {
                drawTextRows(canvas,
                        pending.x,
                        pending.y,
                        pending.width,
                        pending.height,
                        pending.spacing,
                        labels);
            }
        }
    }

    /**
     * Returns -1 for any row and state pair not listed below.
     */
    public final int currentCode() {
        switch (rowIndex) {
            case 1:
                if (state == 9) {
                    return 0;
                }
                break;
            case 2:
                if (state == 4) {
                    return 0;
                }
                if (state == 9) {
                    return 1;
                }
                if (state == 10) {
                    return 4;
                }
                break;
            case 3:
                if (state == 4) {
                    return 0;
                }
                break;
            case 6:
                if (state == 2) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return -1;
    }
}
