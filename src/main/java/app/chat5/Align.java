/*
 * Holds shared static layout and menu state: flags, sizes, anchor values, and 16-entry labels and
 * frames arrays. Its one method, clearPendingState, has an empty body.
 */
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

    public static int CENTER;

    public static boolean compactMenu;

    /**
     * Both 16-entry arrays start with every element null.
     */
    public static String[] labels = new String[16];

    public static MathUtil2[] frames = new MathUtil2[16];

    public static MathUtil2 tiles;

    public static int slotSize;

    public static int SIZE;

}
