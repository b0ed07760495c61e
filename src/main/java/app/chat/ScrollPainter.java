package app.chat;

public class ScrollPainter {
    public int halfWidth;
    public void reset() {}
    public int value;
}
