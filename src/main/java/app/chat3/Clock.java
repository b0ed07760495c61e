/*
 * Static helpers over the system clock and Calendar, plus a fixed server table, a device id from a
 * platform property, standard-output logging and rectangular array allocation. currentTimeMillis,
 * now and millis all return the same wall-clock value, so callers may use any of them.
 */
package app.chat3;

import java.util.Calendar;

/** Time, the server list, the device id, logging and array helpers. */
public class Clock {
   // Rows of {name, host}; GameClient.connect takes column 1 of row indexServer.
   public static String[][] servers = new String[][] {
         {"Server 1", "203.0.113.10"}, {"Server 2", "203.0.113.10"}, {"Server 3", "203.0.113.10"},
         {"Server 4", "203.0.113.10"}, {"Server 5", "203.0.113.10"}, {"Server 6", "203.0.113.10"},
         {"Server 7", "203.0.113.10"}};
   public static int count;
   public static int left;

   public static long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   public static long now() {
      return System.currentTimeMillis();
   }

   public static long millis() {
      return System.currentTimeMillis();
   }

   public static String getDeviceId() {
      // Returns an empty string, never null, when the microedition.platform property is absent.
      String id = System.getProperty("microedition.platform");
      return id == null ? "" : id;
   }

   public static String date() {
      Calendar c = Calendar.getInstance();
      // Calendar months start at 0, hence the +1. Neither day nor month is zero-padded.
      return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
   }

   public static String time() {
      Calendar c = Calendar.getInstance();
      int m = c.get(Calendar.MINUTE);
      // Only minutes are padded: hour 7 with minute 3 prints as 7:03, and hour 14 with minute 30
      // as 14:30.
      return c.get(Calendar.HOUR_OF_DAY) + ":" + (m < 10 ? "0" : "") + m;
   }

   public static void log(String s) {
      System.out.println(s);
   }

   public static void logMessage(String s) {
      log(s);
   }

   public static byte[][] newBytes(int rows, int cols) {
      return new byte[rows][cols];
   }

   public static byte[][][] newBytes(int a, int b, int c) {
      return new byte[a][b][c];
   }

   public static int[][] newGrid(int rows, int cols) {
      return new int[rows][cols];
   }
}
