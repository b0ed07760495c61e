package app.chat3;

public class Clock {
   public static int count;
   public static int left;
   public static String[][] servers;

   public static int currentTimeMillis() { return 0; }

   public static String date() { return null; }

   public static String getDeviceId() { return null; }

   public static void log(String a0) {}

   public static void logMessage(String a0) {}

   public static long millis() { return 0L; }

   public static byte[][] newBytes(int a0, int a1) { return null; }

   public static byte[][][] newBytes(int a0, int a1, int a2) { return null; }

   public static int[][] newGrid(int a0, int a1) { return null; }

   public static int now() { return 0; }

   public static String time() { return null; }

}
