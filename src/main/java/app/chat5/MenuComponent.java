/*
 * A menu component base whose instance methods mostly do nothing or return fixed values; the
 * static helpers do the work. clampIndex keeps an index in range, optionally wrapping. drawBox
 * paints a framed box, drawSelection fills a highlight, and drawIcon draws text through
 * TextRenderer.
 */
package app.chat5;

public class MenuComponent {
    public void advance() {}

    public boolean isExpired() { return false; }

    public int align;

    public static boolean disabled;

    /**
     * Same as clampIndex; both names give one result.
     */
    public static int clamp(int v, int max, boolean wrap) {
        return clampIndex(v, max, wrap);
    }

    public void onUpdate() {}

    public void layout(Canvas a0, int a1, int a2, CommandList a3, boolean a4) {}

    public boolean isShowing;

    public int stage;

    public int tabBarX;

    public void openMenu(CommandList a0, int a1, String a2, boolean a3, Object a4) {}

    public void show(CommandList a0, int a1, String a2, boolean a3, Object a4) {}

    public static MathUtil2 iconSheet;

    public void clearEntries() {}

    public int scrollTop;

    public int commandList;

    public int scrollMax;

    public int cmdCodes;

    public String hint;

    public Object pendingItem;

    public Object arrowItem;

    public Object handler;


    public void onCommand(int a0, int a1) {}

    /** v kept in 0..max; with wrap, past one end comes round to the other. */
    public static int clampIndex(int v, int max, boolean wrap) {
        // With max 4: v -1 gives 4 when wrapping and 0 otherwise. v 5 gives 0 or 4. Wrapping only
        // jumps to the opposite end, not a modulo, so v 9 also gives 0.
        if (v < 0) return wrap ? max : 0;
        if (v > max) return wrap ? 0 : max;
        return v;
    }

    public void updateState() {}

    /** A framed dark box. */
    public static void drawBox(Canvas g, int x, int y, int w, int h, int style) {
        // style does not change the look: every box uses the same fill and outline colours.
        g.setColor(0x202840);
        g.fillRect(x, y, w, h);
        g.setColor(0xC0C0C0);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public void drawLabel(Canvas a0, int a1, int a2, int a3, int a4) {}

    /**
     * The byte overload widens style so callers holding a byte reach the same box.
     */
    public static void drawBox(Canvas g, int x, int y, int w, int h, byte style) {
        drawBox(g, x, y, w, h, (int) style);
    }

    /** Colours: 3 the picked cell, 4 the rows' separators. */
    public int[] images = {0, 0, 0, 0x406080, 0x808080};

    public int drawSelection(Canvas g, int x, int y, int w, int h) {
        // Uses the same colour as images[3], and always returns 0.
        g.setColor(0x406080);
        g.fillRect(x, y, w, h);
        return 0;
    }

    public MathUtil2 iconFrame;

    public void drawState(Canvas a0) {}

    public void updateBase() {}

    /** Draws the icon text centred at x, y. */
    public static void drawIcon(Canvas g, String icon, int x, int y, int w, int h) {
        // A null icon draws nothing.
        if (icon != null) TextRenderer.Display.drawString(g, icon, x, y, 2, false);
    }

    public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5, int a6) { return 0; }

    public void select(int a0) {}

}
