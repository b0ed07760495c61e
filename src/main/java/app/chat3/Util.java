package app.chat3;

public class Util {
   public static int abs(int a0) { return 0; }

   public static byte[] loadRecord(String a0) { return null; }

   public static int random(int a0) { return 0; }

}
