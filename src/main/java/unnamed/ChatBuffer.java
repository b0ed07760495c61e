/*
 * Groups a capacity and count with a position and three scroll fields. The add, setRange and
 * setText methods each take four ints and return an int.
 */
package unnamed;

public class ChatBuffer {
    public int anchorMode;
    public int capacity;
    public int count;
    public int position;
    public int rowButtons;
    public int scroll;
    public int scrollPosition;
    public int scrollY;
    public int x;
    public int y;
    public ChatBuffer() {}
    public int add(int p0, int p1, int p2, int p3) { return 0; }
    public void flush() {}
    public void reset() {}
    public void scrollTo(int p0, int p1) {}
    public int setRange(int p0, int p1, int p2, int p3) { return 0; }
    public void setScroll(int p0, int p1) {}
    public int setText(int p0, int p1, int p2, int p3) { return 0; }
    public void update() {}
}
