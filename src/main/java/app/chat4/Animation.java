/*
 * Animation type whose methods carry no logic: getFrame always returns 0, getSequence returns
 * null, and draw paints nothing.
 */
package app.chat4;

public class Animation {
    public int offset;
    public int getFrame(int p0, int p1, int p2) {
        return 0;
    }
    public Animation getSequence(int p0, int p1) {
        return null;
    }
    public void draw(Graphics p0, int p1, int p2, int p3, int p4, MathUtil2 p5) {
    }
    public int[] frames;
}
