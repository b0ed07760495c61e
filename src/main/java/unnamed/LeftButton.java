package unnamed;

public class LeftButton {
    public LeftButton() {}
    public void place(int p0, int p1, int p2, String p3) {}
}
