package app.chat2;

public class GameMap {
    public static int loginType;
    public static int tileSize;

    public static boolean getZoneId() {
        return false;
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
