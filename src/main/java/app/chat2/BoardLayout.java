package app.chat2;

public class BoardLayout {
    private static BoardLayout shared;
    public MenuItem activeSprite;
    public static int attackCooldown;
    public static MathUtil2 barFill;
    public static MathUtil2 barFrame;
    public static int baseY;
    public static MathUtil2 blank;
    public static int boardCol;
    /** 1 while keys go to the current tab's board (TabScreen), 0 on the tab column. */
    public static int boardMode;
    public static int boardRow;
    public int boxX;
    public int boxY;
    public static int cellHeight = 40;
    public static int cellSize = 24;
    public static int cellSpacing = 15;
    public static int cellWidth = 40;
    public MenuItem centerCommand;
    public static int centerX;
    public static int chatLastIndex;
    public static PlayerInfoPanel chatPanelEntry;
    public static int chatSlotIndex;
    public static PlayerInfoPanel chatStatus;
    public static int[] colors = {0x000000, 0x202020, 0x404040, 0x806040, 0x604020, 0xA06020, 0xFFFFFF, 0xC0C0C0};
    public static int columns = 3;
    public static int cursorIndex;
    public static int cursorLimit;
    public static SpriteSize defaultSize = new SpriteSize();
    public static int extentX = 200;
    public static int extentY = 160;
    public static int fieldCount;
    public static MathUtil2[] frameImages = new MathUtil2[16];
    public static int groupY;
    public static int height;
    public int hoverExtra;
    public int hoverIcons;
    public short[] hoverIds;
    public int hoverImage;
    public MenuItem hoverSprite;
    public String[] hoverSprites;
    public int hoverVariant;
    public static MathUtil2 iconPanel;
    public static int iconSize = 16;
    public static int[] icons = new int[8];
    public static int idleLimit = 100;
    public static MathUtil2[] images = new MathUtil2[16];
    public static boolean inverted;
    public static int layoutOffset = 10;
    public static int mapIndex;
    public static int margin = 5;
    public static MathUtil2 markerImage;
    public static int maxHeight = 200;
    public static int maxPixels = 600;
    public static int modeCount;
    public static int padding = 4;
    public static int[] palette;
    public BoardLayout parent;
    public static int pendingInput;
    public int requestState;
    public static int reviveCount;
    public MenuItem rightCommand;
    public static int screenHeight;
    public static int screenWidth;
    public ScrollBar scrollBar;
    public static int scrollOffset;
    public static ScrollBar sharedFont;
    public static MathUtil2 slotImage;
    public int slotIndex;
    public static int spacing = 4;
    public static int state;
    public static int stepX = 40;
    public static int stepY = 30;
    public static int stillTicks;
    public static MathUtil2[] tileImages = new MathUtil2[16];
    public static int tileSize = 24;
    public static MathUtil2[] tiles = new MathUtil2[16];
    public static boolean touchScreen;
    public static int viewHeight = 160;
    public static int width;

    /** True while one of the in-game screens shows. */
    public boolean currentSeconds() {
        return GameClient2.isInGameScreen();
    }

