/*
 * Shared static layout values (anchor, margins, panel size, a position table and label flags) held
 * as public fields. isVisible always returns false.
 */
package unnamed;

public class Align {
    public static int CENTER;
    public static int anchorX;
    public static int bottomMargin;
    public static int bottomY;
    public static int centerAlign;
    public static boolean dirty;
    public static int flags;
    public static int panelHeight;
    public static int panelWidth;
    public static int[][] positions;
    public static boolean showLabels;
    public Align() {}
    public static boolean isVisible() { return false; }
}
