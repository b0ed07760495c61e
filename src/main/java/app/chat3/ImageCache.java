/*
 * Caches images by numeric id in one shared ObjectCache keyed by the id's decimal string. getImage
 * loads a bundled resource, or stores an empty placeholder and sends request 110 if none exists.
 * onImage later fills that same placeholder in place. Every access stamps lastAccess with the
 * current frame time, which evictStale compares against.
 */
package app.chat3;

import java.util.Enumeration;

public final class ImageCache {
    /**
     * Set by _cinitclone from the static initializer; clears and _clears null it, so the static
     * methods here fail until _cinitclone runs again.
     */
    public static ObjectCache cache;
    public long lastAccess;
    public MathUtil2 image;

    static {
        Static.regClass(15);
        cinitclone();
    }

    private ImageCache(int id) {
        // Id 7, for example, loads "/eff/g7.png".
        this.image = MathUtil2.load("/eff/g" + id + ".png");
        // A missing resource and a loaded object without data are both treated as not bundled.
        if(this.image == null || this.image.data == null) {
            // Not bundled: keep an empty placeholder and ask for the image
            MathUtil2 downloadedImage;
            int imageId = id;
            downloadedImage = new MathUtil2();
            AppContext.getInstance().request((byte)110, (short)imageId);
            this.image = downloadedImage;
        }

        // Stamped at creation so a new entry is not evicted before its first reuse.
        this.lastAccess = GameClient.lastFrameTime;
    }

    public ImageCache() {}

    public static MathUtil2 getImage(int id) {
        ImageCache entry;
        // id + "", "" + id and String.valueOf(id) all give the same decimal string, so entries
        // made here match the key used in onImage.
        if((entry = (ImageCache)cache.get(id + "")) == null) {
            entry = new ImageCache(id);
            cache.put("" + id, entry);
        } else {
            entry.lastAccess = GameClient.lastFrameTime;
        }

        return entry.image;
    }

    // Drops entries that were not used for more than 60 seconds
    public static void evictStale() {
        Enumeration keys = cache.table.keys();

        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            ImageCache entry = (ImageCache)cache.get(key);
            // Integer division floors to whole seconds, so a gap of 61000 ms (61 > 60) evicts but
            // 60999 ms (60) does not.
            if ((GameClient.lastFrameTime - entry.lastAccess) / 1000L > 60L) {
                cache.remove(key);
            }
        }

    }

    public static void clearAll() {
        cache.table.clear();
    }

    public static void cinitclone() {
        Static.regClass(24);
        _cinitclone();
    }

    public static void _clears() {
        cache = null;
    }

    public static void clears() {
        cache = null;
    }

    public static void _cinitclone() {
        cache = new ObjectCache();
    }
    // The server's answer to request 110: the image fills the holder handed out before.
    public static void onImage(short id, byte[] data) {
        ImageCache entry = (ImageCache) cache.get(String.valueOf(id));
        MathUtil2 img = new MathUtil2(data);
        // With no placeholder waiting, a new entry holding the received image is stored directly.
        if (entry == null) {
            entry = new ImageCache();
            entry.image = img;
            cache.put(String.valueOf(id), entry);
        } else {
            // Copies fields into the existing object instead of replacing it, so references
            // already returned by getImage show the new image.
            entry.image.data = img.data;
            entry.image.image = img.image;
        }
        entry.lastAccess = GameClient.lastFrameTime;
    }
    public static MathUtil2 get(int id) {
        return getImage(id);
    }
   // members the callers use
}
