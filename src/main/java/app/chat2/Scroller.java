package app.chat2;

/**
 * A scrolling list of rows in a box: it keeps the selected row in view.
 */
public class Scroller {
    public int x;
    public int y;
    public int w;
    public int h;
    public int rowHeight;
    public int count;
    public int contentHeight;
    public int selected;
    public int scrollY;
    public ItemList rows;

    public Scroller(int x, int y, int w, int h, int rowHeight, int count, int contentHeight, int selected, ItemList rows) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.rowHeight = rowHeight;
        this.count = count;
        this.contentHeight = contentHeight;
        this.selected = selected;
        this.rows = rows;
    }

    /** The up and down keys move the selected row; it is scrolled inside the box. */
    public void update() {
        if (GameClient2.keyPressed[2] || GameClient2.keyPressed[8]) {
            // Key 8 moves down and key 2 moves up. Both keys are cleared, so one press moves one
            // row.
            selected = BoardLayout.clamp(selected + (GameClient2.keyPressed[8] ? 1 : -1), count - 1, true);
            GameClient2.clearKey(2);
            GameClient2.clearKey(8);
        }
        if (selected < 0 || rowHeight <= 0) {
            return;
        }
        // With rowHeight 20 and h 60, selecting row 5 (top 100) from scrollY 0 sets scrollY to 60.
        int top = selected * rowHeight;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + rowHeight > scrollY + h) {
            scrollY = top + rowHeight - h;
        }
        // When the content is shorter than the box, the calculation can go negative, and this
        // keeps the top at 0.
        if (scrollY < 0) {
            scrollY = 0;
        }
    }
}
