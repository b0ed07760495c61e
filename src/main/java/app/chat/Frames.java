package app.chat;

/** The window frames (Draw) under the name the dialogs use. */
public class Frames extends Draw {
    /**
     * tabs is not used; style picks the frame style.
     */
    public static void drawTabbedFrame(Canvas g, int x, int y, int w, int h, boolean tabs, byte style) {
        drawFrame(g, x, y, w, h, style);
    }

    /**
     * style is not used; the frame gets the titled frame with no title.
     */
    public static void drawTitledFrame(Canvas g, int x, int y, int w, int h, int style) {
        drawFrame(g, x, y, w, h, (String) null);
    }

    public static void drawTitledFrame(Canvas g, int x, int y, int w, int h, String title) {
        drawFrame(g, x, y, w, h, title);
    }

    /** Dividers and highlights: LayoutBase's menu colours (4 the row dividers). */
    public static int[] lineColors = LayoutBase.palette;
    public static MathUtil2 arrowImage;
    public static MathUtil2 checkImage;
    public static MathUtil2 slotImage;
    /** A highlighted line (the party leader's row): bold yellow, outlined. */
    public static void drawHighlightedText(Canvas g, String text, int x, int y, int align, byte color, byte style) {
        TextDrawer.Screen.draw(g, text, x, y, align, true);
    }
}
