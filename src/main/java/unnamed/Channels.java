package unnamed;

public class Channels {
    public static int TILE_SIZE;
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
    public static Sprites sprites;
    public static int tileSize;
    public int width;
    public static int zoneCount;
    public Channels() {}
    public int cellAt(int p0, int p1) { return 0; }
    public static int currentChannel() { return 0; }
    public static int currentTick() { return 0; }
    public static String formatTime(long p0) { return null; }
    public static String getKillCount() { return null; }
    public static int getMode() { return 0; }
    public static boolean isBusy() { return false; }
}
