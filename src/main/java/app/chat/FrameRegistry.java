/*
 * Loads images on first request and caches them in one shared table, keyed by a text prefix plus a
 * number, so later calls return the same object. A layer's tile sheet is wrapped in a Slot2. Item
 * and level frames go through load, which fills a FrameInfo whose tile and sprite are the same
 * image.
 */
package app.chat;

import java.util.Hashtable;

/** The map's tile sheets by layer and the item and effect frames by type and id. */
public class FrameRegistry {
    public static Hashtable frames = new Hashtable();

    /** The tile sheet of a layer ("/tile/<layer>.png"). */
    public static Slot2 getFrame(byte layer) {
        String key = "tile" + layer;
        Slot2 slot = (Slot2) frames.get(key);
        if (slot == null) {
            MathUtil2 image = MathUtil2.load("/tile/" + layer + ".png");
            // A missing image still caches an empty Slot2, so later calls for that layer do not
            // try the file again.
            slot = image == null ? new Slot2() : new Slot2(image);
            frames.put(key, slot);
        }
        return slot;
    }

    private static FrameInfo load(String kind, int id) {
        String key = kind + id;
        FrameInfo info = (FrameInfo) frames.get(key);
        // A missing file leaves tile null, but the FrameInfo is cached anyway and is not looked up
        // again.
        if (info == null) {
            info = new FrameInfo();
            info.tile = MathUtil2.load("/" + kind + "/" + id + ".png");
            if (info.tile != null) {
                info.tile.id = id;
            }
            info.sprite = info.tile;
            frames.put(key, info);
        }
        return info;
    }

    public static FrameInfo frameType3(short id) {
        return load("t3", id);
    }

    public static FrameInfo frameType4(short id) {
        return load("t4", id);
    }

    public static FrameInfo frameType5(short id) {
        return load("t5", id);
    }

    public static FrameInfo frameType7(short id) {
        return load("t7", id);
    }

    /** The sheet of a level's sprite. */
    public static FrameInfo get(short level) {
        return load("level", level);
    }
}
