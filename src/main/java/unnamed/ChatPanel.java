package unnamed;

public class ChatPanel {
    public ChatPanel() {}
    public int scrollOffset(int p0, int p1, int p2, int p3) { return 0; }
    public void update() {}
}
