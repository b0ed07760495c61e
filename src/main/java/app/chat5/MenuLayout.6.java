package app.chat5;

public final class MenuLayout extends app.chat5.Navigable {

    public boolean visible;
    private CommandList cells;
    private int selectedIndex;
    private int scrollOffset;
    private int originX;
    private int originY;
    private int lineHeight;
    private int byteLength;
    private int baseY;
    private static int columnX;
    private static int fadeLevel;
    private static int extraLength;
    private String title = "";
    public static boolean compact;
    private static boolean changed;
    private static boolean laidOut;
    public static byte mode;
    private byte fadeCounter = 0;
    private int holdFrames;
    private int startY;
    private boolean dirty = false;
    private boolean expanded = false;
    private MenuItem leftHandle;
    private MenuItem rightHandle;
    private int availableWidth;
    private int tickCount;

    // Builds the menu bar items and positions them along the bottom of the screen.
    public final void layoutMenu() {
        compact = false;
        this.expanded = Align.compactMenu;
        this.fadeCounter = 1;
        this.dirty = false;
        this.tickCount = 0;
        mode = 2;
        changed = false;
        this.selectedIndex = 0;
        this.availableWidth = GameMain.screenWidth - 40;
        this.visible = true;
        this.lineHeight = 40;
        columnX = 0;
        fadeLevel = 0;
        laidOut = false;
        this.holdFrames = 0;
        this.byteLength = 40;
        // Number of 40-pixel cells that fit in the screen width minus 40; e.g. a width of 240
        // gives 200 / 40 = 5 cells. The quotient is narrowed to a byte.
        this.startY = (byte) (this.availableWidth / this.byteLength);
        super.pendingCount = null;
        this.scrollOffset = 0;
        this.title = "";

        this.cells = new CommandList("Menu2 menuItems");
        final MenuItem shop = new MenuItem(CHAT.MENU_ITEM_1, 3, 2, this);
        final MenuItem style = new MenuItem(CHAT.MENU_ITEM_2, 4, 4, this);
        final MenuItem bag = new MenuItem(CHAT.MENU_ITEM_3, 5, 3, this);
        final MenuItem skill = new MenuItem(CHAT.MENU_ITEM_4, 6, 0, this);
        final MenuItem mall = new MenuItem(CHAT.MENU_ITEM_5, 7, 1, this);
        rightHandle = new MenuItem(CHAT.MENU_ITEM_6, 14, 10, this);
        this.leftHandle = new MenuItem(CHAT.MENU_ROOT + "/" + CHAT.MENU_SUFFIX, 8, 5, this);
        final MenuItem system = new MenuItem(CHAT.MENU_ITEM_7, 11, 9, this);
        final MenuItem doll = new MenuItem(CHAT.MENU_ITEM_8, 12, 8, this);

        // Add order sets left-to-right cell positions; the optional VIP and freshness items shift
        // every later item one cell right.
        this.cells.add(rightHandle);
        this.cells.add(skill);
        this.cells.add(mall);

        if (AppContext.profile.vipInfo != null) {
            final MenuItem vipInfo = new MenuItem(CHAT.MENU_ITEM_9, 9, 6, this);
            this.cells.add(vipInfo);
        }
        if (GameState2.listPoint != null) {
            final MenuItem freshness = new MenuItem(CHAT.MENU_ITEM_10, 10, 7, this);
            this.cells.add(freshness);
        }

        this.cells.add(shop);
        this.cells.add(bag);
        this.cells.add(system);
        this.cells.add(style);
        this.cells.add(this.leftHandle);
        this.cells.add(doll);

        // Never count more visible cells than there are items, so the bar is not wider than its
        // contents.
        if (this.startY > this.cells.size()) {
            this.startY = this.cells.size();
        }
        // The bar width now covers exactly the visible cells; e.g. 5 cells give 200.
        this.availableWidth = this.startY * this.byteLength;
        extraLength = 0;

        if (!this.expanded) {
            this.originX = GameMain.slotColumns - this.availableWidth / 2;
        }
        else {
            this.originX = 20;
        }

        this.originY = GameMain.screenHeight - 40;
        this.baseY = this.originY;

        if (GameMain.isQtyMode) {
            this.selectedIndex = -1;
        }

        laidOut = true;

        for (int i = 0; i < this.cells.size(); ++i) {
            final MenuItem item = (MenuItem) this.cells.get(i);
            // Each item is centred in its cell at originX + 20 + i * 40.
            item.draw(this.originX + this.byteLength / 2 + i * this.byteLength, this.originY + this.byteLength / 2, Align.labels[item.itemIndex], item.enabled, 0, -32);
        }

        // Pixel width of the items beyond the visible cells; e.g. 8 items with 5 visible give 120.
        // It is 0 when all items fit.
        extraLength = (this.cells.size() - this.startY) * this.byteLength;
        this.selectedIndex = -1;
        this.resetState();
    }
}
