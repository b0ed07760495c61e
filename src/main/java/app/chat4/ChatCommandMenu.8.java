package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget {
    private String title2;
    private String title;
    private int layoutPass = 0;
    private int commandCount;
    private boolean dirty = false;
    private boolean closed = false;
    private ItemList commandList = new ItemList("MsgChat cmdList");
    private MenuItem itemView;
    private ChatWindow itemLayout;
    private int baseX2 = 0;
    private int columnOffset = 0;
    public static int baseX;
    private TextRenderer chatMode = TextRenderer.DEFAULT;
    private int stringValue;
    public static int clockMillis;
    public static int currentValue;
    private static int barWidth;
    private static int barHeight;
    public static AnimatedSprite listener;
    public static byte level;
    private int anchorX;
    private int anchorY;

    public final void setupLayout() {
        title = ChatConstants.DEFAULT_TITLE;
        currentValue = 0;
        clockMillis = 20;
        resetState();
        dirty = false;
        closed = false;
        animationState = 12;
        topMargin = Const.screenWidth - 30;
        if (topMargin > 240) {
            topMargin = 240;
        }

        barWidth = topMargin / 4 * 3;
        barHeight = 16;
        commandList = new ItemList("MsgDiaLog cmdList4");
        super.label = chatMode.wrap(ChatConstants.MESSAGE, topMargin - 20);
        rowHeight = 30 * 1 + baseX;
        listX = Const.centerX - topMargin / 2;
        baseY = Const.viewHeight - rowHeight / 2;
    }

    public final void bindMessage(AnimatedSprite command, byte newLevel) {
        // A level of -1 keeps the previously stored level.
        if (newLevel != -1) {
            level = newLevel;
        }

        listener = command;
        title = command.caption;
        baseX2 = Const.leftBase;
        resetState();
        dirty = false;
        closed = false;
        animationState = 14;
        // The window width is the screen width minus 30, capped at 200, and horizontally centered
        // through listX.
        topMargin = Const.screenWidth - 30;
        barHeight = 8;
        if (topMargin > 200) {
            topMargin = 200;
        }

        barWidth = topMargin / 2;
        itemView = new MenuItem(ChatConstants.ITEM_NAME, 16, this);
        commandList = new ItemList("MsgDiaLog cmdList");
        commandList.add(itemView);

        // Content taller than the available screen area gets a scrollable window.
        int lastLineHeight;
        // The content height grows with the caption's label count. If it exceeds the screen height
        // minus a margin at top and bottom, the window is clipped to that height and the overflow
        // becomes its scroll range. For example, a 300 clip with 360 of content gives a scroll
        // range of 60.
        if ((lastLineHeight = (7 + command.labels.length) * Const.leftBase + baseX + 10)
                > Const.screenHeight - (Const.margin << 1)) {
            rowHeight = Const.screenHeight - (Const.margin << 1);
            listX = Const.centerX - topMargin / 2;
            baseY = Const.viewHeight - rowHeight / 2;
            itemLayout = new ChatWindow(listX, baseY, topMargin, rowHeight, 0, 0, lastLineHeight - rowHeight);
        } else {
            rowHeight = lastLineHeight;
            listX = Const.centerX - topMargin / 2;
            baseY = Const.viewHeight - rowHeight / 2;
            itemLayout = new ChatWindow(listX, baseY, topMargin, rowHeight, 0, 0, 0);
        }

        // On mobile the entries are laid out before defaultSlot is added, so only itemView is
        // placed, 4 lower. defaultSlot then goes to the window's top-right corner instead of the
        // button grid.
        if (Const.isMobileMode) {
            layoutItems(4);
        }

        commandList.add(defaultSlot);
        if (Const.isMobileMode) {
            defaultSlot.place(listX + topMargin - 12, baseY + 10, Gravity.TOP_CENTER, "");
        } else {
            layoutItems(0);
        }

    }

    // Places the command entries in two columns at the bottom of the window;
    // with exactly three entries the third one is centered on its own row.
    private void layoutItems(int yOffset) {
        this.commandCount = 0;
        if (this.commandList.size() > 0) {
            int count;
            MenuItem item;
            if ((count = this.commandList.size()) == 1) {
                this.anchorX = this.listX + this.topMargin / 2;
                this.anchorY = 0;
            } else {
                // anchorY is the gap between the two columns. anchorX is set so that both columns
                // together are centered on the window.
                this.anchorY = 10;
                this.anchorX = this.listX + this.topMargin / 2 - this.anchorY / 2 - MenuItem.itemWidth / 2;
            }

            for(int k = 0; k < count; ++k) {
                (item = (MenuItem)this.commandList.get(k)).selected = false;
                // Rows are k/2, spaced itemHeight+5 apart, and lifted by (count-1)/2 rows so the
                // last row sits at the bottom. With four entries, row 0 is one step above the
                // bottom.
                if (count == 3 && k == 2) {
                    item.setPosition(this.listX + this.topMargin / 2, this.baseY + this.rowHeight - MenuItem.itemHeight - (count - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.columnOffset + k / 2 * (MenuItem.itemHeight + 5) - (this.closed ? 4 : 0) + yOffset, null, item.icon);
                } else {
                    item.setPosition(this.anchorX + k % 2 * (MenuItem.itemWidth + this.anchorY), this.baseY + this.rowHeight - MenuItem.itemHeight - (count - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.columnOffset + k / 2 * (MenuItem.itemHeight + 5) - (this.closed ? 4 : 0) + yOffset, null, item.icon);
                }

                // Every entry is deselected first, so only the first one ends up selected.
                if (k == 0) {
                    item.selected = true;
                }
            }

        }
    }
}
