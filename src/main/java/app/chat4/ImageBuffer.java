/*
 * Two draw overloads that take a Graphics and four ints; both return 0 without drawing.
 */
package app.chat4;

public class ImageBuffer {
    public int draw(Graphics p0, int p1, int p2, int p3) {
        return 0;
    }
    public int draw(int p0, int p1, int p2, int p3, Graphics p4) {
        return 0;
    }
}
