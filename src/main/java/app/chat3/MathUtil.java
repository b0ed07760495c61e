package app.chat3;

public class MathUtil {
   public static int abs(int a0) { return 0; }

   public static int cos(int a0) { return 0; }

   public static int getTimer(int a0) { return 0; }

   public static int offsetFor(int a0, int a1) { return 0; }

   public static int pixels(int a0) { return 0; }

   public static void prepare(Frame[] a0) {}

   public static int randomIndex(int a0) { return 0; }

   public static int randomInt(int a0) { return 0; }

   public static int randomInt(int a0, int a1) { return 0; }

   public static int randomRange(int a0, int a1) { return 0; }

   public static byte[] readResource(String a0) { return null; }

   public static int roll(int a0) { return 0; }

   public static void saveBlock(byte a0, byte[] a1) {}

   public static void sendAction(int a0, int a1, int a2) {}

   public static int sendMessage(byte a0, byte[] a1) { return 0; }

   public static void sendMove(int a0, int a1, int a2) {}

   public static int sin(int a0) { return 0; }

   public static int sqrt(float a0) { return 0; }

}
