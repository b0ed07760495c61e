package app.chat2;

/**
 * Stores three bytes fixed at construction and a ready flag. The static modes 0, 1 and 2 are set
 * at class load and zeroed by either clears method.
 */
public final class Triplet {

    public Triplet(byte first, byte second, byte third) {
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean ready = false;
byte first;
byte third;
byte second;
public static byte modeZero;
public static byte modeOne;
public static byte modeTwo;

    static {
        Static.regClass(0x24);
        Triplet.cinitclone();
    }

    public static void _cinitclone() {
        modeZero = 0;
        modeOne = 0x01;
        modeTwo = 0x02;
    }

    public static void cinitclone() {
        ClassRegistry.regClass(27);
        Triplet._cinitclone();
    }

    /**
     * After clearing, modeOne and modeTwo both equal modeZero until cinitclone restores them.
     */
    public static void _clears() {
        modeZero = 0;
        modeOne = 0;
        modeTwo = 0;
    }

    public static void clears() {
        modeZero = 0;
        modeOne = 0;
        modeTwo = 0;
    }
}
