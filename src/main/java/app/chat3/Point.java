/*
 * A mutable pair of int coordinates, both set by the constructor.
 */
package app.chat3;

public class Point {
   public int x;
   public int y;

   public Point(int a0, int a1) {
      this.x = a0;
      this.y = a1;
   }

}
