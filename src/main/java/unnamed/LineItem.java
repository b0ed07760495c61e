package unnamed;

public class LineItem {
    public LineItem() {}
    public LineItem(int p0, int p1, int p2) {}
    public static int getInputHeight() { return 0; }
    public String getText() { return null; }
    public void setText(String p0) {}
}
