/*
 * A record of a scrolled area in the message dialog: its rectangle, current offset and offset
 * bounds, all stored exactly as the constructor receives them, with no clamping.
 */
package app.chat;

public class ScrollView {
    public int x;
    public int y;
    public int width;
    public int height;
    public int offset;
    public int minOffset;
    public int maxOffset;

    /** A scrolled area of the message dialog. */
    public ScrollView(int x, int y, int width, int height, int offset, int minOffset, int maxOffset) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.minOffset = minOffset;
        this.maxOffset = maxOffset;
    }
}
