package app.chat5;

import java.util.Calendar;

/**
 * Time in ms and as text, a resettable timer, and the anchor of the quick-slot bar that the
 * tutorial points at (its origin, cell width, gap and span).
 */
public class Clock {
    public static int width = 24;
    public static int y = 4;
    public static int height = 24;
    public static int rowSpan = 240;
    /**
     * One shared anchor: every current() call overwrites and returns this same object.
     */
    private static final ButtonState anchor = new ButtonState();

    private long start = System.currentTimeMillis();

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static void log(String s) {
        System.out.println(s);
    }

    private static String two(int v) {
        // Pads to two digits: 7 becomes "07", 12 stays "12".
        return (v < 10 ? "0" : "") + v;
    }

    /** Today as dd/mm/yyyy. */
    public static String currentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, so March (2) is printed as "03".
        return two(c.get(Calendar.DAY_OF_MONTH)) + "/" + two(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    /** The time of day as hh:mm:ss. */
    public static String currentTime() {
        Calendar c = Calendar.getInstance();
        return two(c.get(Calendar.HOUR_OF_DAY)) + ":" + two(c.get(Calendar.MINUTE)) + ":" + two(c.get(Calendar.SECOND));
    }

    /** Starts the timer again. */
    public void reset() {
        start = System.currentTimeMillis();
    }

    /** ms since the last reset. */
    public long elapsed() {
        return System.currentTimeMillis() - start;
    }

    /** The quick-slot bar's origin, along the bottom of the screen. */
    public static ButtonState current() {
        anchor.x = 0;
        // Flush with the bottom: on a 320-high screen y is 320 - 24 = 296.
        anchor.y = GameMain.screenHeight - height;
        // The span follows the screen width on every call.
        rowSpan = GameMain.screenWidth;
        return anchor;
    }
}
