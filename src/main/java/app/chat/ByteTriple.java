/*
 * Groups three byte values with a flag that records a change. Class loading registers the class
 * and sets the shared codes to 0, 1 and 2.
 */
package app.chat;

public final class ByteTriple {
    public static byte CODE_A;
    public static byte CODE_B;
    public static byte CODE_C;
    byte kind;
    byte rank;
    byte level;
    public boolean dirty;

    static {
        Static.regClass(36);
        cinitclone();
    }
    public static void _cinitclone() {
        CODE_A = (byte) 0;
        CODE_B = (byte) 1;
        CODE_C = (byte) 2;
    }
    public static void cinitclone() {NHQuyet.regClass(27); 
        _cinitclone();
    }

    /**
     * The second argument is level and the third is rank, in the opposite order to the field
     * declarations.
     */
    public ByteTriple(byte kind, byte level, byte rank) {
        dirty = false;
        this.kind = kind;
        this.rank = rank;
        this.level = level;
    }
public static void _clears(){CODE_A=0;CODE_B=0;CODE_C=0;}
/**
 * Leaves CODE_B and CODE_C at 0 rather than 1 and 2 until cinitclone runs again.
 */
public static void clears(){CODE_A=0;CODE_B=0;CODE_C=0;}
    /** The chat menu's pick for a column: marks the triple changed. */
    public void handleCommand(int column) {
        // The column is not read, so every column sets the same flag.
        dirty = true;
    }
}
