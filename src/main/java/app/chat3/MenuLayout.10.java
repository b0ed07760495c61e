package app.chat3;

// Menu layout: per-frame update, release of selected menu items, and static reset helpers.
public final class MenuLayout extends BaseEffect {

    private static int budget;
    private static int drift;
    private static int budgetLimit;
    private static int delay;
    private static boolean laidOut;
    public static byte mode;
    public static int queued;

    public static boolean dirty;

    public static Countdown firstItem;

    public static void _clears() {
        budget = 0;
        drift = 0;
        budgetLimit = 0;
        delay = 0;
        dirty = false;
        laidOut = false;
        autoWrap = false;
        enabled = false;
        mode = 0;
        firstItem = null;
        queued = 0;
    }

    public static void clears() {
        budget = drift = budgetLimit = delay = 0;
        dirty = laidOut = autoWrap = enabled = false;
        mode = 0;
        firstItem = null;
        queued = 0;
    }

    public final void update() {
        if (direction > 0) {
            direction ++;
            if (frameCounter < contentWidth) {
                frameCounter += (slideSpeed);

                if (frameCounter >= contentWidth) {
                    frameCounter = contentWidth;
                    direction = 0;
                }
            }
        } else if (direction < 0) {
            direction--;
            if (frameCounter > 0) {
                frameCounter -= (slideSpeed);

                if (frameCounter <= 0) {
                    frameCounter = 0;
                    direction = 0;

                    reset();
                }
            }
        }

        // Sliding still runs when disabled. Everything below is skipped.
        if (!enabled) {
            return;
        }

        if (correction != 0 && !active2) {
            budget = budget + correction / 100;
            if (budget < 0) {
                budget = 0;
            } else if (budget > budgetLimit) {
                budget = budgetLimit;
            } else {
                // Drift snaps to budget only while budget is in range. After clamping, drift eases
                // toward the edge instead.
                drift = budget;
            }

            // Correction decays by a tenth per frame. Below ±100 it adds nothing through /100, so
            // it is zeroed.
            correction = correction * 9 / 10;
            if (correction < 100 && correction > -100) {
                correction = 0;
            }
        }

        // Move drift towards budget using a 4-bit fixed-point remainder.
        if (drift != budget && !active2) {
            // The gap is scaled by 4 into sixteenths, so drift moves about a quarter of the
            // remaining gap each frame. For example, budget 40 and drift 0 give 160, and drift
            // gains 10. A gap of 1 needs four frames to carry a whole step.
            chatDefaultW = budget - drift << 2;

            fraction += chatDefaultW;
            drift += fraction >> 4;
            // Keeps the sub-step remainder between frames. The mask also works for negative gaps,
            // because the shift rounds down.
            fraction &= 15;
        }

        if (mode == 1) {
            if (listener != null) {
                listener.advance();
            }

            for (int i = 0; i < itemFactory.size(); i++) {
                MenuItem mi = (MenuItem) itemFactory.get(i);
                mi.activate();
            }
        } else if (mode == 2 && !GameClient.isBusy && direction == 0) {
            for (int i = 0; i < itemFactory.size(); i++) {
                MenuItem mi = (MenuItem) itemFactory.get(i);
                mi.activate(drift, 0);
            }
        }

        if (areaWidth > bottomOffset) {
            // Halves the gap each frame, with at least 1, so areaWidth lands exactly on
            // bottomOffset. A gap of 10 goes 5, 3, 2, 1, 0.
            int step = (areaWidth - bottomOffset) >> 1;
            if (step < 1) {
                step = 1;
            }

            areaWidth -= step;
        }

        // Halves the delay each frame. A negative delay stays at -1 under the shift, so it is
        // forced to 0.
        if (delay != 0 && (delay >>= 1) < 0) {
            delay = 0;
        }

        if (index > 0) {
            index--;
            // The selected item's action fires once, on the frame the countdown reaches zero.
            if (index == 0) {
                MenuItem mi;
                attached = false;
                if (selectedIndex >= 0) {
                    mi = (MenuItem) itemFactory.get(selectedIndex);
                    releaseVoice(mi);
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    GameClient.isLongPress = true;
                    GameClient.isFastForward = false;
                }
            }
        }
        super.updateBase();
    }

    private static void releaseVoice(MenuItem item) {
        if (item != null) {
            // Items with subItems run no action but still clear fast-forward.
            if (item.subItems == null) {
                if (item.itemOwner != null) {
                    item.itemOwner.handleCommand(item.actionCode, item.actionArg);
                } else {
                    GameClient.screen.showText(item.actionCode, item.actionArg);
                }
            }
            GameClient.isFastForward = false;
        }
    }

    private byte direction = 0;

    private int frameCounter;
    private int slideSpeed;
    private boolean active = false;
    private int bottomOffset;
    private int contentWidth;
    private int areaWidth;

    public final void reset() {
        attached = false;
        active = false;
        GameClient.isFastForward = false;
        GameClient.isTouchDown = false;
        GameClient.isLongPress = true;
    }

    public boolean attached;

    private ItemList itemFactory;

    private boolean active2;
    private int selectedIndex;
    private int index;
    private int cursor;
    private int correction;
    private int chatDefaultW;
    private int fraction;

    public MenuListener listener;
    private static boolean autoWrap;
    private static boolean enabled;

}
