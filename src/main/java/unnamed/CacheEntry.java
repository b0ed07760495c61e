/*
 * A byte array with an int stamp; the short constructor ignores its argument.
 */
package unnamed;

public class CacheEntry {
    public byte[] data;
    public int stamp;
    public CacheEntry() {}
    public CacheEntry(short p0) {}
}
