package unnamed;

public class Channels {
    /** Pixels per map tile (the bot's routes: x 240 is tile 10). */
    public static int TILE_SIZE = 24;
    /** The zone the player is in (WORLD). */
    public static int activeChannel;
    public int activeCount;
    public static int cellSize;
    public static int chatEnabled;
    public int chatStatus;
    public byte[][] grid;
    public static String headerLabel;
    public int height;
    public static String infoLabel;
    public int[] isSmallScreen;
    public static CommandList items;
    public int keyCode;
    public static int lockState;
    public int mapId;
    public int mode;
    public int rowStride;
    public static int scale;
    public static int sellState;
    public int serverId;
    public static String serverName;
    public static CommandList sprites;
    /**
     * This is a separate field from TILE_SIZE. Board reads tileSize, so changing TILE_SIZE alone
     * resizes neither the map nor the grid.
     */
    public static int tileSize = 24;
    public int width;
    public static int zoneCount;
    public Channels() {}
    public int cellAt(int p0, int p1) { return 0; }
    /** The zone counted from 1 ("khu 1"); WORLD and ZONE carry its 0-based index. */
    public static int currentChannel() { return activeChannel + 1; }
    /**
     * This and getMode also return the 1-based zone, the same as currentChannel. activeChannel 0
     * gives 1.
     */
    public static int currentTick() { return activeChannel + 1; }
    public static String formatTime(long p0) { return null; }
    /** The zone as the HUD shows it ("K": khu). */
    public static String getKillCount() { return String.valueOf(currentChannel()); }
    public static int getMode() { return activeChannel + 1; }
    public static boolean isBusy() { return false; }
}
