/*
 * Caches one image per effect id in a shared static registry keyed by the id's decimal string.
 * getFrame creates an entry on first request and otherwise refreshes its last-use tick;
 * removeStale drops idle entries. A failed load caches an empty image and sends a request for the
 * effect.
 */
package app.chat;

import java.util.Enumeration;

/** 
 * Cache an effect
 */
public final class EffectCache {
   
    public long lastUsed ;
    public MathUtil2 image; //image cache
    
    
    public static ObjectRegistry cache ;
    static { Static.regClass(15); cinitclone(); }
    public static void cinitclone() {
        NHQuyet.regClass(24);
       _cinitclone();
    }
    public static void _cinitclone() {
        cache = new ObjectRegistry();
    }
    
    /**
     * Runs only from getFrame on a cache miss.
     */
    private EffectCache(int id) {
        image = MathUtil2.load("/eff/g" + id + ".png");
        if (image == null || image.image == null) {
            // not loaded: use an empty image and request this effect
            int id2 = id;
            MathUtil2 empty = new MathUtil2();
            PacketSender.instance().send((byte) 110, (short) id2);
            image = empty;
        }
        lastUsed = GameScreen.lastTickTime;
    }
    
    public static MathUtil2 getFrame(int id) {
        // Fails with a null registry after clears or _clears until _cinitclone runs again.
        EffectCache frames = (EffectCache) cache.get("" + id);
        if (frames == null) {
            frames = new EffectCache(id);
            cache.put("" + id, frames);
        } else
            frames.lastUsed = GameScreen.lastTickTime;
        return frames.image;
    }
    
    public static void removeStale() {
        Enumeration keys = cache.map.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            EffectCache frames = (EffectCache) cache.get(key);
            // Integer division: a gap of 61000 gives 61 and evicts, 60999 gives 60 and keeps the
            // entry.
            if ((GameScreen.lastTickTime - frames.lastUsed) / 1000L > 60L)
                cache.remove((Object) key);
        }
    }
    
    public static void clear2() {
        cache.map.clear();
    } 
    
    public static void _clears() {
        cache = null;
    }
    
    public static void clears() {
        cache = null;
    }
}
