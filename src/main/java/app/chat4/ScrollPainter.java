package app.chat4;

public class ScrollPainter {
    public int scrollOffset;
    public void reset() {
    }
    public int index;
}
