package app.chat2;

import javax.microedition.lcdui.Image;

/**
 * The game's drawing surface: it wraps the MIDP Graphics of the current paint (flags) and
 * draws the game's images on it.
 */
public class Graphics {
    /** Zoom of the screen: 1 on a normal device, 2 on a large one. */
    public static int scale = 1;
    /**
     * Must be set through the second constructor before any drawing; the no-argument constructor
     * leaves it null.
     */
    public javax.microedition.lcdui.Graphics flags;

    public Graphics() {
    }

    public Graphics(javax.microedition.lcdui.Graphics g) {
        this.flags = g;
    }

    public void setColor(int rgb) {
        flags.setColor(rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        flags.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        flags.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        flags.drawLine(x1, y1, x2, y2);
    }

    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
        flags.fillRoundRect(x, y, w, h, aw, ah);
    }

    public void setClip(int x, int y, int w, int h) {
        flags.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        flags.clipRect(x, y, w, h);
    }

    /**
     * Shifts add up, so each translate needs its opposite, as GameState.render does.
     */
    public void translate(int x, int y) {
        flags.translate(x, y);
    }

    public int getTranslateX() {
        return flags.getTranslateX();
    }

    public int getTranslateY() {
        return flags.getTranslateY();
    }

    /** A filled bar in the current colour. */
    public void drawBar(int x, int y, int w, int h) {
        flags.fillRect(x, y, w, h);
    }

    /** An outlined box in the current colour. */
    public void drawFrame(int x, int y, int w, int h) {
        flags.drawRect(x, y, w, h);
    }

    /** Draws a whole image; anchor 0 is top-left, 3 centred, 33 bottom-centre (MIDP anchors). */
    public void drawImage(MathUtil2 img, int x, int y, int anchor) {
        // A missing wrapper or a missing MIDP image draws nothing.
        if (img != null && img.image != null) {
            flags.drawImage(img.image, x, y, anchorOf(anchor));
        }
    }

    /**
     * These aliases draw the whole image exactly as drawImage does.
     */
    public void drawSprite(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void drawText(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void draw(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void drawTile(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    public void chatCommand(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    /** Draws part of an image (MIDP 2 drawRegion); a region outside the image draws nothing. */
    public void drawRegion(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // An empty or missing region is skipped and never reaches MIDP.
        if (img == null || img.image == null || w <= 0 || h <= 0) {
            return;
        }
        Image im = img.image;
        // The region must lie inside the image, or MIDP throws. A 16-pixel tile at sx 56 in a
        // 64-wide image is skipped, since 56+16 > 64.
        if (sx < 0 || sy < 0 || sx + w > im.getWidth() || sy + h > im.getHeight()) {
            return;
        }
        flags.drawRegion(im, sx, sy, w, h, transform, x, y, anchorOf(anchor));
    }

    /**
     * These aliases go through drawRegion with the same checks.
     */
    public void drawSprite(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawSpriteRegion(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void draw(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawTile(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void chatCommand(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    /** The game passes 0, 3 (centre), 33 (bottom centre) or MIDP anchors; 0 is top-left. */
    private static int anchorOf(int a) {
        // Only 0 becomes TOP|LEFT; other values go to MIDP as they are. So 3 is HCENTER|VCENTER
        // and 33 is HCENTER|BOTTOM.
        return a == 0 ? (javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT) : a;
    }

    public void useIcon(int a0) {
    }
}
