package app.chat3;

/**
 * A menu panel: title text wrapped into lines, a list of menu items laid
 * out in up to two columns below it, and the panel's position on screen.
 */
public final class MenuLayout extends BaseEffect
{
    private boolean active = false;

    /** Copy of {@link GameClient#itemSpacing} taken at layout time. */
    private int padding;

    private byte align;

    public static boolean hasSelection;

    private static boolean autoWrap;

    /** Items shown in the menu; replaced by a new list when none is given. */
    private ItemList itemFactory;

    /** Title text wrapped to the panel width. */
    private String[] items;

    public boolean attached;

    public static byte mode;

    /** Set once layoutItems has finished. */
    private static boolean laidOut;

    /** Word-wrapped label area for the menu title. */
    public WordWrapper listener;

    /** Horizontal gap between the two item columns. */
    private int chatScale;

    private int itemId;

    private int chatLastIndex;

    /** Panel width: screen width minus 10, at most 300. */
    private int contentWidth;

    private static int drift;

    private int contentHeight;

    public static int queued;

    private static int budget;

    private int itemX;

    private int cursorX;

    private int baseY;

    /** Currently-selected row index, signed because {@code -1} means "no selection". */
    private int selectedIndex;

    private int bottomOffset;

    private static int budgetLimit;

    private int columnCount;

    private int index;

    /** Row height used by this menu. */
    private int lineHeight;

    /** The menu's title text. */
    private String title = "";

    private int phase;

    /**
     * @param factory item list; when null or empty, a new one is created
     * @param message the menu's title text
     * @param id      caller-supplied menu ID
     * @param pos     alignment value stored with the menu
     * @param isMenu2 when false, a default item is appended to the list
     * @param lastIdx index stored with the menu
     */
    public final void layoutItems(ItemList factory, String message,
                                  int id, byte pos, boolean isMenu2, int lastIdx)
    {
        // Reset per-layout state.
        laidOut = false;
        active = false;
        phase = 0;
        super.assignments = null;

        mode = 1;
        index = 0;

        title = message;

        hasSelection = false;
        autoWrap = false;
        itemId = id;
        queued = id;
        align = pos;
        chatLastIndex = lastIdx;
        selectedIndex = 0;
        // An empty list is replaced as well, so the item list is never null here.
        if (factory != null && factory.count() != 0)
            itemFactory = factory;
        else
            itemFactory = new ItemList("Menu2 menuItem3");
        attached = true;

        // Row height; 32 when the list pointer is shown.
        lineHeight = GameClient.itemSpacing;
        if (GameClient.showListPoint)
            lineHeight = 32;

        columnCount = 0;

        // Compute common width = (screenWidth - 10) clamped to 300.
        contentWidth = GameClient.screenWidth - 10;
        if (contentWidth > 300)
            contentWidth = 300;
        // The 20-pixel narrowing matches the 10-pixel inset on each side used for the label below.
        items = Fonts.TextRenderer.wrap(message, contentWidth - 20);
        padding = GameClient.itemSpacing;
        budget = 0;
        drift = 0;
        int lineCount = items.length;
        int linesReserved = 2;
        // The default item is appended before contentHeight is computed, so its row is counted; a
        // single-line title in a Menu2 still reserves two lines.
        if (!isMenu2)
            itemFactory.add(new MenuItem(Res.itemKind, 1, this));
        else if (lineCount == 1)
            lineCount = 2;
        // Item rows are (count - 1) / 2 + 1, two per row. For example, 2 title lines, tickRate 16,
        // rowHeight 30 and 3 items give (2 + 2) * 16 + 2 * 35 + 5 = 139.
        contentHeight =
                (lineCount + linesReserved) * GameClient.tickRate +
                ((itemFactory.count() - 1) / 2 + 1) * (MenuItem.rowHeight + 5) +
                5;
        budgetLimit = 0;
        // Left edge of the panel, centred horizontally on centerX.
        cursorX = GameClient.centerX - contentWidth / 2;
        // Place the panel 10 pixels above the bottom of the screen.
        bottomOffset = GameClient.screenHeight - contentHeight - 10;
        baseY = bottomOffset;
        listener = new WordWrapper();
        listener.init(message, 0, cursorX + 10,
                            bottomOffset + 10 + GameClient.tickRate,
                            contentWidth - 20, Fonts.defaultFont);
        int itemCount;
        // A single item is centred in the panel; otherwise the two columns sit either side of the
        // centre with a 20-pixel gap.
        if ((itemCount = itemFactory.count()) == 1)
        {
            itemX = cursorX + contentWidth / 2;
            chatScale = 0;
        }
        else
        {
            chatScale = 20;
            itemX = cursorX + contentWidth / 2 - chatScale / 2 - MenuItem.itemWidth / 2;
        }
        // Row is i / 2 and column is i % 2, with rows stacked upward from the panel bottom in
        // steps of rowHeight + 5.
        for (int i = 0; i < itemCount; i++)
        {
            MenuItem item = (MenuItem)itemFactory.get(i);
            // A third item of three is centred on its own row.
            if (itemCount == 3 && i == 2)
                item.place(
                        cursorX + contentWidth / 2,
                        bottomOffset + contentHeight - MenuItem.rowHeight -
                            (itemCount - 1) / 2 * (MenuItem.rowHeight + 5) + 7 + i / 2 * (MenuItem.rowHeight + 5),
                        null, item.font);
            else
                item.place(
                        itemX + i % 2 * (MenuItem.itemWidth + chatScale),
                        bottomOffset + contentHeight - MenuItem.rowHeight -
                            (itemCount - 1) / 2 * (MenuItem.rowHeight + 5) + 7 + i / 2 * (MenuItem.rowHeight + 5),
                        null, item.font);
            // The first item always starts selected.
            if (i == 0)
                item.selected = true;
        }
        // With the list pointer shown, no row is selected.
        if (GameClient.showListPoint)
            selectedIndex = -1;
        // Set before resetState runs.
        laidOut = true;
        resetState();
    }
}
