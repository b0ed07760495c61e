package unnamed;

/**
 * The rows of a list panel and the selected one: up and down move the selection within the rows.
 */
public class ScrollPainter {
    public int panelWidth;
    public int selectedRow;
    private int rows;

    public ScrollPainter() {}

    public ScrollPainter(int x, int y, int width, int height, int rowHeight, int rows, int maxScroll, int selected, CommandList items) {
        this.panelWidth = width;
        this.rows = rows;
        this.selectedRow = selected;
    }

    /**
     * Key 2 moves up and key 8 moves down, with up winning when both are held. clearPointer
     * consumes the key, so one press moves one row.
     */
    public void update() {
        if (GameApplet.keyState[2]) {
            selectedRow--;
            GameApplet.clearPointer(2);
        } else if (GameApplet.keyState[8]) {
            selectedRow++;
            GameApplet.clearPointer(8);
        } else {
            // With no key, the selection is not clamped, so a value passed to the constructor
            // stays as given.
            return;
        }
        // The bound is rows - 1. With 0 rows, the selection is clamped against -1.
        selectedRow = MathUtil.clamp(selectedRow, rows - 1, false);
    }
}
