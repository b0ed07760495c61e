package unnamed;

public class Animator {
    public Object fadeOverlay;
    public int frameCount;
    public int posX;
    public int posY;
    public int stepSize;
    public Animator() {}
    public Animator(int p0) {}
    public int applyScreen(int p0, int p1, int p2, int p3, int p4, Canvas p5) { return 0; }
    public int drawFrame(int p0, int p1, int p2, int p3, int p4, Canvas p5) { return 0; }
}
