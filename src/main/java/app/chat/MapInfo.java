package app.chat;

public class MapInfo {
    public static Object helpCommand;
    public int mapId;
    public int zone;
    public int id;
    public Object wrapped;
    public int targetIndex;
    public int attackCount;
    public int clearSelection() { return 0; }
    public int flagA;
}
