/*
 * Describes a map by id, zone, name and position, with a selection that clearSelection resets.
 */
package app.chat;

/** The map the player is on: its id, zone and the selection on it. */
public class MapInfo {
    public static ListItem helpCommand;

    public short id;
    public int mapId;
    public int zone;
    public String name;
    public int x;
    public int y;
    public MapInfo wrapped;
    /**
     * -1 means no target, and clearSelection restores that value.
     */
    public int targetIndex = -1;
    public int attackCount;
    public int flagA;

    /**
     * The id is kept twice: the short field truncates ids above 32767, while mapId keeps the full
     * int.
     */
    public MapInfo(int id, byte zone, String name, int x, int y) {
        this.id = (short) id;
        this.mapId = id;
        this.zone = zone;
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public void clearSelection() {
        targetIndex = -1;
        wrapped = null;
    }
    public static int chatFlags;
    public int updateVec() { return 0; }
    public int clearLinks() { return 0; }
    public String playerName;
    public MapInfo info;
    public int getId() { return 0; }
}
