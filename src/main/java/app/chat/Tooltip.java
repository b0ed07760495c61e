package app.chat;

/** The guide's pointer mark beside a menu row. */
public class Tooltip {
    /** A labelled mark box of w by h at (x, y). */
    public static void drawMark(Canvas g, int x, int y, int w, int h, int color, String label) {
        // The box does not use color; the label is centred on the box's top edge.
        Draw.drawBox(g, x, y, w, h, 0);
        if (label != null) {
            TextDrawer.smallFont.drawString(g, label, x + w / 2, y, 2, false);
        }
    }

    /**
     * An 8 by 4 yellow bar whose middle is at y.
     */
    public static void drawMark(Canvas g, int x, int y) {
        g.setColor(0xFFFF00);
        g.fillRect(x, y - 2, 8, 4);
    }
}
