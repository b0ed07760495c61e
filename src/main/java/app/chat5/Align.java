package app.chat5;

public class Align {
    public static int flags;

    public static boolean showLevel;


    public static int slotCount;

    public static boolean toggled;

    public static void clearPendingState() {}

    public static MathUtil2[] images;

    public static Sprite buttonSprite;

    public static int TOP_LEFT;

}
