package app.chat;

/** A vertical scroll position over content taller than its view. */
public class PageState {
    public int offsetY;
    public int maxScroll;
    public int scrollY;
    public int scrollState;
    private int target;

    /** The scroll range: from min to max, content and view sizes. */
    public void setBounds(int min, int max, int content, int view) {
        // maxScroll is never below min. The content and view sizes are not used.
        maxScroll = max > min ? max : min;
        // A shrunk range pulls the offset back inside it, and any pending scroll target is
        // dropped.
        if (offsetY > maxScroll) {
            offsetY = maxScroll;
        }
        target = offsetY;
    }

    public void scrollTo(int x, int y) {
        target = y < 0 ? 0 : y > maxScroll ? maxScroll : y;
    }

    /** Moves half the way to the target each tick. */
    public void update() {
        // Integer halving: from 0 toward 10 the offset goes 5, 7, 8, then snaps to 10 once within
        // 1.
        offsetY += (target - offsetY) / 2;
        if (Math.abs(target - offsetY) <= 1) {
            offsetY = target;
        }
        scrollY = offsetY;
    }
    public void configure(int min, int max, int content, int view) {
        setBounds(min, max, content, view);
    }

    /** Back to the top. */
    public void reset() {
        offsetY = 0;
        target = 0;
        scrollY = 0;
    }
    public void normalize() {}
    public int pageIndex;
    public int pageCount;
}
