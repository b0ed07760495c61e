package app.chat3;

final public class MenuLayout extends BaseEffect {

	public boolean attached;
	private ItemList itemFactory;
	private int selectedIndex;
	private int index;
	private int cursorX;
	private int bottomOffset;
	private int lineHeight;
	private int contentHeight;
	private int areaWidth;
	private static int budget;
	private static int drift;
	private static int budgetLimit;
	private String title = "";
	public static boolean chatEnabled;
	private static boolean chatFlags;
	private static boolean built;
	public static byte chatDialogRef;
	private byte cancelled = 0;
	private int frameCounter;
	private int visibleRows;
	private boolean active = false;
	private boolean singleColumn = false;
	private MenuItem linkItem;
	private MenuItem iconItem;
	private int contentWidth;
	private int cursor;

	public final void reset() {
		this.singleColumn = Align.leftAligned;
		this.cancelled = 1;
		built = false;
		this.active = false;
		this.cursor = 0;
		super.current = null;
		chatDialogRef = 2;
		this.index = 0;
		this.title = "";
		chatEnabled = false;
		chatFlags = false;
		this.selectedIndex = 0;
		this.contentWidth = Game.screenWidth - 40;
		this.attached = true;
		this.lineHeight = 40;
		budget = 0;
		drift = 0;
		this.frameCounter = 0;
		this.contentHeight = 40;
		// Number of icon cells that fit across the screen, each cell contentHeight wide: a
		// 240-pixel screen gives (240 - 40) / 40 = 5.
		this.visibleRows = (byte) (this.contentWidth / this.contentHeight);
		this.itemFactory = new ItemList("Menu2 menuItems");

		MenuItem command3Item = new MenuItem(Res.command3Text, 3, 2, this);
		MenuItem command4Item = new MenuItem(Res.command4Text, 4, 4, this);
		MenuItem command5Item = new MenuItem(Res.command5Text, 5, 3, this);
		MenuItem command6Item = new MenuItem(Res.command6Text, 6, 0, this);
		MenuItem command7Item = new MenuItem(Res.command7Text, 7, 1, this);
		this.iconItem = new MenuItem(Res.command14Text, 14, 10, this);
		this.linkItem = new MenuItem(Res.command8Text + "/" + Res.command8AltText, 8, 5, this);
		MenuItem command11Item = new MenuItem(Res.command11Text, 11, 9, this);
		MenuItem command12Item = new MenuItem(Res.command12Text, 12, 8, this);
		this.itemFactory.add(this.iconItem);
		this.itemFactory.add(command6Item);
		this.itemFactory.add(command7Item);
		// Items 9 and 10 are optional, so the list holds 9 to 11 entries and later items shift one
		// slot per optional item present.
		if (AppState.instance.extra != null) {
			MenuItem command9Item = new MenuItem(Res.command9Text, 9, 6, this);
			this.itemFactory.add(command9Item);
		}

		if (ChatSession.current != null) {
			MenuItem command10Item = new MenuItem(Res.command10Text, 10, 7, this);
			this.itemFactory.add(command10Item);
		}

		this.itemFactory.add(command3Item);
		this.itemFactory.add(command5Item);
		this.itemFactory.add(command11Item);
		this.itemFactory.add(command4Item);
		this.itemFactory.add(this.linkItem);
		this.itemFactory.add(command12Item);
		// Never show more cells than there are items.
		if (this.visibleRows > this.itemFactory.size()) {
			this.visibleRows = this.itemFactory.size();
		}

		// The strip width now covers only the shown cells, so centring at line 91 uses the real
		// width, not the screen-based estimate.
		this.contentWidth = this.visibleRows * this.contentHeight;
		budgetLimit = 0;
		if (!this.singleColumn) {
			this.cursorX = Game.centerX - this.contentWidth / 2;
		} else {
			this.cursorX = 20;
		}

		this.bottomOffset = Game.screenHeight - 40;
		this.areaWidth = this.bottomOffset;
		if (Game.showListPoint) {
			this.selectedIndex = -1;
		}

		built = true;

		// lay the items out side by side along the bottom row
		for(int slot = 0; slot < this.itemFactory.size(); ++slot) {
			// Cell centres step by contentHeight from cursorX and sit half a cell below
			// bottomOffset.
			MenuItem item;
			(item = (MenuItem)this.itemFactory.get(slot)).selectedIndex(this.cursorX + this.contentHeight / 2 + slot * this.contentHeight, this.bottomOffset + this.contentHeight / 2, Align.icons[item.iconIndex], item.label, 0, -32);
		}

		// Pixels of the strip that lie past the visible cells: 11 items with 5 visible gives (11 -
		// 5) * 40 = 240. This is 0 when every item fits.
		budgetLimit = (this.itemFactory.size() - this.visibleRows) * this.contentHeight;
		this.selectedIndex = -1;
		this.resetState();
	}
}
