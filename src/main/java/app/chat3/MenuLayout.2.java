package app.chat3;

public final class MenuLayout extends BaseEffect {
	public boolean attached;
	private int cursor;
	private String title = "";
	private int columnCount;	//可显示的最大条目数
	private int index;
	private boolean active = false;
	private int bottomOffset;
	private int cursorX;
	public WordWrapper listener;
	private int selectedIndex;
	private int chatTimeout;
	private int timer1;
	private static int timer2;
	public static byte mode;
	private static boolean chatFlags;
	public static boolean chatEnabled;
	private int contentWidth;
	private int areaWidth;
	private static int themeStyle;
	private ItemList pendingItems;
	private ItemList itemFactory;
	private static int resolveHue;
	private static boolean built;
	private int lineHeight;
	private int itemSpacing;
	public static Countdown firstItem;

    // Resets the menu state, then sizes the menu from the screen and the item labels.
    public final void layoutItems(ItemList items, int top, String title, boolean autoWrap,
                     ItemList fallback) {
        this.active = true;
        this.built = false;
        this.cursor = 0;
        this.listener = null;
        super.child = null;
        this.mode = 0;
        this.chatFlags = false;
        this.pendingItems = null;
        this.index = 0;

        if (chatFlags && (pendingItems == null || pendingItems.size() == 0)) {
            return;
        }

        this.title = title;
        this.chatEnabled = false;
        this.selectedIndex = 0;
        this.chatTimeout = 2;
        // An empty list returns here with active set but attached and built still false, and no
        // child item.
        if (items.size() == 0) {   //没有菜单条目时不显示
            return;
        }
        this.itemFactory = items;
        attached = true;
        if (chatFlags) { //保存
            this.firstItem = (Countdown)pendingItems.get(0);
        }
        lineHeight = GameClient.frameRate;
        if (GameClient.showListPoint) {
            lineHeight = 32;
        }
        // Integer math on three quarters of the screen height, minus one row. For example, height
        // 320 and lineHeight 20 give 320/4*3/20 - 1 = 11 rows.
        columnCount = GameClient.screenHeight / 4 * 3 / lineHeight - 1;
        if (GameClient.showListPoint) {
            columnCount += 1;
        }
        contentWidth = GameClient.screenWidth / 3;
        if (contentWidth < Fonts.font.width(title) + 30) {
            contentWidth = Fonts.font.width(title) + 30;
        }
        itemSpacing = GameClient.frameRate;
        // Widths are label width plus 30 padding, at least 120. The screen-width clamp below runs
        // last, so it wins over the title and label widths.
        int maxW = 120;
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem)items.get(i);
            int tmpW;
            if ((tmpW = Fonts.font.width(item.label) + 30) > maxW) {
                maxW = tmpW;
            }
        }
        if (contentWidth < maxW) {
            contentWidth = maxW;
        }
        if (contentWidth > GameClient.screenWidth) {
            contentWidth = GameClient.screenWidth;
        }
        themeStyle = 0;
        resolveHue = 0;
        Object icon = null;
        MenuItem defItem;
        if (GameClient.showListPoint) {
            defItem = new MenuItem(Res.pointIcon, 1, this);
        } else {
            defItem = new MenuItem(Res.defaultIcon, 1, this);
        }
        // timer1 is the visible height plus 8, and timer2 is the height of the rows that do not
        // fit. For example, 15 items, 11 rows and lineHeight 20 give 228 and 80.
        if (items.size() > columnCount) {
            timer1 = columnCount * lineHeight + 8;
            timer2 = (items.size() - columnCount) * lineHeight;
        } else {
            timer1 = items.size() * lineHeight + 8;
            timer2 = 0;
        }
        computeLayout();
        // bottomOffset and cursorX are read only after computeLayout().
        areaWidth = bottomOffset;
        if (GameClient.showListPoint) {
            defItem.place(cursorX + contentWidth - 11,
                    bottomOffset - itemSpacing + GameClient.frameRate/2 - 2, Align.flags, "");
        }
        super.child = defItem;
        if (GameClient.showListPoint) {
            selectedIndex = -1;
        }
        built = true;
        resetState();
    }
}
