/*
 * Offers drawPart, which draws nothing and always returns 0.
 */
package unnamed;

public class SpriteSheet {
    public SpriteSheet() {}
    public int drawPart(int p0, int p1, int p2, int p3, Canvas p4) { return 0; }
}
