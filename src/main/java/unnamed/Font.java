package unnamed;

public class Font {
    public Font() {}
    public void drawString(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) {}
    public void drawText(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) {}
    public int stringWidth(String p0) { return 0; }
    public String[] wrap(String p0, int p1) { return null; }
}
