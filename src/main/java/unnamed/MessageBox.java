/*
 * Offers a static draw call taking a canvas, five ints and lines of text.
 */
package unnamed;

public class MessageBox {
    public MessageBox() {}
    public static void draw(Canvas p0, int p1, int p2, int p3, int p4, int p5, String[] p6) {}
}
