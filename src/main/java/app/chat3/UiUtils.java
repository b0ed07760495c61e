/*
 * Drawing helpers built on BaseEffect. drawBox outlines a rectangle in the colour
 * BaseEffect.icons[4], and drawPanel forwards its arguments. wrap calls clampIndex with its flag
 * negated, the opposite of UiUtil.clamp.
 */
package app.chat3;

public class UiUtils {
   public static MathUtil2 lockIcon = new MathUtil2();

   public static void drawBox(Canvas a0, int a1, int a2, int a3, int a4, byte a5) {
      a0.setColor(BaseEffect.icons[4]);
      a0.drawRect(a1, a2, a3, a4);
   }

   public static void drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) {
      BaseEffect.drawPanel(a0, a1, a2, a3, a4, a5);
   }

   public static int wrap(int a0, int a1, boolean a2) {
      return BaseEffect.clampIndex(a0, a1, !a2);
   }

}
