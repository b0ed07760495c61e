/*
 * Holds an index, level and kind that setFields assigns together. Static mode constants -1, 0 and
 * 1 are set at class load and zeroed by either clears method.
 */
package app.chat2;

public final class ItemState {

    public byte level;
    public byte kind;
    public short index;
            public static byte modeNone;
            public static byte modeIdle;
            public static byte modeActive;
    
    static {
        Static.regClass(0x21);
        ItemState.cinitclone();
    }

    public static void _cinitclone() {
        modeNone = -1;
        modeIdle = 0;
        modeActive = 1;
    }

    public static void cinitclone() {
        ClassRegistry.regClass(21);
        ItemState._cinitclone();
    }

    /**
     * Narrowing casts wrap silently: idx 70000 becomes 4464, and level 200 becomes -56.
     */
    public final void setFields(int idx, int level, byte kind) {
        this.index = (short)idx;
        this.level = (byte)level;
        this.kind = kind;
    }

    /**
     * After this, modeNone equals modeIdle, so checks against them no longer tell the modes apart
     * until cinitclone runs.
     */
    public static void _clears() {
        modeNone = 0;
        modeIdle = 0;
        modeActive = 0;
    }

    public static void clears() {
        modeNone = 0;
        modeIdle = 0;
        modeActive = 0;
    }
    
}
