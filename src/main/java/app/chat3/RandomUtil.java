package app.chat3;

public class RandomUtil {
   public static int nextInt(int a0, int a1) { return 0; }

}
