/*
 * Holds retry bookkeeping: an attempt count starting at zero, a time, an active flag and a slot.
 */
package app.chat2;

public final class RetryState {
    public int attempts = 0;
    public long timeMillis;
    public boolean active;
    public int slot;
}
