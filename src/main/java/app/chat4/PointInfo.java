package app.chat4;

/** A point of a pointer drag, in screen pixels. */
public class PointInfo {
    public int x;
    public int y;

    public PointInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
