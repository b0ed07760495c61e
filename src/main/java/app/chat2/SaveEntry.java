/*
 * Pairs a timestamp and last-used time with a MathUtil2 target.
 */
package app.chat2;

public final class SaveEntry {
    public long       timestamp;
    public MathUtil2  target;

    public long lastUsed;
}
