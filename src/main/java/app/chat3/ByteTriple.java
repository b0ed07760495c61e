/*
 * Holds three bytes and a done flag. When the class loads, it registers with Static and sets the
 * static indexes to 0, 1 and 2; clears sets all three back to 0.
 */
package app.chat3;

public final class ByteTriple {
    
    byte first;
    
    byte third;
    
    public static byte indexA;
    
    public static byte indexB;
    
    public static byte indexC;

    
    byte second;
    public boolean done = false;

    // Registers the class, then sets the static defaults.
    static {
        Static.regClass(36);
        cinitclone();
    }

    public static void _cinitclone() {
        indexA = 0;
        indexB = 1;
        indexC = 2;
    }

    public static void cinitclone() {
        Static.regClass(27);
        _cinitclone();
    }

    /**
     * The second argument goes into third and the third argument into second, so ByteTriple(1, 2,
     * 3) gives first 1, third 2 and second 3.
     */
    public ByteTriple(byte paramByte1, byte paramByte2, byte paramByte3){this.first = paramByte1;this.third = paramByte2;this.second = paramByte3;}

    public static void _clears() {
        indexA = 0;
        indexB = 0;
        indexC = 0;
    }

    public static void clears() {
        indexA = 0;
        indexB = 0;
        indexC = 0;
    }
}
