package app.chat;

public class Frames {
    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static void drawTabbedFrame(Canvas a0, int a1, int a2, int a3, int a4, boolean a5, byte a6) {}
    public static void drawTitledFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static int[] lineColors;
    public static MathUtil2 arrowImage;
    public static void drawTitledFrame(Canvas a0, int a1, int a2, int a3, int a4, String a5) {}
    public static MathUtil2 checkImage;
    public static MathUtil2 slotImage;
    public static void drawHighlightedText(Canvas a0, String a1, int a2, int a3, int a4, byte a5, byte a6) {}
}
