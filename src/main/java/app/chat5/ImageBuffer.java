/*
 * Cuts frames out of one sheet by vertical offset. One route is to construct it with a frame size
 * and let it count the frames. The other is to give a count first and call setSheet, which derives
 * the frame size. Drawing does nothing until both a sheet and a positive frame height exist.
 */
package app.chat5;

/**
 * A sheet of frames stacked top to bottom, each as wide as the image.
 */
public class ImageBuffer {
    public MathUtil2 sheet;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;

    public ImageBuffer() {
        this(1);
    }

    public ImageBuffer(int frameCount) {
        this.frameCount = frameCount;
    }

    public ImageBuffer(MathUtil2 sheet, int w, int h) {
        this.sheet = sheet;
        this.frameWidth = w;
        this.frameHeight = h;
        int height = sheet == null || sheet.display == null ? 0 : sheet.display.getHeight();
        // A 96-pixel-high sheet with h of 24 gives 4 frames. A missing sheet, an h of 0, or a
        // sheet shorter than h gives 1.
        this.frameCount = h > 0 && height >= h ? height / h : 1;
    }

    public void setSheet(MathUtil2 sheet) {
        this.sheet = sheet;
        if (sheet != null && sheet.display != null) {
            frameWidth = sheet.display.getWidth();
            // Math.max guards a zero count; for example, an 80-pixel-high sheet over 10 frames
            // gives frames 8 pixels high.
            frameHeight = sheet.display.getHeight() / Math.max(1, frameCount);
        }
    }

    public void drawFrame(int frame, int x, int y, int transform, int anchor, Canvas g) {
        if (sheet == null || frameHeight <= 0) return;
        // The frame index wraps by frameCount, so with 4 frames, frame 5 draws frame 1 at y offset
        // frameHeight.
        g.drawRegion(sheet, 0, (frame % frameCount) * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
    }

    public void draw(int frame, int x, int y, int transform, int anchor, Canvas g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }

    public void drawRegion(int frame, int x, int y, int anchor, Canvas g) {
        drawFrame(frame, x, y, 0, anchor, g);
    }
}
