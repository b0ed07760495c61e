/*
 * Records a kind, group and slot as bytes plus a dirty flag that starts false; the static tags 0,
 * 1 and 2 come from cinitclone and are zeroed by clears.
 */
package unnamed;

public final class SlotIndex {
    byte kind;
    byte slot;
    byte group;
    public static byte tagA;
    public static byte tagB;
    public static byte tagC;
    public boolean dirty;

    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void _cinitclone() {
        tagA = 0;
        tagB = 1;
        tagC = 2;
    }

    public static void cinitclone() {
        NHQuyet.regClass(27);
        _cinitclone();
    }
    
    /**
     * Argument order is kind, group, slot, which differs from the field declaration order.
     */
    public SlotIndex( final byte kind, final byte group, final byte slot ) {
        this.dirty = false;
        this.kind = kind;
        this.slot = slot;
        this.group = group;
    }

    public static void _clears() {
        tagA = 0;
        tagB = 0;
        tagC = 0;
    }

    public static void clears() {
        tagA = 0;
        tagB = 0;
        tagC = 0;
    }
}
