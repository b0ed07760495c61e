package app.chat2;

public class DrawUtil {
    public static MathUtil2 lockImage;

    public static int clamp(int i, int max, boolean wrap) {
        return BoardLayout.clamp(i, max, wrap);
    }

    /** The background of a panel. */
    public static void drawBackground(Graphics g, int x, int y, int w, int h, int style) {
        BoardLayout.drawFramePanel(g, x, y, w, h, style);
    }

    /** A row of a list, highlighted when selected (style 1). */
    public static void drawRow(Graphics g, int x, int y, int w, int h, byte style) {
        // Any style other than 1 draws nothing, so unselected rows keep the panel background.
        if (style == 1) {
            BoardLayout.drawSelection(g, x, y, w, h);
        }
    }
}
