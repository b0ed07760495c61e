package app.chat5;

public class GameConstants {
    public static int tileSize = 24;

    public static int gameMode;


    public static CommandList counters;

    /** Zones below this are offered by the quick zone menu (1 to 6). */
    public static int quickZoneCount = 7;

    public static String serverName;

    public static int kills;

    /** A dialog is open or the player is busy. */
    public static boolean isBusy() {
        // True while any dialog is pending, even with no player.
        return GameMain.pendingDialog != null || (AppContext.player != null && AppContext.player.busy);
    }

    /** The zone the player is in, counted from 1 (the server's zone byte counts from 0). */
    public static int getMapIndex() {
        // -1 when there is no player; zone byte 0 reads as 1.
        return AppContext.player == null ? -1 : AppContext.player.zoneNumber + 1;
    }

    public static String getKills() {
        return String.valueOf(kills);
    }

    public static CommandList chatCommand;

    /** The zone, as the zone-2 run reads it (mode 2: in zone 2). */
    public static int getGameMode() {
        return getMapIndex();
    }


    public static int currentZone() {
        return getMapIndex();
    }

    public static int MODE_IDLE;

    public static int TILE_SIZE = 24;

    /** ms as h:mm:ss. */
    public static String formatElapsed(long ms) {
        // 3723000 ms gives "1:02:03". Hours are not padded and do not wrap at 24.
        long s = ms / 1000L;
        long m = s / 60 % 60;
        long sec = s % 60;
        return (s / 3600) + ":" + (m < 10 ? "0" : "") + m + ":" + (sec < 10 ? "0" : "") + sec;
    }

    public static String chatBlockEntry;

    public static int TYPE_CHAT;

}
