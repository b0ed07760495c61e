package app.chat4;

/** Client settings and the current zone, read by the bot. */
public class Config {
    public static final int PLATFORM_MOBILE = 1;
    public static int tileSize = 24;
    public static int scale = 1;
    public static int platform;
    /** Login type sent with the login. */
    public static String connectParam = "0";
    public static int zoneCount = 10;
    public static int chatStatus;
    /** Zone the player is in, as the server last said. */
    public static int zoneId;
    /** Map areas the bot can travel to, and the named points of the current map. */
    public static ItemList mapList = new ItemList("Config mapList");
    public static ItemList waypoints = new ItemList("Config waypoints");

    /**
     * getAreaId, getMode and getKeyCode all return this same zoneId.
     */
    public static int getZoneId() {
        return zoneId;
    }

    public static int getAreaId() {
        return getZoneId();
    }

    public static int getMode() {
        return getZoneId();
    }

    public static int getKeyCode() {
        return getZoneId();
    }

    /** True while a dialog or menu waits for the user, so the bot leaves the player alone. */
    public static boolean isBusy() {
        return GameSession.pendingDialog != null || GameSession.activeMenu != null;
    }

    /** Milliseconds as m:ss. */
    public static String formatTime(long millis) {
        // Only whole seconds count, and minutes are not capped. 125 500 ms gives "2:05"; one hour
        // gives "60:00".
        long seconds = millis / 1000L;
        long s = seconds % 60L;
        return (seconds / 60L) + ":" + (s < 10L ? "0" : "") + s;
    }
}
