package app.chat5;

public class BaseScreen extends MenuComponent {

    public static ScrollBar sharedImage = new ScrollBar();

    /**
     * Always null here.
     */
    public static AutoPlayBot chatStatus() { return null; }

    public void onAction(int a0, int a1) {}

    public void onExtraAction(int a0, int a1) {}

    public void onUpdate() {
        // Each update is just the key handling.
        handleInput();
    }

    /** The soft keys and fire run the screen's commands; one with no listener is the screen's own (onAction). */
    public void handleInput() {
        // The commands line up with keys 12, 5 and 13: left soft key, fire, right soft key.
        MenuItem[] commands = {leftCommand, centerCommand, rightCommand};
        int[] keys = {12, 5, 13};
        for (int i = 0; i < 3; i++) {
            if (GameMain.keyPressed[keys[i]] && commands[i] != null) {
                // Cleared before the command runs, so a screen it opens does not see the same
                // press.
                GameMain.clearKey(keys[i]);
                if (commands[i].target != null) commands[i].perform();
                else onAction(commands[i].actionCode, commands[i].actionArg);
            }
        }
        // a left soft key or fire with no command here does not act later (the right one goes on to the screen's owner)
        GameMain.clearKey(12);
        GameMain.clearKey(5);
    }

    public void updateSelection() {}

    public static ChatConnection getInstance() {
        return ChatConnection.getInstance();
    }


    public void update() {}

    public Object leftItem;

    public Object chatScale;


    public void onRender() {}

    public int kind;

    public int originX;

    /**
     * Read from the statics when each screen is built: 30 + (4 << 1) = 38 with the defaults.
     */
    public int leftMargin = slotWidth + (slotHeight << 1);

    public int sidePad;

    public int edgePad;

    public int originY;

    /**
     * Copied when the screen is built. A later change to GameMain's size is not seen here.
     */
    public int screenW = GameMain.screenWidth;

    public MenuItem menuRootItem;

    public int screenH = GameMain.screenHeight;


    /** Colours of the lists: 4 the separators, 5 the picked row. */
    public int[] icons = {0, 0, 0, 0, 0x808080, 0x406080};

    public static MathUtil2[] sprites = new MathUtil2[16];

    public void handleCommand(int a0, int a1) {}

    public MenuItem leftCommand;

    public MenuItem centerCommand;

    public MenuItem rightCommand;

    public void handlePointer() {}

    /** A screen that draws itself in paint is drawn through it. */
    public void render(Canvas g) {
        // A subclass that overrides render skips paint.
        paint(g);
    }

    public static int headerHeight;

    public static MathUtil2 barFrame;

    public static MathUtil2 barFill;

    public ScrollBar pendingEntry;

    /** The grids' cell (the item icons are 20 px). */
    public static int cellSize = 20;

    public static MathUtil2[] regionRects = new MathUtil2[16];

    /** Colours of the grids: 2 and 3 the picked cell, 4 the cells. */
    public static int[] glyphRects = {0, 0, 0xFFFF00, 0xFFFFFF, 0x808080};

    public static int chatLastIndex;

    /** Frames the cursor rests on a grid's item before its popup opens. */
    public static int maxChatRows = 10;

    /** A grid's item popup at chatEntryValue, chatTop, chatHeight wide: the item's lines, and its button (chatEntryKind, a fashion item's buy) under them. */
    public void draw(Canvas g, boolean compact) {
        // Rows are the item's lines plus two. For example, 3 lines give 5 rows, a frame 5 slot
        // sizes tall, and the button at chatTop + 4 slot sizes.
        int n = 2 + (chatLine == null ? 0 : chatLine.length);
        UiUtils.drawFrame(g, chatEntryValue, chatTop, chatHeight, n * GameMain.slotSize, "");
        // Lines start 4 px inside the frame, one slot size apart. compact is ignored.
        for (int i = 0; chatLine != null && i < chatLine.length; i++) TextRenderer.font.draw(g, chatLine[i], chatEntryValue + 4, chatTop + 4 + i * GameMain.slotSize, 0, false);
        if (chatEntryKind != null) {
            // Setup runs before draw, which reads the button's posX and posY.
            chatEntryKind.setup(chatEntryValue + chatHeight / 2, chatTop + (n - 1) * GameMain.slotSize, null, null);
            chatEntryKind.draw(g, chatEntryKind.posX, chatEntryKind.posY);
        }
    }

    public String[] chatLine;

    public Object chatChildren;

    public Object chatExtraLines;

    public int chatHeight;

    public int chatEntryValue;

    public int chatEntryLabel;

    public int chatEntryStyle;

    public int chatLineAlt;

    public int scrollOffset;

    public int chatEntryText;

    /** A grid's popup, once shown, takes a tap on its button. */
    public void tick() {
        // chatLastIndex must exceed maxChatRows. At the default 10, taps count from 11 on.
        if (chatEntryKind != null && chatLastIndex > maxChatRows) chatEntryKind.checkPointer();
    }

    public int chatTop;

    public static int pageHeight;

    public MenuItem chatEntryKind;

    public int chatKind;

    public int chatCount;

