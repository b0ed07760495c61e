/*
 * Holds a map's fields: its id, name, position, cost grid, tile types, stride and pixel size.
 * MessageHandler.readWorld fills one instance for the current map and another for the walk grid.
 * tileAt and hitTest return 0, and refresh and clearOptions do nothing.
 */
package app.chat5;

public class MapInfo {
    public int mapId;

    public static void refresh() {}

    /**
     * readWorld makes this grid WORLD_TILES by WORLD_TILES; tileTypes then holds WORLD_TILES
     * squared entries.
     */
    public byte[][] costGrid;

    public int[] tileTypes;

    /**
     * readWorld sets it to WORLD_TILES, which is the row length of costGrid.
     */
    public int stride;

    public int mapWidth;

    public int mapHeight;

    public int tileAt(int a0, int a1) { return 0; }

    public int tabHeight;

    public int mapTitle;

    public LineItem mapName;

    public int chatLevel;

    public int infoItem;

    public int optionItem;

    public void clearOptions() {}

    public int sceneId;

    public String name;

    public int x;

    public int y;

    public int id;

    public int hitTest(int a0, int a1) { return 0; }

}
