/*
 * Position and state ints; paint draws nothing, whatever canvas and offsets it gets.
 */
package unnamed;

public class Animation {
    public int id;
    public int moveState;
    public int pos;
    public int x;
    public int y;
    public Animation() {}
    public void paint(Canvas p0, int p1, int p2) {}
}
