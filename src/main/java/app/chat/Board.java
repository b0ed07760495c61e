/*
 * Loads a strip of square frames and draws one frame by its number.
 */
package app.chat;

/** A sheet of square frames in a row, loaded from "/board/<id>.png". */
public class Board {
    public int id;
    public MathUtil2 sheet;
    public int columns = 1;

    public Board(int id) {
        this.id = id;
        this.sheet = MathUtil2.load("/board/" + id + ".png");
        if (sheet != null && sheet.image.getHeight() > 0) {
            // Each frame is as wide as the image is high: a 96 by 32 image gives 3 columns, while
            // a missing or zero-height image leaves 1.
            columns = sheet.image.getWidth() / sheet.image.getHeight();
        }
    }

    /** Draws frame number frame at (x, y). */
    public void drawFrame(int frame, int x, int y, int transform, int anchor, Canvas g) {
        if (sheet == null || columns <= 0) {
            return;
        }
        int size = sheet.image.getHeight();
        // frame % columns wraps the number, so with 3 columns of size 32, frame 4 reads column 1
        // at x 32.
        g.drawRegion(sheet, (frame % columns) * size, 0, size, size, transform, x, y, anchor);
    }

    public void drawImage(int frame, int x, int y, int transform, int anchor, Canvas g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }

    public void paint(int frame, int x, int y, int transform, Canvas g) {
        // Anchor 3 is HCENTER|VCENTER, so the frame is centred on (x, y).
        drawFrame(frame, x, y, transform, 3, g);
    }
    public int frameCount;
}
