/*
 * Keeps a list box's vertical pixel offset and its selected row in step. reset first maps a tap
 * inside the box to a row, then scrolls by the least amount that shows that row whole, and finally
 * clamps the offset to 0..maxScroll.
 */
package app.chat4;

/** Scroll and selection of a list box: offset in pixels and the selected row. */
public class ScrollPainter {
    public int x;
    public int y;
    public int width;
    public int height;
    public int rowHeight;
    public int rows;
    public int maxScroll;
    public int scrollOffset;
    public int index;
    public ItemList rowsList;

    public ScrollPainter(int x, int y, int width, int height, int rowHeight, int rows, int maxScroll, int index, ItemList list) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rowHeight = rowHeight;
        this.rows = rows;
        this.maxScroll = maxScroll;
        this.index = index;
        this.rowsList = list;
    }

    /** Picks the row under a tap and keeps it in view. */
    public void reset() {
        if (this.rowHeight > 0 && GameSession.isInTouchRect(this.x, this.y, this.width, this.height)) {
            // Example: y 100, rowHeight 20, scrollOffset 30 and a tap at curY 155 give (155 - 100
            // + 30) / 20 = 4.
            int row = (GameSession.curY - this.y + this.scrollOffset) / this.rowHeight;
            // A tap past the last row clears the selection to -1.
            this.index = row >= 0 && row < this.rows ? row : -1;
        }
        if (this.index >= 0 && this.rowHeight > 0) {
            int top = this.index * this.rowHeight;
            if (top < this.scrollOffset) {
                this.scrollOffset = top;
            } else if (top + this.rowHeight > this.scrollOffset + this.height) {
                this.scrollOffset = top + this.rowHeight - this.height;
            }
            // The clamps run after the visibility step, so maxScroll wins when it and showing the
            // row disagree.
            if (this.scrollOffset > this.maxScroll) {
                this.scrollOffset = this.maxScroll;
            }
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }
    }
}
