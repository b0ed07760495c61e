package app.chat5;

public class CacheEntry {
    public CacheEntry() {
    }

    public CacheEntry(int a0) {
    }

    public int data;

    public int timestamp;

}
