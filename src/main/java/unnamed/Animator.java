/*
 * Draws one frame of a horizontal strip image onto a Canvas. Frames are squares as tall as the
 * sheet, laid left to right.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** A row of square frames in one picture. */
public class Animator {
    public Object fadeOverlay;
    public int frameCount;
    public int posX;
    public int posY;
    public int stepSize;
    public Image sheet;
    public Animator() {}
    public Animator(int p0) {}
    public Animator(Image sheet) {
        this.sheet = sheet;
        // The number of frames in the strip: a 64x16 sheet gives 4.
        stepSize = sheet.getWidth() / sheet.getHeight();
    }
    public int applyScreen(int frame, int x, int y, int transform, int anchor, Canvas g) {
        return drawFrame(frame, x, y, transform, anchor, g);
    }
    public int drawFrame(int frame, int x, int y, int transform, int anchor, Canvas g) {
        int size = sheet.getHeight();
        // frame % stepSize wraps an index past the end. With four 16 px frames, frame 5 draws
        // frame 1 from x 16.
        g.drawRegion(sheet, frame % stepSize * size, 0, size, size, transform, x, y, anchor);
        return 0;
    }
}
