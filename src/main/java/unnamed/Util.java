package unnamed;

public class Util {
    public Util() {}
    /** The bot's errors are only logged. */
    public static void logError(String p0) { Clock.log(p0); }
    /** The clock in milliseconds (item cooldowns are stamped with it). */
    public static long now() { return Clock.now(); }
}
