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
    public void setBounds(int p0, int p1, int p2, int p3) {
    }
    public void draw(int p0, int p1, int p2, int p3) {
    }
}
