package app.chat5;

public final class MenuLayout extends MenuComponent
{
	public boolean visible;
	private CommandList cells;
	private int selectedIndex;
	private int scrollOffset;
	private int originX;
	private int originY;
	private int lineHeight;
	private int byteLength;
	private int baseY;
	private int itemSpacing;
	private static int slotCursor;
	private static int lineCursor;
	private static int extraOffset;
	private int columns;
	private int itemsPerLine;
	private String title = "";
	public MenuListener listener;
	public static boolean debugMode;
	private static boolean compact;
	private static boolean laidOut;
	public static byte mode;
	private CommandList currentItem;
	public static ButtonState activeParams;
	private boolean dirty = false;
	private int availableWidth;
	private int holdFrames;
	
	// Lays out the given entries: sizes the box to the widest label and splits it into visible and scrolled parts.
	public final void layoutLines(final CommandList list, final int x, final String text, final boolean enabled, final CommandList overlay)
	{
		dirty = true;
		
		laidOut = false;
		
		holdFrames = 0;
		
		listener = null;
		
		pendingItem = null;
		
		mode = 0;
		
		compact = false;
		
		currentItem = null;
		
		scrollOffset = 0;
		
		if (compact)
		{
			if (currentItem == null || currentItem.size() == 0)
			{
				return;
			}
		}
		
		title = text;
		
		debugMode = false;
		
		selectedIndex = 0;
		
		columns = 2;
		
		// An empty list returns here, leaving cells and visible as they were.
		if (list.size() == 0)
		{
			return;
		}
		
		cells = list;
		
		visible = true;
		
		if (compact)
		{
			activeParams = (ButtonState)currentItem.get(0);
		}
		
		lineHeight = Game.lineHeight;
		
		if (Game.isQtyMode)
		{
			lineHeight = 32;
		}
		
		// Rows that fit in three quarters of the screen, minus one. With screenHeight 320 and
		// lineHeight 20: 320/4*3/20 - 1 = 11.
		itemsPerLine = Game.screenHeight / 4 * 3 / lineHeight - 1;
		
		if (Game.isQtyMode)
		{
			++itemsPerLine;
		}
		
		availableWidth = Game.screenWidth / 3;
		
		if (availableWidth < TextRenderer.instance.measure(text) + 30)
		{
			availableWidth = TextRenderer.instance.measure(text) + 30;
		}
		
		itemSpacing = Game.lineHeight;
		
		// Boxes are never narrower than 120, and each label gets 30 of padding.
		int widest = 120;
		
		for (int index = 0; index < list.size(); ++index)
		{
			ListItem entry = (ListItem)list.get(index);
			
			int entryWidth;
			
			if ((entryWidth = TextRenderer.instance.measure(entry.label) + 30) > widest)
			{
				widest = entryWidth;
			}
		}
		
		if (availableWidth < widest)
		{
			availableWidth = widest;
		}
		
		// The screen-width cap wins over a wider label.
		if (availableWidth > Game.screenWidth)
		{
			availableWidth = Game.screenWidth;
		}
		
		slotCursor = 0;
		
		lineCursor = 0;
		
		ListItem marker = null;
		
		if (Game.isQtyMode)
		{
			marker = new ListItem(ChatConstants.qtyItemId, 1, this);
		}
		else
		{
			marker = new ListItem(ChatConstants.itemId, 1, this);
		}
		
		// A longer list caps the box at itemsPerLine rows plus 8, and extraOffset holds the hidden
		// rows' height. With 15 entries, 11 rows and height 20, byteLength is 228 and extraOffset
		// 80.
		if (list.size() > itemsPerLine)
		{
			byteLength = itemsPerLine * lineHeight + 8;
			
			extraOffset = (list.size() - itemsPerLine) * lineHeight;
		}
		else
		{
			byteLength = list.size() * lineHeight + 8;
			
			extraOffset = 0;
		}
		
		updateState();
		
		baseY = originY;
		
		if (Game.isQtyMode)
		{
			marker.place(originX + availableWidth - 11, originY - itemSpacing + Game.lineHeight / 2 - 2, AnchorFlags.anchor, "");
		}
		
		pendingItem = marker;
		
		if (Game.isQtyMode)
		{
			// Quantity mode starts with no row selected.
			selectedIndex = -1;
		}
		
		laidOut = true;
		
		resetState();
	}
	
}
