/*
 * Per-entity animation fields plus static images shared by all entities; distance simply forwards
 * to Countdown.distance. The origin image is drawn once, by marker, while the class initialises.
 */
package app.chat3;

public class AnimationState {
   public int flags;
   public static int frameTime;
   public static int frames;
   public int health;
   public int imageId;
   public static MathUtil2 indicatorImage = new MathUtil2();
   // the lottery's marker over the selected ball, drawn with shapes: ten frames of 10 px, one above
   // the other
   public static MathUtil2 origin = marker();
   public static MathUtil2 selectionImage = new MathUtil2();
   public static MathUtil2 shadowImage = new MathUtil2();
   public int spriteId;
   public int typeId;
   public int x;
   public int y;

   public static int distance(int a0, int a1, int a2, int a3) {
      return Countdown.distance(a0, a1, a2, a3);
   }

   public static AnimationState find(Object a0, int a1) { return null; }

   static MathUtil2 marker() {
      MathUtil2 marker = new MathUtil2();
      marker.image = javax.microedition.lcdui.Image.createImage(12, 100);
      javax.microedition.lcdui.Graphics g = marker.image.getGraphics();
      // Fills the whole 12 by 100 image first, so pixels outside the triangles take this colour
      // instead of the new image's white.
      g.setColor(0x1c140c);
      g.fillRect(0, 0, 12, 100);
      g.setColor(0xffff00);
      for (int i = 0; i < 10; i++) {
         // Frame i is a downward triangle whose base spans x 0 to 11 at row i*10, with its tip at
         // (6, i*10+9).
         g.fillTriangle(0, i * 10, 11, i * 10, 6, i * 10 + 9);
      }
      return marker;
   }

}
