/*
 * Provides wall-clock reads, an elapsed-tick count, the time of day as text, console logging and
 * zero-filled array factories. The started mark is set when the class loads and moved forward by
 * update, so getTicks counts from whichever of those came last.
 */
package unnamed;

import java.util.Calendar;

/**
 * Time, the server list and array helpers. table holds the server list rows (name, host).
 */
public class Clock {
    /** Seven rows, one per server index (GameApplet.indexServerFlag 0 to 6). */
    public static String[][] table = {
        {"Server 1", "203.0.113.10"}, {"Server 2", "203.0.113.10"}, {"Server 3", "203.0.113.10"},
        {"Server 4", "203.0.113.10"}, {"Server 5", "203.0.113.10"}, {"Server 6", "203.0.113.10"},
        {"Server 7", "203.0.113.10"}};
    private static long started = System.currentTimeMillis();

    public Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since the client started. */
    public int getTicks() {
        // The value is narrowed to int, so the count wraps negative past 2^31 ms, about 24.8 days
        // after the mark.
        return (int) (System.currentTimeMillis() - started);
    }

    public static int getHours() {
        // HOUR_OF_DAY gives 0 to 23 in the default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinutes() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /** The time of day as hh:mm:ss. */
    public static String timeText() {
        Calendar c = Calendar.getInstance();
        // Each part is zero-padded through two, so 9:05:03 comes out as 09:05:03.
        return two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)) + ":" + two(c.get(Calendar.SECOND));
    }

    private static String two(int n) {
        // Pads single digits only: 7 gives 07, while 12 stays 12.
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    /** Restarts the tick count. */
    public static void update() {
        started = System.currentTimeMillis();
    }

    public static void log(String s) {
        System.out.println(s);
    }

    public static void lastError(String s) {
        System.out.println(s);
    }

    /**
     * Java fills new int and byte arrays with zeros.
     */
    public static int[][] create(int rows, int cols) {
        return new int[rows][cols];
    }

    public static byte[][] newByteArray2D(int rows, int cols) {
        return new byte[rows][cols];
    }

    public static byte[][][] newByteArray3D(int a, int b, int c) {
        return new byte[a][b][c];
    }
}
