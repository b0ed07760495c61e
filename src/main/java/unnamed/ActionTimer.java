/*
 * A mutable holder of public int fields for position, size, scrolling and timing values. Every
 * method body is empty, so calling any of them changes nothing.
 */
package unnamed;

public class ActionTimer {
    public int cellHeight;
    public int cellWidth;
    public int duration;
    public int height;
    public int max;
    public int maxValue;
    public int position;
    public int remaining;
    public int scrollOffset;
    public int value;
    public int width;
    public int x;
    public int y;
    public ActionTimer() {}
    /**
     * Ignores all seven arguments, so every field keeps its default of zero.
     */
    public ActionTimer(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {}
    public void cancel() {}
    public void fire() {}
    public void refresh() {}
    public void reset() {}
    public void run() {}
    public void scroll() {}
    public void start() {}
    public void trigger() {}
    public void update() {}
}
