/*
 * Holds a short, a byte and a flag that setValues assigns together. Class loading sets the shared
 * mode, first and second to -1, 0 and 1, and clears zeroes all three.
 */
package app.chat;

public final class Settings2 {
    public short shortValue;
    public byte byteValue;
    public byte flag;

    static {
        Static.regClass(33);
        cinitclone();
    }
    public static void _cinitclone() {
        mode = (byte) (-1);
        first = (byte) 0;
        second = (byte) 1;
    }
    public static void cinitclone() {NHQuyet.regClass(21); 
        _cinitclone();
    }

    public final void setValues(int v, int v2, byte flag) {
        // The ints are narrowed by truncation: v 70000 stores 4464, and v2 300 stores 44.
        shortValue = (short) v;
        byteValue = (byte) v2;
        this.flag = flag;
    }
    public static byte mode;
    public static byte first;
    public static byte second;
public static void _clears(){mode=0;first=0;second=0;}
public static void clears(){mode=0;first=0;second=0;}}
