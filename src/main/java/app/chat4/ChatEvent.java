/*
 * Draws one cell of a sprite sheet per call. drawFrame works out the cell size from the image and
 * the frame count, then copies that region; paint and drawOverlays only forward to it.
 */
package app.chat4;

/**
 * A strip of animation frames drawn one at a time: frame i is the i-th square cell of the image
 * (frameCount cells, columns per row).
 */
public class ChatEvent {
    public MathUtil2 image;
    public int frameCount = 1;
    public int columns = 1;
    public int interval = 1;

    public ChatEvent(int frameCount) {
        // Counts below one become one, so the divisions in drawFrame never divide by zero; all
        // frames sit in a single row unless columns is changed.
        this.frameCount = frameCount < 1 ? 1 : frameCount;
        this.interval = this.frameCount;
        this.columns = this.frameCount;
    }

    public ChatEvent() {
        this(1);
    }

    public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        if (this.image == null || this.image.image == null) {
            return;
        }
        // With a 96x32 image and 3 frames in one row, each cell is 32x32, and frame 4 wraps to
        // frame 1, drawn from source x 32, y 0.
        int w = this.image.image.getWidth() / this.columns;
        // Rounds up, so a partly filled last row still counts as a row.
        int rows = (this.frameCount + this.columns - 1) / this.columns;
        int h = this.image.image.getHeight() / (rows < 1 ? 1 : rows);
        int f = frame % this.frameCount;
        g.drawRegion(this.image, f % this.columns * w, f / this.columns * h, w, h, transform, x, y, anchor);
    }

    public void paint(int frame, int x, int y, int transform, int anchor, Graphics g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }

    public void drawOverlays(int frame, int x, int y, int transform, int anchor, Graphics g) {
        drawFrame(frame, x, y, transform, anchor, g);
    }
}
