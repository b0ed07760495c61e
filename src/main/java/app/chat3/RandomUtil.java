package app.chat3;

/** Random numbers from..to-1, for the lottery's shuffle. */
public class RandomUtil {
   public static int nextInt(int from, int to) {
      // Shifts 0..to-from-1 up by from: nextInt(5, 8) gives 5, 6 or 7; to must be above from.
      return from + MathUtil.randomInt(to - from);
   }
}
