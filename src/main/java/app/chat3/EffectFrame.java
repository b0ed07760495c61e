/*
 * Holds a key and a rectangle on a source picture, given by its corner and size, plus a name and a
 * point.
 */
package app.chat3;

public class EffectFrame {
   public int key;
   public String name;
   public int srcH;
   public int srcW;
   public int srcX;
   public int srcY;
   public int x;
   public int y;

   /**
    * Stores the key and the source rectangle in order; name stays null and x, y stay 0.
    */
   public EffectFrame(int a0, int a1, int a2, int a3, int a4) {
      this.key = a0;
      this.srcX = a1;
      this.srcY = a2;
      this.srcW = a3;
      this.srcH = a4;
   }

}
