package app.chat4;

public class ChatEvent {
    public int interval;
    public int frameCount;
    public int columns;
    public int drawFrame(int p0, int p1, int p2, int p3, int p4, Graphics p5) {
        return 0;
    }
    public int paint(int p0, int p1, int p2, int p3, int p4, Graphics p5) {
        return 0;
    }
    public void drawOverlays(int p0, int p1, int p2, int p3, int p4, Graphics p5) {
    }
}
