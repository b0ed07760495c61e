package app.chat5;

import java.util.Hashtable;

/**
 * Frames by id, one table per frame kind (kind 0 for getFrame, 3/4/5/7 for the others).
 * A frame not yet registered reads as null.
 */
public class FrameRegistry {
    public static Hashtable[] tables = new Hashtable[8];

    public static void register(int kind, int id, FrameInfo frame) {
        // A table is made on the first register for its kind. The kind must lie in 0..7, or the
        // array index throws.
        if (tables[kind] == null) tables[kind] = new Hashtable();
        // Registering the same id again replaces the earlier frame.
        tables[kind].put(new Integer(id), frame);
    }

    private static FrameInfo lookup(int kind, int id) {
        // Integer keys compare by value, so a new Integer finds the stored frame.
        return tables[kind] == null ? null : (FrameInfo) tables[kind].get(new Integer(id));
    }

    public static FrameInfo getFrame(int id) {
        return lookup(0, id);
    }

    public static FrameInfo getFrame3(short id) {
        return lookup(3, id);
    }

    public static FrameInfo getFrame4(short id) {
        return lookup(4, id);
    }

    public static FrameInfo getFrame5(short id) {
        return lookup(5, id);
    }

    public static FrameInfo getFrame7(short id) {
        return lookup(7, id);
    }
}
