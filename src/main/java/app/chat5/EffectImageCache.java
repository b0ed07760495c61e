package app.chat5;

import java.util.Enumeration;

/**
 * Caches effect images (/eff/g###.png); entries idle for more than 60 seconds are evicted.
 * When an image is missing, a request (command 110) for it is sent.
 */
public final class EffectImageCache {

    public static ChatMessageStore cache;
    public long loadTime;          // timestamp (ms) of last access
    public MathUtil2 image;

    static {
        Static.regClass(15);
        cinitclone();
    }

    public static void _cinitclone() {
        cache = new ChatMessageStore();
    }

    public static void cinitclone() {
        NHQuyet.regClass(24);
        EffectImageCache._cinitclone();
    }

    /**
     * Load an effect image by id. If the resource is missing, request it.
     */
    private EffectImageCache(int effectId) {
        image = MathUtil2.loadImage("/eff/g" + effectId + ".png");

        // A missing or empty image is replaced by an empty placeholder that stays cached, so
        // command 110 is sent once per entry rather than on every lookup, and again only after
        // eviction.
        if (image == null || image.data == null) {
            MathUtil2 placeholder = new MathUtil2();
            ChatConnection.getConnection().send((byte) 110, (short) effectId); // request packet
            image = placeholder;
        }

        loadTime = GameMain.currentTime;
    }

    public EffectImageCache() {}

    /** Retrieve (or load) the image for the given effect id. */
    public static MathUtil2 getImage(int effectId) {
        EffectImageCache entry = (EffectImageCache) cache.get(String.valueOf(effectId));

        if (entry == null) {
            entry = new EffectImageCache(effectId);
            cache.put(String.valueOf(effectId), entry);
        } else {
            // Each hit refreshes the timestamp, so images still in use are not evicted.
            entry.loadTime = GameMain.currentTime;
        }

        return entry.image;
    }

    /** Remove entries not accessed for more than 60 seconds from the cache. */
    public static void evictStale() {
        Enumeration keys = cache.table.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            EffectImageCache entry = (EffectImageCache) cache.get(key);
            // Age is truncated to whole seconds, so removal needs at least 61000 ms idle; 60999 ms
            // gives 60 and the entry stays.
            long ageSec = (GameMain.currentTime - entry.loadTime) / 1000L;
            if (ageSec > 60L) cache.remove((Object) key);
        }
    }

    /** Keeps the image the server sent (110) for the id. */
    public static void store(int effectId, byte[] data) {
        MathUtil2 img = MathUtil2.fromBytes(data);
        if (img == null) return;
        EffectImageCache entry = (EffectImageCache) cache.get(String.valueOf(effectId));
        if (entry == null) {
            entry = new EffectImageCache();
            cache.put(String.valueOf(effectId), entry);
        }
        entry.image = img;
        entry.loadTime = GameMain.currentTime;
    }

    /** Clear the entire cache. */
    public static void clearCache() {
        cache.table.clear();
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        EffectImageCache._clears();
    }
}
