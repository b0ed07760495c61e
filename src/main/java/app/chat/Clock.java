/*
 * Static helpers for console logging, the current time in milliseconds or seconds, array
 * allocation, and day and time text shifted seven hours ahead of UTC.
 */
package app.chat;

/** Time, the log and a few array makers. */
public class Clock {
    public static String[][] servers;
    public static boolean isRunning;

    public static void log(String text) {
        System.out.println(text);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    public static byte[][][] newByteCube(int a, int b, int c) {
        return new byte[a][b][c];
    }

    public static byte[][] newByteGrid(int a, int b) {
        return new byte[a][b];
    }

    public static int[][] newIntArray2D(int a, int b) {
        return new int[a][b];
    }

    private static String two(int n) {
        // Pads to two digits: 7 becomes "07", and 12 stays "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /** Today as "dd/mm/yyyy" (UTC+7, the game's time). */
    public static String getDateText() {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        // 25200000 ms is 7 hours; adding it and then reading GMT fields gives the UTC+7 date.
        c.setTime(new java.util.Date(System.currentTimeMillis() + 25200000L));
        // Calendar.MONTH counts from 0, hence the +1; the year is not padded.
        return two(c.get(java.util.Calendar.DAY_OF_MONTH)) + "/" + two(c.get(java.util.Calendar.MONTH) + 1) + "/" + c.get(java.util.Calendar.YEAR);
    }

    /** Now as "hh:mm" (UTC+7). */
    public static String getTimeText() {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        c.setTime(new java.util.Date(System.currentTimeMillis() + 25200000L));
        return two(c.get(java.util.Calendar.HOUR_OF_DAY)) + ":" + two(c.get(java.util.Calendar.MINUTE));
    }
    public static void print(String a0) {}
}
