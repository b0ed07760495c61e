package app.chat5;

public class Board {
    public int size;

    /** The frames, square, one under another. */
    public MathUtil2 sheet;

    /** Draws frame a0 at (a1, a2), transformed by a3, anchored by a4. */
    public int drawCell(int a0, int a1, int a2, int a3, int a4, Canvas a5) {
        // With no sheet nothing is drawn. The result is always 0.
        if (sheet == null) return 0;
        // Frames are w by w, and frame a0 starts at y = a0 * w. For example, a 16 px sheet puts
        // frame 3 at y 48. a0 is not range checked.
        int w = sheet.display.getWidth();
        a5.drawRegion(sheet, 0, a0 * w, w, w, a3, a1, a2, a4);
        return 0;
    }

    public int state;

    public int column;

    public Object queue;

    public int cursorX;

    public int cursorY;

    public int key;

    /**
     * index and getValue always return 0, and set does nothing.
     */
    public int index() { return 0; }

    public int entry;

    public void set(boolean a0) {}

    public int getValue() { return 0; }

}
