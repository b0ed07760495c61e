package app.chat4;

public class CacheEntry {
    public byte[] data;
    public int loadedAt;
}
