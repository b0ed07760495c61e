package app.chat2;

public class Board extends BoardLayout {
    public int barMax;
    public int barValue;
    public int width;

    public void draw(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
    }

    public void paintAt(int a0, int a1, int a2, int a3, Graphics a4) {
    }

    /** The frames, square, one under another. */
    public MathUtil2 sheet;

    /** Draws frame a0 at (a1, a2), transformed by a3, anchored by a4. */
    public void drawCell(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
        if (sheet == null) return;
        int w = sheet.image.getWidth();
        a5.drawRegion(sheet, 0, a0 * w, w, w, a3, a1, a2, a4);
    }
}
