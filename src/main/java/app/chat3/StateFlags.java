/*
 * Holds a tile position and flag set through setTile. When the class loads, the static state codes
 * get -1, 0 and 1; clears sets all three codes to 0.
 */
package app.chat3;

public final class StateFlags {
    
    public short tileX;
    
    public byte tileY;
    public byte tileFlag;
    public static byte stateNone;
    public static byte stateIdle;
    public static byte stateActive;

    // Registers the class, then sets the static defaults.
    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void _cinitclone() {
        stateNone = -1;
        stateIdle = 0;
        stateActive = 1;
    }

    public static void cinitclone() {
        Static.regClass(21);
        _cinitclone();
    }

    /**
     * The ints are narrowed on store, so a tileY argument of 300 is stored as 44 and a tileX above
     * 32767 wraps to a negative value.
     */
    public final void setTile(int paramShort, int paramByte, byte paramByte2){
        this.tileX = (short)paramShort;
        this.tileY = (byte)paramByte;
        this.tileFlag = paramByte2;
    }

    public static void _clears() {
        stateNone = 0;
        stateIdle = 0;
        stateActive = 0;
    }

    public static void clears() {
        stateNone = 0;
        stateIdle = 0;
        stateActive = 0;
    }
}
