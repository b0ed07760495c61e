package app.chat;

public final class MenuLayout extends LayoutBase {

	public boolean active;

	private CommandList menu;

	private int selectedIndex;

	private int scrollOffset;

	private int originX;

	private int originY;

	private int cellSize;

	private int cacheHits;

	private int baseY;

	private int itemSpacing;

	private static int budget;

	private static int credit;

	private static int capacity;

	private static int echoDecay;

	private int layoutMode;

	private int columnCount;

	private String title = "";

	public TextLayout listener;

	public static boolean enabled;

	private static boolean wrapping;

	private static boolean done;

	public static byte alignment;

	private CommandList owner;

	public static AnimationState current;

	private boolean hovered = false;

	private int availableSpace;

	private int coolingDown;

	/**
	 * Rebuilds the layout for a new list. A null or empty list, or wrapping with a null or empty
	 * operator, returns early with done still false.
	 */
	public final void layoutItems(final CommandList list, final int mode, final String title, final boolean fromThis, final CommandList operator) {
		done = false;
		hovered = false;
		coolingDown = 0;
		listener = null;
		offsetA = null;
		alignment = 0;
		wrapping = fromThis;
		owner = operator;
		scrollOffset = 0;
		if (wrapping) {
			if (owner == null || owner.size() == 0) {
				return;
			}
		}
		this.title = title;
		enabled = false;
		selectedIndex = 0;
		layoutMode = mode;
		if (list == null || list.size() == 0) {
			return;
		}
		menu = list;
		active = true;
		if (mode == -1) {
			// horizontal strip of fixed-size cells along the bottom of the screen
			menu.add(new ListItem(ImageIds.iconPrimary, 1, this));
			itemSpacing = 0;
			cellSize = 60;
			cacheHits = 60;
			for (int index = 0; index < list.size(); index++) {
				final ListItem item = (ListItem) list.get(index);
				int textWidth;
				if ((textWidth = TextDrawer.metrics.measure(item.label)) > cellSize - 8) {
					item.wrappedText = TextDrawer.wrapper.wrap(item.label, cellSize - 8);
				}
			}
			availableSpace = menu.size() * cellSize - 1;
			if (availableSpace > GameScreen.screenWidth - 2) {
				availableSpace = GameScreen.screenWidth - 2;
			}
			originX = GameScreen.chatInputEntry - availableSpace / 2;
			if (originX < 1) {
				originX = 1;
			}
			originY = GameScreen.screenHeight - cacheHits - (GameScreen.flags + 1);
			if (GameScreen.isLowDevice) {
				originY -= 3;
			}
			originY += 27;
			baseY = originY;
			// Scroll range is the strip's overflow past the screen: 10 cells of 60 on a 480 screen
			// gives 120, and 0 when it fits.
			if ((capacity = menu.size() * cellSize - GameScreen.screenWidth) < 0) {
				capacity = 0;
			}
			budget = 0;
			credit = 0;
			echoDecay = 50;
		} else {
			if (fromThis) {
				// Safe to read index 0 here: when fromThis is set, the early return above already
				// rejected a null or empty operator.
				current = (AnimationState) operator.get(0);
			}
			cellSize = GameScreen.flags;
			if (GameScreen.isLowDevice) {
				cellSize = 32;
			}
			// Row count is taken from three quarters of the height. For example, height 640 and
			// cellSize 32 give 480/32 = 15, minus 2 when fromThis, which is 13.
			columnCount = GameScreen.screenHeight / 4 * 3 / cellSize - (fromThis ? 2 : 1);
			if (GameScreen.isLowDevice) {
				columnCount++;
			}
			availableSpace = GameScreen.screenWidth / 3;
			if (availableSpace < TextDrawer.font.measure(title) + 30) {
				availableSpace = TextDrawer.font.measure(title) + 30;
			}
			itemSpacing = GameScreen.flags;
			if (fromThis) {
				itemSpacing += cellSize;
			}
			int maxWidth = 120;
			int pad = 30;
			if (fromThis) {
				pad = 50;
			}
			for (int j = 0; j < list.size(); j++) {
				final ListItem sample = (ListItem) list.get(j);
				final int w;
				if ((w = TextDrawer.font.measure(sample.label) + pad) > maxWidth) {
					maxWidth = w;
				}
			}
			if (availableSpace < maxWidth) {
				availableSpace = maxWidth;
			}
			if (availableSpace > GameScreen.screenWidth) {
				availableSpace = GameScreen.screenWidth;
			}
			budget = 0;
			credit = 0;
			ListItem entry = null;
			if (GameScreen.isLowDevice) {
				entry = new ListItem(ImageIds.iconPrimary, 1, this);
			} else {
				entry = new ListItem(ImageIds.iconSecondary, 1, this);
			}
			if (list.size() > columnCount) {
				cacheHits = columnCount * cellSize + 8;
				// Hidden rows times cell height: 20 items, 13 rows and 32 give 7*32 = 224.
				capacity = (list.size() - columnCount) * cellSize;
			} else {
				cacheHits = list.size() * cellSize + 8;
				capacity = 0;
			}
			stepLayout();
			// baseY is read after stepLayout, so it records originY as that call leaves it.
			baseY = originY;
			if (GameScreen.isLowDevice) {
				entry.place(originX + availableSpace - 11, originY - itemSpacing + GameScreen.flags / 2 - 2, Gravity.flags, "");
			}
			offsetA = entry;
		}
		if (GameScreen.isLowDevice) {
			selectedIndex = -1;
		}
		// Set only when the whole layout has run, so done is never true after either early return.
		done = true;
		resetState2();
	}

}
