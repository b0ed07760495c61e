/*
 * Holds one slot's size, offsets, frame position, two flag bytes, a timestamp and an array of
 * Frame entries. getDuration returns its cached value only while the shared AppContext timer has
 * no positive remaining time.
 */
package app.chat2;

public final class CachedSlot {

    public short width;
public short height;
public byte flagTwo;
public short offsetX;
public int timestamp;
public short offsetY;
public int cachedValue;
public byte flagOne;
public Frame[] entries;
public short frameX;
public short frameY;

    public final int getDuration() {
        // a positive global value takes precedence over the cached one
        if (AppContext.timer.remaining > 0) {
            return AppContext.timer.remaining;
        } else {
            // Zero or negative remaining falls through to here: remaining 0 with cachedValue 500
            // returns 500.
            return this.cachedValue;
        }
    }
}
