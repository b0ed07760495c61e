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
    /** The tile at map point (x, y) (1 and -1 block), -1 off the map. */
    public int tileAt(int a0, int a1) {
        // Where isFree fails, the point gives -1 and the array is not read.
        if (!AppContext.isFree(a0, a1)) return -1;
        MapInfo m = GameClient2.mapInfo;
        // Row-major, using GameClient2.tileSize: x 50, y 30 with tile size 24 and stride 10 reads
        // index 1*10+2 = 12.
        return m.showLowResWarning[a1 / GameClient2.tileSize * m.stride + a0 / GameClient2.tileSize];
    }
}
