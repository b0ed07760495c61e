package unnamed;

public class FontById {
    public FontById() {}
    public int drawText(Canvas p0, int p1, int p2, int p3, int p4, boolean p5) { return 0; }
}
