package app.chat4;

/**
 * Drives scripted sections as a state machine keyed by row and column, stepped once per tick() and
 * drawn by the two paint methods.
 */
public final class MenuScreen extends ScreenBase {
    public int row = -1;      // Script section index
    public int column = -5;   // Current state within the section
    private int busy = 0;

    public int delay = 0;


    public AnimatedSprite2 buffer;
    private ChatEvent display;

    private String[] labels;

    public final boolean isAt(int chapterId, int step) {
        return (row == chapterId && column == step);
    }

    public final void tick() {
        // A negative row leaves the screen idle, and the delay countdown stops with it.
        if (row < 0) {
            return;
        }
        // The step comes when delay reaches 1, so setting delay to 5 advances on the fourth tick;
        // zero or negative never counts down.
        if (delay > 0) {
            delay--;
            if (delay == 1) {
                // Advance only once no dialog or notice is showing; otherwise wait again
                if (GameSession.pendingDialog == null && GameSession.notice == null) {
                    advanceState();
                } else {
                    delay = 20;
                }
            }
        }

        switch (row) {
            case 0:
                if (column == -4 || column == -2) {
                    busy++;
                    if (GameSession.pendingDialog != null) {
                        GameSession.reset();
                        // -1 stops the countdown until delay is set again.
                        delay = -1;
                    }
                    // busy is not reset here, so coming from -4 it reaches -3 at 11 and only 50
                    // more ticks pass before busy exceeds 60.
                    if (ChatLayout.cmdListName.cmdListName == null && busy > 10) {
                        column++;
                        advanceState();
                    }
                }

                if (column == -3) {
                    if (GameSession.pendingDialog != null) {
                        GameSession.reset();
                    }
                    busy++;
                    if (busy > 60) {
                        column++;
                        advanceState();
                        busy = 0;
                    }
                }

                // Advance once the position comes within 10 units of the target
                if (column == 5 && buffer != null
                        && ChatRandom.isClose(ChatLayout.cmdListName.display - buffer.posX) < 10
                        && ChatRandom.isClose(ChatLayout.cmdListName.channelB - buffer.posY) < 10) {
                    buffer = null;
                    advance();
                    advanceState();
                    return;
                }
                break;

            case 2:
                // Step 10 drops back to 9 while the login scene is hidden.
                if (!GameSession.loginScene.visible && column == 10) {
                    column = 9;
                    return;
                }
                break;

            case 5:
                if (column == 0) {
                    busy++;
                    if (busy >= 20) {
                        column++;
                        advanceState();
                    }
                }
                break;
        }
    }

    // ── Rendering ────────────────────────────────────────────────────────────

    public final void paintPending(Surface g) {
        // These rows and steps draw nothing.
        if (row == 2 || row == 3 || row == 4 || row == 7 || row == 8 || (row == 9 && column != 0)) {
            return;
        }
        if (buffer != null && buffer.spacing == 0 && display != null) {
            // Each frame shows for two ticks: tickCount 10 with interval 4 gives frame 1.
            display.paint((GameSession.tickCount / 2) % display.interval,
                    buffer.posX, buffer.posY, 0, 3, g);
        }
    }

    public final void dispatchPending(Surface g) {
        if (row == 2 || row == 3 || row == 4 || row == 7 || row == 8 || (row == 9 && column != 0)) {
            return;
        }
        // Only spacing 1 is drawn here; spacing 0 belongs to paintPending.
        if (buffer == null || buffer.spacing != 1) {
            return;
        }
        if (buffer.cursor == 0) {
            if (display != null) {
                display.paint((GameSession.tickCount / 2) % display.interval,
                        buffer.posX, buffer.posY, 0, 3, g);
            }
        } else if (buffer.cursor == 1) {
            drawLabelBox(g, buffer.posX, buffer.posY,
                    buffer.frames, buffer.interval, buffer.maxTicks, labels);
        }
    }

    // ── Layout queries ───────────────────────────────────────────────────────

    public final int getTimeout() {
        switch (row) {
            case 1:
                if (column == 9) {
                    return 0;
                }
                break;
            case 2:
                if (column == 4) {
                    return 0;
                }
                if (column == 9) {
                    return 1;
                }
                if (column == 10) {
                    return 4;
                }
                break;
            case 3:
                if (column == 4) {
                    return 0;
                }
                break;
            case 6:
                if (column == 2) {
                    return 0;
                }
                break;
        }
        // -1 means no timeout for this row and column.
        return -1;
    }

}
