package app.chat5;

public class GameConstants {
    public static int tileSize;

    public static int gameMode;


    public static CommandList counters;

    public static int quickZoneCount;

    public static String serverName;

    public static boolean isBusy() { return false; }

    public static int getMapIndex() { return 0; }

    public static String getKills() { return null; }

    public static CommandList chatCommand;

    public static int getGameMode() { return 0; }


    public static int currentSeconds() { return 0; }

    public static int MODE_IDLE;

    public static int TILE_SIZE;

    public static String formatElapsed(long a0) { return null; }

}
