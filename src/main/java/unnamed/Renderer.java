package unnamed;

public class Renderer {
    public int chatScroll;
    public String chatText;
    public int chatTimeout;
    public Renderer() {}
    public void clearCache(Canvas p0) {}
    public int drawCell(int p0, int p1, int p2, int p3, int p4, Canvas p5) { return 0; }
    public void drawScene(Canvas p0) {}
    public static void refresh() {}
    public void updateCache() {}
    public void updateGrid() {}
    public void updateOverlay() {}
    public void updateScene() {}
}
