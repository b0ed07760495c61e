/*
 * Caches effect images as TimedEntry values in a shared static ObjectCache, keyed by the decimal
 * text of a short key. getEffectImage and loadEffect fill a miss from a bundled PNG and ask the
 * game for the effect when none loads, while cleanExpired drops entries idle for over a minute of
 * frame time. clears nulls cache, so cinitclone must run again before the other methods.
 */
package app.chat3;

import java.util.Enumeration;

public final class ImageCache2 {
    
    public static int cleanCounter;
    
    public static ObjectCache cache;

    // Registers the class, then sets the static defaults.
    static {
        Static.regClass(38);
        cinitclone();
    }

    public static void _cinitclone() {
        cleanCounter = 0;
        new ItemList();
        cache = new ObjectCache();
    }

    public static void cinitclone() {
        Static.regClass(86);
        _cinitclone();
    }

    
    public static TimedEntry getEffectImage(short key, int effectType){
        TimedEntry entry = (TimedEntry)cache.get(new StringBuffer(String.valueOf(key)).toString());
        if (entry == null) {
            entry = new TimedEntry();
            // The entry is cached before the load, so a failed or skipped load still leaves an
            // empty placeholder under the key.
            cache.put(new StringBuffer(String.valueOf(key)).toString(), entry);
            // Negative keys skip the bundled file. Key 17 reads /imgDataEff/17.png, and any
            // exception leaves entry.entry null.
            if (entry.entry == null && key >= 0)
                try
                {
                    entry.entry = MathUtil2.load(new StringBuffer("/imgDataEff/").append(key).append(".png").toString());
                }
                catch (Exception _ex)
                {
                }
            // Not bundled locally: ask the game for it once the app has run for a while.
            if (entry.entry == null)
            {
                long seconds = Clock.millis() / 1000L;
                if (seconds> 30L)
                    AppContext.getGame().requestEffect((byte)effectType, (short)key);
            }
        } else {
            // Only a hit refreshes the timestamp here; a new entry keeps whatever value TimedEntry
            // starts with.
            entry.timestamp = GameClient.lastFrameTime;
        }
        return entry;
    }

    
    /**
     * Fills the cache the same way getEffectImage does, but stamps a new entry with the current
     * frame time and leaves an existing entry untouched.
     */
    public static void loadEffect(short key, int effectType){
        TimedEntry entry = (TimedEntry)cache.get(new StringBuffer(String.valueOf(key)).toString());
        if (entry == null) {
            entry = new TimedEntry();
            cache.put(new StringBuffer(String.valueOf(key)).toString(), entry);
            if (entry.entry == null && key >= 0)
                try
                {
                    entry.entry = MathUtil2.load(new StringBuffer("/imgDataEff/").append(key).append(".png").toString());
                }
                catch (Exception _ex)
                {
                }
            if (entry.entry == null)
            {
                long seconds = Clock.millis() / 1000L;
                if (seconds> 30L)
                    AppContext.getGame().requestEffect((byte)effectType, (short)key);
            }
            entry.timestamp = GameClient.lastFrameTime;
        }
    }

    
    public static void cleanExpired(){
        Enumeration keys = cache.table.keys();
        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            TimedEntry entry = (TimedEntry)cache.get(key);
            // Integer division rounds down, so an age of 60999 ms counts as 60 and the entry
            // stays, while 61000 ms counts as 61 and is removed.
            if ((GameClient.lastFrameTime - entry.timestamp) / 1000L > 60L)
                cache.remove((Object) key);
        }
    }

    public static void _clears() {
        cleanCounter = 0;
        cache = null;
    }

    public static void clears() {
        cleanCounter = 0;
        cache = null;
    }

}
