/*
 * Pairs a MathUtil2 reference with a long timestamp, both public and mutable.
 */
package app.chat;

public final class TimedRef {
    public MathUtil2 hotkey;
    public long timestamp;
}
