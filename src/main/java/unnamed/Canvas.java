package unnamed;

public class Canvas {
    public int kind;
    public static int scale;
    public Canvas() {}
    public void clipRect(int p0, int p1, int p2, int p3) {}
    public void draw(Image p0, int p1, int p2, int p3) {}
    public void draw(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
    public void drawButton(GameClient p0, int p1, int p2, int p3) {}
    public void drawFrame(Frame p0, String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
    public void drawFrame(int p0, String p1, int p2, int p3) {}
    public void drawFrame(int p0, String p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
    public void drawIcon(int p0, int p1, int p2, int p3) {}
    public int drawImage(Object p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) { return 0; }
    public void drawImage(int p0, int p1, int p2, int p3) {}
    public void drawLine(int p0, int p1, int p2, int p3) {}
    public void drawRect(int p0, int p1, int p2, int p3) {}
    public void drawRegion(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
    public void drawSprite(MathUtil2 p0, int p1, int p2, int p3) {}
    public void drawSprite(MathUtil2 p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8) {}
    public void drawTagged(TaggedValue p0, String p1, int p2, int p3) {}
    public int fillRect(int p0, int p1, int p2, int p3) { return 0; }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
    public void setClip(int p0, int p1) {}
    public int setClip(int p0, int p1, int p2, int p3) { return 0; }
    public void setColor(int p0) {}
    public void translate(int p0, int p1) {}
}
