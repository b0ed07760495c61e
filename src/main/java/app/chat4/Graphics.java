package app.chat4;

import javax.microedition.lcdui.Image;

/**
 * Drawing surface of the client: every call goes to the MIDP Graphics of the frame being painted.
 * The canvas sets that target before each paint, so a Graphics made with new Graphics() draws on
 * the screen too. offsetX/offsetY follow translate().
 */
public class Graphics {
    /** Screen pixels per game pixel; pointer coordinates are divided by it. */
    public static int scale = 1;
    /** The MIDP Graphics of the frame being painted. */
    public static javax.microedition.lcdui.Graphics target;

    public javax.microedition.lcdui.Graphics g;
    public int offsetX;
    public int offsetY;

    public Graphics() {
    }

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    /**
     * Without a wrapped g, each call uses whatever target is set at call time.
     */
    private javax.microedition.lcdui.Graphics out() {
        return this.g != null ? this.g : target;
    }

    public final void setColor(int rgb) {
        // Only the low 24 RGB bits reach MIDP; any alpha byte is dropped.
        out().setColor(rgb & 0xFFFFFF);
    }

    public final void fillRect(int x, int y, int w, int h) {
        out().fillRect(x, y, w, h);
    }

    public final void drawRect(int x, int y, int w, int h) {
        out().drawRect(x, y, w, h);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        out().drawLine(x1, y1, x2, y2);
    }

    public final void setClip(int x, int y, int w, int h) {
        out().setClip(x, y, w, h);
    }

    public final void translate(int x, int y) {
        // Offsets add up per object: translate(5, 0) twice gives offsetX 10.
        out().translate(x, y);
        this.offsetX += x;
        this.offsetY += y;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void drawImage(MathUtil2 sprite, int x, int y, int anchor) {
        // A null sprite or one without an image draws nothing.
        if (sprite != null && sprite.image != null) {
            // Anchor 0 becomes 20, MIDP's TOP | LEFT (16 | 4).
            out().drawImage(sprite.image, x, y, anchor == 0 ? 20 : anchor);
        }
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        if (image != null) {
            out().drawImage(image, x, y, anchor == 0 ? 20 : anchor);
        }
    }

    public final void drawRegion(MathUtil2 sprite, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (sprite != null) {
            drawRegion(sprite.image, sx, sy, w, h, transform, x, y, anchor);
        }
    }

    public final void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // A null image or an empty region draws nothing.
        if (image == null || w <= 0 || h <= 0) {
            return;
        }
        // The region is cut to the image, as MIDP throws for a region that leaves it.
        if (sx < 0 || sy < 0 || sx + w > image.getWidth() || sy + h > image.getHeight()) {
            // A region past any edge is skipped whole, e.g. sx 10, w 30 on a 32-wide image.
            return;
        }
        out().drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? 20 : anchor);
    }

    public final void drawImage(MathUtil2 sprite, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(sprite, sx, sy, w, h, transform, x, y, anchor);
    }

    public final void draw(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
    }
}
