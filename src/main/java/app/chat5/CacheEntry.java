/*
 * A byte array with an int timestamp. Neither constructor sets anything, so data starts null and
 * timestamp starts at 0.
 */
package app.chat5;

public class CacheEntry {
    public CacheEntry() {
    }

    public CacheEntry(int a0) {
    }

    public byte[] data;

    public int timestamp;

}
