package app.chat;

/** The window frames (Draw) under the name the dialogs use. */
public class Frames extends Draw {
    public static void drawTabbedFrame(Canvas g, int x, int y, int w, int h, boolean tabs, byte style) {
        drawFrame(g, x, y, w, h, style);
    }

    public static void drawTitledFrame(Canvas g, int x, int y, int w, int h, int style) {
        drawFrame(g, x, y, w, h, (String) null);
    }

    public static void drawTitledFrame(Canvas g, int x, int y, int w, int h, String title) {
        drawFrame(g, x, y, w, h, title);
    }

    public static int[] lineColors;
    public static MathUtil2 arrowImage;
    public static MathUtil2 checkImage;
    public static MathUtil2 slotImage;
    public static void drawHighlightedText(Canvas a0, String a1, int a2, int a3, int a4, byte a5, byte a6) {}
}
