package unnamed;

/**
 * The screen is inactive while mode is negative; tick() does nothing until mode is set to 0 or
 * above.
 */
public final class MenuScreen extends MenuBase {
    public int mode = -1;
    public int action = -5;
    private int idleTicks = 0;
    public int scrollOffset = 0;
    public TileSprite current;
    private Animator focusedPage;
    private String[] labels;

    public final boolean isAt(int x, int y) {
        if (this.mode == x && this.action == y) {
            return true;
        }
        return false;
    }

    public final void tick() {
        if (this.mode >= 0) {
            // scrollOffset is a down-counter: when it reaches 1, advance unless
            // a dialog is active or pending, in which case the wait restarts.
            if (this.scrollOffset > 0) {
                this.scrollOffset--;
                if (this.scrollOffset == 1) {
                    if (GameApplet.activeDialog == null
                            && GameApplet.pendingDialog == null) {
                        advance();
                    } else {
                        this.scrollOffset = 20;
                    }
                }
            }
            switch (this.mode) {
                case 0:
                    // These are separate ifs, so an action just raised from -4 to -3 is checked
                    // again in the same tick. idleTicks is not reset on that step, so -3 starts
                    // above 10 and still needs more than 60.
                    if (this.action == -4
                            || this.action == -2) {
                        this.idleTicks++;
                        if (GameApplet.activeDialog != null) {
                            GameApplet.clearActiveDialog();
                            // A negative value stops the scrollOffset countdown, since it only
                            // runs while above zero.
                            this.scrollOffset = -1;
                        }
                        if (Board.focusedPage.fadeOverlay
                                == null && this.idleTicks > 10) {
                            this.action++;
                            advance();
                        }
                    }
                    if (this.action == -3) {
                        if (GameApplet.activeDialog != null) {
                            GameApplet.clearActiveDialog();
                        }
                        this.idleTicks++;
                        if (this.idleTicks > 60) {
                            this.action++;
                            advance();
                            // Resetting here makes -2 wait another 10 ticks before moving to -1.
                            this.idleTicks = 0;
                        }
                    }
                    // Advances only when isNear gives under 10 for both the X and Y gaps between
                    // the focused page and current.
                    if (this.action == 5
                            && this.current != null
                            && MathUtil.isNear(Board.focusedPage.posX
                            - this.current.posX) < 10
                            && MathUtil.isNear(Board.focusedPage.posY
                            - this.current.posY) < 10) {
                        this.current = null;
                        clearCurrent();
                        advance();
                        return;
                    }
                    break;
                case 2:
                    if (!GameApplet.fadeOverlay.enabled
                            && this.action == 10) {
                        // Action 10 drops to 9 once the fade overlay is off, and returns before
                        // any further handling this tick.
                        this.action = 9;
                        return;
                    }
                    break;
                case 5:
                    if (this.action == 0) {
                        this.idleTicks++;
                        // idleTicks is not reset after this step.
                        if (this.idleTicks >= 20) {
                            this.action++;
                            advance();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void applyScreen(Canvas canvas) {
        // Drawing is skipped in modes 2, 3, 4, 7 and 8, and in mode 9 except at action 0.
        if (this.mode != 2 && this.mode != 3
                && this.mode != 4 && this.mode != 7
                && this.mode != 8
                && (this.mode != 9 || this.action == 0)
                && this.current != null
                && this.current.tileSize == 0
                && this.focusedPage != null) {
            // The frame steps every second tick. For example, frameCounter 7 with stepSize 3 gives
            // 7 / 2 = 3, and 3 % 3 = 0. A stepSize of zero throws ArithmeticException.
            this.focusedPage.applyScreen(GameApplet.frameCounter
                    / 2 % this.focusedPage.stepSize,
                    this.current.posX,
                    this.current.posY, 0, 3, canvas);
        }
    }

    public final void dispatchEvent(Canvas canvas) {
        if (this.mode != 2 && this.mode != 3
                && this.mode != 4 && this.mode != 7
                && this.mode != 8
                && (this.mode != 9 || this.action == 0)
                && this.current != null
                && this.current.tileSize == 1) {
            // cycleCounter 0 draws the page frame and cycleCounter 1 draws the labels.
            if (this.current.cycleCounter == 0) {
                if (this.focusedPage != null) {
                    this.focusedPage.applyScreen(GameApplet.frameCounter
                            / 2 % this.focusedPage.stepSize,
                            this.current.posX,
                            this.current.posY, 0, 3, canvas);
                    return;
                }
            } else if (this.current.cycleCounter == 1) {
                drawLabels(canvas,
                        this.current.posX,
                        this.current.posY,
                        this.current.frameLimit,
                        this.current.elapsed,
                        this.current.resetLimit,
                        this.labels);
            }
        }
    }

    public final int stepsRemaining() {
        switch (this.mode) {
            case 1:
                if (this.action == 9) {
                    return 0;
                }
                break;
            case 2:
                if (this.action == 4) {
                    return 0;
                }
                if (this.action == 9) {
                    return 1;
                }
                if (this.action == 10) {
                    return 4;
                }
                break;
            case 3:
                if (this.action == 4) {
                    return 0;
                }
                break;
            case 6:
                if (this.action == 2) {
                    return 0;
                }
                break;
            default:
                break;
        }
        // -1 means no count is defined for this mode and action pair.
        return -1;
    }
}
