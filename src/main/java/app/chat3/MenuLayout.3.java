package app.chat3;

// This file holds part of the MenuLayout class: the routine that fills the menu with its items and
// sets up the sizes and rows of the layout. It uses these members declared elsewhere in the class:
//   private void resetState()
//   private void computeLayout()
public final class MenuLayout extends BaseEffect // Menu2
{
	private int     itemId;
	public boolean		attached;
	private boolean		active = false;
	private ItemList	itemFactory;
	private int cursor;
	private ItemList entries;
	private int column;
	public static byte mode;
	public static boolean dirty;
	private int    selectedIndex;
	private int     contentWidth;
	private String title= "";
	public WordWrapper listener;
	private int     anchor;

	private static boolean autoWrap;
	private int     cursorX;

	private int     contentHeight;
	private int     areaWidth;
	private int     padding;
	private int     lineHeight;
	private int    columnCount;

	private static int       budget;
	private static int      drift;
	private static boolean    laidOut;
	private static int budgetLimit;
	private int  bottomOffset;

	public final void setupItems(ItemList menu, int maxId, int initialIdx, int entryType, String titleStr)
	{
		final int menuItem2 = 1;
		final int menuItem3 = 2;
		laidOut = false;
		active = false;
		cursor = 0;
		currentItem = null;
		listener = null;
		autoWrap = false;
		entries = null;
		title = titleStr;
		dirty = false;
		mode = 0;
		selectedIndex = 0;
		column = entryType;
		itemId = initialIdx;
		anchor = menuItem3;
		attached = true;
		itemFactory = new ItemList("Menu2 menuItem2");
		lineHeight = GameClient.frameRate;
		if (GameClient.showListPoint)
		{
			lineHeight = 32;
		}
		// Integer division runs left to right. For example, screenHeight 320 and lineHeight 32
		// give 320/4 = 80, 80*3 = 240, 240/32 = 7, minus 1 = 6 visible rows.
		columnCount = GameClient.screenHeight / 4 * 3/lineHeight-1;
		if (GameClient.showListPoint)
		{
			columnCount++;
		}
		contentWidth = GameClient.screenWidth / 3;
		padding = lineHeight;
		// The width is at least 120, or the title width plus 30 if that is wider. Each item then
		// needs its text width plus 20.
		int maxWidth = 120;
		if (maxWidth < TextMeasure.font.stringWidth(titleStr) + 30)
			maxWidth = TextMeasure.font.stringWidth(titleStr) + 30;
		for (int idx = 0; idx < menu.size(); idx++)
		{
			MenuItem item = (MenuItem) menu.get(idx);
			MenuItem newItem = new MenuItem(item.name, menuItem3, this);
			int itemWidth;
			if ((itemWidth = TextMeasure.font.stringWidth(item.name)+20) > maxWidth)
				maxWidth = itemWidth;
			itemFactory.add(newItem);
		}
		MenuItem menuItem2_2 = null;
		if (GameClient.showListPoint)
			menuItem2_2 = new MenuItem(Strings.primaryLabelKey, menuItem2,this);
		else
			menuItem2_2 = new MenuItem(Strings.secondaryLabelKey, menuItem2,this);
		contentWidth = maxWidth;
		// Wide text is capped at the screen width.
		if (contentWidth > GameClient.screenWidth)
			contentWidth = GameClient.screenWidth;
		// only columnCount rows are shown; the rest can be scrolled
		if (itemFactory.size() > columnCount)
		{
			contentHeight = lineHeight * columnCount + 8;
			// This is the pixel height of the rows beyond columnCount. For example, 10 items, 6
			// rows and lineHeight 32 give 128.
			budgetLimit = lineHeight * (itemFactory.size()-columnCount);
		}
		else
		{
			// An empty menu gets only the 8 pixels of padding.
			contentHeight = lineHeight * itemFactory.size() + 8;
			budgetLimit = 0;
		}
		budget = 0;
		drift = 0;
		// budget and drift are zeroed before computeLayout() runs.
		computeLayout();
		areaWidth = bottomOffset;
		if (GameClient.showListPoint)
		{
			menuItem2_2.setText(cursorX + contentWidth - 11, bottomOffset - padding + GameClient.frameRate/2 -2, Align.defaultAlign,"");
		}
		currentItem = menuItem2_2;
		if (GameClient.showListPoint)
			selectedIndex = -1;
		// laidOut is false from the start of this method until every size above is set.
		laidOut = true;
		resetState();
	}
}
