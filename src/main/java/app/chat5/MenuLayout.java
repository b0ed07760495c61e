/*
 * Builds, steers and draws menus in three modes held in the static mode: 0 for the list or strip
 * from layout, layoutLines or initMenu, 1 for the text box with buttons from layoutMenu with
 * arguments, and 2 for the bottom bar from layoutMenu without. A layout method sizes the box into
 * availableWidth and byteLength, places originX and originY and then sets laidOut, which gates
 * most of render and update2. update turns keys and pointer drags into selectedIndex and scroll
 * values. update2 runs fades, fling decay, easing and the holdFrames countdown, whose end fires
 * the chosen item through releaseVoice.
 */
package app.chat5;

public final class MenuLayout extends MenuComponent {

    /**
     * Cleared by reset, by several onCommand cases and when the holdFrames countdown ends; update
     * returns at once while it is false.
     */
    public boolean visible;
    /**
     * The entries shown, each cast to MenuItem wherever it is read; layout and layoutMenu with
     * arguments keep the caller's list, while initMenu and the bar build their own.
     */
    private CommandList cells;
    /**
     * selectedIndex is the highlighted cell, with -1 meaning none. scrollOffset indexes options
     * when compact and is the bar's second x shift in render. originX and originY are the item
     * area's top-left. lineHeight is the row height, or the cell pitch of the strip and bar.
     */
    private int selectedIndex, scrollOffset, originX, originY, lineHeight;
    private int visibleRows;
    private int itemCount;
    private int topIndex;
    private static int screenWidth;
    private static int screenHeight;
    private static int fontHeight;
    private static int rowSpacing;
    private int keyCode;
    private int keyRepeat;

    /** The tabs' strip at tabBarX, from a fifth of the screen down, slotWidth apart (TabScreen's pointer takes it), the current one picked. */
    public void layout(Canvas g, int count, int current, CommandList tabs, boolean compact) {
        // Each tab box is slotWidth plus twice slotHeight wide, so slotWidth 30 and slotHeight 10
        // give 50; boxes are stacked slotWidth apart, each slotWidth tall.
        int w = BaseScreen.slotWidth + (BaseScreen.slotHeight << 1);
        for (int i = 0; i < tabs.size(); i++) {
            int y = GameMain.screenHeight / 5 + i * BaseScreen.slotWidth;
            drawBox(g, tabBarX, y, w, BaseScreen.slotWidth, 0);
            if (i == current) {
                // The highlight is inset one pixel on every side of the current tab's box.
                drawSelection(g, tabBarX + 1, y + 1, w - 2, BaseScreen.slotWidth - 2);
            }
            // Each entry is cast to BaseScreen for its title, drawn at the box's horizontal centre
            // and 6 pixels above its vertical middle.
            TextRenderer.smallFont.drawString(g, ((BaseScreen) tabs.get(i)).title, tabBarX + w / 2, y + BaseScreen.slotWidth / 2 - 6, 2, false);
        }
    }
    private String title = "";
    private String[] items;

    public TextLineWriter listener;

    public static boolean debugMode;
    private static boolean compact;
    private static boolean enabled;
    private static boolean laidOut;
    public static byte mode;
    private CommandList currentItem;

    public static AnimationState activeParams;
    private int itemIndex;
    private int itemCode;
    public static int defaultSize;
    private byte alignment;
    private byte state = 0;

    private int fadeLevel;
    private int startY;
    private boolean dirty = false;
    private int timer;
    private boolean expanded = false;
    private MenuItem leftHandle;
    private MenuItem rightHandle;
    private int extraSpacing;
    private int availableWidth;
    /**
     * Ticks a horizontal drag has been held; past 5, a pointer that has not moved since the press
     * selects the cell under it.
     */
    private int cursor;
    /**
     * Pointer position at the start of a horizontal drag; set to -1000 once that press has
     * selected, so the hold test cannot match again.
     */
    private int lastDelta;
    private int offsetX;
    /**
     * The last three pointer positions, newest first; drags take the change against the first slot
     * and a fling sums all three.
     */
    private int[] history = new int[3];
    /**
     * True while a horizontal drag that began inside the box is held.
     */
    private boolean primaryToggle;
    /**
     * True when the drag began while a fling was still running; such a press never selects on hold
     * or tap.
     */
    private boolean secondaryToggle;
    /**
     * Countdown run by update2: setting it to 1 hides the menu on the next tick and fires the
     * selected cell through releaseVoice.
     */
    private int holdFrames;
    /**
     * Fling speed of the strip and bar in hundredths of a pixel per tick; update2 adds a hundredth
     * of it to columnX and then decays it.
     */
    private int frameCount;
    /**
     * In update2 this holds the scaled gap between columnX and activeCount, and the next field
     * holds the low-bit remainder carried between ticks.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * Height of the box in pixels; in the bar it is also the cell pitch used to place and count
     * cells.
     */
    private int byteLength;

    /**
     * Top of the box as drawn; update2 slides it up toward originY by half the gap each tick, and
     * the layout methods start it equal to originY.
     */
    private int baseY;

    /**
     * Height of the band above the box that holds the title, plus the option selector for wide
     * lists.
     */
    private int baseOffset;

    /**
     * Horizontal scroll of the strip and bar, kept within 0 to extraLength; render shifts their
     * cells left by it.
     */
    private static int columnX;

    /**
     * Companion scroll value: drags move it without clamping, at half speed past either end,
     * update2 eases it toward columnX, and bar cells take it through applyValue.
     */
    private static int activeCount;

    /**
     * Largest columnX: the width of the cells that do not fit, or 0.
     */
    private static int extraLength;

    private static int holdTimer;

    /**
     * Rows shown before the list starts to scroll.
     */
    private int itemsPerLine;

    /**
     * Layout type given to the layout methods; updateState reads it, and render copies it into
     * layoutType.
     */
    private int columns;

    private int chatItemOffset;
	private int itemSpacing;
	private static int slotCursor;
	private static int lineCursor;
	private static int extraOffset;
	/**
	 * Largest scrollY: the height of the rows below the visible ones, or 0.
	 */
	private static int maxScroll;
	private int baseX;
	private int ic;
    private int lastIndex;
    private int pendingCount;
    private int tickCount;
    /**
     * Vertical scroll of the list in pixels, kept within 0 to maxScroll; render shifts the rows up
     * by it.
     */
    private static int scrollY;
    /**
     * Unclamped drag position of the list; dragging past either end moves it at half speed, and a
     * release there snaps scrollY to the nearer bound.
     */
    private static int scrollTarget;
    /**
     * List passed to layout as current; compact mode steps scrollOffset through it and reads each
     * entry as a ButtonState.
     */
    private CommandList options;
    /**
     * Vertical drag state: ticks held, the press position (set to -1000 once used), whether a drag
     * is active, and whether it began while velocity was non-zero.
     */
    private int dragTicks;
    private int pressY;
    private boolean dragging;
    private boolean pressedWhileMoving;
    /**
     * Vertical fling speed; a new press zeroes it after recording whether it was moving.
     */
    private int velocity;
    private int scrollX;
    private int value;
    private int cellSize;
    private int bubbleWidth;
    private boolean hideOverlay = false;
    private int lineOffset;
    private boolean leftAligned = false;
    /**
     * Copies of the layout sizes that render takes at the start of each frame before drawing.
     */
    private int width;
    private int height;
    private int stateId;
    private static boolean selectorVisible;
    private int titleHeight;
    private int boxY;
    // -1 lays the items out in a row; 0 to 4 stack them in rows with different alignments
    private int layoutType;
    private byte stateVariant;
    /**
     * Advanced once per update2 tick in mode 1 when it is not null.
     */
    public CommandEntry cmdListEntry;
    /**
     * Halved on each update2 tick until it reaches 0.
     */
    private static int chatMaxLength;

    static {
        // Class loading runs cinitclone, which leaves enabled and laidOut true and activeParams
        // null before any layout.
        Static.regClass(62);
        cinitclone();
    }

    // Sets the initial values of the static fields.
    public static void _cinitclone() {
        debugMode = false;
        compact = false;
        enabled = true;
        laidOut = true;
        activeParams = null;
    }

    /**
     * Registers the class, then sets the statics through _cinitclone.
     */
    public static void cinitclone() {
        NHQuyet.regClass(87);
        _cinitclone();
    }

