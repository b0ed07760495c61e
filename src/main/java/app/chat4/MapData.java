package app.chat4;

/** The map the player is on. current is null until the world has been entered. */
public class MapData {
    /**
     * Set when a world frame arrives; set back to null on logout and on a dropped connection.
     */
    public static MapData current;
    public int mapId;
    public int zoneId;
    public String name = "";
    public int width;
    public int height;
    public byte[][] grid;
    public int[] tiles;
    public int stride;
    /**
     * Always returns 0, whatever the coordinates.
     */
    public int cellAt(int p0, int p1) {
        return 0;
    }
}
