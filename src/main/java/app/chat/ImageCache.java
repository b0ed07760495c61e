/*
 * Caches TimedRef entries in a registry keyed by the image id's decimal text, so id 42 is stored
 * under "42". On a miss, getImage and loadImage store a fresh entry first and then try the bundled
 * /imgDataEff/<id>.png. If that fails and Clock.now() divided by 1000 exceeds 30, they request the
 * image with the caller's command byte. Hits in getImage refresh the entry's timestamp to
 * GameScreen.lastTickTime. purgeExpired drops entries idle for more than 60 seconds of tick time.
 */
package app.chat;

import java.util.Enumeration;

public final class ImageCache {
    public static int lastPurge;
    public static ObjectRegistry entries;

    static {
        Static.regClass(38);
        cinitclone();
    }
    public static void _cinitclone() {
        lastPurge = 0;
        new CommandList();
        entries = new ObjectRegistry();
    }
    public static void cinitclone() {NHQuyet.regClass(86); 
        _cinitclone();
    }

    public static TimedRef getImage(short imgId, int cmd) {
        TimedRef ref = (TimedRef) entries.get(new StringBuffer(String.valueOf(imgId)).toString());
        if (ref == null) {
            ref = new TimedRef();
            entries.put(new StringBuffer(String.valueOf(imgId)).toString(), ref);
            // A negative id skips the bundled file and can only be requested.
            if (ref.hotkey == null && imgId >= 0) {
                try {
                    ref.hotkey = MathUtil2.load(new StringBuffer("/imgDataEff/").append(imgId).append(".png").toString());
                } catch (Exception ex) {
                }
            }
            // The entry is already stored, so a failed load is not retried. Later calls hit the
            // cache and return the same entry with no image and send no request.
            if (ref.hotkey == null) {
                if (Clock.now() / 1000L > 30L) {
                    PacketSender.getInstance().sendRequest((byte) cmd, (short) imgId);
                }
            }
        } else {
            // Only hits refresh the timestamp here; a new entry keeps the timestamp TimedRef
            // starts with.
            ref.timestamp = GameScreen.lastTickTime;
        }
        return ref;
    }

    /**
     * Like getImage but returns nothing, stamps new entries at once and leaves existing entries
     * untouched.
     */
    public static void loadImage(short imgId, int cmd) {
        TimedRef ref = (TimedRef) entries.get(new StringBuffer(String.valueOf(imgId)).toString());
        if (ref == null) {
            ref = new TimedRef();
            entries.put(new StringBuffer(String.valueOf(imgId)).toString(), ref);
            if (ref.hotkey == null && imgId >= 0) {
                try {
                    ref.hotkey = MathUtil2.load(new StringBuffer("/imgDataEff/").append(imgId).append(".png").toString());
                } catch (Exception ex) {
                }
            }
            if (ref.hotkey == null) {
                if (Clock.now() / 1000L > 30L) {
                    PacketSender.getInstance().sendRequest((byte) cmd, (short) imgId);
                }
            }
            ref.timestamp = GameScreen.lastTickTime;
        }
    }

    public static void purgeExpired() {
        Enumeration keys = entries.map.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            TimedRef ref = (TimedRef) entries.get(key);
            // Integer division: a gap of 61000 gives 61 and is removed, while 60999 gives 60 and
            // stays.
            if ((GameScreen.lastTickTime - ref.timestamp) / 1000L > 60L) {
                entries.remove((Object) key);
            }
        }
    }
public static void _clears(){lastPurge=0;entries=null;}
/**
 * After this, entries is null, so cinitclone must run again before any lookup or purge.
 */
public static void clears(){lastPurge=0;entries=null;}}
