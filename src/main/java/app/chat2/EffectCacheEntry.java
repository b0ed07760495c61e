/*
 * Cached effect bytes keyed by a short id, with an int load time.
 */
package app.chat2;

public class EffectCacheEntry {
    public byte[] data;
    public int loadedAt;
    public short id;

    public EffectCacheEntry(short id) {
        this.id = id;
    }
}
