package unnamed;

public class ScrollPainter {
    public int panelWidth;
    public int selectedRow;
    public ScrollPainter() {}
    public ScrollPainter(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, CommandList p8) {}
    public void update() {}
}
