/*
 * Holds a mutable integer point, zero by default or set from x and y.
 */
package app.chat;

public final class Vec2 {
   public Vec2() {
   }

   public Vec2(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public int x;
   public int y;
}
