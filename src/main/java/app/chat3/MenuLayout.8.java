package app.chat3;

final public class MenuLayout extends BaseEffect {

    private static int budget;

    private static int drift;

    private static int limit;

    private int selectedIndex;

    private int cursorX;

    private int cursor;

    private int bottomOffset;

    private int scrollOffset;

    private int lineHeight;

    private int history[] = new int[3];

    private boolean active2;

    private boolean locked;

    private int lastSelected;

    private int contentWidth;

    private int contentHeight;

    private int correction;

    private void updateState() {
        if (Game.isRendering) {
            if ((!active2) && Game.isTouchInRegion(cursorX, bottomOffset, contentWidth, contentHeight)) {
                int i0 = 0;

                // Seed every history slot with the press position so the first drag frames show
                // zero movement.
                while (i0 < history.length) {
                    history[i0] = Game.tileX;
                    i0++;
                }

                this.lastSelected = Game.tileX;
                active2 = true;
                // A press while a fling correction is still pending stops that fling and blocks
                // tap selection for this press.
                this.locked = correction != 0;
                correction = 0;

            } else if (active2) {
                scrollOffset++;
                if (scrollOffset > 5) {
                    if ((lastSelected == Game.tileX) && (!this.locked)) {
                        // Moving lastSelected off-screen makes this hold-selection fire only once
                        // per press.
                        lastSelected = -1000;
                        // Example: budget 40, tileX 70, cursorX 10, lineHeight 20 gives row 5;
                        // lineHeight must be nonzero.
                        selectedIndex = (budget + Game.tileX - cursorX) / lineHeight;
                    }
                }
                int tilex_sub_history_0 = Game.tileX - history[0];
                if ((tilex_sub_history_0 != 0) && (selectedIndex != -1)) selectedIndex = -1;
                for (int i11 = history.length - 1; i11 > 0; i11--)
                    history[i11] = history[(i11 - 1)];
                history[0] = Game.tileX;
                // budget stays clamped to 0..limit while drift may overshoot either end.
                budget -= tilex_sub_history_0;
                if (budget < 0) budget = 0;
                if (budget > limit) budget = limit;
                // dragging past either end moves at half speed
                if ((drift < 0) || (drift > limit))
                    tilex_sub_history_0 /= 2;
                drift -= tilex_sub_history_0;
            }
        }
        if ((Game.isTouchDown) && (active2)) {
            int d0 = Game.tileX - history[0];
            Game.isTouchDown = false;
            if ((MathUtil.abs(d0) < 20)
                    && (MathUtil.abs(Game.tileX - this.lastSelected) < 20) && (!this.locked)) {
                correction = 0;
                // A tap without movement snaps budget to the drift position before choosing the
                // row.
                budget = drift;
                lastSelected = -1000;
                selectedIndex = (budget + Game.tileX - cursorX) / lineHeight;
                scrollOffset = 0;
                cursor = 1;
            } else if ((selectedIndex != -1) && (scrollOffset > 5)) {
                scrollOffset = 0;
                cursor = 1;
            } else if ((selectedIndex == -1) && (!this.locked)) {
                if (drift < 0) {
                    budget = 0;
                } else if (drift > limit) {
                    budget = limit;
                } else {
                    // movement over the last few frames decides the fling direction
                    d0 = Game.tileX - history[0] + (history[0] - history[1]) +
                            (history[1] - history[2]);
                    int result;


                    // The sum equals tileX minus history[2], e.g. 130 minus 100 gives 30, so
                    // result 10 and correction -1000.
                    if (d0 > 10) {

                        result = 10;

                    } else if (d0 < -10) {

                        result = -10;

                    } else {

                        result = 0;

                    }

                    correction = (-result * 100);
                }
            }
            active2 = false;
            scrollOffset = 0;
            Game.isTouchDown = false;
        }
        if ((Game.needsRedraw) && (active2)) {
            active2 = false;
        }
    }
}
