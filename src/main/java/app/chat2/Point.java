package app.chat2;

/**
 * A point on the screen or the map.
 */
public class Point {
    public int offsetX;
    public int offsetY;

    /**
     * x and y are stored as offsetX and offsetY.
     */
    public Point(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }
}
