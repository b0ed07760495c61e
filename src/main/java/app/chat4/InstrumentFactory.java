/*
 * Static lookups from a short id to an ItemSlot; each of the five, the frame variants included,
 * returns null, so callers must handle a null slot.
 */
package app.chat4;

public class InstrumentFactory {
    public static ItemSlot lookup(short p0) {
        return null;
    }
    public static ItemSlot lookupFrame3(short p0) {
        return null;
    }
    public static ItemSlot lookupFrame4(short p0) {
        return null;
    }
    public static ItemSlot lookupFrame5(short p0) {
        return null;
    }
    public static ItemSlot lookupFrame7(short p0) {
        return null;
    }
}
