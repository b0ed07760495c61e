/*
 * Plain holder of one touch point's x and y as ints.
 */
package app.chat5;

public class TouchPoint {
    public int x;

    public int y;

}
