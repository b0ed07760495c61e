/*
 * Draws frames from one cached image treated as a horizontal strip of equal-width columns. Every
 * draw method funnels into drawTile. The constructor sets columns to 1, so the whole image is a
 * single frame until columns is changed.
 */
package app.chat3;

public class Display {
   public int columns;
   public int id;
   public MathUtil2 image;
   public int width;

   public Display(int a0) {
      this.id = a0;
      this.image = ImageCache.getImage(a0);
      this.columns = 1;
   }

   public void blit(int a0, int a1, int a2, int a3, int a4, Canvas a5) {
      drawTile(a0, a1, a2, a3, a4, a5);
   }

   public int drawFrame(int a0, int a1, int a2, int a3, Canvas a4) {
      drawTile(a0, a1, a2, 0, a3, a4);
      return width;
   }

   public int drawFrame(int a0, int a1, int a2, int a3, int a4, Canvas a5) {
      drawTile(a0, a1, a2, a3, a4, a5);
      return width;
   }

   public void drawPiece(int a0, int a1, int a2, int a3, int a4, Canvas a5) {
      drawTile(a0, a1, a2, a3, a4, a5);
   }

   public void drawTile(int a0, int a1, int a2, int a3, int a4, Canvas a5) {
      // With no image loaded, the frame size is 0 by 0 and drawRegion gets an empty region. With 4
      // columns and a 64-pixel-wide image, frame 2 starts at x 32.
      int w = image.image == null ? 0 : image.image.getWidth() / columns;
      int h = image.image == null ? 0 : image.image.getHeight();
      a5.drawRegion(image, a0 * w, 0, w, h, a3, a1, a2, a4);
   }

}
