package app.chat;

public class TabBase extends LayoutBase {
    public static int lastAggroId;
    public ScrollBar scrollBar;
    /**
     * Static, so every tab shares one scroll count; rebuilding any tab resets it for all of them.
     */
    public static int scrollCount;
    public static int cellSize = 20;
    public static MathUtil2[] headerImages = new MathUtil2[4];
    public static int tooltipDelay = 10;
    /** The item tooltip set in tooltipTitle/tooltipLines, in a box at (tooltipX, tooltipY). */
    public void drawTooltip(Canvas g, boolean compact) {
        if (tooltipLines == null) {
            return;
        }
        // The +1 reserves a title row even when tooltipTitle is null. For example, 3 lines at
        // lineHeight 14 give 4*14+6 = 62 px.
        int h = (tooltipLines.length + 1) * Game.lineHeight + 6;
        // The text follows the scroll bar's offset; without a scroll bar it starts at tooltipY.
        int top = tooltipY - (scrollBar != null ? scrollBar.offset : 0);
        // The box is capped only when maxTooltipHeight is positive; 0 or less means no cap. Lines
        // past the cap are still drawn.
        Draw.drawBox(g, tooltipX, tooltipY, tooltipWidth, h > maxTooltipHeight && maxTooltipHeight > 0 ? maxTooltipHeight : h, 0);
        if (tooltipTitle != null) {
            TextDrawer.normalFont.drawString(g, tooltipTitle, tooltipX + tooltipWidth / 2, top + 3, 2, false);
        }
        for (int i = 0; i < tooltipLines.length; i++) {
            TextDrawer.smallFont.drawString(g, tooltipLines[i], tooltipX + 4, top + 3 + (i + 1) * Game.lineHeight, 0, false);
        }
    }
    public String[] tooltipLines;
    public String[] tooltipExtra;
    public String[] tooltipStats;
    public int tooltipWidth;
    public int tooltipX;
    public String[] tooltipData;
    public int[] tooltipStatColors;
    public String tooltipTitle;
    public int infoState;
    public int[] tooltipLineColors;
    public int tooltipY;
    public static int maxTooltipHeight = 150;
    public static int xPad = 8;
    public static int yPad = 8;
    public static int panelWidth = 200;
    public static int panelHeight = 200;
    public static int screenState;
    public static int[] offsetTable = {0x000000, 0x202020, 0x404040, 0x606060, 0x806040, 0x604020};
    public int originX;
    public int originY;
    public static MathUtil2[] borders = new MathUtil2[10];
    public static int inputMode;
    /** The tab becomes the current one: its entries are rebuilt and the first one selected. */
    public void onShow() {
        // rebuildItems runs first because subclasses may change the selection while rebuilding;
        // the selection is then forced back to the first entry.
        rebuildItems();
        selectedIndex = 0;
        screenState = 1;
    }

    /** In a tab, the left soft key runs the highlighted entry and the right one goes back. */
    public ListItem softLeft() {
        // With no command of its own, a tab falls back to lastHeader here and to lastScroll in
        // softRight.
        return leftCommand != null ? leftCommand : lastHeader;
    }

    public ListItem softRight() {
        return rightCommand != null ? rightCommand : lastScroll;
    }
    public static int chatLastIndex;
    public int tabOffset;
    public static Painter layout = new Painter();

    public static Painter getLayout() {
        return layout;
    }
    /** The tab's soft keys take taps only while the tab has the keys (in the header column they are the menu's). */
    public void updatePointer() {
        // inputMode 1 means the tab holds the keys; reset puts it back to 0.
        if (inputMode == 1) {
            super.updatePointer();
        }
    }

    /** A frame round the tab's panel, and the tab's soft keys while it has the keys. */
    public void drawSelection(Canvas g) {
        g.setColor(0xE0C070);
        // Graphics.drawRect spans w+1 pixels, so the frame runs from originX-2 to
        // originX+panelWidth+1. That leaves a 1 px gap on each side of the panel; for a 200 px
        // panel the frame is 204 px wide.
        g.drawRect(originX - 2, originY - 2, panelWidth + 3, panelHeight + 3);
        paintCommands(g);
    }
    public int tabKind;
    public static int tabStep = 30;
    public static int tabPadding = 4;
    /** A typed key while the tab is current; the base tab takes none. */
    public void onKey(int keyCode) {
    }
    public int selectedIndex;
    public int gameBase;
    public ListItem topItem;
    public int tabType;
    public ListItem lastScroll;
    /** Subclasses build their entries; the base keeps the scroll at the top. */
    public void rebuildItems() {
        // A rebuilt tab always starts scrolled to the top.
        scrollCount = 0;
    }
    public ListItem lastHeader;
    /** Leaves the selection state. */
    public void reset() {
        selectedIndex = 0;
        scrollCount = 0;
        // Back to 0, so updatePointer stops passing taps to the soft keys.
        inputMode = 0;
    }
    public String title;
    public int baseOffset;
    public int chatInputEntry;
    public static int gridHeight;
    public static int cellWidth;
    public int chatMaxLength;
    public int baseX;
    public ListItem closeButton;
    public static int switchCount;
    public static int gridOriginX;
    public int switchBarHeight;
    public static int chatSlotIndex;
    public static boolean compactMode;
    public void refreshLottery() {}
    public int backgroundImage;
    public int borderSize;
    public int cellW;
    public MathUtil2[] frameStyles = new MathUtil2[4];
    public static int music;
    public static int ammo;
    public static int reserve;
    public MathUtil2[] tiles = new MathUtil2[16];
    public MathUtil2 panel;
    public static int switches;
    public static int step;
    public ChatPopupWindow detailPopup;
    public static int counter;
    public static int limit;
    public Object[] subItems;
    public Object subParent;
    public Object subSource;
    public boolean isTile;
    public int itemValue;
    public int layoutMode;
    public int screenType;
    public int subTarget;
    public static int trackCount;
    public int subValues;
    public static int maxWidth;
    public static int screenX;
    public static int screenY;
    public int itemSlot;
    public int itemY;
    public int baseY;
    public static int stepY;
    public ListItem layoutEffect;
    public static int rowStep;
    public int chatHeight;
    public static int viewHeight;
    public ChatPopupWindow popup;
    public static int scrollOffset;
    public ListItem cmdListEntry;
    public int finished;
    public static int rowY;
    public static int aggroStreak;
    public static int skillCharges;
    public static int autoMoveEnabled;
    public void leave() {}
    public void startDrawing() {}
    public ListItem timerItem;
    public static int viewWidth;
    public int popupX;
    public int popupWidth;
    public void setPosition(int a0, int a1) {}

    /** The tab's own drawing; LotteryTab draws its grid and balls here. */
    public void draw(Canvas g) {
    }

    public void paint(Canvas g) {
        // The tab draws first so the soft keys end up on top of it.
        draw(g);
        // the tab's drawing may leave a clip and a translation
        GameScreen.resetClip(g);
        // The clip is reset before the soft keys, which would otherwise be cut by the tab's clip
        // or shifted by its translation.
        paintCommands(g);
    }
    public void drawCells(Canvas a0, boolean a1) {}
    public void drawBox(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static MathUtil2[] images;
    public static void drawSlot(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
}
