package app.chat4;

/**
 * Static flags and counters; showTimed does nothing at all when called.
 */
public class Flags {
    public static boolean active;
    public static Char chatEnabled;
    public static int pendingCount;
    public static boolean flagged;
    public static void showTimed() {
    }
}
