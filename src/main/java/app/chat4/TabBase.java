/*
 * Each constructor stores the new object in a private static field, and current(), getInstance(),
 * getXShift() and chatCommand() all return it. Drawing builds on the static helpers. render draws
 * a titled panel at the tab's x and y, using the shared width and height. draw and onTouch paint
 * the tab's lines. enqueue divides the screen width among the headers of a list of tabs. Input
 * arrives through processTransitions, which reads GameSession key states 5 and 13 and activates
 * the matching MenuItem. scroll keeps the list offset at or above zero.
 */
package app.chat4;

/**
 * Base of the screens and tabs, and the shared layout sizes, pictures and drawing helpers of the
 * client's panels. A tab instance also carries its popup state (position, text, buttons) and the
 * scroll state of its list.
 */
public class TabBase {
    // ---- shared layout sizes ----
    public static int cellSize = 24;
    public static int cellH = 24;
    public static int cellOffset = 2;
    public static int gap = 4;
    public static int rowHeight = 20;
    public static int itemHeight = 18;
    public static int itemSpacing = 22;
    public static int margin = 4;
    public static int offsetY;
    public static int tabWidth = 40;
    public static int padding = 8;
    public static int baseOffset = 4;
    public static int borderWidth = 2;
    public static int iconSize = 24;
    public static int width = 120;
    public static int height = 160;
    public static int chatHeight = 120;
    public static int maxHeight = 160;
    public static int maxLimit = 2;
    public static int screenWidth;
    public static int screenHeight;
    // ---- shared state ----
    public static int chatLastIndex;
    /** 1 while a tab screen's current tab has the keys, 0 while its list of tabs has them. */
    public static int chatTimeout;
    public static int showTimer;
    public static int showDelay = 10;
    // ---- shared pictures and colours ----
    public static MathUtil2[] icons = new MathUtil2[8];
    public static MathUtil2[] chatIcons = new MathUtil2[4];
    public static MathUtil2[] slotIcons = new MathUtil2[8];
    public static MathUtil2[] chatBytes = new MathUtil2[10];
    public static MathUtil2 arrowImage;
    public static MathUtil2 markerImage;
    public static MathUtil2 barBackground;
    public static MathUtil2 barFill;
    /**
     * Indexes used by the helpers below: 0 panel fill, 1 title bar and unselected header, 2
     * selected header, 3 progress bar track, 4 inner input frame, 5 panel border.
     */
    public static int[] colors = {0x1A1A2E, 0x2E2E4A, 0x996600, 0x444466, 0x666688, 0xCCCCCC};
    /**
     * drawProgressBar takes its fill colour from index 2.
     */
    public static int[] chatColors = {0xFFFFFF, 0xFFFF00, 0x00FF00, 0x334466, 0xFF6666};
    public static int[] colorTable = {0x000000, 0x222244, 0x333355, 0x444466, 0x555577, 0x996600, 0xCCCCCC};

    /**
     * The constructor is the only place that assigns this, so it always refers to the most
     * recently constructed tab.
     */
    private static TabBase current;

    // ---- one tab ----
    public int state;
    public int slot;
    public int kind;
    public int baseX;
    public int offsetX;
    public int x;
    public int y;
    public int anchorX;
    public int anchorY;
    public int popupX;
    public int popupY;
    public int offset;
    public String text;
    public String label;
    public String[] lines;
    public String[] pageText;
    public PageCounter pageCount;
    public ScrollBar scrollBar;
    public ScrollBar buffer;
    public int timerState;
    public MenuItem chatScale;
    public MenuItem cancelCommand;
    public MenuItem selectCommand;
    public MenuItem actionButton;
    public int chatEventHandler;
    public String chatTitle;
    public int chatColor;
    public String[] chatEventCount;
    public MathUtil2 chatIcon;
    public String[] chatExtra;
    public int style;
    public int loadState;

    public TabBase() {
        current = this;
    }

    /** The tab made last, which the tutorial points at. */
    public static TabBase current() {
        return current;
    }

    /**
     * getInstance, getXShift and chatCommand all return the same last-constructed tab as
     * current().
     */
    public static TabBase getInstance() {
        return current;
    }

    /** Draws the tab headers of a tab screen: one box per tab, the selected one highlighted. */
    public void enqueue(Graphics g, int slot, int selected, ItemList tabs, boolean compact) {
        // Header width is the screen width divided evenly among the tabs; for example, 240 pixels
        // over 3 tabs gives 80 each. An empty list falls back to tabWidth, so there is never a
        // division by zero.
        int w = tabs.size() == 0 ? tabWidth : GameSession.screenWidth / tabs.size();
        for (int i = 0; i < tabs.size(); ++i) {
            TabBase tab = (TabBase) tabs.get(i);
            g.setColor(i == selected ? colors[2] : colors[1]);
            // Drawing w - 1 wide leaves a one-pixel gap between neighbouring headers. Each header
            // is rowHeight tall and starts at the top of the screen.
            g.fillRect(i * w, 0, w - 1, rowHeight);
            if (tab.text != null) {
                // The label is centred in its header (align 2), 2 pixels from the top, with no
                // shadow.
                TextRenderer.defaultFont.drawText(g, tab.text, i * w + w / 2, 2, 2, false);
            }
        }
    }

    public static TabBase getXShift() {
        return current;
    }

    public static TabBase chatCommand() {
        return current;
    }

    public void reset() {
        // Only state and the scroll offset are cleared; every other field keeps its value.
        this.state = 0;
        this.offset = 0;
    }

    public void tick() {
        // scrollBar is optional, so a tab without one just skips the tick.
        if (this.scrollBar != null) {
            this.scrollBar.tick();
        }
    }

    public void onTouch(Graphics g) {
        // A touch here leads only to a repaint through draw, which subclasses can override.
        draw(g);
    }

