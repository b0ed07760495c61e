/*
 * Exposes a draw method that takes a Canvas and three int arguments.
 */
package unnamed;

public class Icon {
    public Icon() {}
    public void draw(Canvas p0, int p1, int p2, int p3) {}
}
