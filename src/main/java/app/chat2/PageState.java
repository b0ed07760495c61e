package app.chat2;

/**
 * How far a paged area (a dialog's text, a list) is scrolled: from 0 to maxOffset.
 */
public class PageState {
    public int offset;
    public int maxOffset;
    public int contentHeight;
    public int lineHeight = 15;
    public int font;
    public int x;
    public int y;

    /** Sets where the scroll starts and how far it goes (the content's height past the box). */
    public void add(int start, int overflow, int w, int h) {
        // start is not clamped here; reset() does that.
        offset = start;
        // A negative overflow means the content is shorter than the box, so there is no scrolling.
        maxOffset = overflow < 0 ? 0 : overflow;
        contentHeight = maxOffset;
    }

    public void setRect(int start, int overflow, int w, int h) {
        add(start, overflow, w, h);
    }

    public void size(int start, int overflow, int w, int h) {
        add(start, overflow, w, h);
    }

    public int setBounds(int start, int overflow, int w, int h) {
        add(start, overflow, w, h);
        return maxOffset;
    }

    public void scrollTo(int x, int y) {
        // x is ignored, and only the vertical offset scrolls.
        offset = y;
        reset();
    }

    /** Keeps the offset within 0..maxOffset. */
    public void reset() {
        if (offset > maxOffset) {
            offset = maxOffset;
        }
        if (offset < 0) {
            offset = 0;
        }
        // font always ends up equal to the clamped offset.
        font = offset;
    }

    public void update() {
        reset();
    }
}
