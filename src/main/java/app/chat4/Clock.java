/*
 * Gives the client its wall-clock time, console logging and a device id. It also formats the
 * current time and date as text and holds the server list. The array builders only allocate tables
 * of the requested sizes. No member keeps state between calls except the server table.
 */
package app.chat4;

import java.util.Calendar;

/** Time, logging, the server list and the array builders the client shares. */
public class Clock {
    /** The server list: one {name, host} row for each server index. */
    public static String[][] table = new String[][] {
        {"Knight 1", "203.0.113.10"}, {"Knight 2", "203.0.113.10"}, {"Knight 3", "203.0.113.10"},
        {"Knight 4", "203.0.113.10"}, {"Knight 5", "203.0.113.10"}, {"Knight 6", "203.0.113.10"},
        {"Knight 7", "203.0.113.10"}};

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void log(String text) {
        System.out.println(text);
    }

    public static String getDeviceId() {
        // The platform property can be absent, so null becomes the empty string.
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }

    public static String getTimeText() {
        Calendar c = Calendar.getInstance();
        // Each part is padded to two digits, so 9 hours and 5 minutes gives "09:05".
        return two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE));
    }

    public static String getDateText() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the + 1: day 7 of month index 0 gives "07/01/"
        // followed by the year.
        return two(c.get(Calendar.DAY_OF_MONTH)) + "/" + two(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    private static String two(int v) {
        // Pads single-digit values with a leading zero; larger values stay unchanged.
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    public static int[][] newTable(int rows, int cols) {
        return new int[rows][cols];
    }

    public static byte[][][] newByteArray3D(int a, int b, int c) {
        return new byte[a][b][c];
    }

    public static byte[][] newByteArray2D(int a, int b) {
        return new byte[a][b];
    }
}
