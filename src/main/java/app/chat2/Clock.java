package app.chat2;

/**
 * Time and the game server list.
 */
public class Clock {
    /** The servers: name and host; the port of server i is GameClient2.levelIds[i]. */
    public static String[][] servers = {
        {"Server 1", "203.0.113.10"}, {"Server 2", "203.0.113.10"}, {"Server 3", "203.0.113.10"},
        {"Server 4", "203.0.113.10"}, {"Server 5", "203.0.113.10"}, {"Server 6", "203.0.113.10"},
        {"Server 7", "203.0.113.10"}};

    /** The clock in milliseconds (callers add 30000 for a 30 s deadline). */
    public static long currentSeconds() {
        return System.currentTimeMillis();
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getUserAgent() {
        // System.getProperty gives null for an undefined key; that null is turned into "".
        String platform = System.getProperty("microedition.platform");
        return platform == null ? "" : platform;
    }
}
