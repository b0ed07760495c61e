package app.chat;

public final class MenuLayout extends LayoutBase {
    public boolean active;
    private CommandList menu;
    private int selectedIndex;
    private int scrollOffset;
    private int originX;
    private int originY;
    private int cellSize;
    private int cacheHits;
    private int baseY;
    private int baseOffset;
    private static int screenWidth;
    private static int credit;
    private static int gridCols;
    private static int chatMaxLength;
    private int layoutMode;
    private int columnCount;
    private String title = "";
    private String[] lines;
    public TextLayout listener;
    public static boolean enabled;
    private static boolean wrapping;
    private static boolean overflowed;
    private static boolean done;
    public static byte alignment;
    private CommandList owner;
    public static AnimationState current;
    private int bufferSize;
    private int bufferPos;
    public static int anchor;
    private byte flagsByte;
    private byte fadeDirection = 0;
    private int fadeProgress;
    private int footerSize;
    private boolean hovered = false;
    private int timeout;
    private boolean compact = false;
    private ListItem footerItem;
    private ListItem backItem;
    private int offsetA;
    private int gapWidth;
    private int availableSpace;
    private int limitB;
    private int checksum;
    private int[] buckets = new int[3];
    private boolean active2;
    private boolean aborted;
    private int coolingDown;
    private int adjustment;
    private int rowCount;
    private int columnCount2;

    static {
        // Runs once when the class is initialized, so both registrations and the static reset
        // happen before any MenuLayout instance exists.
        Static.regClass(62);
        initStatics();
    }

    /**
     * overflowed and done start true, unlike enabled and wrapping. Because these fields are
     * shared, calling this again also resets state set through other instances.
     */
    public static void initStaticFields() {
        enabled = false;
        wrapping = false;
        overflowed = true;
        done = true;
        current = null;
    }

    /**
     * Public, so it can run again after class load, repeating the registration with 87 each time.
     */
    public static void initStatics() {
        NHQuyet.regClass(87);
        initStaticFields();
    }

    public boolean visible;
    public boolean isOpen;

    /**
     * Shows a list of commands as the popup menu, with a title. A picked entry runs its
     * handler's onCommand, or else the current screen's sendAction.
     */
    public final void show(CommandList list, int mode, String title, boolean fromThis, CommandList operator) {
        if (list == null || list.size() == 0) {
            return;
        }
        menu = list;
        owner = operator;
        layoutMode = mode;
        this.title = title == null ? "" : title;
        selectedIndex = 0;
        scrollOffset = 0;
        cellSize = GameScreen.lineHeight + 6;
        int w = TextDrawer.defaultFont.getWidth(this.title) + 30;
        for (int i = 0; i < list.size(); i++) {
            int iw = TextDrawer.defaultFont.getWidth(((ListItem) list.get(i)).label) + 30;
            if (iw > w) {
                w = iw;
            }
        }
        availableSpace = w > GameScreen.screenWidth - 10 ? GameScreen.screenWidth - 10 : w;
        columnCount = (GameScreen.screenHeight - GameScreen.headerHeight * 3) / cellSize;
        rowCount = list.size() < columnCount ? list.size() : columnCount;
        originX = GameScreen.centerX - availableSpace / 2;
        originY = GameScreen.centerY - (rowCount * cellSize + GameScreen.headerHeight) / 2;
        active = true;
        visible = true;
        isOpen = true;
        done = true;
    }

    /** Keys 2 and 8 move, 5 or the left soft key picks, the right soft key closes; a tap picks. */
    public final void update() {
        if (!visible) {
            return;
        }
        if (GameScreen.pressedKeys[2]) {
            GameScreen.consumeKey(2);
            selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : menu.size() - 1;
        } else if (GameScreen.pressedKeys[8]) {
            GameScreen.consumeKey(8);
            selectedIndex = selectedIndex < menu.size() - 1 ? selectedIndex + 1 : 0;
        } else if (GameScreen.pressedKeys[LayoutBase.KEY_FIRE] || GameScreen.pressedKeys[LayoutBase.KEY_LEFT_SOFT]) {
            GameScreen.consumeKey(LayoutBase.KEY_FIRE);
            GameScreen.consumeKey(LayoutBase.KEY_LEFT_SOFT);
            pick(selectedIndex);
            return;
        } else if (GameScreen.pressedKeys[LayoutBase.KEY_RIGHT_SOFT]) {
            GameScreen.consumeKey(LayoutBase.KEY_RIGHT_SOFT);
            close();
            return;
        }
        if (selectedIndex < scrollOffset) {
            scrollOffset = selectedIndex;
        } else if (selectedIndex >= scrollOffset + rowCount) {
            scrollOffset = selectedIndex - rowCount + 1;
        }
        if (GameScreen.pendingTap) {
            GameScreen.pendingTap = false;
            int top = originY + GameScreen.headerHeight;
            if (GameScreen.hitTest(originX, top, availableSpace, rowCount * cellSize)) {
                pick(scrollOffset + (GameScreen.pointerY - top) / cellSize);
            } else {
                close();
            }
        }
    }

    public final void close() {
        visible = false;
        isOpen = false;
        active = false;
    }

    /** Closes the menu and runs entry i. */
    public final void pick(int i) {
        if (i < 0 || i >= menu.size()) {
            return;
        }
        ListItem item = (ListItem) menu.get(i);
        close();
        if (item.listItemMenu != null) {
            show(item.listItemMenu, layoutMode, item.label, false, null);
        } else if (item.listItemHandler != null) {
            item.perform();
        } else if (GameScreen.gameCanvas != null) {
            GameScreen.gameCanvas.sendAction(item.listItemCode, item.listItemArg);
        }
    }

    public final void paint(Canvas g) {
        if (!visible) {
            return;
        }
        Draw.drawFrame(g, originX, originY, availableSpace, rowCount * cellSize + GameScreen.headerHeight + 4, title);
        int top = originY + GameScreen.headerHeight;
        for (int r = 0; r < rowCount && scrollOffset + r < menu.size(); r++) {
            int i = scrollOffset + r;
            if (i == selectedIndex) {
                g.setColor(0x806020);
                g.fillRect(originX + 3, top + r * cellSize, availableSpace - 6, cellSize);
            }
            TextDrawer.defaultFont.drawString(g, ((ListItem) menu.get(i)).label, GameScreen.centerX, top + r * cellSize + 3, 2, false);
        }
    }

    /** show under the name PlayerShopPanel calls it by. */
    public final void showDialog(CommandList list, int mode, String title, boolean fromThis, CommandList operator) {
        show(list, mode, title, fromThis, operator);
    }
}