    /** An outlined box. */
    public static void drawFrame(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, -1, 0xE0C080);
    }

    /** A filled box with an outline. */
    public static void drawFramePanel(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, 0x3A2410, 0xE0C080);
    }

    public void drawInfo(Graphics a0, boolean a1) {
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, 0x3A2410, 0xE0C080);
    }

    /** The highlight behind a selected row. */
    public static void drawSelection(Graphics g, int x, int y, int w, int h) {
        box(g, x, y, w, h, 0xA06020, -1);
    }

    /** The board shared by the tabs that lay out cells on it. */
    public static BoardLayout getInstance() {
        if (shared == null) {
            shared = new BoardLayout();
        }
        return shared;
    }

    /** A key press reaches the screen that has the input; typed keys go to dispatchKey. */
    public void keyPressed(int key) {
        dispatchKey(key);
    }

    public static BoardLayout layout() {
        return getInstance();
    }

    /** The screen's key step, after its update. */
    public void layoutScreen() {
        navigate();
    }

    public static BoardLayout layouter() {
        return getInstance();
    }

    public void navigate() {
    }

    /** Draws the screen: its content (render), then its soft-key commands. */
    public void paint(Graphics g) {
        render(g);
    }

    public void paintContent(Graphics a0) {
    }

    public void reset() {
    }

    public void restore() {
    }

    /** One frame of the layer that has the input. */
    public void tick() {
        updateScreen();
    }

    public void tick(int a0) {
    }

    public void tickScreen() {
    }

    public void update() {
    }

    /** The keys (onTick), the pointer (update), then the screen's own animation step (advance). */
    public void updateScreen() {
        onTick();
        update();
        updateState();
        advance();
        handleSoftKeys();
    }

    public void advance() {
    }

    /**
     * The soft keys and taps on the three commands: left soft key (slot 12) picks the left
     * command, right (13) the right one, fire (5) the centre one.
     */
    public void handleSoftKeys() {
        MenuItem left = leftSoftKey();
        MenuItem center = centerSoftKey();
        MenuItem right = rightSoftKey();
        MenuItem picked = null;
        if (GameClient2.keyPressed[12] && left != null) {
            GameClient2.clearKeyFlag(12);
            picked = left;
        } else if (GameClient2.keyPressed[13] && right != null) {
            GameClient2.clearKeyFlag(13);
            picked = right;
        } else if (GameClient2.keyPressed[5] && center != null) {
            GameClient2.clearKeyFlag(5);
            picked = center;
        } else if (GameClient2.overlayOpen) {
            int y = GameClient2.screenHeight - MenuItem.buttonHeight / 2 - 2;
            if (left != null && hits(MenuItem.buttonWidth / 2 + 2, y)) {
                picked = left;
            } else if (center != null && hits(GameClient2.screenWidth / 2, y)) {
                picked = center;
            } else if (right != null && hits(GameClient2.screenWidth - MenuItem.buttonWidth / 2 - 2, y)) {
                picked = right;
            }
            if (picked != null) {
                GameClient2.overlayOpen = false;
            }
        }
        if (picked != null) {
            pick(picked);
        }
    }

    /**
     * The three soft-key commands. The screens set them under their own names: the input
     * dialog keeps the caller's command in previousItem, its close command in activeItem.
     * The lottery sets its pick command in activeSprite.
     */
    public MenuItem leftSoftKey() {
        return leftCommand != null ? leftCommand : previousItem != null ? previousItem
                : moreCommand != null ? moreCommand : labelItem;
    }

    public MenuItem centerSoftKey() {
        return centerCommand != null ? centerCommand : activeSprite != null ? activeSprite : centerItem != null ? centerItem
                : selectedItem != null ? selectedItem : okCommand != null ? okCommand : extraCommand != null ? extraCommand : bottomSlot;
    }

    public MenuItem rightSoftKey() {
        return rightCommand != null ? rightCommand : activeItem != null ? activeItem
                : sideItem != null ? sideItem : exitSlot;
    }

    private static boolean hits(int cx, int cy) {
        return GameClient2.isInRect(cx - MenuItem.buttonWidth / 2, cy - MenuItem.buttonHeight / 2, MenuItem.buttonWidth, MenuItem.buttonHeight);
    }

    /** i kept in 0..max: past an end it wraps to the other end when wrap is set, else stops. */
    public static int wrapIndex(int i, int max, boolean wrap) {
        if (i > max) {
            return wrap ? 0 : max;
        }
        if (i < 0) {
            return wrap ? max : 0;
        }
        return i;
    }

    public Object entries;
    /** A menu row picked: its command runs. */
    public void activateItem(MenuItem item) {
        if (item != null) {
            item.activate();
        }
    }
    public void clearMenu() {
    }
    public void commitLayout() {
    }
    public void computeGeometry() {
    }
    public int get(int a0) {
        return 0;
    }
    public void layoutItems() {
    }
    public void remove(Sprite a0) {
    }
    public void resetBoard() {
        Renderer.needsRepaint = true;
    }
    public int size() {
        return 0;
    }
    public void updateBaseY() {
    }
    /** One frame of a popup board (the menu): its update. */
    public void updateBoard() {
        update();
    }
    public void updateSlideRate() {
    }
    public Object activeMenu;
    public String chatCommand;
    public Object chatMessage;
    public int iconType;
    public int level;
    public int message;
    public int modeFlag;
    public int offsetX;
    public int offsetY;
    public Object pendingEvent;
    public int savedX;
    public int savedY;
    public String statusText;
    public int touchX;
    public static int clamp(int i, int max, boolean wrap) {
        return wrapIndex(i, max, wrap);
    }
    public static int clampIndex(int i, int max, boolean wrap) {
        return wrapIndex(i, max, wrap);
    }
    public void clear() {
    }
    /** A command of this screen picked (a menu row, a button): it goes to handleAction. */
    public void dispatchAction(int action, int param) {
        handleAction(action, param);
    }
    /** Draws a label; align 0 left, 1 right, 2 centred. */
    public static void drawLabel(Graphics g, String text, int x, int y, int align) {
        TextDrawer.defaultDrawer.drawText(g, text, x, y, align, true);
    }
    /** The text style of a colour index (stat colours): 0 normal, 1 highlighted, 2 grey. */
    public static TextDrawer getColoredFont(int color) {
        return color == 1 ? TextDrawer.highlightPainter : color == 2 ? TextDrawer.secondaryFont : TextDrawer.defaultDrawer;
    }
    public static TextDrawer getFont(int color) {
        return getColoredFont(color);
    }
    /** A pick in the popup menu: the screens that tell menu picks apart take it as onMenuEvent. */
    public void handleAction(int action, int param) {
        onMenuEvent(action, param);
    }

    public void onMenuEvent(int action, int param) {
        handleEvent(action, param);
    }

    /** The command of an input dialog that this screen opened. */
    public void onInputEvent(int action, int param) {
        handleEvent(action, param);
    }

    /** A soft-key command picked on this layer. */
    public void pick(MenuItem item) {
        item.activate();
    }
    /**
     * A command picked on this screen. The kinds of screen take it under the name their code
     * uses (onCommand, onEvent, handleCommand); each hands on to the next when not its own.
     */
    public void handleEvent(int action, int param) {
        onCommand(action, param);
    }
    public void performAction(int action, int param) {
        handleEvent(action, param);
    }
    public void rebuild() {
    }
    public static MathUtil2 iconSprite;
    public boolean isComplete(int a0, int a1) {
        return false;
    }
    public int animationState;
    public int baseX;
    public MenuItem cmdListEntry;
    public int flags;
    public int idleTicks;
    public int topMargin;
    /** Closes this dialog or overlay. */
    public void clearSelection() {
        if (GameClient2.pendingDialog == this) {
            GameClient2.pendingDialog = null;
        } else if (GameClient2.overlay == this) {
            GameClient2.overlay = null;
        }
    }
    public void resetState() {
    }
    public int showTimedMenu() {
        return 0;
    }
    public ScrollBar fontSmall;
    public MenuItem leftCommand;
    public MenuItem extraCommand;
    public MenuItem moreCommand;
    public MenuItem okCommand;
    public MenuItem centerItem;
    public String[] lines;
    public int panelX;
    public MenuItem previousItem;
    public LineItem textField;
    public int EFFECT_COUNT;
    public ActionHandler actionHandler;
    public int availableHeight;
    public int borderSize;
    public String built;
    public MathUtil2 centerImage;
    public MathUtil2 chatDefaultY;
    public int chatHeight;
    public int chatMaxLength;
    public MenuItem exitItem;
    public boolean isRewardItem;
    public String[] labelList;
    public int lastCellIndex;
    public int lastOffset;
    public int originX;
    public int originY;
    public AnimSprite pendingAnim;
    public int pendingDriver;
    public String pendingLabel;
    public short[] pendingPath;
    public short[] pendingTarget;
    public int posY;
    public int rewardFlag;
    public int rewardTarget;
    public int screenKind;
    public int slotX;
    /** A caption shown on a soft key; it runs no command of the screen. */
    public MenuItem subLabel = new MenuItem("", -2);
    public int viewWidth;
    public int xOffset;
    /** A tab closed: its keys go back to the tab container (its reset, onReset). */
    public void closeTab() {
        onReset();
    }
    public void resetView() {
    }
    public void setViewPosition(Graphics a0, boolean a1) {
    }

    public static void drawBoard(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, 0x2A1A0A, 0xE0C080);
    }
    public static void drawHighlightedText(Graphics g, String text, int x, int y, int align, byte style, byte shadow) {
        TextDrawer.highlightPainter.drawText(g, text, x, y, align, shadow != 0);
    }
    public static void drawLabelStyled(Graphics g, String text, int x, int y, int align, int style) {
        (style == 2 ? TextDrawer.titleFont : TextDrawer.defaultDrawer).drawText(g, text, x, y, align, true);
    }
    public static void drawTextBox(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, 0xF0F0F0, 0x000000);
    }
    public static void paintFrame(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, -1, 0xE0C080);
    }
    public boolean open;
    public int buildMenu(int a0, int a1, int a2, int a3, int a4) {
        return 0;
    }
    public int Message(String a0, MenuItem a1, int a2, int a3, int a4, int a5) {
        return 0;
    }
    public boolean visible;
    public void open(ItemList a0, int a1, String a2, boolean a3, Object a4) {
    }
    public void show(ItemList a0, int a1, String a2, boolean a3, Object a4) {
    }
    public void show(ItemList a0, int a1, int a2, boolean a3, Object a4) {
    }
    public void init() {
    }
    /** Opens this tab in the tab container over the given screen. */
    public void show(BoardLayout parent) {
        ItemList tabs = new ItemList("TabScreenNew tabs");
        tabs.add(this);
        GameClient2.tabScreen.tabIndex = 0;
        GameClient2.tabScreen.setTabStack(tabs);
        GameClient2.tabScreen.setParent(parent);
    }

    /** Shows this screen again under a0 (a null parent keeps the previous one). */
    public void setParent(BoardLayout a0) {
        if (a0 != null) {
            parent = a0;
        }
        resetScreen();
    }

    public MenuItem bottomSlot;
    public int enabled;
    public MenuItem exitSlot;
    public Object itemHeight;
    public MenuItem labelItem;
    public Object nextScreen;
    public int posX;
    public MenuItem primaryCommand;
    public int screenType;
    public int scrollIndex;
    public MenuItem selectedItem;
    public MenuItem sideItem;
    public Object task;
    public String title;
    public void dispatchKey(int a0) {
    }
    public void drawScreen(Graphics a0) {
    }
    public void handleCommand(int a0, int a1) {
    }
    public void layoutChildren() {
    }
    public void onEvent(int action, int param) {
        handleCommand(action, param);
    }
    public void onFocus() {
    }
    public void onReset() {
    }
    public void onTick() {
    }
    public void onTick(int a0) {
    }
    public void paintSoftKeys(Graphics g) {
        resetLayout(g);
    }
    public void render(Graphics g) {
        update(g);
    }

    /** The drawing of the screen; the menu draws itself here. */
    public void update(Graphics g) {
        paintSoftKeys(g);
    }
    /** Makes this the current screen with the view and keys reset. */
    public void resetScreen() {
        GameClient2.resetView();
        GameClient2.currentScreen = this;
        GameClient2.enterScreen();
    }
    public void setBounds(int a0, int a1) {
    }
    public void updateBase() {
    }
    public void updateRange() {
    }
    public void updateSelection() {
    }
    public void updateState() {
    }
    public void computePosition() {
    }
    public void refreshLayout() {
    }
    public void updateCombatState(Graphics a0) {
    }
    public void updateScroll() {
    }
    public int animState;
    public void handleKeys() {
    }
    public void onCommand(int action, int param) {
        onEvent(action, param);
    }
    public void paintBoard() {
    }
    public MenuItem activeItem;
    public MenuItem amountItem;

    /** A dialog's frame, with a title bar when asked. */
    public static void drawDialog(Graphics g, int x, int y, int w, int h, boolean titleBar, byte style) {
        box(g, x, y, w, h, 0x3A2410, 0xE0C080);
        if (titleBar) {
            box(g, x, y, w, 20, 0x6A4A20, 0xE0C080);
        }
    }
    /** A menu panel with its title at the top. */
    public static void drawMenu(Graphics g, int x, int y, int w, int h, String title) {
        box(g, x, y, w, h, 0x3A2410, 0xE0C080);
        if (title != null) {
            TextDrawer.titleFont.drawText(g, title, x + w / 2, y + 3, 2, true);
        }
    }
    public static void drawMenu(Graphics g, int x, int y, int w, int h, int style) {
        box(g, x, y, w, h, 0x3A2410, 0xE0C080);
    }

    public void setup(String a0, MenuItem a1, boolean a2, String a3) {
    }

    public int screenId;

    /** Lays out the tab at tabIndex of tabStack on the board. */
    public void layout(Graphics g, int slotIndex, int tabIndex, ItemList tabStack, boolean full) {
        this.slotIndex = slotIndex;
    }

    public int x;
    public int y;

    /** Makes this the screen that shows. */
    public void switchToMe() {
        GameClient2.currentScreen = this;
    }

    /** Draws the three soft-key commands of the screen at the bottom. */
    public void resetLayout(Graphics g) {
        int y = GameClient2.screenHeight - MenuItem.buttonHeight / 2 - 2;
        MenuItem left = leftSoftKey();
        MenuItem center = centerSoftKey();
        MenuItem right = rightSoftKey();
        if (left != null) {
            left.draw(g, MenuItem.buttonWidth / 2 + 2, y);
        }
        if (center != null) {
            center.draw(g, GameClient2.screenWidth / 2, y);
        }
        if (right != null) {
            right.draw(g, GameClient2.screenWidth - MenuItem.buttonWidth / 2 - 2, y);
        }
    }

    public void initialize(Graphics g) {
        resetLayout(g);
    }

    /** A screen whose menu was built shows it at the next paint. */
    public void buildMenu() {
        Renderer.needsRepaint = true;
    }

    /** A box: filled when fill is not -1, outlined when border is not -1. */
    private static void box(Graphics g, int x, int y, int w, int h, int fill, int border) {
        if (fill != -1) {
            g.setColor(fill);
            g.fillRect(x, y, w, h);
        }
        if (border != -1) {
            g.setColor(border);
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}