    /**
     * The list or strip menu of mode 0: columns -1 builds a horizontal strip along the bottom, any
     * other value a vertical list placed by updateState. current is kept as both currentItem and
     * options; with wide set it supplies the ButtonState shown in the selector.
     */
    public final void layout(CommandList cells, int columns, String title, boolean wide, CommandList current) {
        // These statics are shared by every MenuLayout; laidOut is cleared first so any early return
        // below leaves it false until the end is reached.
        laidOut = false;
        this.dirty = false;
        this.chatItemOffset = 0;
        this.listener = null;
        // pendingItem is cleared here and only the vertical list sets it again, to the marker item
        // built below.
        super.pendingItem = null;
        mode = 0;
        MenuLayout.compact = wide;
        this.currentItem = current;
        this.options = current;
        this.scrollOffset = 0;
        // A wide layout needs a current item to read button state from; without one nothing else
        // is reset and laidOut stays false.
        if (MenuLayout.compact && (this.currentItem == null || this.currentItem.size() == 0)) return;
        this.title = title;
        debugMode = false;
        this.selectedIndex = 0;
        this.columns = columns;
        // A null or empty list returns after title, columns and selectedIndex are set but before
        // cells and visible change, leaving laidOut false so render draws only the HUD.
        if (cells == null || cells.size() == 0) {
            return;
        }

        this.cells = cells;
        this.visible = true;

        if (columns == -1) {
            // Horizontal strip: one fixed-width cell per entry along the bottom of the screen
            this.cells.add(new MenuItem(Strings.PRIMARY_LABEL, 1, this));
            this.baseOffset = 0;
            this.lineHeight = 60;
            this.byteLength = 60;
            for (int index = 0; index < cells.size(); index++) {
                MenuItem item = (MenuItem) cells.get(index);
                int width;
                // Labels wider than 52 pixels (the 60-pixel cell less 8) get a clipped copy in
                // wrapped; the rest get none.
                if ((width = TextRenderer.ChatLog.measure(item.text)) > this.lineHeight - 8) {
                    item.wrapped = TextRenderer.Game.clip(item.text, this.lineHeight - 8);
                }
            }

            // Five cells give 5 * 60 - 1 = 299 pixels, which a 240-pixel screen caps at 238.
            this.availableWidth = cells.size() * this.lineHeight - 1;
            if (this.availableWidth > GameMain.screenWidth - 2) {
                this.availableWidth = GameMain.screenWidth - 2;
            }

            // The strip is centred on GameMain.slotColumns but never starts left of x 1;
            // slotColumns 120 and width 238 give 1.
            this.originX = GameMain.slotColumns - this.availableWidth / 2;
            if (this.originX < 1) {
                this.originX = 1;
            }
            // With screenHeight 320 and slotSize 24 the strip's top is 320 - 60 - 25 = 235, then
            // 262 after the 27-pixel shift; qty mode lifts it 3 pixels more.
            this.originY = GameMain.screenHeight - this.byteLength - (GameMain.slotSize + 1);
            if (GameMain.isQtyMode) {
                this.originY -= 3;
            }
            this.originY += 27;
            this.baseY = this.originY;
            // The strip scrolls by as much as it overflows the screen: six cells, 360 pixels, on a
            // 240-pixel screen let columnX reach 120.
            if ((extraLength = this.cells.size() * this.lineHeight - GameMain.screenWidth) < 0) {
                extraLength = 0;
            }
            // Each new strip starts unscrolled, with no drag target left over.
            columnX = 0;
            activeCount = 0;
            holdTimer = 50;
        } else {
            // Vertical list: rows sized to the widest entry, scrolling past itemsPerLine rows
            if (MenuLayout.compact) {
                // The selector starts on the first entry of current, cast to ButtonState.
                activeParams = (ButtonState) this.currentItem.get(0);
            }

            this.lineHeight = GameMain.slotSize;
            if (GameMain.isQtyMode) {
                this.lineHeight = 32;
            }
            // Rows that fit in three quarters of the screen, less one, or two when wide:
            // screenHeight 320 and 24-pixel rows give 240 / 24 - 1 = 9; qty mode's 32-pixel rows
            // give 7 - 1 + 1 = 7.
            this.itemsPerLine = GameMain.screenHeight / 4 * 3 / this.lineHeight - (wide ? 2 : 1);
            if (GameMain.isQtyMode) {
                this.itemsPerLine++;
            }

            // The width grows from a third of the screen to the title plus 30, then to the widest
            // entry plus its padding, never below 120, and is finally capped at the screen width.
            this.availableWidth = GameMain.screenWidth / 3;
            if (this.availableWidth < TextRenderer.Display.measure(title) + 30) {
                this.availableWidth = TextRenderer.Display.measure(title) + 30;
            }

            // The band above the box holds the title, and a wide list adds one row to it for the
            // option selector.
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
                MenuItem entry = (MenuItem) cells.get(index);
                int w;
                if ((w = TextRenderer.Display.measure(entry.text) + pad) > maxWidth) {
                    maxWidth = w;
                }
            }

            if (this.availableWidth < maxWidth) {
                this.availableWidth = maxWidth;
            }

            if (this.availableWidth > GameMain.screenWidth) {
                this.availableWidth = GameMain.screenWidth;
            }
            // New lists start unscrolled.
            scrollY = 0;
            scrollTarget = 0;
            Object o = null;
            MenuItem newItem;
            if (GameMain.isQtyMode) {
                newItem = new MenuItem(Strings.PRIMARY_LABEL, 1, this);
            } else {
                newItem = new MenuItem(Strings.SECONDARY_LABEL, 1, this);
            }

            // Past itemsPerLine the box shows only that many rows and the rest scroll: 12 cells
            // with 9 rows of 24 give a 224-pixel box and maxScroll 72.
            if (cells.size() > this.itemsPerLine) {
                this.byteLength = this.itemsPerLine * this.lineHeight + 8;
                maxScroll = (cells.size() - this.itemsPerLine) * this.lineHeight;
            } else {
                this.byteLength = cells.size() * this.lineHeight + 8;
                maxScroll = 0;
            }

            // updateState reads columns, availableWidth, byteLength and lineHeight, so it must run
            // after all are set; baseY then takes its result.
            this.updateState();
            this.baseY = this.originY;

            if (GameMain.isQtyMode) {
                // In qty mode the marker sits 11 pixels in from the right edge, near the middle of
                // the title band.
                newItem.setLayout(this.originX + this.availableWidth - 11, this.originY - this
                        .baseOffset + GameMain.slotSize / 2 - 2, AnchorFlags.slotSize, "");
            }

            super.pendingItem = newItem;
        }
        // In qty mode no row starts highlighted.
        if (GameMain.isQtyMode) {
            this.selectedIndex = -1;
        }
        // laidOut is set only here, after every size is known; resetState then clears any
        // horizontal drag left from the previous menu.
        laidOut = true;
        this.resetState();
    }
	
	// Lays out the given entries: sizes the box to the widest label and splits it into visible and scrolled parts.
	public final void layoutLines(final CommandList list, final int x, final String text, final boolean enabled, final CommandList overlay)
	{
		// dirty set true keeps a press outside the box from closing this menu in update.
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
		
		// Always layout 2, so updateState centres the box whatever x is.
		columns = 2;
		
		// An empty list returns with laidOut still false.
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
		
		// Sizing follows the vertical branch of layout, but from Game's line height and screen
		// size; entries are measured by label plus 30.
		lineHeight = Game.lineHeight;
		
		if (Game.isQtyMode)
		{
			lineHeight = 32;
		}
		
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
		
		// The title band height, used below to place the qty marker.
		itemSpacing = Game.lineHeight;
		
		int widest = 120;
		
		for (int index = 0; index < list.size(); ++index)
		{
			MenuItem entry = (MenuItem)list.get(index);
			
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
		
		if (availableWidth > Game.screenWidth)
		{
			availableWidth = Game.screenWidth;
		}
		
		slotCursor = 0;
		
		lineCursor = 0;
		scrollY = 0;
		scrollTarget = 0;
		
		MenuItem marker = null;
		
		if (Game.isQtyMode)
		{
			marker = new MenuItem(ChatConstants.qtyItemId, 1, this);
		}
		else
		{
			marker = new MenuItem(ChatConstants.itemId, 1, this);
		}
		
		// extraOffset keeps a copy of the list's maximum scroll.
		if (list.size() > itemsPerLine)
		{
			byteLength = itemsPerLine * lineHeight + 8;
			
			extraOffset = (list.size() - itemsPerLine) * lineHeight;
			maxScroll = extraOffset;
		}
		else
		{
			byteLength = list.size() * lineHeight + 8;
			
			extraOffset = 0;
			maxScroll = 0;
		}
		
		updateState();
		
		baseY = originY;
		
		if (Game.isQtyMode)
		{
			marker.place(originX + availableWidth - 11, originY - itemSpacing + Game.lineHeight / 2 - 2, AnchorFlags.anchor, "");
		}
		
		// The marker becomes pendingItem in either mode but is placed only in qty mode.
		pendingItem = marker;
		
		if (Game.isQtyMode)
		{
			selectedIndex = -1;
		}
		
		laidOut = true;
		
		resetState();
	}

	/**
	 * Fills its own list with a new MenuItem per entry, copying only the text, so the caller's
	 * list is left as it was; baseY is stored but replaced by originY once the box is placed.
	 */
	public final void initMenu(CommandList list, int kind, int baseX, int baseY, String title){
		
		laidOut = false;
		dirty = false;
		ic = 0;
		super.arrowItem = null;
		
		listener = null;
		
		compact = false;
		currentItem = null;
		this.title = title;
		debugMode = false;
		mode = 0;
		
		selectedIndex = 0;
		this.baseX = baseX;
		
		this.baseY = baseY;
		// Layout 2 centres the box in updateState.
		this.columns = 2;
		
		this.visible = true;
		
		this.cells = new CommandList("Menu2 menuItem2");
		
		// Qty mode uses 32-pixel rows and one more visible row; both modes put one row of title
		// band above the box.
		if(GameMain.isQtyMode){
			this.lineHeight = GameMain.lineHeight;
			this.lineHeight = 32;

			this.itemsPerLine = (GameMain.screenHeight / 4 * 3 / this.lineHeight) - 1; 
			this.itemsPerLine++; 
		} else{
			this.lineHeight = GameMain.lineHeight;
			this.itemsPerLine = (GameMain.screenHeight / 4 * 3 / this.lineHeight) - 1; 
			
		}
		
		
		if (GameMain.isQtyMode) {
				this.availableWidth = GameMain.screenWidth / 3;
				this.baseOffset = this.lineHeight;
		}
		else {
			this.availableWidth = GameMain.screenWidth /3 ;
			this.baseOffset = this.lineHeight;
			
		} 
		
		// widest of title and item texts decides the menu width
        int len = 0X78;
		
		if(len< (TextRenderer.font.width(title)+ 30))
			len=TextRenderer.font.width(title)+30;
		
        for (int i=0;i< list.size(); i++) {
			 MenuItem original = (MenuItem) list.get(i);
			 MenuItem cloned = new MenuItem(original.text,2,this);
			 // Items are measured with 20 pixels of padding and the title with 30; the box keeps
			 // the widest, never below 120.
			 int length=TextRenderer.font.width(original.text)+20;
			 
			if(length>len) len=length;

			this.cells.add(cloned);
		}

        // The arrow item depends on qty mode and becomes arrowItem, but is placed beside the title
        // only in qty mode.
        MenuItem item = null;
		if (GameMain.isQtyMode)
			item = new MenuItem(ChatConstants.ARROW_LEFT,1, this);
		else{
			item = new MenuItem(ChatConstants.ARROW_RIGHT,1, this);
		}	
		
		this.availableWidth = len;
		if(this.availableWidth >GameMain.screenWidth)
			this.availableWidth= GameMain.screenWidth;
		
		// As in the other lists, rows beyond itemsPerLine scroll by whole rows up to maxScroll.
		if (this.cells.size() > this.itemsPerLine) { 
			this.byteLength =  this.lineHeight * this.itemsPerLine + 8;
			 MenuLayout.maxScroll = (this.cells.size() -  this.itemsPerLine) *  this.lineHeight;
		} 
		else {
			this.byteLength =  this.lineHeight * this.cells.size() + 8;
			 MenuLayout.maxScroll = 0;
		} 
		MenuLayout.columnX = 0;
		MenuLayout.activeCount = 0;
		
		// resetState runs before placement here; updateState is called again at the end with
		// unchanged inputs, so the origin stays the same.
		resetState();
		
		updateState();
		// Copies originY as it stands after updateState(), so this must stay below that call.
		this.baseY= this.originY;
		
		if (GameMain.isQtyMode) {
			item.setLabel(this.originX + this.availableWidth - 11, ( this.originY -  this.baseOffset) + GameMain.lineHeight/2 - 2,Align.CENTER, "");
		}
		super.arrowItem = item;
		if (GameMain.isQtyMode) {
			selectedIndex=-1;
		}
		
		laidOut = true;
		updateState();
	}

    // Lays out the menu box: wraps the text, adds a default cell when asked to,
    // and places the cells two to a row below the text.
    public final void layoutMenu(CommandList commands, String title, int code,
            byte alignment, boolean showHeader, int lastIndex) {
        // Mode 1: code and alignment pick the ButtonState that render shows, and code is also what
        // onCommand sends for command 2.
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
        // A null or empty list is replaced by a new one, so a default cell can still be added
        // below.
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
        // Width is the screen less 10, at most 300; the text is wrapped 20 pixels narrower to
        // leave 10 on each side.
        availableWidth = GameMain.screenWidth - 10;
        if (availableWidth > 300) {
            availableWidth = 300;
        }
        items = Fonts.textRenderer
                .wrap(title, availableWidth - 20);
        baseOffset = GameMain.flags;
        columnX = 0;
        activeCount = 0;
        int length = items.length;
        // Without a header a label cell is appended, to the caller's list when one was given; with
        // a header a one-line text still reserves two lines.
        if (!showHeader) {
            cells.add(new MenuItem(ChatConstants.labelType, 1, this));
        } else if (length == 1) {
            length = 2;
        }
        // Height is the text lines plus two, then a row per pair of cells: two lines, three cells,
        // rowHeight 16 and ListItem.itemHeight 30 give 4 * 16 + 2 * 35 + 5 = 139.
        byteLength = (length + 2) * GameMain.rowHeight
                + ((cells.size() - 1) / 2 + 1)
                * (ListItem.itemHeight + 5) + 5;
        extraLength = 0;
        originX = GameMain.slotColumns - availableWidth / 2;
        // The box is centred on slotColumns and ends 10 pixels above the screen bottom.
        originY = GameMain.screenHeight - byteLength - 10;
        baseY = originY;
        // The text writer starts 10 pixels in and one rowHeight below the top, wrapping to
        // availableWidth - 20.
        listener = new TextLineWriter();
        listener.setText(title, 0, originX + 10, originY + 10
                + GameMain.rowHeight, availableWidth - 20,
                Fonts.Screen);
        // pendingCount is the x of the left column: one cell is centred, more share two columns 20
        // apart. With originX 10, width 300 and MenuItem.itemWidth 80 the left column starts at 10
        // + 150 - 10 - 40 = 110.
        int cellCount = cells.size();
        if (cellCount == 1) {
            pendingCount = originX + availableWidth / 2;
            extraSpacing = 0;
        } else {
            extraSpacing = 20;
            pendingCount = originX + availableWidth / 2
                    - extraSpacing / 2 - MenuItem.itemWidth / 2;
        }
        for (int i = 0; i < cellCount; i++) {
            MenuItem cell = (MenuItem) cells.get(i);
            // With three cells the third is alone on the second row, centred on the box instead of
            // in the left column.
            if (cellCount == 3 && i == 2) {
                cell.place(originX + availableWidth / 2, originY
                        + byteLength - MenuItem.itemHeight
                        - (cellCount - 1) / 2
                        * (ListItem.itemHeight + 5)
                        + 7 + i / 2
                        * (ListItem.itemHeight + 5), null, cell.owner);
            } else {
                // Column is i % 2 and row is i / 2; rows count up from the bottom, so the last row
                // sits at originY + byteLength - MenuItem.itemHeight + 7 and each earlier one
                // ListItem.itemHeight + 5 higher.
                cell.place(
                        pendingCount + i % 2
                                * (ListItem.itemWidth + extraSpacing),
                        originY + byteLength - MenuItem.itemHeight
                                - (cellCount - 1) / 2
                                * (ListItem.itemHeight + 5) + 7
                                + i / 2
                                * (ListItem.itemHeight + 5), null, cell.owner);
            }
            // Only the first cell starts focused.
            if (i == 0) {
                cell.focused = true;
            }
        }
        if (GameMain.isQtyMode) {
            selectedIndex = -1;
        }
        laidOut = true;
        resetState();
    }

    // Builds the menu bar items and positions them along the bottom of the screen.
    public final void layoutMenu() {
        // Mode 2 bar; state 1 starts the fade-in that update2 runs from fadeLevel 0.
        compact = false;
        // When Align.compactMenu is set the bar sits at x 20 and render draws it left-aligned;
        // otherwise it is centred on slotColumns.
        this.expanded = Align.compactMenu;
        this.state = 1;
        this.dirty = false;
        this.tickCount = 0;
        mode = 2;
        this.selectedIndex = 0;
        this.availableWidth = GameMain.screenWidth - 40;
        this.visible = true;
        this.lineHeight = 40;
        columnX = 0;
        activeCount = 0;
        fadeLevel = 0;
        laidOut = false;
        this.holdFrames = 0;
        this.byteLength = 40;
        // startY counts the 40-pixel cells that fit in the screen less 40: a 240-pixel screen
        // gives 200 / 40 = 5.
        this.startY = (byte) (this.availableWidth / this.byteLength);
        super.pendingItem = null;
        this.scrollOffset = 0;
        this.title = "";

        this.cells = new CommandList("Menu2 menuItems");
        final MenuItem shop = new MenuItem(CHAT.MENU_ITEM_1, 3, 2, this);
        final MenuItem style = new MenuItem(CHAT.MENU_ITEM_2, 4, 4, this);
        final MenuItem bag = new MenuItem(CHAT.MENU_ITEM_3, 5, 3, this);
        final MenuItem skill = new MenuItem(CHAT.MENU_ITEM_4, 6, 0, this);
        final MenuItem mall = new MenuItem(CHAT.MENU_ITEM_5, 7, 1, this);
        rightHandle = new MenuItem(CHAT.MENU_ITEM_6, 14, 10, this);
        this.leftHandle = new MenuItem(CHAT.MENU_ROOT + "/" + CHAT.MENU_SUFFIX, 8, 5, this);
        final MenuItem system = new MenuItem(CHAT.MENU_ITEM_7, 11, 9, this);
        final MenuItem doll = new MenuItem(CHAT.MENU_ITEM_8, 12, 8, this);

        // Cells go in a fixed order, the vip and freshness entries only when the player has vip
        // info and a list point exists, so the bar holds 9 to 11 cells.
        this.cells.add(rightHandle);
        this.cells.add(skill);
        this.cells.add(mall);

        if (AppContext.player.vipInfo != null) {
            final MenuItem vipInfo = new MenuItem(CHAT.MENU_ITEM_9, 9, 6, this);
            this.cells.add(vipInfo);
        }
        if (GameState2.listPoint != null) {
            final MenuItem freshness = new MenuItem(CHAT.MENU_ITEM_10, 10, 7, this);
            this.cells.add(freshness);
        }

        this.cells.add(shop);
        this.cells.add(bag);
        this.cells.add(system);
        this.cells.add(style);
        this.cells.add(this.leftHandle);
        this.cells.add(doll);

        // startY is capped at the cell count, and the bar's width is that many 40-pixel cells.
        if (this.startY > this.cells.size()) {
            this.startY = this.cells.size();
        }
        this.availableWidth = this.startY * this.byteLength;
        extraLength = 0;

        if (!this.expanded) {
            this.originX = GameMain.slotColumns - this.availableWidth / 2;
        }
        else {
            this.originX = 20;
        }

        // The bar is 40 pixels tall and sits on the screen bottom.
        this.originY = GameMain.screenHeight - 40;
        this.baseY = this.originY;

        if (GameMain.isQtyMode) {
            this.selectedIndex = -1;
        }

        laidOut = true;

        // Each cell is handed its centre, originX + 20 + i * 40 and originY + 20, with a label
        // picked from Align.labels by its itemIndex.
        for (int i = 0; i < this.cells.size(); ++i) {
            final MenuItem item = (MenuItem) this.cells.get(i);
            item.draw(this.originX + this.byteLength / 2 + i * this.byteLength, this.originY + this.byteLength / 2, Align.labels[item.itemIndex], item.enabled, 0, -32);
        }

        // Cells beyond startY scroll: 11 cells with 5 visible let columnX reach 6 * 40 = 240.
        extraLength = (this.cells.size() - this.startY) * this.byteLength;
        // The bar always opens with no cell selected, whatever qty mode is.
        this.selectedIndex = -1;
        this.resetState();
    }
    
    /**
     * Clears the horizontal drag and fling state and any pending holdFrames close; the vertical
     * drag fields are not touched here.
     */
    private void resetState()
    {
        for (int i = 0; i < history.length; i++)
        {
            history[i] = 0;
        }
        cursor = 0;
        lastDelta = 0;
        primaryToggle = false;
        secondaryToggle = false;
        holdFrames = 0;
        frameCount = 0;
    }
    
    // Places the menu on screen according to its anchor mode
    public void updateState()
    {
        // Layouts 0 and 1 hug the bottom-left and bottom-right corners above a slot row, dropped
        // by slotSize in qty mode; 2 and 4 centre the box, e.g. screenHeight 320, byteLength 224
        // and lineHeight 24 give y 160 - 112 - 2 + 12 + 6 = 64; 3 goes to the top-left. Other
        // values, such as the strip's -1, leave the origin as it was.
        switch (columns)
        {
            case 0:
                originX = 2;
                originY = GameMain.screenHeight - GameMain.slotSize - byteLength - 2;
                if (!GameMain.isQtyMode)
                {
                    return;
                }
                originY += GameMain.slotSize;
                return;
            case 1:
                originX = GameMain.screenWidth - availableWidth - 2;
                originY = GameMain.screenHeight - GameMain.slotSize - byteLength - 2;
                if (!GameMain.isQtyMode)
                {
                    return;
                }
                originY += GameMain.slotSize;
                return;
            case 2:
            case 4:
                originX = GameMain.slotColumns - availableWidth / 2;
                originY = GameMain.screenHeight / 2 - byteLength / 2 - 2 + lineHeight / 2 + 6;
                return;
            case 3:
                originX = 2;
                originY = 2;
                return;
        }
    }
    
    // Runs the action bound to the given menu command id
    public final void onCommand(int commandId, int flags)
    {
        CommandList items = AppConfig.commandList;
        switch (commandId)
        {
            case 2:
                // Command 2 sends itemCode, itemIndex and selectedIndex narrowed to short and
                // byte, so values outside those ranges wrap.
                ChatConnection.getChatSession().sendItem((short)itemCode, (byte)itemIndex, (byte)selectedIndex);
                visible = false;
                GameMain.menuBusy = false;
                GameUtil.log("fuck");
                break;
                
            case 0:
                visible = false;
                // Command 0 hides the menu and runs the selected cell through releaseVoice.
                releaseVoice((MenuItem)cells.get(selectedIndex));
                break;
                
            case 1:
                reset();
                break;
                
            case 14:
                CommandList items2 = new CommandList("Menu2 vecngua");
                visible = false;
                // With sessionId -1, command 14 collects the configured entries of type 4 whose
                // item id is one of five fixed codes and hands them to the session, or shows an
                // alert when none match; otherwise it runs the submenu button.
                if (AppContext.session.sessionId == -1)
                {
                    int i = 0;
                    while (i < items.size())
                    {
                        AppConfig item = (MenuEntry)items.get(i);
                        if (item != null && item.type == 4)
                        {
                            short code = (short)item.itemId;
                            boolean match = (code == 62) || (code == 63) || (code == 64) || (code == 65) || (code == 66);
                            if (match)
                            {
                                items2.add(item);
                            }
                        }
                        i++;
                    }
                    if (items2.size() > 0)
                    {
                        AppContext.getSession().setItems(items2);
                        break;
                    }
                    else
                    {
                        GameMain.showAlert(ChatConstants.EMPTY_LIST_TEXT);
                        break;
                    }
                }
                else
                {
                    TabScreen2.submenuButton.perform();
                }
                break;
                
            case 5:
                visible = false;
                AppContext.getSession().pageIndex.perform();
                break;
                
            case 6:
                visible = false;
                TabScreen2.reloadButton.perform();
                break;
                
            case 3:
                visible = false;
                AppContext.getSession().clear();
                break;
                
            case 4:
                visible = false;
                AppContext.getSession().mapData.initZones();
                break;
                
            case 7:
                AppContext.getSession().closeCommand.perform();
                break;
                
            case 8:
                TabScreen2.muteButton.perform();
                break;
                
            case 9:
                TabScreen2.helpButton.perform();
                break;
                
            case 10:
                AppContext.getSession().teleport.perform();
                break;
                
            case 11:
                ChatConnection.getChatSession().sendCode((byte)200);
                GameMain.showAlert(ChatConstants.ALERT_TEXT);
                break;
                
            case 12:
                // Command 12 closes the session, disconnects, flushes the chat status and installs
                // a fresh default GameSession.
                AppContext.session.close();
                Engine.getClient().disconnect();
                GameMain.chatStatus.flush();
                AppContext.session = new GameSession(0, (byte)0, "unname", 0, 0);
                break;
        }
        // Every command, including ids with no case, is then passed on to the superclass.
        super.onCommand(commandId, flags);
    }

    /**
     * Once per frame: mode-specific key handling first, then scrolling to follow a key move, then
     * pointer handling, and the superclass update last.
     */
    public final void update() {
        int moved;
        int previous;
        // Nothing happens while input is disabled or the menu is hidden.
        if (!MenuLayout.enabled) {
            return;
        }
        if (!this.visible) {
            return;
        }
        moved = 0;
        // When compact, keys 2 and 8 move the highlight with wraparound and keys 4 and 6 step the
        // selector through options; activeParams follows only when the step changes the index.
        if (MenuLayout.compact) {
            if (GameMain.keyPressed[2]) {
                moved = 1;
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.cells.size() - 1;
                }
                GameMain.consumeKey(2);
            } else if (GameMain.keyPressed[8]) {
                moved = 1;
                ++this.selectedIndex;
                if (this.selectedIndex > this.cells.size() - 1) {
                    this.selectedIndex = 0;
                }
                GameMain.consumeKey(8);
            }
            previous = this.scrollOffset;
            if (GameMain.keyPressed[4]) {
                --this.scrollOffset;
                GameMain.consumeKey(4);
            }

            if (GameMain.keyPressed[6]) {
                ++this.scrollOffset;
                GameMain.consumeKey(6);
            }
            this.scrollOffset = MenuComponent.clampIndex(this.scrollOffset, this.options.size() - 1, true);
            if (this.scrollOffset != previous) {
                activeParams = (ButtonState) this.options.get(this.scrollOffset);
            }
        } else if (MenuLayout.mode == 1) {
            // Mode 1 reads released rather than pressed keys: 4 or 2 step back, 6 or 8 forward,
            // through clampIndex. Selected flags are rewritten only when the index moves, and a
            // release of key 5 activates the cell when the index is in range.
            previous = this.selectedIndex;

            if (!GameMain.keyReleased[4] && !GameMain.keyReleased[2]) {
                if (GameMain.keyReleased[6] || GameMain.keyReleased[8]) {
                    ++this.selectedIndex;
                    GameMain.consumeReleasedKey(6);
                    GameMain.consumeReleasedKey(8);
                }
            } else {
                --this.selectedIndex;
                GameMain.consumeReleasedKey(4);
                GameMain.consumeReleasedKey(2);
            }
            this.selectedIndex = MenuComponent.clampIndex(this.selectedIndex, this.cells.size() - 1, false);
            if (previous != this.selectedIndex) {
                for (int index = 0; index < this.cells.size(); ++index) {
                    MenuItem item = (MenuItem) this.cells.get(index);
                    if (index == this.selectedIndex) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
            }
            if (GameMain.keyReleased[5]) {
                GameMain.consumeReleasedKey(5);
                if (this.selectedIndex < this.cells.size() && this.selectedIndex >= 0) {
                    ((MenuItem) this.cells.get(this.selectedIndex)).activate();
                }
            }
        } else if (MenuLayout.mode == 0) {
            // Mode 0 without compact: keys 2 or 4 step back and 8 or 6 forward, wrapping at either
            // end; only this branch and the compact one set moved.
            if (!GameMain.keyPressed[2] && !GameMain.keyPressed[4]) {
                if (GameMain.keyPressed[8] || GameMain.keyPressed[6]) {
                    moved = 1;
                    ++this.selectedIndex;
                    if (this.selectedIndex > this.cells.size() - 1) {
                        this.selectedIndex = 0;
                    }
                    GameMain.consumeKey(6);
                    GameMain.consumeKey(8);
                }
            } else {
                moved = 1;
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.cells.size() - 1;
                }
                GameMain.consumeKey(2);
                GameMain.consumeKey(4);
            }
        }
        // Keep the selected entry centred in view after a key move.
        if (moved != 0) {
            if (this.columns == -1) {
                // For the strip, index 3 with 60-pixel cells on a 240-pixel screen gives 180 + 60
                // - 120 = 120.
                MenuLayout.scrollY = this.selectedIndex * this.lineHeight + this.lineHeight - GameMain.screenWidth / 2;
            } else {
                // For the list, index 3 with 24-pixel rows in a 224-pixel box gives 96 - 112 =
                // -16, clamped to 0.
                MenuLayout.scrollY = (this.selectedIndex + 1) * this.lineHeight - this.byteLength / 2;
            }
            if (MenuLayout.scrollY > MenuLayout.maxScroll) {
                MenuLayout.scrollY = MenuLayout.maxScroll;
            }
            if (MenuLayout.scrollY < 0) {
                MenuLayout.scrollY = 0;
            }
            // scrollTarget follows only at the first and last entries.
            if (this.selectedIndex == this.cells.size() - 1 || this.selectedIndex == 0) {
                MenuLayout.scrollTarget = MenuLayout.scrollY;
            }
        }
        MenuLayout self;
        if (MenuLayout.mode == 0) {
            if (this.columns == -1) {
                this.adjustWindow();
            } else {
                self = this;
                // Keys 5 and 12 both clear input, close the menu and fire the highlighted cell;
                // reset runs first, so the menu is already hidden when the action runs.
                if (GameMain.keyPressed[5]) {
                    GameMain.clearPointerStates();
                    GameMain.clearKeyStates();
                    self.reset();
                    releaseVoice((MenuItem) self.cells.get(self.selectedIndex));
                } else if (GameMain.keyPressed[12]) {
                    GameMain.clearPointerStates();
                    GameMain.clearKeyStates();
                    self.reset();
                    releaseVoice((MenuItem) self.cells.get(self.selectedIndex));
                }
                // Left and right arrow buttons beside the option row.
                if (GameMain.pointerPressed && MenuLayout.compact) {
                    previous = self.scrollOffset;
                    // Each arrow is a 28-pixel square centred 13 pixels in from its side of the
                    // box, level with the middle of the selector row.
                    if (GameMain.hitTest(self.originX + 13 - 14, self.baseY - self.baseOffset + GameMain.menuGap + self.lineHeight / 2 - 14, 28, 28)) {
                        --self.scrollOffset;
                        GameMain.pointerPressed = false;
                    }
                    if (GameMain.hitTest(self.originX + self.availableWidth - 13 - 14, self.baseY - self.baseOffset + GameMain.menuGap + self.lineHeight / 2 - 14, 28, 28)) {
                        ++self.scrollOffset;
                        GameMain.pointerPressed = false;
                    }
                    self.scrollOffset = MenuComponent.clampIndex(self.scrollOffset, self.options.size() - 1, true);
                    if (self.scrollOffset != previous) {
                        activeParams = (ButtonState) self.options.get(self.scrollOffset);
                    }
                }
                if (GameMain.pointerHeld) {
                    int index;
                    // A drag starts only with a press inside the box; every history slot is filled
                    // with the press position so the first delta is the real movement.
                    if (!self.dragging && GameMain.pointerWithin(self.originX, self.originY, self.availableWidth, self.byteLength)) {
                        for (index = 0; index < self.history.length; ++index) {
                            self.history[index] = GameMain.pointerY;
                        }
                        self.pressY = GameMain.pointerY;
                        self.dragging = true;
                        self.pressedWhileMoving = self.velocity != 0;
                        self.velocity = 0;
                    } else if (self.dragging) {
                        ++self.dragTicks;
                        // Pointer held still long enough: select the entry under it.
                        if (self.dragTicks > 5 && self.pressY == GameMain.pointerY && !self.pressedWhileMoving) {
                            self.pressY = -1000;
                            // Example: scrollY 48, pointer at 130, originY 64 and 24-pixel rows
                            // give (48 + 66) / 24 = row 4.
                            self.selectedIndex = (MenuLayout.scrollY + GameMain.pointerY - self.originY) / self.lineHeight;
                        }
                        int delta;
                        // Any movement since the last frame drops the selection, so a moving drag
                        // does not fire an item.
                        if ((delta = GameMain.pointerY - self.history[0]) != 0 && self.selectedIndex != -1) {
                            self.selectedIndex = -1;
                        }

                        for (index = self.history.length - 1; index > 0; --index) {
                            self.history[index] = self.history[index - 1];
                        }
                        self.history[0] = GameMain.pointerY;
                        // scrollY is clamped to the list, while scrollTarget below keeps the
                        // unclamped drag.
                        if ((MenuLayout.scrollY -= delta) < 0) {
                            MenuLayout.scrollY = 0;
                        }

                        if (MenuLayout.scrollY > MenuLayout.maxScroll) {
                            MenuLayout.scrollY = MenuLayout.maxScroll;
                        }

                        // Dragging past either end moves at half speed.
                        if (MenuLayout.scrollTarget < 0 || MenuLayout.scrollTarget > MenuLayout.maxScroll) {
                            delta /= 2;
                        }

                        MenuLayout.scrollTarget -= delta;
                    }
                }

                if (GameMain.pointerReleased && self.dragging) {
                    int lastDelta = GameMain.pointerY - self.history[0];
                    GameMain.pointerReleased = false;
                    // A tap is a release that moved under 20 pixels since the last frame and since
                    // the press, did not start during a fling, and still has pointerPressed set;
                    // it scrolls to the target and picks the row under the pointer.
                    if (MathUtil.abs(lastDelta) < 20 && MathUtil.abs(GameMain.pointerY - self.pressY) < 20 && !self.pressedWhileMoving && GameMain.pointerPressed) {
                        // A short tap picks the entry under the pointer.
                        self.velocity = 0;
                        MenuLayout.scrollY = MenuLayout.scrollTarget;
                        self.pressY = -1000;
                        self.selectedIndex = (MenuLayout.scrollY + GameMain.pointerY - self.originY) / self.lineHeight;
                        self.dragTicks = 0;
                        // holdFrames 1 makes update2 close the menu and fire the row on the next
                        // tick.
                        self.holdFrames = 1;
                    } else if (self.selectedIndex != -1 && self.dragTicks > 5) {
                        self.dragTicks = 0;
                        self.holdFrames = 1;
                    } else if (self.selectedIndex == -1 && !self.pressedWhileMoving) {
                        if (MenuLayout.scrollTarget < 0) {
                            MenuLayout.scrollY = 0;
                        } else if (MenuLayout.scrollTarget > MenuLayout.maxScroll) {
                            MenuLayout.scrollY = MenuLayout.maxScroll;
                        } else {
                            // Fling from the movement over the last frames.
                            int fling;
                            // The three deltas sum to the pointer's movement over the last three
                            // frames; only moves beyond 10 pixels fling, at a fixed 10 in that
                            // direction, so 25 becomes velocity -1000 and 7 becomes 0.
                            if ((fling = GameMain.pointerY - self.history[0] + (self.history[0] - self.history[1]) + (self.history[1] - self.history[2])) > 10) {
                                fling = 10;
                            } else if (fling < -10) {
                                fling = -10;
                            } else {
                                fling = 0;
                            }

                            self.velocity = -fling * 100;
                        }
                    }

                    self.dragging = false;
                    self.dragTicks = 0;
                    GameMain.pointerReleased = false;
                }

                if (GameMain.pointerCancelled && self.dragging) {
                    self.dragging = false;
                }
            }
            // A press outside the box, with 5 pixels of margin and the title band included, closes
            // the menu unless dirty is set, as layoutLines does.
            if (GameMain.pointerPressed && !GameMain.hitTest(this.originX - 5, this.baseY - 5 - this.baseOffset, this.availableWidth + 10, this.byteLength + 10 + this.baseOffset) && !this.dirty) {
                this.reset();
            }
        } else if (MenuLayout.mode == 2) {
            this.adjustWindow();
            // the arrows walk the bar (scrolled to keep the item in view); fire or the left soft key picks it, as a tap does
            if (GameMain.keyPressed[4] || GameMain.keyPressed[6]) {
                this.selectedIndex = MenuComponent.clampIndex(this.selectedIndex + (GameMain.keyPressed[6] ? 1 : -1), this.cells.size() - 1, false);
                GameMain.consumeKey(4);
                GameMain.consumeKey(6);
                for (int index = 0; index < this.cells.size(); ++index) ((MenuItem) this.cells.get(index)).selected = index == this.selectedIndex;
                // Keeps the chosen cell in view: index 6 with 40-pixel cells in a 200-pixel bar
                // gives 280 - 200 = 80, kept within 0 to extraLength.
                columnX = Math.max(0, Math.min(extraLength, (this.selectedIndex + 1) * this.lineHeight - this.availableWidth));
            }
            if ((GameMain.keyPressed[5] || GameMain.keyPressed[12]) && this.selectedIndex >= 0) {
                GameMain.clearKeyStates();
                this.holdFrames = 1;
            }
            // In mode 2 an outside press only sets state; the box here is measured from
            // the labels above originY, as the paint clips it.
            if (GameMain.pointerPressed && !GameMain.hitTest(this.originX - 5, this.originY - 20, this.availableWidth + 10, this.byteLength + 25)) {
                // state -1 starts the fade-out in update2, which resets the menu when it ends.
                this.state = -1;
            }
        }
        // The superclass update runs last, after every mode.
        super.updateState();
    }

    /**
     * Horizontal drag, tap and fling for the strip and bar, reading GameMain.currentPos; it
     * mirrors the list's vertical drag in update but moves columnX and activeCount and keeps its
     * state in cursor, lastDelta and the two toggles.
     */
    private void adjustWindow() {
        if (GameMain.pointerHeld) {
            if (!primaryToggle
                    && GameMain.isNear(originX,
                    originY, availableWidth,
                    byteLength)) {
                for (int i = 0; i < history.length; i++) {
                    history[i] = GameMain.currentPos;
                }
                lastDelta = GameMain.currentPos;
                primaryToggle = true;
                // A press during a fling stops the fling and blocks selection for this drag.
                secondaryToggle = frameCount != 0;
                frameCount = 0;
            } else if (primaryToggle) {
                cursor++;
                if (cursor > 5 && lastDelta
                        == GameMain.currentPos
                        && !secondaryToggle) {
                    lastDelta = -1000;
                    // Example: columnX 40, currentPos 130, originX 10, lineHeight 30 gives row (40
                    // + 120) / 30 = 5.
                    selectedIndex = (columnX
                            + GameMain.currentPos
                            - originX)
                            / lineHeight;
                }
                int i;
                if ((i = GameMain.currentPos
                        - history[0]) != 0
                        && selectedIndex != -1) {
                    selectedIndex = -1;
                }
                for (int i1 = history.length - 1; i1 > 0; i1--) {
                    history[i1] = history[i1 - 1];
                }
                history[0] = GameMain.currentPos;
                // columnX stays within 0 to extraLength, while activeCount keeps the unclamped
                // drag.
                if ((columnX -= i) < 0) {
                    columnX = 0;
                }
                if (columnX > extraLength) {
                    columnX = extraLength;
                }
                // Outside the scroll range the drag only moves half as fast
                if (activeCount < 0
                        || activeCount > extraLength) {
                    i /= 2;
                }
                activeCount -= i;
            }
        }
        if (GameMain.pointerReleased
                && primaryToggle) {
            int i = GameMain.currentPos
                    - history[0];
            GameMain.pointerReleased = false;
            // A tap, under 20 pixels since the last frame and since the press and not begun during
            // a fling, jumps columnX to activeCount and picks the cell under the pointer.
            if (MathUtil.abs(i) < 20
                    && MathUtil.abs(GameMain.currentPos
                    - lastDelta) < 20 && !secondaryToggle) {
                frameCount = 0;
                columnX = activeCount;
                lastDelta = -1000;
                selectedIndex = (columnX
                        + GameMain.currentPos
                        - originX)
                        / lineHeight;
                cursor = 0;
                holdFrames = 1;
            } else if (selectedIndex != -1 && cursor > 5) {
                cursor = 0;
                holdFrames = 1;
            } else if (selectedIndex == -1 && !secondaryToggle) {
                if (activeCount < 0) {
                    columnX = 0;
                } else if (activeCount > extraLength) {
                    columnX = extraLength;
                } else {
                    int i1;
                    int i2;
                    // As in the list, only moves beyond 10 pixels over three frames fling, giving
                    // frameCount -1000 or 1000, which update2 spends on columnX.
                    if ((i1 = GameMain.currentPos
                            - history[0]
                            + (history[0] - history[1])
                            + (history[1] - history[2]))
                            > 10) {
                        i2 = 10;
                    } else if (i1 < -10) {
                        i2 = -10;
                    } else {
                        i2 = 0;
                    }
                    frameCount = -i2 * 100;
                }
            }
            // The drag ends on every release, whichever branch ran.
            primaryToggle = false;
            cursor = 0;
            GameMain.pointerReleased = false;
        }
        if (GameMain.pointerCancelled
                && primaryToggle) {
            primaryToggle = false;
        }
    }

    /**
     * Resets the canvas first (the HUD lies under the menus). Modes 0, 1 and 2 then add their own
     * content; any other mode draws nothing.
     */
    public final void render(Canvas g) {
        GameMain.drawHud(g);
        // Until laidOut is set, nothing is drawn.
        if (!laidOut) {
            return;
        }
        if (mode == 1) {
            // the box as layoutMenu measures it, and the actor whose code and kind it was given
            width = availableWidth; height = byteLength; boxY = baseY; stateId = itemCode; stateVariant = alignment;
            Canvas g2 = g;
            app.chat5.MenuLayout lay = this;
            int x = lay.originX + 6;
            int y = lay.originY + 8;
            drawBox(g2, lay.originX, lay.boxY, lay.width, lay.height, 12);
            ButtonState bs;
            // Without a ButtonState for this code and variant only the box is drawn, with no text
            // or cells.
            if ((bs = ButtonState.find(lay.stateId, lay.stateVariant)) != null) {
                bs.drawAtRight(g2, lay.originX + lay.width - 10, lay.originY);
                drawLabel(g2, bs.hoveredItem, x + 10, y, 0);
                if (lay.listener != null) {
                    lay.listener.drawAligned(g2, lay.lineOffset);
                }
                // The HUD is drawn again after the text and before the cells.
                GameMain.drawHud(g2);
                for (int idx = 0; idx < lay.cells.size(); idx++) {
                    MenuItem it;
                    (it = (MenuItem) lay.cells.get(idx)).draw(g2, it.posX, it.posY);
                }
            }
        } else if (mode == 0) {
            // the box as the layout and update measure it
            width = availableWidth; height = byteLength; boxY = baseY; cellSize = lineHeight; visibleRows = itemsPerLine;
            layoutType = columns; titleHeight = baseOffset; selectorVisible = compact;
            // An outer frame wraps the box and title band with 6 pixels to spare on each side; the
            // inner box holds the rows.
            drawBox(g, originX - 6, boxY - titleHeight - 6, width + 12, height + titleHeight + 12, 0);
            drawBox(g, originX, boxY, width, height, (byte) 2);
            app.chat5.Fonts.plainFont.draw(g, title, originX + width / 2, boxY - titleHeight + GameMain.lineHeight / 4,
                    2, true);
            if (selectorVisible) {
                if (!GameMain.debugMode) {
                    // The selector row is tiled from 32-pixel strips: width 200 gives six at x 0
                    // to 160 and a last one at width - 32 = 168, overlapping so the row ends
                    // flush.
                    for (int x = 0; x <= width / 32; x++) {
                        if (x < width / 32) {
                            g.drawRegion(BaseScreen.sprites[1], 0, 0, 32, cellSize - 4, 0,
                                    originX + (x << 5), boxY - titleHeight + GameMain.lineHeight + 2, 0);
                        } else {
                            g.drawRegion(BaseScreen.sprites[1], 0, 0, 32, cellSize - 4, 0,
                                    originX + width - 32, boxY - titleHeight + GameMain.lineHeight + 2, 0);
                        }
                    }
                } else {
                    BaseScreen.drawBar(g, originX, originY - titleHeight + GameMain.lineHeight + 2, width,
                            cellSize - 4, 1);
                }
                // The side arrows appear only with more than one option, each nudged outward by
                // GameMain.columns % 3 pixels, 0 to 2.
                if (options.size() > 1) {
                    g.drawRegion(BaseScreen.sprites[7], 0, 16, 13, 8, 6,
                            originX + 8 - GameMain.columns % 3, boxY - titleHeight + GameMain.lineHeight + cellSize / 2, 3);
                    g.drawRegion(BaseScreen.sprites[7], 0, 24, 13, 8, 6,
                            (originX + width) - 8 + GameMain.columns % 3, boxY - titleHeight + GameMain.lineHeight + cellSize / 2, 3);
                }
                // activeParams must be set here; layout sets it from the first entry of current
                // when wide.
                MenuComponent.drawIcon(g, activeParams.hoveredItem, originX + width / 2 + 13, boxY - titleHeight + GameMain.lineHeight
                        + cellSize / 4 + 3, 2, 2);
                // This is half the hovered text's measured width plus one, so the label is centred
                // on originX + width / 2.
                int off = app.chat5.Fonts.plainFont.measure(activeParams.hoveredItem) / 2 + 1;
                activeParams.drawAt(g, originX + width / 2 - off - 2, boxY - titleHeight + GameMain.lineHeight + cellSize / 4 + 8);
            }
            // With enabled false, only the frame, title and selector are drawn, and no cells.
            if (!enabled) {
                return;
            }
            if (layoutType == -1) {
                g.setClip(originX + 2, boxY + 2, width - 4, height - 4);
                // Items are laid out in a row at unscrolled positions, and this shifts them left
                // by columnX.
                g.translate(-columnX, 0);
                // The strip highlights the selected cell, then draws its wrapped lines, or its
                // label as one line, 14 pixels apart and centred vertically: two lines in a
                // 60-pixel box start 17 pixels down.
                for (int idx = 0; idx < this.cells.size(); idx++) {
                    if (idx == selectedIndex) {
                        g.drawImage(images[3]);
                        g.fillRect(originX + idx * cellSize + 3, boxY + 3,
                                cellSize - 8, height - 6, 6, 6);
                    }
                    String[] tokens;
                    if ((tokens = (((MenuItem) this.cells.get(idx))).texts) == null) {
                        tokens = new String[]{(((MenuItem) this.cells.get(idx))).label};
                    }
                    int textY = boxY + (height - tokens.length * 14) / 2 + 1;
                    for (int t = 0; t < tokens.length; t++) {
                        if (idx == selectedIndex) {
                            app.chat5.Fonts.boldFont.draw(g, tokens[t], originX + idx * cellSize + cellSize
                                            / 2 - 1,
                                    textY + t * 14, 2, true);
                        } else {
                            app.chat5.Fonts.plainFont.draw(g, tokens[t], originX + idx * cellSize + cellSize
                                            / 2 - 1,
                                    textY + t * 14, 2, true);
                        }
                    }
                }
            } else {
                g.setClip(originX + 3, originY + 3, width - 6, height - 6);
                // Rows are drawn at unscrolled y values, and this translation moves them up by
                // scrollY.
                g.translate(0, -scrollY);
                g.drawImage(images[4]);
                // Layouts 2 and 4 draw a rule between each pair of rows, one fewer than the cell
                // count.
                if (layoutType == 2 || layoutType == 4) {
                    for (int idx = 0; idx < this.cells.size() - 1; idx++) {
                        g.drawImage(images[4]);
                        g.drawHLine(originX + 8, originY + 3 + cellSize + idx
                                * cellSize, width - 16, 1);
                    }
                }

                // only the rows around the visible part are drawn
                int s;
                // Only rows near the viewport are drawn: one row above it, then visibleRows plus
                // two. Near the end the window is shifted back so it still spans that many rows.
                // Example: cellSize 20, scrollOffset 50, visibleRows 4, six cells gives s = 1 and
                // f = 7, so f is clamped to 6 and s becomes 0.
                if ((s = scrollY / cellSize - 1) < 0) {
                    s = 0;
                }
                int f;
                if ((f = s + visibleRows + 2) > this.cells.size()) {
                    f = this.cells.size();
                    if ((s = f - visibleRows - 2) < 0) {
                        s = 0;
                    }
                }
                // The band follows the selected row; with -1 none is drawn.
                if (selectedIndex > -1) {
                    drawSelection(g, originX + 3, originY + 3
                            + selectedIndex * cellSize, width - 6, cellSize + 1);
                }
                for(int slot = s; slot < f; ++slot) {
                    MenuItem item = (MenuItem)this.cells.get(slot);
                    // Layout 2 centres cells, 1 aligns them to the right edge, 4 indents them to
                    // originX + 10, and 0 or 3 indent them to originX + 6. Any other value draws no
                    // cells.
                    if (layoutType == 2) {
                        item.drawAligned(g, originX + width / 2, originY + 6 + cellSize
                                        / 4 + slot * cellSize,
                                2);
                    } else if (layoutType != 0 && layoutType
                            != 3) {
                        if (layoutType == 1) {
                            item.drawAligned(g, originX + width - 6, originY + 6 + cellSize / 4 + slot * cellSize, 1);
                        } else if (layoutType == 4) {
                            item.drawAligned(g, originX + 10, originY + 6 + cellSize / 4 + slot * cellSize, 0);
                        }
                    } else {
                        item.drawAligned(g, originX + 6, originY + 6 + cellSize / 4 + slot * cellSize, 0);
                    }
                }

                GameMain.drawHud(g);
                // The side panel needs a hovered key of at least 0, debugMode set, and an index
                // of at least 0. It is placed 70 pixels wide, just left of the box, level with
                // that row.
                if (GameMain.hoveredItem.key >= 0) {
                    if (debugMode) {
                        int itemIndex;
                        if ((itemIndex = GameMain.hoveredItem.index()) >= 0) {
                            HelpScreen.drawPanel(g, originX - 6 - 70,
                                    originY + 16 + itemIndex * cellSize
                                            - GameMain.cellSize, 70, GameMain.cellSize,
                                    -1, ChatConstants.lineGap);
                            g.drawRegion(iconFrame, 0, 0, 12, 16, 4, originX + 4 + GameMain.columns / 2 % 4,
                                    originY + 14 + itemIndex * cellSize, 10);
                        }
                    }
                }


                if (!hideOverlay) {
                    // drawState runs last unless hideOverlay is set.
                    drawState(g);
                }
            }
        } else if (mode == 2) {
            // the bar as the layout measures it
            width = bubbleWidth = availableWidth; height = byteLength; leftAligned = expanded;
            if (leftAligned) {
                // Left-aligned, two 20 by 16 caps sit just outside each end, flush with the bar's
                // bottom, and 40-pixel tiles fill the width: the first drawn with transform 2, a
                // plain last one, and middle tiles from a lower part of the sheet.
                g.drawRegion(app.chat5.Align.frames[4], 0, 0, 20, 16, 0, originX - 20, originY + height -
                        16, 0);
                g.drawRegion(app.chat5.Align.frames[4], 20, 0, 20, 16, 0, originX + bubbleWidth, originY + height - 16,
                        0);
                if (bubbleWidth != height) {
                    for (int x = 0; x < bubbleWidth; x += height) {
                        if (x == 0) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 2,
                                    originX, originY, 0);
                        } else if (x + height >= bubbleWidth) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 0,
                                    originX + x, originY, 0);
                        } else {
                            g.drawRegion(app.chat5.Align.tiles, 0, 20, 40, 40, 0,
                                    originX + x, originY, 0);
                        }
                    }
                } else {
                    // A single-cell bar, as wide as it is tall, is drawn as two 20-pixel halves.
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 2, originX, originY, 0);
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 0, originX + 20, originY, 0);
                }

                // The clip trims 5 pixels from each end and reaches 20 pixels above the bar.
                g.setClip(originX + 5, originY - 20, bubbleWidth - 10, height + 20);
            } else {
                // bubbleWidth equals width here, so originX + width / 2 - bubbleWidth / 2 is
                // originX and the centred form lands where the left-aligned one does.
                g.drawRegion(app.chat5.Align.frames[4], 0, 0, 20, 16, 0, originX + width / 2 - bubbleWidth / 2 - 20, originY + height - 16, 0);
                g.drawRegion(app.chat5.Align.frames[4], 20, 0, 20, 16, 0, originX + width / 2 + bubbleWidth / 2, originY + height - 16, 0);
                if (bubbleWidth != height) {
                    for (int x = 0; x < bubbleWidth; x += height) {
                        if (x == 0) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 2, originX + width / 2 - bubbleWidth / 2 + x, originY, 0);
                        } else if (x + height >= bubbleWidth) {
                            g.drawRegion(app.chat5.Align.tiles, 0, 0, 40, 40, 0, originX + width / 2 - bubbleWidth / 2 + x, originY, 0);
                        } else {
                            g.drawRegion(app.chat5.Align.tiles, 0, 20, 40, 40, 0, originX + width / 2 - bubbleWidth / 2 + x, originY, 0);
                        }
                    }
                } else {
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 2, originX + width / 2 - 20, originY, 0);
                    g.drawRegion(app.chat5.Align.tiles, 20, 0, 20, 40, 0, originX + width / 2, originY, 0);
                }

                g.setClip(originX + width / 2 - bubbleWidth / 2 +
                        5, originY - 20, bubbleWidth - 10, height + 20);
            }

            // Cells keep unscrolled positions; this translation scrolls them left by columnX.
            g.translate(-columnX, 0);

            for (int idx = 0; idx < this.cells.size(); ++idx) {
                ((MenuItem) this.cells.get(idx)).draw(g, ((MenuItem) this.cells.get(idx)).posX, ((MenuItem) this.cells.get(idx)).posY);
            }

            GameMain.drawHud(g);
            // The highlight pass is shifted further by scrollOffset, which the bar's layout starts
            // at 0.
            g.translate(-scrollOffset, 0);

            for (int idx = 0; idx < this.cells.size(); ++idx) {
                ((MenuItem) this.cells.get(idx)).drawHighlighted(g, ((MenuItem) this.cells.get(idx)).posX, ((MenuItem) this.cells.get(idx)).posY, 2);
            }
        }

    }

    /**
     * Hides this menu and clears the shared busy and dirty flags, asking for a menu refresh;
     * GameMain.menu is cleared only when it points at this instance.
     */
    public final void reset() {
        this.visible = false;
        // no menu is open
        if (GameMain.menu == this) GameMain.menu = null;
        this.dirty = false;
        GameMain.menuBusy = false;
        GameMain.menuDirty = false;
        GameMain.menuRefresh = true;
    }

    /**
     * Per-tick effects that run whether or not input arrived: fade, fling, easing, the box slide
     * and the close countdown; all but the fade wait for laidOut.
     */
    public final void update2() {
        // A positive counter fades in, a negative one fades out and resets the menu when done.
        if (this.state > 0) {
            this.state++;
            // The fade grows by byteLength per tick up to availableWidth: a 200-pixel bar with
            // 40-pixel cells is fully shown after five ticks, when state returns to 0.
            if (this.fadeLevel < this.availableWidth) {
                this.fadeLevel += this.byteLength;
                if (this.fadeLevel >= this.availableWidth) {
                    this.fadeLevel = this.availableWidth;
                    this.state = 0;
                }
            }
        } else if (this.state < 0) {
            this.state--;
            if (this.fadeLevel > 0) {
                this.fadeLevel -= this.byteLength;
                if (this.fadeLevel <= 0) {
                    this.fadeLevel = 0;
                    this.state = 0;
                    // A fade-out that reaches 0 closes the menu.
                    this.reset();
                }
            }
        }
        if (laidOut) {
            MenuLayout self;
            // A fling adds a hundredth of frameCount to columnX each tick, then keeps nine tenths:
            // -1000 moves columnX by -10, then -9, and so on until it falls under 100 either way.
            if ((self = this).frameCount != 0 && !self.primaryToggle) {
                columnX += self.frameCount / 100;

                // activeCount is not copied when the target is clamped, so the easing below
                // brings it to the bound gradually.
                if (columnX < 0) {
                    columnX = 0;
                } else if (columnX > extraLength) {
                    columnX = extraLength;
                } else {
                    activeCount = columnX;
                }

                self.frameCount = self.frameCount * 9 / 10;

                if (self.frameCount < 100 && self.frameCount > -100) {
                    self.frameCount = 0;
                }
            }

            // Move the shown value toward the target in 1/16 steps.
            if (activeCount != columnX && !self.primaryToggle) {
                // The gap is scaled by 4 and then divided by 16, so each tick covers a quarter of
                // it, and the low 4 bits carry over. For a gap of 10: 40 is added to maxHeight,
                // activeCount gains 2, and 8 is kept for the next tick.
                self.maxWidth = columnX - activeCount << 2;
                self.maxHeight += self.maxWidth;
                activeCount += self.maxHeight >> 4;
                self.maxHeight &= 15;
            }

            MenuItem item;
            if (mode == 1) {
                if (cmdListEntry != null) {
                    cmdListEntry.advance();
                }

                for (int i = 0; i < this.cells.size(); i++) {
                    (item = (MenuItem) this.cells.get(i)).update();
                }
            } else if (mode == 2) {
                // Bar cells take the eased activeCount only while not fading and when
                // GameMain.skipTick is clear.
                if (!GameMain.skipTick && this.state == 0) {
                    for (int i = 0; i < this.cells.size(); i++) {
                        (item = (MenuItem) this.cells.get(i)).applyValue(activeCount,
                                0);
                    }
                }
            }

            // baseY slides up toward originY by half the gap, at least 1: a gap of 40 closes in
            // steps of 20, 10, 5, 2, 1, 1, 1.
            if (this.baseY > this.originY) {
                int step;
                if ((step = this.baseY - this.originY >> 1) < 1) {
                    step = 1;
                }

                this.baseY -= step;
            }

            // A negative value is set to 0 rather than halved.
            if (chatMaxLength != 0 && (chatMaxLength >>= 1) < 0) {
                chatMaxLength = 0;
            }

            if (this.holdFrames > 0) {
                this.holdFrames--;

                // When the countdown ends the menu hides; with a selected cell its action also
                // runs and input is cleared.
                if (this.holdFrames == 0) {
                    this.visible = false;
                    if (this.selectedIndex >= 0) {
                        releaseVoice((MenuItem) this.cells.get(this.selectedIndex));
                        GameMain.clearPointerStates();
                        GameMain.clearKeyStates();
                        GameMain.menuRefresh = true;
                        GameMain.menuBusy = false;
                    }
                }
            }

            // The superclass tick runs only when laid out.
            super.updateBase();
        }
    }

    /**
     * Items with chatStatus set run nothing; otherwise the item's layout gets its command code and
     * argument through onCommand, or the item performs itself when it has no layout. menuBusy is
     * cleared for any non-null item.
     */
    private static void releaseVoice(MenuItem item) {
        if (item != null) {
            if (item.chatStatus == null) {
                if (item.layout != null) {
                    item.layout.onCommand(item.commandCode,
                            item.commandArg);
                } else {
                    item.perform();
                }
            }

            GameMain.menuBusy = false;
        }
    }

    /**
     * Returns every shared static to its cleared state; with enabled and laidOut false, update
     * does nothing and render draws only the HUD until a layout sets laidOut and openMenu sets
     * enabled.
     */
    public static void _clears() {
        columnX = 0;
        activeCount = 0;
        extraLength = 0;
        chatMaxLength = 0;
        debugMode = false;
        compact = false;
        enabled = false;
        laidOut = false;
        mode = 0;
        activeParams = null;
        defaultSize = 0;
    }

    /**
     * Applies the same resets as _clears.
     */
    public static void clears() {
        columnX = 0;
        activeCount = 0;
        extraLength = 0;
        chatMaxLength = 0;
        debugMode = false;
        compact = false;
        enabled = false;
        laidOut = false;
        mode = 0;
        activeParams = null;
        defaultSize = 0;
    }

    /** Lays the list out as this menu and makes it the open menu. */
    public void openMenu(CommandList list, int columns, String title, boolean wide, Object current) {
        // current is cast to CommandList, so any other type fails here.
        layout(list, columns, title, wide, (CommandList) current);
        // visible and enabled are set even when layout returned early, and this instance becomes
        // GameMain.menu.
        visible = true;
        enabled = true;
        GameMain.menu = this;
    }

    public void show(CommandList list, int columns, String title, boolean wide, Object current) {
        // Forwards its arguments unchanged to openMenu.
        openMenu(list, columns, title, wide, current);
    }
}
