package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {

    private int selectedIndex;

    private int anchorX, baseY, cellSize, blockHeight;

    private static int budget;
    private static int borderSize;
    private static int defaultDepth;

    private int capacity;
    private int lastX;
    private int lastDelta;
    private int[] history = new int[3];
    private boolean active2;
    private boolean finished;

    private int cooldown;
    private int bias;

    private void adjustState() {
        if (GameClient2.reviveWarned) {
            if (!active2 && GameClient2.isInRect(anchorX, baseY,
                    capacity, blockHeight)) {
                for (int i = 0; i < history.length; i++)
                    history[i] = GameClient2.viewX;

                lastDelta = GameClient2.viewX;
                active2 = true;
                // A press while a bias is still set only stops it, and finished keeps the release
                // from selecting a cell.
                finished = bias != 0;
                bias = 0;
            } else if (active2) {
                lastX++;

                if (lastX > 5 && lastDelta == GameClient2.viewX
                        && !finished) {
                    // Setting -1000 keeps this branch from picking again during the same press.
                    lastDelta = -1000;
                    // Cell under viewX, counting the scroll offset: budget 40, viewX 130, anchorX
                    // 100, cellSize 35 gives (40+30)/35 = 2. cellSize must be nonzero.
                    selectedIndex = (budget + GameClient2.viewX - anchorX)
                            / cellSize;
                }

                // Read before the history shift below, so drift is the change since the previous
                // step only.
                int drift = GameClient2.viewX - history[0];

                if (drift != 0) {
                    if (selectedIndex != -1) {
                        selectedIndex = -1;
                    }
                }

                // shift the position history by one step
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }

                history[0] = GameClient2.viewX;

                budget -= drift;

                if (budget < 0) {
                    budget = 0;
                }

                // budget stays within 0..defaultDepth while borderSize may run past either end.
                if (budget > defaultDepth) {
                    budget = defaultDepth;
                }

                // halve the movement while outside the allowed range
                if (borderSize < 0 || borderSize > defaultDepth) {
                    // Integer division truncates toward zero: 3 becomes 1, -3 becomes -1.
                    drift /= 2;
                }

                borderSize -= drift;
            }
        }

        if (GameClient2.tickPending && active2) {
            int drift = GameClient2.viewX - history[0];

            GameClient2.tickPending = false;

            // A release near both the last sample and lastDelta counts as a tap.
            if (MathUtil.abs(drift) < 20
                    && MathUtil.abs(GameClient2.viewX - lastDelta) < 20
                    && !finished) {

                bias = 0;
                budget = borderSize;
                lastDelta = -1000;
                selectedIndex = (budget + GameClient2.viewX - anchorX)
                        / cellSize;
                lastX = 0;
                cooldown = 1;
            } else if (selectedIndex != -1 && lastX > 5) {
                lastX = 0;
                cooldown = 1;

            } else if (selectedIndex == -1 && !finished) {
                if (borderSize < 0) {
                    budget = 0;
                } else if (borderSize > defaultDepth) {
                    budget = defaultDepth;
                } else {
                    // total movement over the recorded history
                    int sum = GameClient2.viewX
                            - history[0]
                            + (history[0] - history[1])
                            + (history[1] - history[2]);

                    int direction;

                    if (sum > 10) {
                        direction = 10;
                    } else if (sum < -10) {
                        direction = -10;
                    } else {
                        direction = 0;
                    }

                    bias = -direction * 100;
                }
            }

            active2 = false;
            lastX = 0;
            GameClient2.tickPending = false;
        }

        if (GameClient2.resetRequested && active2) {
            active2 = false;
        }
    }
}
