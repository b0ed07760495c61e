package app.chat5;

public final class MenuLayout extends MenuComponent {

    public static boolean debugMode;

    private static boolean wideLayout;

    private static boolean built;

    public static byte mode;

    private CommandList cells;

    private int selectedIndex;

    private int scrollOffset;

    private int originX;

    private int originY;

    private int lineHeight;

    private int byteLength;

    private int baseY;

    private int baseOffset;

    private static int columnX;

    private static int activeCount;

    private static int extraLength;

    private static int holdTimer;

    private CommandList currentItem;

    public static ButtonState activeParams;

    public TextLineWriter listener;

    private int itemsPerLine;

    private int columns;

    private int availableWidth;

    private int chatItemOffset;

    public boolean visible;

    private String title = "";

    private boolean dirty = false;

    public final void layout(CommandList cells, int columns, String title, boolean wide, CommandList current) {
        // These statics are shared by every MenuLayout; built is cleared first so any early return
        // below leaves it false until the end is reached.
        built = false;
        this.dirty = false;
        this.chatItemOffset = 0;
        this.listener = null;
        super.pendingCount = null;
        mode = 0;
        MenuLayout.wideLayout = wide;
        this.currentItem = current;
        this.scrollOffset = 0;
        // A wide layout needs a current item to read button state from; without one nothing else
        // is reset and built stays false.
        if (MenuLayout.wideLayout && (this.currentItem == null || this.currentItem.size() == 0)) return;
        this.title = title;
        debugMode = false;
        this.selectedIndex = 0;
        this.columns = columns;
        // Null or empty cells leave visible and the previous cells untouched.
        if (cells == null || cells.size() == 0) {
            return;
        }

        this.cells = cells;
        this.visible = true;

        if (columns == -1) {
            // Horizontal strip: one fixed-width cell per entry along the bottom of the screen
            this.cells.add(new ListItem(Strings.PRIMARY_LABEL, 1, this));
            this.baseOffset = 0;
            this.lineHeight = 60;
            this.byteLength = 60;
            // cells is the same list that just received the appended label, so that entry is
            // measured too; text wider than 52 pixels is clipped.
            for (int index = 0; index < cells.size(); index++) {
                ListItem item = (ListItem) cells.get(index);
                int width;
                if ((width = TextRenderer.ChatLog.measure(item.text)) > this.lineHeight - 8) {
                    item.wrapped = TextRenderer.Game.clip(item.text, this.lineHeight - 8);
                }
            }

            // Example: 4 cells give 4 * 60 - 1 = 239, capped at screenWidth - 2.
            this.availableWidth = cells.size() * this.lineHeight - 1;
            if (this.availableWidth > GameMain.screenWidth - 2) {
                this.availableWidth = GameMain.screenWidth - 2;
            }

            this.originX = GameMain.slotColumns - this.availableWidth / 2;
            if (this.originX < 1) {
                this.originX = 1;
            }
            this.originY = GameMain.screenHeight - this.byteLength - (GameMain.slotSize + 1);
            if (GameMain.isQtyMode) {
                this.originY -= 3;
            }
            this.originY += 27;
            this.baseY = this.originY;
            // extraLength is how far the strip overruns the screen width, never negative.
            if ((extraLength = this.cells.size() * this.lineHeight - GameMain.screenWidth) < 0) {
                extraLength = 0;
            }
            columnX = 0;
            activeCount = 0;
            holdTimer = 50;
        } else {
            // Vertical list: rows sized to the widest entry, scrolling past itemsPerLine rows
            if (MenuLayout.wideLayout) {
                activeParams = (ButtonState) this.currentItem.get(0);
            }

            this.lineHeight = GameMain.slotSize;
            if (GameMain.isQtyMode) {
                this.lineHeight = 32;
            }
            // Integer division runs left to right: screenHeight 320 with rows of 32 gives 320 / 4
            // * 3 / 32 = 7, minus 1 (or 2 when wide).
            this.itemsPerLine = GameMain.screenHeight / 4 * 3 / this.lineHeight - (wide ? 2 : 1);
            if (GameMain.isQtyMode) {
                this.itemsPerLine++;
            }

            this.availableWidth = GameMain.screenWidth / 3;
            if (this.availableWidth < TextRenderer.TextRenderer.measure(title) + 30) {
                this.availableWidth = TextRenderer.TextRenderer.measure(title) + 30;
            }

            this.baseOffset = GameMain.slotSize;
            if (wide) {
                this.baseOffset += this.lineHeight;
            }

            int maxWidth = 120;
            int pad = 30;
            if (wide) {
                pad = 50;
            }
            for (int index = 0; index < cells.size(); index++) {
                ListItem entry = (ListItem) cells.get(index);
                int w;
                if ((w = TextRenderer.TextRenderer.measure(entry.text) + pad) > maxWidth) {
                    maxWidth = w;
                }
            }

            if (this.availableWidth < maxWidth) {
                this.availableWidth = maxWidth;
            }

            // This cap comes last, so it overrides the title and entry minimums.
            if (this.availableWidth > GameMain.screenWidth) {
                this.availableWidth = GameMain.screenWidth;
            }
            columnX = 0;
            activeCount = 0;
            Object o = null;
            ListItem newItem;
            if (GameMain.isQtyMode) {
                newItem = new ListItem(Strings.PRIMARY_LABEL, 1, this);
            } else {
                newItem = new ListItem(Strings.SECONDARY_LABEL, 1, this);
            }

            // Example: 10 cells, 6 rows of 32 give height 6 * 32 + 8 = 200 and 4 * 32 = 128 of
            // scroll range.
            if (cells.size() > this.itemsPerLine) {
                this.byteLength = this.itemsPerLine * this.lineHeight + 8;
                extraLength = (cells.size() - this.itemsPerLine) * this.lineHeight;
            } else {
                this.byteLength = cells.size() * this.lineHeight + 8;
                extraLength = 0;
            }

            this.updateState();
            // baseY copies originY as it stands after updateState().
            this.baseY = this.originY;

            if (GameMain.isQtyMode) {
                newItem.setLayout(this.originX + this.availableWidth - 11, this.originY - this
                        .baseOffset + GameMain.slotSize / 2 - 2, AnchorFlags.slotSize, "");
            }

            // The label is stored in every mode but positioned only in qty mode.
            super.pendingCount = newItem;
        }
        if (GameMain.isQtyMode) {
            // In qty mode no row starts selected.
            this.selectedIndex = -1;
        }
        built = true;
        this.resetState();
    }
}
