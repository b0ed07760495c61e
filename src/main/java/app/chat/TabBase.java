package app.chat;

public class TabBase extends LayoutBase {
    public static int lastAggroId;
    public ScrollBar scrollBar;
    public static int scrollCount;
    public static int cellSize;
    public static MathUtil2[] headerImages;
    public static int tooltipDelay;
    public int drawTooltip(Canvas a0, boolean a1) { return 0; }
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
    public static int maxTooltipHeight;
    public static int xPad;
    public static int yPad;
    public static int panelWidth;
    public static int panelHeight;
    public static int screenState;
    public static int[] offsetTable;
    public int originX;
    public int originY;
    public static MathUtil2[] borders;
    public static int inputMode;
    public int onShow() { return 0; }
    public static int chatLastIndex;
    public int tabOffset;
    public static Painter layout = new Painter();

    public static Painter getLayout() {
        return layout;
    }
    public void render(Canvas a0) {}
    public void drawSelection(Canvas a0) {}
    public int tabKind;
    public void update() {}
    public void processTabInput() {}
    public static int tabStep;
    public static int tabPadding;
    public void processTabRelease() {}
    public int onKey(int a0) { return 0; }
    public static void drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}
    public static int clamp(int a0, int a1, boolean a2) { return 0; }
    public int selectedIndex;
    public int gameBase;
    public ListItem topItem;
    public int tabType;
    public ListItem lastScroll;
    public void rebuildItems() {}
    public void handleInput() {}
    public String built;
    public ListItem lastHeader;
    public void reset() {}
}
