/*
 * Holds shared tile and name tables plus a per-instance byte grid.
 */
package app.chat;

public class MapData {
    public static int[] tiles;
    public byte[][] grid;
    public int rowStride;
    public static Object chatGridTable;
    public static String[] names;
}
