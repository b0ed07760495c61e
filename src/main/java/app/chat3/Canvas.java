package app.chat3;

import javax.microedition.lcdui.Graphics;

/**
 * The drawing surface handed to every paint method: a wrapper over the MIDP Graphics of the
 * current frame. Images are MathUtil2 holders; a holder without an image draws nothing.
 */
public class Canvas {
   public Graphics graphics;
   public static int scale = 1;

   public void setColor(int rgb) {
      graphics.setColor(rgb);
   }

   public void fillRect(int x, int y, int w, int h) {
      graphics.fillRect(x, y, w, h);
   }

   public void fillRect(int x, int y, int w, int h, int arcW, int arcH) {
      // This overload draws a rounded rectangle with the given arc sizes.
      graphics.fillRoundRect(x, y, w, h, arcW, arcH);
   }

   public void drawRect(int x, int y, int w, int h) {
      graphics.drawRect(x, y, w, h);
   }

   public void drawLine(int x1, int y1, int x2, int y2) {
      graphics.drawLine(x1, y1, x2, y2);
   }

   public void drawImage(MathUtil2 img, int x, int y, int anchor) {
      if (img != null && img.image != null) {
         graphics.drawImage(img.image, x, y, anchor);
      }
   }

   public void drawRegion(MathUtil2 img, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
      // An empty or negative size draws nothing.
      if (img == null || img.image == null || w <= 0 || h <= 0) {
         return;
      }
      // A region reaching past the image is cut to it, as MIDP refuses it whole.
      int iw = img.image.getWidth();
      int ih = img.image.getHeight();
      // A source origin outside the image draws nothing, since cutting the size can't move the
      // origin.
      if (srcX < 0 || srcY < 0 || srcX >= iw || srcY >= ih) {
         return;
      }
      if (srcX + w > iw) {
         // A 30-wide region taken from x 20 of a 40-wide image is cut to 20.
         w = iw - srcX;
      }
      if (srcY + h > ih) {
         h = ih - srcY;
      }
      graphics.drawRegion(img.image, srcX, srcY, w, h, transform, x, y, anchor);
   }

   public void setClip(int x, int y, int w, int h) {
      graphics.setClip(x, y, w, h);
   }

   public void clipRect(int x, int y, int w, int h) {
      graphics.clipRect(x, y, w, h);
   }

   public void translate(int x, int y) {
      graphics.translate(x, y);
   }

   public int getTranslateX() {
      return graphics.getTranslateX();
   }

   public int getTranslateY() {
      return graphics.getTranslateY();
   }
}
