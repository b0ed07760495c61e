/*
 * Forwards clamp to BaseEffect.clampIndex and drawFrame to CommandParser.drawFrame, passing every
 * argument through unchanged.
 */
package app.chat3;

public class UiUtil {
   public static int clamp(int a0, int a1, boolean a2) {
      return BaseEffect.clampIndex(a0, a1, a2);
   }

   public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, String a5) {
      CommandParser.drawFrame(a0, a1, a2, a3, a4, a5);
   }

}
