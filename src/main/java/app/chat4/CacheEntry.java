package app.chat4;

/** Effect data kept in memory, with the second it was loaded. */
public class CacheEntry {
    public short id;
    public byte[] data;
    public int loadedAt;

    public CacheEntry(short id) {
        this.id = id;
    }
}
