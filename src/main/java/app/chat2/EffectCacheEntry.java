package app.chat2;

public class EffectCacheEntry {
    public byte[] data;
    public int loadedAt;
}
