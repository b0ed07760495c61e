package unnamed;

public class AnimSprite {
    public int frameCount;
    public AnimSprite() {}
    public int drawFrame(int p0, String p1, int p2, int p3, int p4, Canvas p5) { return 0; }
}
