package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing surface the game paints on: a thin layer over the MIDP Graphics of the current
 * frame. Anchors are MIDP anchors (0 means top-left); transforms are Sprite transforms.
 */
public class Canvas {
    /** The MIDP graphics of the frame being painted; set by the platform canvas before each paint. */
    public static Graphics g;
    public int kind;
    public static int scale = 1;

    public Canvas() {
    }

    public Canvas(Graphics g) {
        // Writes the shared static field, so the most recently built Canvas sets the graphics that
        // every instance draws with.
        this.g = g;
    }

    /** How far the origin is translated: resetClip translates back by it. */
    public int getWidth() {
        return g.getTranslateX();
    }

    public int getHeight() {
        return g.getTranslateY();
    }

    public void setColor(int color) {
        g.setColor(color);
    }

    public int fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
        return 0;
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public int setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
        return 0;
    }

    /** Clips to everything right of and below (x, y). */
    public void setClip(int x, int y) {
        // On a 240x320 screen, setClip(10, 20) clips to 230x300 starting at (10, 20).
        g.setClip(x, y, GameApplet.width - x, GameApplet.height - y);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        if (img != null)
            g.drawImage(img, x, y, anchor(anchor));
    }

    public void draw(Image img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    /** Draws the region (sx, sy, w, h) of an image with a Sprite transform. */
    public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // A missing image or an empty region draws nothing.
        if (img == null || w <= 0 || h <= 0)
            return;
        // The region is trimmed to the image's right and bottom edges, because MIDP rejects a
        // source region larger than the image. With sx 40 and w 20 on a 50 px wide image, 10 px
        // are drawn.
        if (sx + w > img.getWidth())
            w = img.getWidth() - sx;
        if (sy + h > img.getHeight())
            h = img.getHeight() - sy;
        // A region that starts at or past the edge is empty after trimming and is skipped.
        if (w > 0 && h > 0)
            g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor(anchor));
    }

    public int drawImage(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
        return 0;
    }

    public void drawSprite(MathUtil2 sheet, int x, int y, int anchor) {
        if (sheet != null)
            drawImage(sheet.image, x, y, anchor);
    }

    public void drawSprite(MathUtil2 sheet, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (sheet != null)
            drawRegion(sheet.image, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawSprite(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawFrame(Image img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void drawFrame(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawIcon(Image img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void drawButton(GameClient client, int x, int y, int anchor) {
        if (client != null)
            drawImage(client.image, x, y, anchor);
    }

    /** Draws a tag's label as text at (x, y). */
    public void drawTagged(TaggedValue tag, int x, int y, int anchor) {
        // A null tag or a null label draws nothing.
        if (tag != null && tag.label != null)
            g.drawString(tag.label, x, y, textAnchor(anchor));
    }

    public void drawImage(MathUtil2 sheet, int x, int y, int anchor) {
        if (sheet != null)
            drawImage(sheet.image, x, y, anchor);
    }

    public int drawImage(MathUtil2 sheet, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (sheet != null)
            drawRegion(sheet.image, sx, sy, w, h, transform, x, y, anchor);
        return 0;
    }

    public void draw(MathUtil2 sheet, int x, int y, int anchor) {
        drawImage(sheet, x, y, anchor);
    }

    public void drawRegion(MathUtil2 sheet, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (sheet != null)
            drawRegion(sheet.image, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawFrame(MathUtil2 sheet, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(sheet, sx, sy, w, h, transform, x, y, anchor);
    }

    /** 0 means top-left in this code; MIDP wants the bits spelled out. */
    private static int anchor(int a) {
        // Nonzero anchors pass through unchanged, so callers must give full MIDP bits. Only 0 is a
        // shorthand.
        return a == 0 ? Graphics.TOP | Graphics.LEFT : a;
    }

    /** Text cannot be centred vertically in MIDP, so VCENTER becomes TOP. */
    private static int textAnchor(int a) {
        a = anchor(a);
        // MIDP drawString rejects VCENTER. For example, HCENTER|VCENTER becomes HCENTER|TOP.
        if ((a & Graphics.VCENTER) != 0)
            a = (a & ~Graphics.VCENTER) | Graphics.TOP;
        // A lone vertical bit such as BOTTOM gets LEFT added, since MIDP needs a horizontal bit as
        // well.
        if ((a & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0)
            a |= Graphics.LEFT;
        return a;
    }
    public void draw(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
}
