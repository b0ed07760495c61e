/*
 * Caches one ProfileRecord per effect id, keyed by the id's decimal string, and fills misses by
 * loading "/imgDataEff/<id>.png" or, failing that, asking the server through ActionSender.
 * loadEffect and touchEntry share the same miss path; loadEffect refreshes the timestamp on a hit,
 * while touchEntry stamps it only on a miss. evictStale drops entries idle for more than 60
 * seconds of Game.lastTickTime, and clears nulls the store, so cinitclone must run again before
 * further lookups.
 */
package unnamed;

import java.util.Enumeration;

public final class EffectCache {
    public static int lastSweepTime;
    public static ObjectStore entries;

    static {
        Static.regClass(38);
        cinitclone();
    }

    public static void _cinitclone() {
        lastSweepTime = 0;
        // instance is discarded; only its construction matters
        new EffectRegistry();
        // Replaced wholesale on each re-initialisation, so any previously cached records are lost.
        entries = new ObjectStore();
    }

    public static void cinitclone() {
        NHQuyet.regClass(86);
        _cinitclone();
    }
    
    public static ProfileRecord loadEffect( final short effectId, final int kind ) {
        final ObjectStore entries = EffectCache.entries;
        final StringBuilder sb = new StringBuilder();
        ProfileRecord record;
        // The key is the id's decimal text, so id -5 looks up "-5".
        if ((record = (ProfileRecord)entries.get(sb.append(effectId).toString())) == null) {
            final ProfileRecord created = new ProfileRecord();
            // Storing the record before the load means a failed load still leaves an entry, so
            // later calls hit the cache instead of repeating the load or the server request.
            EffectCache.entries.put(new StringBuilder().append(effectId).toString(), created);
            // Negative ids never try the local image and go straight to the server check.
            if (created.cell == null && effectId >= 0) {
                try {
                    // Any load failure is swallowed, leaving cell null so the server request below
                    // can fire.
                    created.cell = GameClient.load("/imgDataEff/" + effectId + ".png");
                }
                catch (Exception ex) {}
            }
            // The request is sent only once Clock.now() divided by 1000 exceeds 30: 30999 gives 30
            // and sends nothing, 31000 gives 31 and sends.
            if (created.cell == null && Clock.now() / 1000L > 30L) {
                ActionSender.getStream().sendEffect((byte)kind, effectId);
            }
            record = created;
        }
        else {
            record.timestamp = Game.lastTickTime;
        }
        return record;
    }
    
    public static void touchEntry( final short effectId, final int kind ) {
        ProfileRecord record = (ProfileRecord)EffectCache.entries.get(new StringBuilder().append(effectId).toString());
        if (record == null) {
            record = new ProfileRecord();
            EffectCache.entries.put(new StringBuilder().append(effectId).toString(), record);
            if (record.cell == null && effectId >= 0) {
                try {
                    record.cell = GameClient.load("/imgDataEff/" + effectId + ".png");
                }
                catch (Exception ex) {}
            }
            if (record.cell == null && Clock.now() / 1000L > 30L) {
                ActionSender.getStream().sendEffect((byte)kind, effectId);
            }
            record.timestamp = Game.lastTickTime;
        }
    }
    
    public static void evictStale() {
        final Enumeration<String> keys = EffectCache.entries.table.keys();
        while (keys.hasMoreElements()) {
            final String key;
            // An entry is removed when the age in whole seconds exceeds 60: tick 130000 with
            // timestamp 69000 gives 61 and is removed, timestamp 70000 gives 60 and is kept.
            if ((Game.lastTickTime - ((ProfileRecord)EffectCache.entries.get(key = (String)keys.nextElement())).timestamp) / 1000L > 60L) {
                EffectCache.entries.remove(key);
            }
        }
    }

    public static void _clears() {
        lastSweepTime = 0;
        entries = null;
    }

    public static void clears() {
        lastSweepTime = 0;
        entries = null;
    }
}
