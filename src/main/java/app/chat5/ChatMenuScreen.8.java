package app.chat5;

public final class ChatMenuScreen extends BasePanel {
    private String text;
    private String caption;
    private int selectedIndex = 0;
    private int chatOffset;
    private boolean dirty = false;
    private boolean visible = false;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem built;
    private Cursor cancelAction;
    private int baseX = 0;
    private int indent = 0;
    public static int counterB;
    private TextRenderer lineWrapper = TextRenderer.DEFAULT;
    private int delayTicks;
    public static int chatDefaultX;
    public static int chatDefaultY;
    private static int chatDefaultW;
    private static int chatDefaultH;
    public static AnimatedSprite selectedEntry;
    public static byte byteB;
    private int columnX;
    private int columnGap;

    public final void initLayout() {
        this.caption = ChatConstants.dialogTitle;
        chatDefaultY = 0;
        chatDefaultX = 0x14;
        this.clearState();
        this.dirty = false;
        this.visible = false;
        this.animState = 12;
        this.topMargin = GameMain.screenWidth - 0x1e;
        if (this.topMargin > 0xf0) {
            this.topMargin = 0xf0;
        }
        // Width is capped at 240, so the default chat box is at most 180 wide. Body text wraps 20
        // short of the panel width.
        chatDefaultW = (this.topMargin / 4) * 3;
        chatDefaultH = 0x10;
        this.commandList = new CommandList("MsgDiaLog cmdList4");
        super.bodyText = this.lineWrapper.wrap(ChatConstants.dialogText, this.topMargin - 20);
        this.slotSize = 0x1e + counterB;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.centerY - this.slotSize / 2;
    }

    public final void showItem(AnimatedSprite sprite, byte value) {
        // A value of -1 keeps the previous byteB.
        if (value != -1) {
            byteB = value;
        }
        selectedEntry = sprite;
        this.caption = sprite.label;
        this.baseX = GameMain.spacing;
        this.clearState();
        this.dirty = false;
        this.visible = false;
        this.animState = 14;
        this.topMargin = GameMain.screenWidth - 0x1e;
        chatDefaultH = 8;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        chatDefaultW = this.topMargin / 2;
        this.built = new MenuItem(ChatConstants.commandLabel, 0x10, this);
        (this.commandList = new CommandList("MsgDiaLog cmdList")).add(this.built);
        final int extraRows = 7;
        final int entryCount = sprite.entries.length;
        final int rowHeight = GameMain.spacing;
        // Example: with spacing 12 and 3 entries, 10 rows give 120, and then counterB and 10 of
        // padding are added.
        final int rowCount = extraRows + entryCount;
        final int rowsHeight = rowCount * rowHeight;
        final int padding = 0xa;
        final int contentHeight;
        if ((contentHeight = rowsHeight + counterB + padding) > GameMain.screenHeight - (GameMain.margin << 1)) {
            // content taller than the screen: clamp the panel and let the cursor scroll the rest
            this.slotSize = GameMain.screenHeight - (GameMain.margin << 1);
            this.handleInput = GameMain.centerX - this.topMargin / 2;
            this.baseY = GameMain.centerY - this.slotSize / 2;
            // The scroll range is the overflow, which is always positive in this branch.
            this.cancelAction = new Cursor(this.handleInput, this.baseY, this.topMargin, this.slotSize, 0, 0, contentHeight - this.slotSize);
        } else {
            this.slotSize = contentHeight;
            this.handleInput = GameMain.centerX - this.topMargin / 2;
            this.baseY = GameMain.centerY - this.slotSize / 2;
            this.cancelAction = new Cursor(this.handleInput, this.baseY, this.topMargin, this.slotSize, 0, 0, 0);
        }
        // In quantity mode the items are arranged before cmdListView joins the list, which keeps
        // it out of the columns so it can be placed at the top-right corner.
        if (GameMain.isQtyMode) {
            arrangeItems(4);
        }
        this.commandList.add(cmdListView);
        if (GameMain.isQtyMode) {
            cmdListView.place(this.handleInput + this.topMargin - 12, this.baseY + 10, Align.SIZE, "");
        } else {
            arrangeItems(0);
        }
    }

    /**
     * Lays out the list from the panel's bottom edge upward. Rows are itemHeight + 5 apart, and
     * (size - 1) / 2 rows sit above the last one, so with 3 items the first pair moves up one row
     * step. offsetY shifts every item down, and a visible panel lifts them by 4.
     */
    private void arrangeItems(final int offsetY) {
        this.chatOffset = 0;
        if (this.commandList.size() > 0) {
            final int size;
            if ((size = this.commandList.size()) == 1) {
                this.columnX = this.handleInput + this.topMargin / 2;
                this.columnGap = 0;
            } else {
                this.columnGap = 10;
                // Two columns share the panel centre: with a gap of 10, the left column starts 5
                // plus half an item width left of it.
                this.columnX = this.handleInput + this.topMargin / 2 - this.columnGap / 2 - MenuItem.itemWidth / 2;
            }
            // two items per row; a third item goes alone on its own row
            for (int i = 0; i < size; ++i) {
                final MenuItem menuItem;
                (menuItem = (MenuItem) this.commandList.get(i)).selected = false;
                // The lone third item is centred on the panel instead of sitting in a column.
                if (size == 3 && i == 2) {
                    menuItem.place(this.handleInput + this.topMargin / 2, this.baseY + this.slotSize - MenuItem.itemHeight - (size - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.indent + i / 2 * (MenuItem.itemHeight + 5) - (this.visible ? 4 : 0) + offsetY, null, menuItem.text);
                } else {
                    menuItem.place(this.columnX + i % 2 * (MenuItem.itemWidth + this.columnGap), this.baseY + this.slotSize - MenuItem.itemHeight - (size - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.indent + i / 2 * (MenuItem.itemHeight + 5) - (this.visible ? 4 : 0) + offsetY, null, menuItem.text);
                }
                // All items were deselected above, so only the first one ends up selected.
                if (i == 0) {
                    menuItem.selected = true;
                }
            }
        }
    }

}