    public static int tabActive;

    public void activate() {}

    public int targetMapCount;

    public static MenuLayout getLayout() {
        // getLayout, getGame and game only return GameMain's fields.
        return GameMain.menuHost;
    }

    public void drawControls(Canvas a0) {}

    public void drawKeyHints(Canvas a0) {}

    public void drawTabHints(Canvas a0) {}

    /** The tabs' strip: each tab's height, and the strip's padding either side. */
    public static int slotWidth = 30;

    public static int slotHeight = 4;

    public void handleKey(int a0) {}

    public void rebuildMenu() {}

    public void resetState() {}

    public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, int a5) {}

    public void onEscape() {}

    public ScrollBar popupScroll;

    public static int tooltipTimer;

    public void paint(Canvas a0) {}

    /** The screens' images, none loaded (each left out when drawn). */
    public static MathUtil2[] frameImages = new MathUtil2[16];

    public static int tooltipDelay;

    public void drawPopup(Canvas a0, boolean a1) {}

    public String[] detailLines;

    public Object subtitle;

    public Object extraLines;

    public int popupWidth;

    public int popupX;

    public String title;

    public int titleColor;

    public int icon;

    public int loadState;

    public int detailColors;

    public int popupY;

    public static int maxPopupHeight;

    public MenuItem TileInfo;

    public int activeIndex;

    public void showItem(int a0, int a1) {}

    public void refresh() {}


    /** Opens the chat with the named player (the popup's chat entry). */
    public void draw(String name, String title, String text, byte type, boolean show) {
        // All five values pass on unchanged to GameMain.chat.
        GameMain.chat.addMessage(name, title, text, type, show);
    }

    public void handleEvent(int action, int param) {
    }
    public int tabKind;

    public static GameMain getGame() {
        return GameMain.instance;
    }

    public static int margin;

    public static int offsetY;

    public static int panelWidth;

    public static int panelHeight;

    public static GameMain game() {
        return GameMain.instance;
    }

    public static int tileWidth;

    public static int rowSpacing;

    public int screenId;

    public int active;

    public static int chatInputEntry;

    public static int panelMargin;

    public static int rowHeight;

    public static int screenWidth;

    public static int screenHeight;

    public MenuItem baseSprite;

    public static int msgCounter;

    public static int petCounter;

    public static int screenYStart;

    public static int chatSlotIndex;

    public static boolean altLayout;

    public int mode;

    public static int borderSize;

    /** Colours of the lottery's grid: 1 the lines, 2 and 3 the picked cell. */
    public static int[] frameColors = {0, 0x808080, 0xFFFF00, 0xFFFFFF};

    public static int animTick;

    public static int animDelay;

    public void drawSoftKeys(Canvas a0, boolean a1) {}

    public static MathUtil2[] tileImages = new MathUtil2[16];

    public MathUtil2 ornamentImage;

    public static int overlayCount;

    public int autoPathEnabled;

    public int reviveCount;

    public int hoveredIndex;

    public int[] shownItemIds;

    public Object selectedEntry;

    public int[] shownExtraIds;

    public boolean moveRunning;

    public int movePointIndex;

    public int movePointCount;

    public int menuAlphaPct;

    public int shownExtraData;

    public int shownEntryData;

    public int chatMaxCount;

    public int baseX;

    public int itemSpacing;

    public int itemX;

    public int chatWidth;

    public int chatOffset;

    public void onCardPicked() {}



    public int lineHeight;

    public String[] string;

    public int rollPending;

    public int chatMaxLength;

    public int viewHeight;

    public Cursor cmdListEntry;

    public int listX;



    public void onShow() {}

    public int selectionTick;

    public int isActive;

    public int panelY;

    public static int bottomBarHeight;

    public static int touchTimer;

    public static int inputModeTimer;

    public void setBounds(int a0, int a1) {}

    public void onReset() {}

    /** The centre soft key's label while a result shows; it runs nothing. */
    public MenuItem highlightItem = new MenuItem("", -2, this);

    public void setState(int a0, int a1) {}

    public static int drawPanel(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    public void buildRewardRows(AppConfig a0) {}

    public Object popupCursor;

    public static MenuItem reloadButton;

    public static int drawBar(Canvas a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

    public int releaseSlot(int a0, int a1) { return 0; }

    /**
     * Copied once when BaseScreen loads. A later change to TextRenderer.Display is not seen here.
     */
    public static TextRenderer font = TextRenderer.Display;

    public static MathUtil2[] buttonImages;

    public static int[] textColors;

    public static int portraitSize;

    /** Item names are drawn in a colour by quality: 0 plain, 1 green, 2 gold, higher yellow. */
    public static TextRenderer fontForQuality(int quality) {
        // Negative qualities count as 0, and every quality above 2 shares one font.
        return quality <= 0 ? TextRenderer.Display : quality == 1 ? TextRenderer.highlightFont
                : quality == 2 ? TextRenderer.moneyFont : TextRenderer.titleFont;
    }

    public static TextRenderer fontForColor(int color) {
        // The colour number is used as a quality.
        return fontForQuality(color);
    }

    public void close() {}

}
