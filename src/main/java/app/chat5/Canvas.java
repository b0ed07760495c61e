/*
 * Wraps a MIDP Graphics for the game's drawing and forwards each call to it, with a few
 * adjustments. Image calls accept a MathUtil2 (its display image), a TileLayer (its image) or a
 * ChatRequest (its payload), and skip a null or missing image. An anchor of 0 becomes TOP | LEFT.
 * Region draws are dropped unless the source rectangle lies wholly inside the image.
 */
package app.chat5;

import javax.microedition.lcdui.Graphics;

/**
 * The graphics wrapper the package draws through; each call goes to MIDP Graphics.
 */
public class Canvas {
    /**
     * Public, so callers can also draw on it directly. Colour, clip and translation are shared
     * with every wrapper call.
     */
    public Graphics g;

    public Canvas(Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /** A colour given where a picture would be: it becomes the colour. */
    public void drawImage(int rgb) {
        setColor(rgb);
    }

    /**
     * The six-argument form is a rounded fill: arcW and arcH are the width and height of the
     * corner arcs.
     */
    public void fillRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawHLine(int x, int y, int w, int thickness) {
        // Draws thickness lines one pixel apart, starting at y; a thickness of 0 or less draws
        // nothing. MIDP drawLine includes both endpoints, so each line covers w + 1 pixels.
        for (int i = 0; i < thickness; i++) g.drawLine(x, y + i, x + w, y + i);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public void translate(int x, int y) {
        g.translate(x, y);
    }

    public void drawImage(MathUtil2 img, int x, int y, int anchor) {
        if (img == null || img.display == null) return;
        // Only 0 is replaced, with TOP | LEFT; any other anchor passes through unchanged.
        g.drawImage(img.display, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public void drawImage(TileLayer img, int x, int y, int anchor) {
        if (img != null) drawImage(img.image, x, y, anchor);
    }

    public void drawIcon(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    /** Draws a part of the image; a part outside the image is skipped. */
    public void drawRegion(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        // A missing image, or a width or height of 0 or less, draws nothing.
        if (img == null || img.display == null || w <= 0 || h <= 0) return;
        // MIDP drawRegion throws IllegalArgumentException for a region that runs past the image's
        // edge; this check drops the draw instead. On an image 32 pixels wide, sx = 20 with w = 16
        // ends at 36, so the draw is skipped.
        if (sx < 0 || sy < 0 || sx + w > img.display.getWidth() || sy + h > img.display.getHeight()) return;
        g.drawRegion(img.display, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public void drawRegion(TileLayer img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img != null) drawRegion(img.image, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawSprite(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawSprite(TileLayer img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawImage(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    /** Draws a w-by-w cell of the request's sheet. */
    public void drawSprite(ChatRequest sheet, int id, int sx, int sy, int w, int transform, int x, int y, int anchor) {
        // A null request draws nothing; a null payload is dropped by drawRegion.
        if (sheet != null) drawRegion(sheet.payload, sx, sy, w, w, transform, x, y, anchor);
    }
}
