/*
 * Holds a horizontal offset, vertical offset and opacity per instance, written together by
 * setState; the static mode constants -1, 0 and 1 are set by cinitclone and zeroed by clears.
 */
package unnamed;

public final class RenderState {
    public byte opacity;
    public byte offsetY;
    public short offsetX;
    public static byte modeLow;
    public static byte modeMid;
    public static byte modeHigh;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void _cinitclone() {
        modeLow = -1;
        modeMid = 0;
        modeHigh = 1;
    }

    public static void cinitclone() {
        NHQuyet.regClass(21);
        _cinitclone();
    }
    
    /**
     * Arguments are narrowed without range checks, so offsetY 200 is stored as -56 and offsetX
     * wraps above 32767.
     */
    public final void setState( final int offsetX, final int offsetY, final byte opacity ) {
        this.offsetX = (short)offsetX;
        this.offsetY = (byte)offsetY;
        this.opacity = opacity;
    }

    public static void _clears() {
        modeLow = 0;
        modeMid = 0;
        modeHigh = 0;
    }

    public static void clears() {
        modeLow = 0;
        modeMid = 0;
        modeHigh = 0;
    }
    public int id;
    public int state;
}
