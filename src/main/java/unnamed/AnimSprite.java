/*
 * Holds a frame count; drawFrame ignores its arguments and draws nothing.
 */
package unnamed;

public class AnimSprite {
    public int frameCount;
    public AnimSprite() {}
    public void drawFrame(int p0, int p1, int p2, int p3, int p4, Canvas p5) {}
}
