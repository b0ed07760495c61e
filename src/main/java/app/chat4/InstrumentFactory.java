package app.chat4;

public class InstrumentFactory {
    public static ItemSlot lookup(short p0) {
        return null;
    }
    public static int lookupFrame3(short p0) {
        return 0;
    }
    public static int lookupFrame4(short p0) {
        return 0;
    }
    public static int lookupFrame5(short p0) {
        return 0;
    }
    public static int lookupFrame7(short p0) {
        return 0;
    }
}
