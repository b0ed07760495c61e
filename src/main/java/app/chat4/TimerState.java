/*
 * reset zeroes count, elapsed and remaining and clears active, but leaves timestamp and size
 * unchanged.
 */
package app.chat4;

public final class TimerState
{
    public boolean active;
    public int count = 0;
    public long timestamp;
    public int size;
    public int elapsed;
    public int remaining;

    public void reset() {
        this.count = 0;
        this.elapsed = 0;
        this.remaining = 0;
        this.active = false;
    }
}
