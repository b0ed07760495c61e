/*
 * A mutable pair of int coordinates, x and y, both 0 on creation.
 */
package unnamed;

public class Point {
    public int x;
    public int y;
    public Point() {}
}
