package app.chat;

/** Frames, boxes and index wrapping shared by the screens and dialogs. */
public class Draw {
    /** Drawn over a locked trade slot; a grey box when there is no image. */
    public static MathUtil2 lockImage;

    /**
     * Fill and edge colours indexed by style; both tables must keep the same length.
     */
    private static final int[] FILL = {0x1E140A, 0x2E2010, 0x3C2A14, 0x102030, 0x203040};
    private static final int[] EDGE = {0xC8A050, 0xE0C070, 0x9C7A3A, 0x80A0C0, 0xA0C0E0};

    /** A window frame in the given style. */
    public static void drawFrame(Canvas g, int x, int y, int w, int h, int style) {
        drawBox(g, x, y, w, h, style);
        // Inner rule inset 2 pixels on every side of the box.
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
    }

    /** A window frame with a title bar. */
    public static void drawFrame(Canvas g, int x, int y, int w, int h, String title) {
        drawFrame(g, x, y, w, h, 0);
        g.setColor(EDGE[0]);
        // The title bar fills the header height just inside the outer edge.
        g.fillRect(x + 2, y + 2, w - 4, GameScreen.headerHeight - 2);
        if (title != null) {
            TextDrawer.normalFont.drawString(g, title, x + w / 2, y + 4, 2, true);
        }
    }

    /** A plain box in the given style. */
    public static void drawBox(Canvas g, int x, int y, int w, int h, int style) {
        // A negative style or one past the tables falls back to style 0.
        style = style < 0 || style >= FILL.length ? 0 : style;
        g.setColor(FILL[style]);
        g.fillRect(x, y, w, h);
        g.setColor(EDGE[style]);
        // drawRect covers w + 1 pixels, so w - 1 keeps the edge on the filled box.
        g.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * Keeps an index in [0, max]: past an end it wraps round to the other one, or with clamp set
     * it stays at the end.
     */
    public static int wrap(int value, int max, boolean clamp) {
        // Example with max 4: -1 gives 4 (0 with clamp), 5 gives 0 (4 with clamp).
        if (value < 0) {
            return clamp ? 0 : max;
        }
        if (value > max) {
            return clamp ? max : 0;
        }
        return value;
    }
}
