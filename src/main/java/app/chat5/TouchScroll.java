package app.chat5;

/**
 * The drag-to-scroll area of a list: its box and how far it is scrolled.
 */
public class TouchScroll {
    public static TouchScroll instance = new TouchScroll();

    public int x;
    public int y;
    public int width;
    public int height;
    public int offset;

    /**
     * Moves the box but keeps the scroll offset; reset() clears the offset separately.
     */
    public void setRange(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void reset() {
        offset = 0;
    }
}
