package app.chat4;

/**
 * Plain mutable holder. Count starts at zero and the other fields take Java defaults.
 */
public final class TimerState
{
    public boolean active;
    public int count = 0;
    public long timestamp;
    public int size;
    public int parent;
    public int place(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public int place(int p0, int p1, Object p2, int p3) {
        return 0;
    }
    public void reset() {
    }
    public int elapsed;
    public int remaining;
}
