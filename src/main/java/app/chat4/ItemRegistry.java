package app.chat4;

public class ItemRegistry {
    public static int getSlot(short p0) {
        return 0;
    }
}
