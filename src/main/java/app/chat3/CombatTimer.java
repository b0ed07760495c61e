/*
 * Measures whole seconds since the class was loaded. start is captured at class initialisation,
 * and current divides the elapsed milliseconds by 1000, dropping the remainder.
 */
package app.chat3;

public class CombatTimer {
   public static int isFastForward;
   public static long start = Clock.now();
   public static int topMargin;

   public int current() {
      return (int) ((Clock.now() - start) / 1000L);
   }

}
