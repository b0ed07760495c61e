/*
 * drawSegment draws a panel and returns a2 + a4, its top plus a4, so the next segment can start
 * there.
 */
package app.chat3;

public class HintBox {
   public static int drawSegment(Canvas a0, int a1, int a2, int a3, int a4, int a5, int a6) {
      BaseEffect.drawPanel(a0, a1, a2, a3, a4, a5);
      return a2 + a4;
   }

}
