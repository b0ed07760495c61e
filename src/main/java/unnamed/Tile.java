/*
 * A tile with a priority field; drawTo does nothing and both getFrame overloads return null.
 */
package unnamed;

public class Tile {
    public int priority;
    public Tile() {}
    public void drawTo(Canvas p0, Frame p1, int p2, int p3, int p4, MathUtil2 p5) {}
    public Frame getFrame(int p0, int p1) { return null; }
    public Frame getFrame(int p0, int p1, int p2) { return null; }
}
