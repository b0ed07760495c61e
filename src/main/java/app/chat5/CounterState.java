/*
 * Plain mutable holder of a count, a flag, an index and a timestamp, where count starts at zero.
 */
package app.chat5;

public final class CounterState {
    public int count = 0;
    public boolean active;
    public int index;
    public long timestamp;
}
