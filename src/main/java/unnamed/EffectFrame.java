/*
 * Holds a key and a rectangle; neither constructor assigns them, so the ints start at 0 and key
 * null.
 */
package unnamed;

public class EffectFrame {
    public int height;
    public Key key;
    public int srcX;
    public int srcY;
    public int width;
    public EffectFrame() {}
    public EffectFrame(int p0, int p1, int p2, int p3, int p4) {}
}
