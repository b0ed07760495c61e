package app.chat4;

public class ChatBuffer {
    public int x;
    public int y;
    public int scrollOffset;
    public void flush() {
    }
    public void clear() {
    }
    public int offset;
    public int maxOffset;
}
