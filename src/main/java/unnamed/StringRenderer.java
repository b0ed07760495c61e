package unnamed;

public class StringRenderer {
    public StringRenderer() {}
    public int drawText(Canvas p0, String p1, int p2, int p3, int p4, boolean p5) { return 0; }
    public int drawText(Canvas p0, int p1, int p2, int p3, int p4, boolean p5) { return 0; }
    public String[] wrap(String p0, int p1) { return null; }
}
