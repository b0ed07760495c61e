/*
 * Caches SaveEntry records in a static KeyValueStore keyed by the decimal string of a short id. On
 * a miss, a new entry is stored first, then filled from the bundled resource /imgDataEff/<id>.png
 * for non-negative ids. If that leaves it empty, an image request goes out through Display.
 * purgeStale drops entries whose last use is more than 60 seconds old. The store is made at class
 * load; after clears it is null, and every method here would throw until cinitclone runs again.
 */
package app.chat2;

import java.util.Enumeration;

public final class ImageCache {

    public static KeyValueStore cache;
public static int count;
    public static SaveEntry loadImage(short idx, int categoryFlag) {
        // Negative ids still get a cache entry, but they skip the resource load.
        SaveEntry rec = (SaveEntry)ImageCache.cache.get(new StringBuffer().append((int)idx).toString());
        short id = idx;
        if (rec == null) {
            rec = new SaveEntry();
            ImageCache.cache.put(new StringBuffer().append((int)idx).toString(), rec);
            // A load failure is swallowed, so target stays null and control moves to the request
            // below.
            if (rec.target == null && id >= 0) {
                try {
                    rec.target = MathUtil2.loadResource(new StringBuffer().append("/imgDataEff/").append((int)id).append(".png").toString());
                } catch (final Exception e) {}
            }
            // Integer division: at 30999 ms this gives 30, which is not above 30, so requests
            // begin from 31000 ms.
            if (rec.target == null && Logger.now() / 1000L > 30L) {
                // categoryFlag is cut to its low byte before sending.
                Display.getInData().sendImageRequest((byte)categoryFlag, id);
            }
        } else {
            // Only a hit refreshes lastUsed here; a fresh entry keeps whatever SaveEntry starts
            // with.
            rec.lastUsed = GameClient2.lastFrameTime;
        }
        return rec;
    }
    
    /**
     * Acts only when the id is absent; an entry already cached is left untouched, lastUsed
     * included.
     */
    public static void refreshImage(short short2, int n) {
        SaveEntry ent = (SaveEntry)ImageCache.cache.get(new StringBuffer().append((int)short2).toString());
        short idx = short2;
        
        if (ent == null) {
            ent = new SaveEntry();
            ImageCache.cache.put(new StringBuffer().append((int)short2).toString(), ent);
            if (ent.target == null && idx >= 0) {
                try {
                    ent.target = MathUtil2.loadResource(new StringBuffer().append("/imgDataEff/").append((int)idx).append(".png").toString());
                } catch (final Exception ex) {}
            }
            if (ent.target == null && Logger.now() / 1000L > 30L) {
                Display.getInData().sendImageRequest((byte)n, idx);
            }
            ent.lastUsed = (int)(Logger.now() / 1000L);
        }
    }
    
    public static void purgeStale() {
        final KeyValueStore storage = ImageCache.cache;
        final Enumeration elements = storage.map.keys();
        while (elements.hasMoreElements()) {
            final String key = (String)elements.nextElement();
            final SaveEntry loadImage = (SaveEntry)ImageCache.cache.get(key);
            // Whole seconds must exceed 60: a gap of 61000 is removed, while 60999 gives 60 and is
            // kept.
            if ((GameClient2.lastFrameTime - loadImage.lastUsed) / 1000L > 60L) {
                ImageCache.cache.remove(key);
            }
        }
    }
    
    static {
        Static.regClass(38);
        ImageCache.cinitclone();
    }
    
    public static void _cinitclone() {
        ImageCache.count = 0;
        new ItemList();
        ImageCache.cache = new KeyValueStore();
    }
    
    public static void cinitclone() {
        ClassRegistry.regClass(86);
        ImageCache._cinitclone();
    }
    
    public static void _clears() {
        ImageCache.count = 0;
        ImageCache.cache = null;
    }

    public static void clears() {
        ImageCache.count = 0;
        ImageCache.cache = null;
    }

}
