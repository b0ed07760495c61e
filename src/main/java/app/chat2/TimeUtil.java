package app.chat2;

/**
 * Remaining times as text.
 */
public class TimeUtil {

    /** "m:ss" for a remaining time in milliseconds; empty when nothing remains. */
    public static String formatRemaining(long millis) {
        // Zero or negative means nothing is left, so the result is empty rather than "0:00".
        if (millis <= 0) {
            return "";
        }
        // Partial seconds are dropped: 125900 ms gives 125 s, which prints as "2:05", and 999 ms
        // prints as "0:00".
        long seconds = millis / 1000;
        long s = seconds % 60;
        // Minutes are not capped at 59: 3725000 ms prints as "62:05".
        return (seconds / 60) + ":" + (s < 10 ? "0" : "") + s;
    }
}
