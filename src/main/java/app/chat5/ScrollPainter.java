package app.chat5;

/**
 * A list's rows on screen: up and down move the picked row, fire or a tap on a row runs it, and
 * the view scrolls to keep the picked row in sight.
 */
public class ScrollPainter {
    private int x, y, width, height, rowHeight, maxY;
    private CommandList rows;

    public ScrollPainter() {
    }

    public ScrollPainter(int x, int y, int width, int height, int rowHeight, int count, int maxY, int position, CommandList rows) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rowHeight = rowHeight;
        this.maxY = maxY;
        this.position = position;
        this.rows = rows;
    }

    public int scrollY;

    public void update() {
        if (GameMain.keyPressed[2]) {
            GameMain.clearKey(2);
            // Up wraps from the first row to the last. On an empty list it sets position to -1.
            position = position <= 0 ? rows.size() - 1 : position - 1;
        } else if (GameMain.keyPressed[8]) {
            GameMain.clearKey(8);
            // Down wraps from the last row back to the first.
            position = position >= rows.size() - 1 ? 0 : position + 1;
        } else if (GameMain.pointerReleased && GameMain.isPointInRect(x, y, width, height)) {
            GameMain.clearPointerStates();
            // Row under the tap: y 40, rowHeight 20, scrollY 0 and a tap at 85 give row 2. A tap
            // past the last row moves the position but runs nothing.
            position = (GameMain.pointerY - y + scrollY) / rowHeight;
            if (position < rows.size()) ((MenuItem) rows.get(position)).perform();
            // Returns before the scroll update, so a tap never moves the view.
            return;
        }
        // The bounds check keeps fire from running a row on an empty list, where position can be
        // -1.
        if (GameMain.keyPressed[5] && position >= 0 && position < rows.size()) {
            GameMain.clearKey(5);
            ((MenuItem) rows.get(position)).perform();
        }
        // Keeps the picked row at the view's bottom edge, clamped to 0 and maxY. Row 5 with
        // rowHeight 20 and height 80 gives 120 - 80 = 40.
        scrollY = Math.max(0, Math.min(maxY, (position + 1) * rowHeight - height));
    }

    public int position;

}
