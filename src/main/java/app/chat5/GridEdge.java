/*
 * Holds grid position fields per edge; getFrame always returns null and distance always returns 0.
 */
package app.chat5;

public class GridEdge {
    public static MathUtil2 arrowImage;

    public int posX;

    public int cellX;

    public int cellY;

    public static GridEdge getFrame(short a0, byte a1) { return null; }

    public int layer;

    public static int distance(int a0, int a1, int a2, int a3) { return 0; }

}
