package app.chat4;

public class ChatConfig {
    public static ItemList entries = new ItemList("ChatConfig entries");
    public String label;
    public int overlay;
    public int itemId;
    public boolean isActive() {
        return false;
    }
    public int tooltipWidth;
    public String title;
    public String[] extraLines;
    public int color;
    public int style;
    public MenuItem icon;
    public int type;
    public String[] lines;
    public int requestCounter;
    public String detail;
    public int buyable;
    public static ChatEvent overlays;
    public int kind;
    public int flag;
    public int subKind;
    public static int width;
    public static int[] chatColors;
    public static int[] chatNames;
    public static Object[] chatValues;
    public String name;
    public int count;
    public static ChatItem2 findItem(int p0) {
        return null;
    }
    public static void removeItem(int p0) {
    }
    /** Draws the item's icon box centred at x, y, size pixels wide. */
    public void render(Graphics g, int x, int y, int size, int style, int anchor) {
        // The box is centred on x, y. Size 24 at 100, 100 gives a box from 88 to 111 on both axes.
        // h is size, so draw never takes its grid branch from here.
        draw(g, x - size / 2, y - size / 2, size, size, style);
    }
    public static int format(Object p0, int p1) {
        return 0;
    }
    public int chatMaxLength;
    public int baseY;

    /** Draws the item's icon box at x, y (w x h). */
    public void draw(Graphics g, int x, int y, int w, int h, int type) {
        // A height of 0 or less means a square cell of side w.
        if (h <= 0) {
            // The grid form: x, y is the cell centre and w the cell size.
            x -= w / 2;
            y -= w / 2;
            h = w;
        }
        g.setColor(0x444466);
        g.fillRect(x, y, w, h);
        g.setColor(0xCCCCCC);
        g.drawRect(x, y, w - 1, h - 1);
        // the item's picture, asked of the server while the jar has none
        g.drawImage(EffectSpriteCache.getFrame(this.itemId), x + w / 2, y + h / 2, 3);
    }
}
