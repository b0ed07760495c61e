package app.chat4;

public class CacheEntry {
    public int[] data;
    public int loadedAt;
}
