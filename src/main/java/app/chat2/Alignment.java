package app.chat2;

public class Alignment {
    public static Board anchor;
    public static int bottom;
    public static int centerAlign;
    public static int centerAnchor;
    public static int centerX;
    public static int centerY;
    public static int flags;
    public static int[] icons;
    public static int margin;
    public static int right;
    public static int[][] slots;
    public static int topRight;

    public static boolean isAnchored() {
        return false;
    }
}
