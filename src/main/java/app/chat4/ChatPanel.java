package app.chat4;

public class ChatPanel {
    public int x;
    public int y;
    public int height;
    public int width;
    public int margin;
    public void scrollBy(int p0) {
    }
    public void refresh() {
    }
}
