package app.chat3;

/** Random numbers for the sprites: between(a, b) is a..b, nextInt(n) is 0..n-1. */
public class Rand {
   /**
    * Thin wrappers; the ranges come from MathUtil.randomInt.
    */
   public static int between(int from, int to) {
      return MathUtil.randomInt(from, to);
   }

   public static int nextInt(int n) {
      return MathUtil.randomInt(n);
   }
}
