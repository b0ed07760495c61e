package app.chat;

public class UiResources {
    public static MathUtil2[] tabImages;
    public static void drawTab(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static int[] tabColors;
    public static TextDrawer getColoredFont(int a0) { return null; }
    public static int iconSize;
    public static TextDrawer getFont(int a0) { return null; }
}
