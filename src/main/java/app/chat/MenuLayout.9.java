package app.chat;

public final class MenuLayout extends LayoutBase {

    // bounds passed to the hit test
    private int left;
    private int top;
    private int width;
    private int height;

    // divisor that turns a position into a cell index
    private int cellSize;

    /**
     * Static, so these values are shared by every MenuLayout instance.
     */
    private static int currentValue;
    private static int bestValue;
    private static int maxValue;

    // phase
    private boolean settling;
    private int settleTicks;
    private boolean hadAdjustment;

    // last three sampled values, newest first
    private int[] history = new int[3];

    private int anchor;
    private int bestEstimate;

    private int adjustment;
    private int changed;

    private void updateAdjustment() {
        if (GameScreen.ready) {
            if (!settling) {
                if (GameScreen.shouldCheck(left, top, width, height)) {
                    // Filling every slot with the current value makes the first delta and drift
                    // start at zero.
                    for (int i = 0; i < history.length; i++) {
                        history[i] = GameScreen.currentValue;
                    }
                    anchor = GameScreen.currentValue;
                    settling = true;
                    hadAdjustment = adjustment != 0;
                    adjustment = 0;
                }
            } else {
                settleTicks++;
                if (settleTicks > 5 && anchor == GameScreen.currentValue && !hadAdjustment) {
                    // After this, the anchor test above only matches a value of exactly -1000.
                    anchor = -1000;
                    // Integer division; e.g. (40 + 130 - 10) / 50 = 3. A cellSize of 0 throws
                    // ArithmeticException.
                    bestEstimate = (currentValue + GameScreen.currentValue - left) / cellSize;
                }
                // Read before the history shift, so delta is the change since the previous tick.
                int delta = GameScreen.currentValue - history[0];
                if (delta != 0 && bestEstimate != -1) {
                    // Movement started, so no cell is picked
                    bestEstimate = -1;
                }
                // Shift the history and store the newest value
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }
                history[0] = GameScreen.currentValue;

                // Follow the movement, clamped to the valid range
                currentValue -= delta;
                if (currentValue < 0) {
                    currentValue = 0;
                }
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                // Half the movement once out of range
                if (bestValue < 0 || bestValue > maxValue) {
                    // bestValue is never clamped, so the range tests here and on release still see
                    // the overshoot. Halving truncates, e.g. 7 becomes 3.
                    delta /= 2;
                }
                bestValue -= delta;
            }
        }
        if (GameScreen.pendingCheck && settling) {
            int speed = GameScreen.currentValue - history[0];
            GameScreen.pendingCheck = false;

            // Barely moved: treat as a pick of the cell under the anchor
            if (MathUtil.abs(speed) < 20 && MathUtil.abs(GameScreen.currentValue - anchor) < 20 && !hadAdjustment) {
                adjustment = 0;
                currentValue = bestValue;
                anchor = -1000;
                bestEstimate = (currentValue + GameScreen.currentValue - left) / cellSize;
                settleTicks = 0;
                changed = 1;
            }
            else if (bestEstimate != -1 && settleTicks > 5) {
                settleTicks = 0;
                changed = 1;
            }
            else if (bestEstimate == -1 && !hadAdjustment) {
                if (bestValue < 0) {
                    currentValue = 0;
                }
                else if (bestValue > maxValue) {
                    currentValue = maxValue;
                }
                else {
                    // Sum of the last three movements decides the direction
                    int drift = (GameScreen.currentValue - history[0] + (history[0] - history[1]) + (history[1] - history[2]));
                    int squashed = 0;
                    if (drift > 10) {
                        squashed = 10;
                    } else if (drift < -10) {
                        squashed = -10;
                    }
                    adjustment = -squashed * 100;
                }
            }
            settling = false;
            settleTicks = 0;
            GameScreen.pendingCheck = false;
        }
        if (GameScreen.resetFlag && settling) {
            settling = false;
        }
    }
}
