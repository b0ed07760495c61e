package app.chat;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game's drawing surface: draws on a MIDP Graphics, with images as MathUtil2. */
public class Canvas {
    /**
     * Null until it is set; every draw goes through it.
     */
    public Graphics g;

    public Canvas() {
    }

    public Canvas(Graphics g) {
        this.g = g;
    }

    public void setGraphics(Graphics g) {
        this.g = g;
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    /** The same colour as setColor; TabPanel calls it so. */
    public void setFont(int rgb) {
        g.setColor(rgb);
    }

    public void setFont(Font font) {
        g.setFont(font);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /** A filled rectangle; TabPanel calls fillRect so. */
    public void setColor(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /** A filled rectangle; TabPanel calls fillRect so. */
    public void drawText(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    /** A translation; TabPanel calls translate so. */
    public void drawLine(int dx, int dy) {
        g.translate(dx, dy);
    }

    public void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public int getTranslateX() {
        return g.getTranslateX();
    }

    public int getTranslateY() {
        return g.getTranslateY();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public void drawString(String s, int x, int y, int anchor) {
        g.drawString(s, x, y, anchor);
    }

    /** Draws an image at (x, y); a missing image draws nothing. */
    public void drawImage(MathUtil2 img, int x, int y, int anchor) {
        // A null at either level draws nothing instead of throwing.
        if (img != null && img.image != null) {
            g.drawImage(img.image, x, y, anchor);
        }
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        if (img != null) {
            g.drawImage(img, x, y, anchor);
        }
    }

    /** Draws the region (sx, sy, w, h) of an image, transformed, at (x, y). */
    public void drawRegion(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img != null && img.image != null) {
            drawRegion(img.image, sx, sy, w, h, transform, x, y, anchor);
        }
    }

    /** As drawRegion; a region outside the image is cut to it, an empty one draws nothing. */
    public void drawRegion(Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img == null) {
            return;
        }
        // A negative source start shrinks the region by the same amount. For example, sx -5 with w
        // 20 becomes sx 0 with w 15.
        if (sx < 0) {
            w += sx;
            sx = 0;
        }
        if (sy < 0) {
            h += sy;
            sy = 0;
        }
        // The region is cut at the image's right and bottom edges.
        if (sx + w > img.getWidth()) {
            w = img.getWidth() - sx;
        }
        if (sy + h > img.getHeight()) {
            h = img.getHeight() - sy;
        }
        // MIDP drawRegion throws on a source region outside the image, so an empty remainder is
        // skipped instead.
        if (w > 0 && h > 0) {
            g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
        }
    }

    public void drawSprite(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    public void drawSprite(MathUtil2 img, int x, int y, int anchor) {
        drawImage(img, x, y, anchor);
    }

    /** The region form of drawImage (as drawRegion). */
    public void drawImage(MathUtil2 img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
    }

    private MathUtil2 fill;

    /** The image drawSprite(x, y, w, h) tiles. */
    public void setImage(MathUtil2 image) {
        fill = image;
    }

    /** Tiles the set image over a rectangle; without one the rectangle is filled grey. */
    public void drawSprite(int x, int y, int w, int h) {
        if (fill == null || fill.image == null) {
            g.setColor(0x404040);
            g.fillRect(x, y, w, h);
            return;
        }
        int iw = fill.image.getWidth();
        int ih = fill.image.getHeight();
        // The clip is saved so the narrower tiling clip can be undone afterwards.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        // The clip keeps the partial tiles at the far edges inside the rectangle.
        g.clipRect(x, y, w, h);
        // These loops end only if the tile image has a width and height above 0.
        for (int ty = y; ty < y + h; ty += ih) {
            for (int tx = x; tx < x + w; tx += iw) {
                // 20 is MIDP TOP|LEFT, so each tile's corner sits at (tx, ty).
                g.drawImage(fill.image, tx, ty, 20);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }
}
