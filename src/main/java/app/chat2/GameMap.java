package app.chat2;

public class GameMap {
    public static int loginType;
    /** Map tiles are 24 pixels square. */
    public static int tileSize = 24;
    /** The zone (khu) of the map the player is in. */
    public static int zoneId;

    public static int getZoneId() {
        return zoneId;
    }

    public int mapHeight;
    public int mapId;
    public int mapWidth;
    public boolean isChanging() {
        return false;
    }
    public int tileAt(int a0, int a1) {
        return 0;
    }
}
