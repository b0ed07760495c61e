package app.chat5;

public class BaseScreen {

    public static ScrollBar sharedImage;

    public static AutoPlayBot chatStatus() { return null; }

    public int activeWidget;

    public void onAction(int a0, int a1) {}

    public void onExtraAction(int a0, int a1) {}

    public int leftWidget;

    public int rightWidget;

    public void handleInput() {}

    public void updateSelection() {}

    public static ChatConnection getInstance() { return null; }


    public void update() {}

    public Object leftItem;

    public Object chatScale;

    public void onUpdate() {}

    public void onRender() {}

    public int kind;

    public String built;

    public int originX;

    public int leftMargin;

    public int sidePad;

    public int edgePad;

    public int originY;

    public int screenW;

    public MenuItem menuRootItem;

    public int screenH;

    public int selectedItem;

    public MenuItem hoveredItem;

    public int stage;

    public int[] icons;

    public int[] sprites;

    public void handleCommand(int a0, int a1) {}

    public MenuItem leftCommand;

    public MenuItem centerCommand;

    public MenuItem rightCommand;

    public void handlePointer() {}

    public void render(Canvas a0) {}

    public static int headerHeight;

    public static MathUtil2 barFrame;

    public static MathUtil2 barFill;

    public ScrollBar pendingEntry;

    public static int cellSize;

    public static MathUtil2[] regionRects;

    public static int[] glyphRects;

    public static int chatLastIndex;

    public static int maxChatRows;

    public void draw(Canvas a0, boolean a1) {}

    public Object chatLine;

    public Object chatChildren;

    public Object chatExtraLines;

    public int chatHeight;

    public int chatEntryValue;

    public int chatEntryLabel;

    public int chatEntryStyle;

    public int chatLineAlt;

    public int scrollOffset;

    public int chatEntryText;

    public void tick() {}

    public int chatTop;

    public static int pageHeight;

    public int chatEntryKind;

    public int chatKind;

    public int chatCount;

    public static int tabActive;

    public void activate() {}

    public int targetMapCount;

    public static MenuLayout getLayout() { return null; }

    public void drawControls(Canvas a0) {}

    public void drawKeyHints(Canvas a0) {}

    public void drawTabHints(Canvas a0) {}

    public static int slotWidth;

    public static int slotHeight;

    public void handleKey(int a0) {}

    public void rebuildMenu() {}

    public void resetState() {}

    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

    public void onEscape() {}

    public ScrollBar popupScroll;

    public static int tooltipTimer;

    public void paint(Canvas a0) {}

    public static MathUtil2[] frameImages;

    public static int tooltipDelay;

    public void drawPopup(Canvas a0, boolean a1) {}

    public Object detailLines;

    public Object subtitle;

    public Object extraLines;

    public int popupWidth;

    public int popupX;

    public int title;

    public int titleColor;

    public int icon;

    public int loadState;

    public int detailColors;

    public int popupY;

    public static int maxPopupHeight;

    public MenuItem TileInfo;

    public int activeIndex;

    public void showItem(int a0, int a1) {}

}
