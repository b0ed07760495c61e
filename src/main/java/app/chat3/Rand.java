package app.chat3;

public class Rand {
   public static int between(int a0, int a1) { return 0; }

   public static int nextInt(int a0) { return 0; }

}
