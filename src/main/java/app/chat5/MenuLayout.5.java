package app.chat5;

public final class MenuLayout extends MenuComponent {
    public boolean visible;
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
    private int itemsPerLine;
    private String title = "";
    private String[] items;
    public TextLineWriter listener;
    public static boolean debugMode;
    private static boolean compact;
    private static boolean laidOut;
    public static byte mode;
    private int itemCode;
    public static int defaultSize;
    private byte alignment;
    private boolean dirty = false;
    private int lastIndex;
    private int pendingCount;
    private int extraSpacing;
    private int availableWidth;
    private int chatItemOffset;

    // Lays out the menu box: wraps the text, adds a default cell when asked to,
    // and places the cells two to a row below the text.
    public final void layoutMenu(CommandList commands, String title, int code,
            byte alignment, boolean showHeader, int lastIndex) {
        // laidOut stays false until every cell is placed.
        laidOut = false;
        dirty = false;
        chatItemOffset = 0;
        super.handler = null;
        mode = 1;
        scrollOffset = 0;
        this.title = title;
        debugMode = false;
        compact = false;
        itemCode = code;
        defaultSize = code;
        this.alignment = alignment;
        this.lastIndex = lastIndex;
        selectedIndex = 0;
        if (commands != null && commands.size() != 0) {
            cells = commands;
        } else {
            cells = new CommandList("Menu2 menuItem3");
        }
        visible = true;
        lineHeight = GameMain.flags;
        if (GameMain.isQtyMode) {
            lineHeight = 32;
        }
        itemsPerLine = 0;
        availableWidth = GameMain.screenWidth - 10;
        // The width is capped at 300. Text wraps 20 narrower, leaving a 10 margin on each side.
        if (availableWidth > 300) {
            availableWidth = 300;
        }
        items = Fonts.textRenderer
                .wrap(title, availableWidth - 20);
        baseOffset = GameMain.flags;
        columnX = 0;
        activeCount = 0;
        int length = items.length;
        // The extra cell goes into the caller's list when one was passed. It is added before the
        // height is computed so that it gets a row. A one-line text is still sized as two lines.
        if (!showHeader) {
            cells.add(new ListItem(ChatConstants.labelType, 1, this));
        } else if (length == 1) {
            length = 2;
        }
        // Box height is the text rows plus two rows of margin, then the cells at two per row, each
        // row itemHeight + 5, plus 5. For example, 3 lines, 3 cells, rowHeight 16 and itemHeight
        // 20 give 5*16 + 2*25 + 5 = 135.
        byteLength = (length + 2) * GameMain.rowHeight
                + ((cells.size() - 1) / 2 + 1)
                * (ListItem.itemHeight + 5) + 5;
        extraLength = 0;
        // slotColumns is used as the horizontal centre of the box. The bottom edge sits 10 above
        // the screen bottom.
        originX = GameMain.slotColumns - availableWidth / 2;
        originY = GameMain.screenHeight - byteLength - 10;
        baseY = originY;
        listener = new TextLineWriter();
        listener.setText(title, 0, originX + 10, originY + 10
                + GameMain.rowHeight, availableWidth - 20,
                Fonts.Screen);
        int cellCount = cells.size();
        if (cellCount == 1) {
            pendingCount = originX + availableWidth / 2;
            extraSpacing = 0;
        } else {
            extraSpacing = 20;
            // The two column centres sit symmetrically about the box centre, 20 apart edge to
            // edge.
            pendingCount = originX + availableWidth / 2
                    - extraSpacing / 2 - ListItem.itemWidth / 2;
        }
        for (int i = 0; i < cellCount; i++) {
            ListItem cell = (ListItem) cells.get(i);
            // With three cells the third sits alone on the second row, centred in the box.
            if (cellCount == 3 && i == 2) {
                cell.place(originX + availableWidth / 2, originY
                        + byteLength - ListItem.itemHeight
                        - (cellCount - 1) / 2
                        * (ListItem.itemHeight + 5)
                        + 7 + i / 2
                        * (ListItem.itemHeight + 5), null, cell.owner);
            } else {
                cell.place(
                        pendingCount + i % 2
                                * (ListItem.itemWidth + extraSpacing),
                        originY + byteLength - ListItem.itemHeight
                                - (cellCount - 1) / 2
                                * (ListItem.itemHeight + 5) + 7
                                + i / 2
                                * (ListItem.itemHeight + 5), null, cell.owner);
            }
            if (i == 0) {
                cell.focused = true;
            }
        }
        if (GameMain.isQtyMode) {
            // In quantity mode no cell starts selected.
            selectedIndex = -1;
        }
        laidOut = true;
        resetState();
    }

}