    public void paintContent(Graphics g) {
        if (this.lines != null) {
            for (int i = 0; i < this.lines.length; ++i) {
                // Line i starts at y + 4 + i * lineHeight; with lineHeight 12, the third line (i =
                // 2) sits at y + 28.
                TextRenderer.defaultFont.drawText(g, this.lines[i], this.x + 4, this.y + 4 + i * GameSession.lineHeight, 0, false);
            }
        }
    }

    /** The tab's keys: fire runs its select command, the right soft key its cancel command. */
    public void processTransitions() {
        // Fire (index 5) is checked first, so if both keys are down only the select command runs
        // on this call. A held fire key with no select command still lets the cancel branch run.
        // Each key is released in both GameSession arrays before its command is activated.
        if (GameSession.keyStates[5] && this.selectCommand != null) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            this.selectCommand.activate();
        } else if (GameSession.keyStates[13] && this.cancelCommand != null) {
            GameSession.releaseKey(13);
            GameSession.releaseDownKey(13);
            this.cancelCommand.activate();
        }
    }

    /** Rebuilds the tab's list after its rows changed. */
    public void rebuildWidgets() {
        // In this class the rebuild only returns the scroll offset to 0.
        this.offset = 0;
    }

    public void onPointerLost() {
        GameSession.resetDirty();
    }

    public void onRelease() {
    }

    /** Scrolls the tab's list by amount and returns the new offset. */
    public int scroll(int amount) {
        // Results below 0 are raised to 0: an offset of 3 scrolled by -5 returns 0. Positive
        // amounts are added as they come.
        this.offset += amount;
        if (this.offset < 0) {
            this.offset = 0;
        }
        return this.offset;
    }

    public void draw(Graphics g) {
        paintContent(g);
    }

    public void draw(Graphics g, boolean selected) {
        render(g, selected);
    }

    public void render(Graphics g, boolean selected) {
        // Panel size comes from the shared width and height statics, not from per-tab fields; the
        // title is the tab's text.
        drawTitledPanel(g, this.x, this.y, width, height, this.text);
    }

    // ---- helpers ----

    /**
     * Keeps value within 0..max. With wrap, a value past one end comes back at the other end.
     */
    public static int clamp(int value, int max, boolean wrap) {
        // With wrap, clamp(-1, 5, true) gives 5 and clamp(6, 5, true) gives 0; without wrap the
        // same calls give 0 and 5. Any out-of-range value lands exactly on the opposite end rather
        // than by remainder, so clamp(-3, 5, true) is also 5.
        if (value < 0) {
            return wrap ? max : 0;
        }
        if (value > max) {
            return wrap ? 0 : max;
        }
        return value;
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, int radius) {
        g.setColor(colors[0]);
        // The outline is w - 1 by h - 1, so its right and bottom edges fall on the last filled
        // pixel.
        g.fillRect(x, y, w, h);
        g.setColor(colors[5]);
        g.drawRect(x, y, w - 1, h - 1);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, String title) {
        drawTitledPanel(g, x, y, w, h, title);
    }

    public static void drawTitledPanel(Graphics g, int x, int y, int w, int h, String title) {
        drawPanel(g, x, y, w, h, 0);
        g.setColor(colors[1]);
        // The title bar sits one pixel inside the border and is GameSession.titleBarHeight tall.
        g.fillRect(x + 1, y + 1, w - 2, GameSession.titleBarHeight);
        if (title != null) {
            // The title is centred on x + w / 2, 2 pixels below the top, in the chatIconDraw style
            // with a shadow.
            TextRenderer.chatIconDraw.drawText(g, title, x + w / 2, y + 2, 2, true);
        }
    }

    public static void drawInputPanel(Graphics g, int x, int y, int w, int h, boolean framed, byte style) {
        drawPanel(g, x, y, w, h, 0);
        if (framed) {
            g.setColor(colors[4]);
            // The inner frame starts 2 pixels in; at w - 5 by h - 5, its right edge is x + w - 3,
            // which is 2 pixels inside the outer border at x + w - 1.
            g.drawRect(x + 2, y + 2, w - 5, h - 5);
        }
    }

    public static void drawBox(Graphics g, int x, int y, int w, int h, int color) {
        // color indexes colors modulo its length of 6, so 8 picks colors[2]. Java's % keeps the
        // sign, so color must be 0 or more.
        g.setColor(colors[color % colors.length]);
        g.fillRect(x, y, w, h);
    }

    public static void drawHighlightedText(Graphics g, String s, int x, int y, int align, byte color, byte style) {
        // This helper always draws with fontHighlight and a shadow, whatever colour and style are
        // passed.
        TextRenderer.fontHighlight.drawText(g, s, x, y, align, true);
    }

    public static void drawProgressBar(Graphics g, int x, int y, int w, int h, int percent) {
        g.setColor(colors[3]);
        g.fillRect(x, y, w, h);
        g.setColor(chatColors[2]);
        // Fill width is w scaled by percent clamped to 0..100; w 60 at 45 percent gives 60 * 45 /
        // 100 = 27 pixels. Multiplying before dividing keeps integer precision, and 150 percent
        // fills only the full width.
        g.fillRect(x, y, w * clamp(percent, 100, false) / 100, h);
    }

    public static TextRenderer fontForStyle(int style) {
        // Style 1 picks the highlight font; any other value picks the default font.
        return style == 1 ? TextRenderer.fontHighlight : TextRenderer.defaultFont;
    }

    public static TextRenderer fontForColor(int color) {
        // Each call builds a new style that shares the default font's MIDP Font but uses the given
        // colour.
        return new TextRenderer(TextRenderer.defaultFont.midpFont, color);
    }
    public int chatInputEntry;
    public int count;
}
