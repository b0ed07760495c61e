/*
 * Builds, drives and paints a popup menu. Several builders reset shared state, size a box from the
 * screen and the text widths, and place it. tick then turns key and pointer input into selection
 * and scroll changes, updateItems animates them, and paintItems draws one of three looks chosen by
 * statusState. Scrolling is shared through static fields: budget is the target offset, credit is
 * the offset actually drawn, and capacity is the largest allowed offset. A pointer pick sets
 * coolingDown to 1 so that the next updateItems call closes the menu and dispatches the entry
 * through releaseItem, while a key pick in tick dispatches at once. show, layoutText, buildMenu
 * and initMenuLayout lower done on entry and raise it when layout is complete, and tick does
 * nothing unless overflowed and visible are both true.
 */
package app.chat;

/**
 * Instance fields describe the box, its entries and drag state, while the scroll values and many
 * flags are static, so every instance reads and writes the same copies.
 */
public final class MenuLayout extends LayoutBase {
    /**
     * Entries being shown; selectedIndex, tick and paintItems all index into this list. show (mode
     * -1) and initMenuLayout (unless skipHeader) keep the caller's list here and append a close
     * entry to it.
     */
    private CommandList menu;
    /**
     * Row or column under selection; -1 means nothing is picked, which low devices, touch screens
     * and pointer movement during a drag all set.
     */
    private int selectedIndex;
    /**
     * Position in owner while wrapping is on; changing it swaps current to that owner entry.
     */
    private int scrollOffset;
    /**
     * Top-left corner of the item box, set by stepLayout or directly by the strip and dialog
     * builders.
     */
    private int originX;
    private int originY;
    /**
     * Row height in vertical layouts and column width in the horizontal strip (layoutMode -1);
     * pointer picks divide by it.
     */
    private int cellSize;
    /**
     * Box height in pixels, e.g. visible rows times cellSize plus 8; hit tests, scroll targets and
     * drawing all use it.
     */
    private int cacheHits;
    /**
     * Y used for hit tests around the title row; updateItems slides it toward originY whenever it
     * is larger.
     */
    private int baseY;
    private int baseOffset;
    private static int screenWidth;
    /**
     * Scroll offset actually drawn; paintItems translates by -credit. Unlike budget it is not
     * clamped during a drag, so it can overshoot past 0 or capacity.
     */
    private static int credit;
    private static int gridCols;
    /**
     * Halved by updateItems on each call while non-zero.
     */
    private static int chatMaxLength;
    /**
     * Placement selector read by stepLayout and tick; -1 is the horizontal strip built by show.
     */
    private int layoutMode;
    /**
     * Number of rows that fit vertically; paintItems draws at most this many plus two.
     */
    private int columnCount;
    private String title = "";
    /**
     * Title wrapped to the dialog width by initMenuLayout; its length sets the dialog height.
     */
    private String[] lines;
    /**
     * Text block of the dialog built by initMenuLayout; paintItems draws it when not null.
     */
    public TextLayout listener;
    public static boolean enabled;
    /**
     * Set from fromThis in show; makes tick wrap up/down selection and step scrollOffset through
     * owner with left/right.
     */
    private static boolean wrapping;
    /**
     * tick returns at once while this is false.
     */
    private static boolean overflowed;
    /**
     * False while a builder is running and true once it finishes; paintItems draws the hint marker
     * only when true.
     */
    private static boolean done;
    /**
     * Chooses tick's input scheme (0 list keys and vertical drag, 1 grid keys, 2 strip drag with
     * fade-out) and the row alignment in paintItems.
     */
    public static byte alignment;
    /**
     * List cycled by scrollOffset; its entries are cast to AnimationState when copied to current.
     */
    private CommandList owner;
    public static AnimationState current;
    /**
     * buildMenu's pQ and pSelected; handleAction case 2 sends bufferPos as a short and bufferSize
     * as a byte, together with selectedIndex.
     */
    private int bufferSize;
    private int bufferPos;
    public static int anchor;
    private byte flagsByte;
    /**
     * tick sets this to -1 when a tap lands outside an alignment 2 menu.
     */
    private byte fadeDirection = 0;
    private int fadeProgress;
    private int footerSize;
    private boolean hovered = false;
    private int timeout;
    private boolean compact = false;
    private ListItem footerItem;
    /**
     * X of the left column in initMenuLayout's two-column layout, or of the single centred entry.
     */
    private int offsetA;
    /**
     * Horizontal gap between the two dialog columns; 0 when there is one entry.
     */
    private int gapWidth;
    /**
     * Box width in pixels, capped at the screen width by show, buildMenu and initMenuLayout.
     */
    private int availableSpace;
    /**
     * Ticks a vertical drag has lasted; more than 5 with no movement counts as a hold.
     */
    private int limitB;
    /**
     * Pointer position at the press; set to -1000 after a hold or tap picks a row, so the hold
     * check cannot match again.
     */
    private int checksum;
    /**
     * Last three pointer samples of a vertical drag, newest first; their differences give the
     * fling direction.
     */
    private int[] buckets = new int[3];
    /**
     * True while a vertical drag that began inside the box is being followed.
     */
    private boolean active2;
    /**
     * True when the press stopped a running fling; such a press never picks a row.
     */
    private boolean aborted;
    /**
     * Calls of updateItems left before it dispatches the selected entry; pointer picks set it to
     * 1.
     */
    private int coolingDown;
    /**
     * Fling speed in hundredths of a pixel per frame; updateItems adds adjustment/100 to budget
     * and decays it.
     */
    private int adjustment;
    /**
     * rowCount is the easing step in sixteenths of a pixel, and columnCount2 keeps the fractional
     * remainder between frames.
     */
    private int rowCount;
    private int columnCount2;

    static {
        // Runs once at class load, so overflowed and done are already true before any builder is
        // called.
        Static.regClass(62);
        initStatics();
    }

    /**
     * Static defaults: no menu enabled, no wrapping, and overflowed true so that tick can run.
     */
    public static void initStaticFields() {
        enabled = false;
        wrapping = false;
        overflowed = true;
        done = true;
        current = null;
    }

    public static void initStatics() {
        NHQuyet.regClass(87);
        initStaticFields();
    }

    /**
     * tick and paintItems skip a menu whose visible is false; resetState and most handleAction
     * cases clear it to close the menu.
     */
    public boolean visible;
    /** show under the name PlayerShopPanel calls it by. */
    public final void showDialog(CommandList list, int mode, String title, boolean fromThis, CommandList operator) {
        show(list, mode, title, fromThis, operator);
    }


	/**
	 * Height above originY reserved for the title row; the outer panel and the owner-row arrow hit
	 * boxes reach this far up.
	 */
	private int itemSpacing;

	/**
	 * Scroll target, clamped to 0..capacity; credit eases toward it in updateItems.
	 */
	private static int budget;

	/**
	 * Largest scroll offset: the length of the entries that do not fit in the box, or 0.
	 */
	private static int capacity;

	/**
	 * Set to 50 by show's strip layout.
	 */
	private static int echoDecay;

    private int scrollPosition;

    /** Height of one menu row in pixels. */
    private int buffer;

    /** Height of the visible part of the menu. */
    private int maxBody;

    /**
     * Copy of originY taken by layoutText after setBounds.
     */
    private int scrollY;

    /**
     * Height above the box used to place layoutText's back entry.
     */
    private int maxRadius;

    private static int dxBuffer;
    private static int dyBuffer;

    /** Height of the rows that do not fit on screen. */
    private static int bodyMax;

    /**
     * Set to 2 by layoutText.
     */
    private int mode;

    /** Number of rows that fit on screen. */
    private int maxVisible;

    private static boolean popupMode;

    private CommandList popupItems;

    public static MenuEntry selectedEntry;

    private boolean dirty = false;

    /** Menu width in pixels. */
    private int maxAnim;

    private int opacity;
  /**
   * Box height computed by buildMenu, e.g. 7 rows of 30 px give 218.
   */
  private int validSlotCount;
  private static int st1;
  private static int st0;
  /**
   * buildMenu's scroll limit: the height of the rows beyond columnCount.
   */
  private static int scrollRange;
  private static boolean children;
   private int animationTick;
   private int menuX;
   private int menuY;
   private int rowHeight;
   private int drawY;
   //Scroll
   private static int scrollPos;
   private static int scrollSpeed;
   private static int maxScroll;
   private String statusText = "";
   public static boolean refreshRequested;
   private static boolean closing;
   private static boolean layoutReady;
   public static byte menuState;
   private byte phase = 0;
   private int dragStartX;
   /**
    * Number of 40 px cells that fit in layoutMenu's bar, trimmed to the number of entries.
    */
   private int visibleCount;
   private boolean selectionMade = false;
   private boolean alignLeft = false;
   private MenuItem pairedItem;
   private MenuItem headItem;
   private int menuWidth;
   private int holdTicks;
   /**
    * Entries that handleAction code 0 picks from and that updateItems ticks or offsets, depending
    * on chatDialogRef.
    */
   private CommandList chatStatus;
   private int pendingCount;
   private int pendingTotal;
   private int[] counters = new int[3];
   private boolean pressed;
   private boolean released;
   private int pressX;
   private int pressY;
	private static int scrollLimit;
	public MenuHost host;

    // phase
    private boolean settling;
    /**
     * Horizontal counterparts of limitB, active2 and aborted, used by updateAdjustment for the
     * strip.
     */
    private int settleTicks;
    private boolean hadAdjustment;

    // last three sampled values, newest first
    private int[] history = new int[3];
    /**
     * When true, paintItems draws the header strip with tab arrows and chatBuffer's footer text.
     */
    private static boolean headerVisible;
    /**
     * Selects the look in paintItems: 0 list panel, 1 dialog, 2 growing bar; any other value draws
     * nothing.
     */
    public static byte statusState;
    /**
     * Left and right arrows are drawn only when this holds more than one entry.
     */
    private CommandList tabs;
    public static AnimationState chatBuffer;
    /**
     * Key passed with flagsByte to AnimationState.find in the dialog look.
     */
    private int y2;
    private byte operation = 0;
    /**
     * Current width of the bar in the statusState 2 look.
     */
    private int animationCounter;
    private int animationState;
    private boolean alignedLeft = false;
    public boolean chatCommand;


    public static boolean chatEnabled;
    private static boolean chatFlags;
    private static boolean chatAlignment;
    public static int chatListener;
    /**
     * Selects the per-frame item work in updateItems: 1 ticks items, 2 shifts them by credit.
     */
    public static byte chatDialogRef;

    /**
     * Open/close transition: positive grows chatEventCount up to availableSpace, negative shrinks
     * it to 0 and then closes the menu.
     */
    private byte cancelled = 0;
    private int chatEventCount;

    public TextLayout cmdListEntry;


	/**
	 * Opens a list menu: resets shared state, sizes the box from the labels and the screen, places
	 * it and turns input on. With mode -1 the entries form a horizontal strip of 60 px cells;
	 * other modes give a vertical list placed by stepLayout. Returns early with done still false
	 * when wrapping is asked for without owner entries, or when list is null or empty.
	 */
	public final void show(final CommandList list, final int mode, final String title, final boolean fromThis, final CommandList operator) {
		// Lowered until the end, so paintItems hides the hint marker while the layout is half
		// built.
		done = false;
		hovered = false;
		coolingDown = 0;
		listener = null;
		rightCommand = null;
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
		// An empty list leaves menu, visible and the previous layout as they were, but enabled has
		// already been cleared.
		if (list == null || list.size() == 0) {
			return;
		}
		menu = list;
		visible = true;
		if (mode == -1) {
			// horizontal strip of fixed-size cells along the bottom of the screen
			menu.add(new ListItem(ImageIds.iconPrimary, 1, this));
			itemSpacing = 0;
			cellSize = 60;
			cacheHits = 60;
			for (int index = 0; index < list.size(); index++) {
				final ListItem item = (ListItem) list.get(index);
				int textWidth;
				// Labels wider than the cell minus 8 px of padding are wrapped; narrower ones keep
				// wrappedText as it was.
				if ((textWidth = TextDrawer.metrics.measure(item.label)) > cellSize - 8) {
					item.wrappedText = TextDrawer.wrapper.wrap(item.label, cellSize - 8);
				}
			}
			// Strip width is one cell per entry, close entry included, less 1 px, capped at the
			// screen width less 2. For 5 entries of 60 px on a 240 px screen, 299 caps to 238.
			availableSpace = menu.size() * cellSize - 1;
			if (availableSpace > GameScreen.screenWidth - 2) {
				availableSpace = GameScreen.screenWidth - 2;
			}
			// Centres the strip, but keeps it at least 1 px from the left edge.
			originX = GameScreen.centerX - availableSpace / 2;
			if (originX < 1) {
				originX = 1;
			}
			originY = GameScreen.screenHeight - cacheHits - (GameScreen.flags + 1);
			if (GameScreen.isLowDevice) {
				originY -= 3;
			}
			originY += 27;
			baseY = originY;
			// The scroll limit is how far the strip overruns the screen: 5 entries of 60 px on 240
			// px give 60, and a strip that fits gives 0.
			if ((capacity = menu.size() * cellSize - GameScreen.screenWidth) < 0) {
				capacity = 0;
			}
			budget = 0;
			credit = 0;
			echoDecay = 50;
		} else {
			if (fromThis) {
				// current starts at the first owner entry, matching scrollOffset 0.
				current = (AnimationState) operator.get(0);
			}
			cellSize = GameScreen.flags;
			if (GameScreen.isLowDevice) {
				cellSize = 32;
			}
			// Rows that fit in three quarters of the screen height, less one row, or two when an
			// owner row is shown. Integer division runs left to right: height 320 and cellSize 30
			// give 320/4*3 = 240, 240/30 = 8, so 7 rows.
			columnCount = GameScreen.screenHeight / 4 * 3 / cellSize - (fromThis ? 2 : 1);
			if (GameScreen.isLowDevice) {
				columnCount++;
			}
			availableSpace = GameScreen.screenWidth / 3;
			// Width is at least a third of the screen and at least the title plus 30 px.
			if (availableSpace < TextDrawer.font.measure(title) + 30) {
				availableSpace = TextDrawer.font.measure(title) + 30;
			}
			itemSpacing = GameScreen.flags;
			// The owner row sits above the list, so the title area grows by one cell.
			if (fromThis) {
				itemSpacing += cellSize;
			}
			// Widest label plus padding (50 px with an owner row, 30 without), never less than
			// 120.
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
			// Longer lists show columnCount rows and scroll the rest: 10 entries and 7 rows of 30
			// px give cacheHits 218 and capacity 90.
			if (list.size() > columnCount) {
				cacheHits = columnCount * cellSize + 8;
				capacity = (list.size() - columnCount) * cellSize;
			} else {
				cacheHits = list.size() * cellSize + 8;
				capacity = 0;
			}
			// stepLayout reads layoutMode, availableSpace, cacheHits and cellSize, so it must run
			// after they are set.
			stepLayout();
			// With baseY equal to originY, updateItems has no slide to do.
			baseY = originY;
			if (GameScreen.isLowDevice) {
				// On low devices the close entry is placed near the box's top-right corner, in the
				// title row.
				entry.place(originX + availableSpace - 11, originY - itemSpacing + GameScreen.flags / 2 - 2, Gravity.flags, "");
			}
			rightCommand = entry;
		}
		// Low devices start with no row selected, so a tap is needed to pick one.
		if (GameScreen.isLowDevice) {
			selectedIndex = -1;
		}
		// done and enabled are raised last, after every size and position is set.
		done = true;
		enabled = true;
		resetState2();
	}

    /**
     * Vertical list builder that writes its own fields (buffer, maxVisible, maxAnim, maxBody,
     * bodyMax) in place of cellSize, columnCount, availableSpace, cacheHits and capacity, and is
     * positioned by setBounds. Entry widths come from each entry's text rather than its label, and
     * the back entry goes to super.off.
     */
    public final void layoutText(CommandList fg, int flags, String title, boolean popup, CommandList initItem)
    {
        dirty = true;
        done = false;
        opacity = 0;
        listener = null;
        super.off = null;
        alignment = 0;
        popupMode = false;
        popupItems = null;
        scrollPosition = 0;

        if (popupMode && (popupItems == null || popupItems.size() == 0))
        {
            return;
        }

        this.title = title;
        enabled = false;
        selectedIndex = 0;
        mode = 2;

        // An empty list returns after the reset, leaving menu and visible as they were and done
        // false.
        if (fg.size() == 0) return;
        menu = fg;
        visible = true;
        if (popupMode)
        {
            selectedEntry = (MenuEntry) popupItems.get(0);
        }

        // Row height: Game.flags, or 32 on low devices.
        buffer = Game.flags;
        if (Game.isLowDevice)
        {
            buffer = 32;
        }

        // For height 480 and 40 px rows: 480/4*3 = 360, 360/40 = 9, less one gives 8; low devices
        // get one more row.
        maxVisible = Game.screenHeight / 4*3 / buffer - 1;
        if (Game.isLowDevice) maxVisible++;

        // the menu is at least a third of the screen and wide enough for the title
        maxAnim = Game.screenWidth / 3;
        if (maxAnim < Fonts.font.width(title) + 30)
        {
            maxAnim = Fonts.font.width(title) + 30;
        }

        maxRadius = Game.flags;

        // widest item, but never less than 120 pixels
        int widest = 120;
        for (int i=0; i<fg.size(); ++i)
        {
            ListItem j = (ListItem)fg.get(i);
            int itemSize;
            if ((itemSize=Fonts.font.width(j.text)+30) > widest) widest = itemSize;
        }
        if (maxAnim < widest) maxAnim = widest;
        if (maxAnim > Game.screenWidth) maxAnim = Game.screenWidth;

        dxBuffer = 0;
        dyBuffer = 0;
        Object previous = null;
        ListItem backButton;
        if (Game.isLowDevice)
        {
            backButton = new ListItem(Strings.styleDefault, 1, this);
        }
        else
        {
            backButton = new ListItem(Strings.styleLow, 1, this);
        }

        // rows beyond maxVisible scroll
        if (fg.size() > maxVisible)
        {
            // Example: 12 entries and 8 visible rows of 40 px give maxBody 328 and bodyMax 160.
            maxBody = maxVisible*buffer+8;
            bodyMax = (fg.size() - maxVisible) * buffer;
        }
        else
        {
            maxBody = fg.size()*buffer+8;
            bodyMax = 0;
        }

        // Positioning runs only after every size above is final.
        this.setBounds();
        scrollY = originY;

        if (Game.isLowDevice)
        {
            // Low devices place the back entry near the top-right corner, in the title row.
            backButton.setAt(originX+maxAnim-11, originY-maxRadius+Game.flags/2-2, Anchor.BUTTON, "");
        }

        super.off = backButton;

        if (Game.isLowDevice) selectedIndex = -1;
        done = true;

        resetState2();
    }

  /**
   * Builds the option menu from the items of the specified list
   */
  public final void buildMenu(CommandList pItemList, int pAction, int pQ, int pSelected, String pText)
  {
    done = false;
    this.hovered = false;
    this.coolingDown = 0;
    super.offsetA = null;
    this.listener = null;
    children = false;
    this.owner = null;
    this.title = pText;
    enabled = false;
    alignment = 0;
    this.selectedIndex = 0;
    
    // Kept for handleAction code 2, which sends bufferPos, bufferSize and the picked row.
    this.bufferSize = pQ;
    this.bufferPos = pSelected;
    // Mode 2 makes stepLayout centre the box.
    this.layoutMode = 2;
    
    visible = true;
    
    // A fresh list is built, so pItemList is only read; each entry becomes a new ListItem with
    // code 2 and this layout.
    this.menu = new CommandList("Menu2 menuItem2");
    this.cellSize = GameScreen.defaultCellSize;
    if (GameScreen.isLowDevice)
    {
      this.cellSize = 32;
    }
    // number of rows that fit into three quarters of the screen height
    this.columnCount = GameScreen.screenHeight / 4 * 3 / this.cellSize - 1;
    if (GameScreen.isLowDevice)
    {
      this.columnCount += 1;
    }
    this.availableSpace = (GameScreen.screenWidth / 3);
    // The title area above the box is one row tall.
    this.baseOffset = this.cellSize;
    // Width starts at 120 and grows to the title plus 30 and to each entry text plus 20. With a 90
    // px title and a 130 px entry, the title leaves 120 and the entry raises it to 150.
    int curW = 120;
    if (120 < Fonts.font.measure(pText) + 30) {
      curW = Fonts.font.measure(pText) + 30;
    }
    for (int z = 0; z < pItemList.size(); z++)
    {
      ListItem item = (ListItem)pItemList.get(z);
      ListItem command2 = new ListItem(item.text, 2, this);
      
      int itemWidth = Fonts.font.measure(item.text) + 20;
      if (itemWidth > curW) {
        curW = itemWidth;
      }
      this.menu.add(command2);
    }
    Object aux = null;
    ListItem aux2;
    if (GameScreen.isLowDevice) {
      aux2 = new ListItem(Strings.lowDeviceLabel, 1, this);
    } else {
      aux2 = new ListItem(Strings.defaultLabel, 1, this);
    }
    // This replaces the third-of-screen width set above, so width here depends only on text.
    this.availableSpace = curW;
    if (this.availableSpace > GameScreen.screenWidth) {
      this.availableSpace = GameScreen.screenWidth;
    }
    if (this.menu.size() > this.columnCount)
    {
      // Box height goes to validSlotCount and the scroll limit to scrollRange: 10 entries and 7
      // rows of 30 px give 218 and 90.
      this.validSlotCount = (this.columnCount * this.cellSize + 8);
      scrollRange = ((this.menu.size() - this.columnCount) * this.cellSize);
    }
    else
    {
      this.validSlotCount = (this.menu.size() * this.cellSize + 8);
      scrollRange = 0;
    }
    st1 = (st0 = 0);
    stepLayout();
    // baseY takes originY as it stands after stepLayout().
    this.baseY = this.originY;
    if (GameScreen.isLowDevice) {
      // Low devices place the back entry near the top-right corner of the title row.
      aux2.setPosition(this.originX + this.availableSpace - 11, this.originY - this.baseOffset + GameScreen.defaultCellSize / 2 - 2, AnchorFlags.anchorLeft, "");
    }
    super.offsetA = aux2;
    if (GameScreen.isLowDevice) {
      this.selectedIndex = -1;
    }
    done = true;
    resetState2();
  }

   /**
    * Builds a message dialog: the title becomes a wrapped text block and the entries are arranged
    * two per row below it, in a box 10 px above the bottom of the screen. alignment 1 makes tick
    * use grid key handling. position is stored both in bufferPos and in the static anchor, which
    * updateAdjustment also uses for its press coordinate. Finishes with finishLayout rather than
    * resetState2.
    */
   public final void initMenuLayout(final CommandList menu, final String title, final int position, byte flagBits, boolean skipHeader, final int timeout) {
      MenuLayout.done = false;
      this.hovered = false;
      this.coolingDown = 0;
      super.pendingItem = null;
      MenuLayout.alignment = 1;
      this.scrollOffset = 0;
      this.title = title;
      enabled = false;
      wrapping = false;
      this.bufferPos = position;
      anchor = position;
      this.flagsByte = flagBits;
      this.timeout = timeout;
      this.selectedIndex = 0;

      // A null or empty menu is replaced with an empty list instead of returning, so the dialog
      // still opens.
      if (menu == null || menu.size() == 0) {
         this.menu = new CommandList("Menu2 menuItem3");
      }
      else {
         this.menu = menu;
      }

      this.visible = true;
      this.cellSize = Game.defaultCellSize;

      if (Game.isLowDevice) {
         this.cellSize = 32;
      }

      this.columnCount = 0;
      // Width is the screen less 10 px, capped at 300.
      this.availableSpace = Game.screenWidth - 10;

      if (this.availableSpace > 300) {
         this.availableSpace = 300;
      }

      // Lines are wrapped 20 px narrower than the box, leaving 10 px on each side.
      this.lines = TextDrawer.TextRenderer.wrapText(title, this.availableSpace - 20);
      this.itemSpacing = Game.defaultCellSize;
      MenuLayout.budget = 0;
      MenuLayout.credit = 0;
      int lineCount = this.lines.length;

      // Without skipHeader a close entry is appended to this.menu, which may be the caller's list.
      // With it skipped, a single line counts as two in the height below.
      if (!skipHeader) {
         this.menu.add(new ListItem(ImageIds.itemIcon, 1, this));
      }
      else if (lineCount == 1) {
         ++lineCount;
      }

      // Height: lineCount + 2 text rows, plus (n-1)/2 + 1 entry rows of itemHeight + 5, plus 5.
      // With 2 lines, 3 entries, rowHeight 15 and itemHeight 30: 4*15 + 2*35 + 5 = 135.
      this.cacheHits = (lineCount + 2) * Game.rowHeight + ((this.menu.size() - 1) / 2 + 1) * (ListItem.itemHeight + 5) + 5;
      MenuLayout.capacity = 0;
      this.originX = Game.centerX - this.availableSpace / 2;
      this.originY = Game.screenHeight - this.cacheHits - 10;
      this.baseY = this.originY;
      this.listener = new TextLayout();
      // The text block starts 10 px in and one text row down from the top-left corner.
      this.listener.layoutText(title, 0, this.originX + 10, this.originY + 10 + Game.rowHeight, this.availableSpace - 20, TextDrawer.defaultFont);
      int count;
      // One entry is centred; otherwise two columns sit 20 px apart around the centre. For originX
      // 10, width 300 and itemWidth 80, the left column is at 10 + 150 - 10 - 40 = 110 and the
      // right at 210.
      if ((count = this.menu.size()) == 1) {
         this.offsetA = this.originX + this.availableSpace / 2;
         this.gapWidth = 0;
      } else {
         this.gapWidth = 20;
         this.offsetA = this.originX + this.availableSpace / 2 - this.gapWidth / 2 - ListItem.itemWidth / 2;
      }

      // Items are laid out two per row; with exactly three, the third is centred on its own row.
      for (int index = 0; index < count; ++index) {
         ListItem item = (ListItem)this.menu.get(index);
         if (count == 3 && index == 2) {
            // Rows count up from the bottom: the first row sits (count-1)/2 rows above the last,
            // and index/2 steps down one row of itemHeight + 5, so the last row always lands at
            // originY + cacheHits - itemHeight + 7.
            item.place(this.originX + this.availableSpace / 2, this.originY + this.cacheHits - ListItem.itemHeight - (count - 1) / 2 * (ListItem.itemHeight + 5) + 7 + index / 2 * (ListItem.itemHeight + 5), null, item.owner);
         } else {
            item.place(this.offsetA + index % 2 * (ListItem.itemWidth + this.gapWidth), this.originY + this.cacheHits - ListItem.itemHeight - (count - 1) / 2 * (ListItem.itemHeight + 5) + 7 + index / 2 * (ListItem.itemHeight + 5), null, item.owner);
         }
         // The first entry starts focused.
         if (index == 0) {
            item.focused = true;
         }
      }

      if (Game.isLowDevice) {
         this.selectedIndex = -1;
      }

      MenuLayout.done = true;
      finishLayout();
   }

   /**
    * Builds the main command bar: a fixed set of 40 px icon cells in one row near the bottom, with
    * pet and optional-panel entries only when those exist, giving 9 to 11 entries. It uses its own
    * menuX, menuY and maxScroll fields and leaves done untouched.
    */
   public final void layoutMenu() {
      alignLeft = Gravity.menuAlignLeft;
      phase = 1;
      layoutReady = false;
      selectionMade = false;
      holdTicks = 0;
      super.focusedComponent = null;
      menuState = 2;
      animationTick = 0;
      statusText = "";
      refreshRequested = false;
      closing = false;
      selectedIndex = 0;
      menuWidth = GameScreen.screenWidth - 40;
      visible = true;
      rowHeight = 40;
      scrollPos = 0;
      scrollSpeed = 0;
      dragStartX = 0;
      cellSize = 40;

      // Cells that fit into the screen width less 40: 240 px gives 200/40 = 5. The byte cast wraps
      // values above 127.
      visibleCount = (byte)(menuWidth / cellSize);

      menu = new CommandList("Menu2 menuItems");

      MenuItem command3 = new MenuItem(ImageIds.command3Label,3,2,this);
      MenuItem command4 = new MenuItem(ImageIds.command4Label,4,4,this);
      MenuItem command5 = new MenuItem(ImageIds.command5Label,5,3,this);
      MenuItem command6 = new MenuItem(ImageIds.command6Label,6,0,this);
      MenuItem command7 = new MenuItem(ImageIds.command7Label,7,1,this);
      headItem = new MenuItem(ImageIds.command14Label,14,10,this);
      // The label joins two labels with a slash.
      pairedItem = new MenuItem(
    		  (new StringBuffer(
    				  String.valueOf(ImageIds.pairedFirstLabel)))
    				  .append("/")
    				  .append(ImageIds.pairedSecondLabel)
    				  .toString(),8, 5, this);
      MenuItem command11 = new MenuItem(ImageIds.command11Label,11,9,this);
      MenuItem command12 = new MenuItem(ImageIds.command12Label,12,8,this);

      menu.add(headItem);
      menu.add(command6);
      menu.add(command7);
      if(Game.player.pet != null){
         MenuItem petItem = new MenuItem(ImageIds.petLabel,9,6,this);
         menu.add(petItem);
      }
      if (AppState.optionalPanel != null){
         MenuItem panelItem = new MenuItem(ImageIds.optionalPanelLabel,10,7,this);
         menu.add(panelItem);
      }
      menu.add(command3);
      menu.add(command5);
      menu.add(command11);
      menu.add(command4);
      menu.add(pairedItem);
      menu.add(command12);

      // A bar wider than all entries shrinks to fit them.
      if (visibleCount > menu.size()) {
         visibleCount = menu.size();
      }

      // Width and centring use the trimmed cell count; alignLeft instead pins the bar 20 px from
      // the left.
      menuWidth = visibleCount * cellSize;
      maxScroll = 0;
      if (!alignLeft) {
         menuX = GameScreen.centerX - menuWidth / 2;
      } else {
         menuX = 20;
      }

      menuY = GameScreen.screenHeight - 40;
      drawY = menuY;
      if (GameScreen.touchEnabled) {
         selectedIndex = -1;
      }

      layoutReady = true;

      // Items are placed in a single row, one cell each
      for(int index = 0; index < menu.size(); ++index) {
         MenuItem item = (MenuItem) menu.get(index);
         // Each entry is placed at its cell's centre, index * 40 from menuX.
         item.place(
        		menuX + cellSize / 2 + index * cellSize,
        		menuY + cellSize / 2,
        		Gravity.itemNames[item.nameIndex],
        		item.text,
        		0,
        		-32);
      }

      // Scroll limit is the width of the cells that do not fit: 11 entries and 5 cells give 240.
      maxScroll = (menu.size() - visibleCount) * cellSize;
      // No cell starts selected, on any device.
      selectedIndex = -1;
      resetState2();
   }

   /**
    * Zeroes the press counters and the pointer press state.
    */
   private void clearInput() {
      for (int i = 0; i < this.counters.length; i++) {
         this.counters[i] = 0;
      }
      this.pendingCount = 0;
      this.pendingTotal = 0;
      this.pressed = false;
      this.released = false;
      this.pressX = 0;
      this.pressY = 0;
   }

   /**
    * Places the box for layoutMode: 0 bottom-left and 1 bottom-right, both 2 px from the edge and
    * above a bar of barHeight, which low devices do not leave room for; 2 and 4 centred; 3
    * top-left. Any other mode, -1 included, leaves originX and originY unchanged.
    */
   private void stepLayout() {
      switch(this.layoutMode) {
      case 0:
         this.originX = 2;
         this.originY = GameScreen.screenHeight - GameScreen.barHeight - this.cacheHits - 2;
         if (GameScreen.isLowDevice) {
            this.originY += GameScreen.barHeight;
         }
         break;
      case 1:
         this.originX = GameScreen.screenWidth - this.availableSpace - 2;
         this.originY = GameScreen.screenHeight - GameScreen.barHeight - this.cacheHits - 2;
         if (GameScreen.isLowDevice) {
            this.originY += GameScreen.barHeight;
         }
         break;
      case 2:
      case 4:
         // centered on screen
         this.originX = GameScreen.centerX - this.availableSpace / 2;
         // Vertical centre shifted down by half a cell plus 4: height 320, cacheHits 218 and
         // cellSize 30 give 160 - 109 - 2 + 15 + 6 = 70.
         this.originY = GameScreen.screenHeight / 2 - this.cacheHits / 2 - 2 + this.cellSize / 2 + 6;
         break;
      case 3:
         this.originX = 2;
         this.originY = 2;
         break;
      default:
         break;
      }

   }

   /**
    * Runs a command code from an entry. Most codes close the menu by clearing visible and then
    * open another screen; every code, known or not, is then passed on to super.handleAction.
    */
   public final void handleAction(int action, int value) {
      // Only code 14 reads this list.
      CommandList list = ItemInfo.defaultList;
      switch(action) {
      case 0:
         this.visible = false;
         // Code 0 runs the chatStatus entry at selectedIndex.
         this.playSlot((MenuItem)this.chatStatus.getItem(this.selectedIndex));
         break;
      case 1:
         this.resetState();
         break;
      case 2:
         // Code 2 sends the use request built from buildMenu's values and the picked row, then
         // unpauses the screen.
         PacketSender.getSender().sendUse((short)this.bufferPos, (byte)this.bufferSize, (byte)this.selectedIndex);
         this.visible = false;
         GameScreen.paused = false;
         Clock.print("fuck");
         break;
      case 3:
         this.visible = false;
         Game.session().openDialog();
         break;
      case 4:
         this.visible = false;
         Game.session().zone.initZones();
         break;
      case 5:
         this.visible = false;
         Game.session().mobAtk.open();
         break;
      case 6:
         this.visible = false;
         TabBase.screenState = 0;
         break;
      // Cases 7 to 11 leave visible set, so the menu stays open.
      case 7:
         Game.session().helpAction.open();
         break;
      case 8:
         Display.refreshMenu();
         break;
      case 9:
         Display.refreshMenu();
         break;
      case 10:
         Game.session().travel.clearTarget();
         break;
      case 11:
         PacketSender.getSender().sendCode((byte) -56);
         GameScreen.showMessage(Strings.itemNotFound);
         break;
      case 12:
         // Code 12 clears the current selection, resets the session, rebuilds the chat window menu
         // and replaces menuData with an empty record.
         Game.menuData.clearSelection();
         Engine.getInstance().resetSession();
         GameScreen.chatWindow.rebuildMenu();
         Game.menuData = new MapInfo(0, (byte)0, "unname", 0, 0);
         break;
      case 14:
         final CommandList menu4 = new CommandList("Menu2 vecngua");
         this.visible = false;
         // With a target already chosen, code 14 only clears it; otherwise it gathers matching
         // entries into a new menu, or shows a message when there are none.
         if (Game.menuData.targetIndex != -1) {
            Game.menuData.clearSelection();
         } else {
            // collect type-4 entries whose id is 62..66
            for (int j2 = 0; j2 < list.size(); ++j2) {
               final ItemInfo item;
               final short val24;
               if ((item = (ChatMenuOption) list.getItem(j2)) != null && item.type == 4 && ((val24 = (short)item.itemId) == 62 || val24 == 63 || val24 == 64 || val24 == 65 || val24 == 66)) {
                  menu4.add(item);
               }
            }

            if (menu4.size() > 0) {
               Game.session().openMenu(menu4);
            } else {
               GameScreen.showMessage(Strings.noMenu);
            }
         }
         break;
      // Code 13 and unknown codes do nothing here.
      default:
         break;
      }

      super.handleAction(action, value);
   }

	// Per-tick handling of menu selection, scrolling and pointer dragging.
	public final void tick() {
		if (!overflowed)
			return;

		if (!this.visible)
			return;

		boolean menuDirty = false;

		if (wrapping) {
			// Up and down move the selection, wrapping from the first row to the last and back.
			if (GameScreen.keyStates[2]) {
				menuDirty = true;
				--this.selectedIndex;
				if (this.selectedIndex < 0)
					this.selectedIndex = this.menu.size() - 1;

				GameScreen.holdKey(2);
			} else if (GameScreen.keyStates[8]) {
				menuDirty = true;
				++this.selectedIndex;
				if (this.selectedIndex > this.menu.size() - 1)
					this.selectedIndex = 0;

				GameScreen.holdKey(8);
			}

			int prevOwnerIndex = this.scrollOffset;
			// Left and right step through owner entries, and clampIndex bounds the result.
			if (GameScreen.keyStates[4]) {
				--this.scrollOffset;
				GameScreen.holdKey(4);
			}

			if (GameScreen.keyStates[6]) {
				++this.scrollOffset;
				GameScreen.holdKey(6);
			}

			this.scrollOffset = LayoutBase.clampIndex(this.scrollOffset, this.owner.size() - 1, true);
			if (this.scrollOffset != prevOwnerIndex)
				current = (AnimationState) this.owner.get(this.scrollOffset);
		} else if (alignment == 1) {
			// Grid keys: 4 or 2 goes back, 6 or 8 forward, and the index is clamped instead of
			// wrapped.
			int prevIndex = this.selectedIndex;
			if (GameScreen.pressedKeys[4] || GameScreen.pressedKeys[2]) {
				--this.selectedIndex;
				GameScreen.pressKey(4);
				GameScreen.pressKey(2);
			} else if (GameScreen.pressedKeys[6] || GameScreen.pressedKeys[8]) {
				++this.selectedIndex;
				GameScreen.pressKey(6);
				GameScreen.pressKey(8);
			}

			this.selectedIndex = LayoutBase.clampIndex(this.selectedIndex, this.menu.size() - 1, false);

			// The selected flags are rewritten only when the index changed.
			if (prevIndex != this.selectedIndex) {
				for (int i = 0; i < this.menu.size(); ++i) {
					ListItem item = (ListItem) this.menu.get(i);
					if (i == this.selectedIndex)
						item.selected = true;
					else
						item.selected = false;
				}
			}

			if (GameScreen.keyStates[5]) {
				GameScreen.pressKey(5);
				// Key 5 activates the marked entry only when the index lies inside the list.
				if (this.selectedIndex < this.menu.size() && this.selectedIndex >= 0) {
					((ListItem) this.menu.get(this.selectedIndex)).activate();
				}
			}
		} else if (alignment == 0) {
			// List keys: both axes move the selection, wrapping at either end.
			if (GameScreen.keyStates[2] || GameScreen.keyStates[4]) {
				menuDirty = true;
				--this.selectedIndex;
				if (this.selectedIndex < 0)
					this.selectedIndex = this.menu.size() - 1;

				GameScreen.holdKey(2);
				GameScreen.holdKey(4);
			} else if (GameScreen.keyStates[8] || GameScreen.keyStates[6]) {
				menuDirty = true;
				++this.selectedIndex;
				if (this.selectedIndex > this.menu.size() - 1)
					this.selectedIndex = 0;

				GameScreen.holdKey(6);
				GameScreen.holdKey(8);
			}

		}

		if (menuDirty) {
			// Scroll target after a key move. Strip: keep the cell near the screen centre, e.g.
			// index 4 with 60 px cells on 240 px gives 240 + 60 - 120 = 180. List: keep the row
			// near the box centre, e.g. index 7, 30 px rows and cacheHits 218 give 240 - 109 =
			// 131, then clamped to capacity.
			if (this.layoutMode == -1)
				budget = this.selectedIndex * this.cellSize + this.cellSize - GameScreen.screenWidth / 2;
			else
				budget = (this.selectedIndex + 1) * this.cellSize - this.cacheHits / 2;

			if (budget > capacity)
				budget = capacity;

			if (budget < 0)
				budget = 0;

			// credit jumps to budget only at the first or last entry.
			if (this.selectedIndex == this.menu.size() - 1 || this.selectedIndex == 0)
				credit = budget;
		}

		if (alignment == 0) {
			if (this.layoutMode == -1) {
				this.updateAdjustment();
			} else {
				ListItem item;
				// Key 5 or 12 with a row selected clears input, closes the menu and runs the entry
				// at once, without the cooldown pointer picks use.
				if (GameScreen.keyStates[5] && this.selectedIndex >= 0) {
					GameScreen.clearKeys();
					GameScreen.clearPointer();
					this.resetState();
					item = (ListItem) this.menu.get(this.selectedIndex);
					playSlot(item);
				} else if (GameScreen.keyStates[12] && this.selectedIndex >= 0) {
					GameScreen.clearKeys();
					GameScreen.clearPointer();
					this.resetState();
					item = (ListItem) this.menu.get(this.selectedIndex);
					playSlot(item);
				}

				// Arrow buttons at both ends of the owner row
				if (GameScreen.canAct && wrapping) {
					int prevOwnerIndexMouse = this.scrollOffset;
					// Each arrow is a 28 px square centred 13 px inside one edge of the owner row;
					// a hit consumes canAct, so one tap moves one step.
					if (GameScreen.hitTest(this.originX + 13 - 14, this.baseY - this.itemSpacing + GameScreen.cellSize + this.cellSize / 2 - 14, 28, 28)) {
						--this.scrollOffset;
						GameScreen.canAct = false;
					}

					if (GameScreen.hitTest(this.originX + this.availableSpace - 13 - 14, this.baseY - this.itemSpacing + GameScreen.cellSize + this.cellSize / 2 - 14, 28, 28)) {
						++this.scrollOffset;
						GameScreen.canAct = false;
					}

					this.scrollOffset = LayoutBase.clampIndex(this.scrollOffset, this.owner.size() - 1, true);
					if (this.scrollOffset != prevOwnerIndexMouse)
						current = (AnimationState) this.owner.get(this.scrollOffset);
				}

				// Drag scrolling: a press starts tracking, each move shifts the scroll budget
				if (GameScreen.gemRevivePending) {
					// A press inside the box starts a drag, with GameScreen.hpValue read as the
					// pointer coordinate along the list. Seeding every sample with the press
					// position makes the first delta 0.
					if (!this.active2 && GameScreen.pressedIn(this.originX, this.originY, this.availableSpace, this.cacheHits)) {
						for (int i = 0; i < this.buckets.length; ++i)
							this.buckets[i] = GameScreen.hpValue;

						this.checksum = GameScreen.hpValue;
						this.active2 = true;
						// A press that stops a running fling is marked aborted, so it scrolls but
						// never picks.
						this.aborted = this.adjustment != 0;
						this.adjustment = 0;
					} else if (this.active2) {
						++this.limitB;
						// A pointer held still long enough selects the entry under it
						if (this.limitB > 5 && this.checksum == GameScreen.hpValue && !this.aborted) {
							this.checksum = -1000;
							// Row under the pointer in content coordinates: budget 60, pointer 45
							// px below originY and 30 px rows give 105/30 = 3. A position past the
							// last entry means no pick.
							this.selectedIndex = (budget + GameScreen.hpValue - this.originY) / this.cellSize;
							if (this.selectedIndex >= this.menu.size())
								this.selectedIndex = -1;
						}

						int x;
						// Any movement since the last sample drops the pick, so a hold must stay
						// still.
						if ((x = GameScreen.hpValue - this.buckets[0]) != 0 && this.selectedIndex != -1)
							this.selectedIndex = -1;

						// Samples shift one slot older before the newest is stored.
						for (int iter = this.buckets.length - 1; iter > 0; --iter)
							this.buckets[iter] = this.buckets[iter - 1];

						this.buckets[0] = GameScreen.hpValue;
						// Dragging moves content with the pointer, so budget changes by minus the
						// movement.
						if ((budget -= x) < 0)
							budget = 0;

						if (budget > capacity)
							budget = capacity;

						// Once credit is past either bound, each move counts half, while
						// budget itself stays clamped.
						if (credit < 0 || credit > capacity)
							x /= 2;

						credit -= x;
					}
				}

				// Release: a tap selects, a drag ends with a fling
				if (GameScreen.releasePending && this.active2) {
					// Movement since the last sample; this and the distance from the press must
					// both stay under 20 px for a tap.
					int delta = GameScreen.hpValue - this.buckets[0];
					GameScreen.releasePending = false;
					if (MathUtil.abs(delta) < 20 && MathUtil.abs(GameScreen.hpValue - this.checksum) < 20 && !this.aborted && GameScreen.canAct) {
						this.adjustment = 0;
						// A tap snaps the target to the shown offset, stops any fling and picks
						// the row; coolingDown 1 lets updateItems dispatch it on its next call.
						budget = credit;
						this.checksum = -1000;
						this.selectedIndex = (budget + GameScreen.hpValue - this.originY) / this.cellSize;
						if (this.selectedIndex >= this.menu.size())
							this.selectedIndex = -1;
						this.limitB = 0;
						this.coolingDown = 1;
					} else if (this.selectedIndex != -1 && this.limitB > 5) {
						this.limitB = 0;
						this.coolingDown = 1;
					} else if (this.selectedIndex == -1 && !this.aborted) {
						// An overshoot only retargets budget to the nearest bound, and updateItems
						// eases credit back.
						if (credit < 0) {
							budget = 0;
						} else if (credit > capacity) {
							budget = capacity;
						} else {
							int travel;
							int step;
							// The three differences add up to the pointer's travel over the last
							// three samples. More than 10 px either way gives a fling of 1000
							// against the drag, so 15 px downward sets adjustment to -1000.
							if ((travel = GameScreen.hpValue - this.buckets[0] + (this.buckets[0] - this.buckets[1]) + (this.buckets[1] - this.buckets[2])) > 10) {
								step = 10;
							} else if (travel < -10) {
								step = -10;
							} else {
								step = 0;
							}

							this.adjustment = -step * 100;
						}
					}

					// The drag ends in every release branch.
					this.active2 = false;
					this.limitB = 0;
					GameScreen.releasePending = false;
				}

				// Travel cancels an unfinished drag without a release.
				if (GameScreen.isTraveling && this.active2)
					this.active2 = false;
			}

			// A tap outside the box, padded by 5 px and including the title area, closes the menu
			// unless hovered is set.
			if (GameScreen.canAct && !GameScreen.hitTest(this.originX - 5, this.baseY - 5 - this.itemSpacing, this.availableSpace + 10, this.cacheHits + 10 + this.itemSpacing) && !this.hovered)
				this.resetState();
		} else if (alignment == 2) {
			this.updateAdjustment();
			// A tap outside an alignment 2 menu starts the fade-out by setting fadeDirection to
			// -1.
			if (GameScreen.canAct && !GameScreen.hitTest(this.originX - 5, this.originY - 5, this.availableSpace + 10, this.cacheHits + 10))
				this.fadeDirection = -1;
		}

		super.refreshBase();
	}

    /**
     * Horizontal counterpart of the list drag in tick, used by the strip: it reads pointerX,
     * measures picks from originX and keeps its own settling, settleTicks and hadAdjustment while
     * sharing budget, credit, capacity and adjustment. The press coordinate lives in the static
     * anchor, which initMenuLayout also writes.
     */
    private void updateAdjustment() {
        if (GameScreen.gemRevivePending) {
            // A press inside the box starts a drag with every history slot seeded, so the first
            // delta is 0.
            if (!settling) {
                if (GameScreen.pressedIn(originX, originY, availableSpace, cacheHits)) {
                    for (int i = 0; i < history.length; i++) {
                        history[i] = GameScreen.pointerX;
                    }
                    anchor = GameScreen.pointerX;
                    settling = true;
                    // A press that halts a running fling is marked, so it never picks a cell.
                    hadAdjustment = adjustment != 0;
                    adjustment = 0;
                }
            } else {
                settleTicks++;
                if (settleTicks > 5 && anchor == GameScreen.pointerX && !hadAdjustment) {
                    anchor = -1000;
                    // Cell under the pointer: budget 60, pointer 100 px right of originX and 60 px
                    // cells give 160/60 = 2.
                    selectedIndex = (budget + GameScreen.pointerX - originX) / cellSize;
                }
                int delta = GameScreen.pointerX - history[0];
                if (delta != 0 && selectedIndex != -1) {
                    // Movement started, so no cell is picked
                    selectedIndex = -1;
                }
                // Shift the history and store the newest value
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }
                history[0] = GameScreen.pointerX;

                // Follow the movement, clamped to the valid range
                budget -= delta;
                if (budget < 0) {
                    budget = 0;
                }
                if (budget > capacity) {
                    budget = capacity;
                }
                // Half the movement once out of range
                if (credit < 0 || credit > capacity) {
                    // credit is never clamped, so the range tests here and on release still see
                    // the overshoot. Halving truncates, e.g. 7 becomes 3.
                    delta /= 2;
                }
                credit -= delta;
            }
        }
        if (GameScreen.releasePending && settling) {
            // Movement since the last sample; with the distance from anchor it tells a tap from a
            // drag.
            int speed = GameScreen.pointerX - history[0];
            GameScreen.releasePending = false;

            // Barely moved: treat as a pick of the cell under the anchor
            if (MathUtil.abs(speed) < 20 && MathUtil.abs(GameScreen.pointerX - anchor) < 20 && !hadAdjustment) {
                adjustment = 0;
                budget = credit;
                anchor = -1000;
                selectedIndex = (budget + GameScreen.pointerX - originX) / cellSize;
                if (selectedIndex >= menu.size()) {
                    selectedIndex = -1;
                }
                settleTicks = 0;
                coolingDown = 1;
            }
            else if (selectedIndex != -1 && settleTicks > 5) {
                settleTicks = 0;
                coolingDown = 1;
            }
            else if (selectedIndex == -1 && !hadAdjustment) {
                if (credit < 0) {
                    budget = 0;
                }
                else if (credit > capacity) {
                    budget = capacity;
                }
                else {
                    // Sum of the last three movements decides the direction
                    int drift = (GameScreen.pointerX - history[0] + (history[0] - history[1]) + (history[1] - history[2]));
                    int squashed = 0;
                    if (drift > 10) {
                        squashed = 10;
                    } else if (drift < -10) {
                        squashed = -10;
                    }
                    adjustment = -squashed * 100;
                }
            }
            // Every release ends the drag.
            settling = false;
            settleTicks = 0;
            GameScreen.releasePending = false;
        }
        if (GameScreen.isTraveling && settling) {
            settling = false;
        }
    }

    /**
     * Draws the menu in the look chosen by statusState: 1 a dialog with its text block and
     * entries, 0 a titled list or strip with scrolling and a hint marker, 2 a bar that grows to
     * animationCounter. Nothing is drawn while visible is false, though the clip is still reset.
     */
    public final void paintItems(Canvas canvas) {
        GameScreen.resetClip(canvas);
        if (!visible) {
            return;
        }
        if (statusState == 1) {
            Canvas canvas2 = canvas;
            MenuLayout menuLayout = this;
            // Icon position, 6 px in and 8 px down from the corner.
            int n = this.originX + 6;
            int n2 = menuLayout.originY + 8;
            LayoutBase.drawPanel(canvas2, menuLayout.originX, menuLayout.originY, menuLayout.availableSpace, menuLayout.cacheHits, 12);
            AnimationState audioEngine;
            // Without a matching AnimationState only the panel is drawn.
            if ((audioEngine = AnimationState.find(menuLayout.y2, menuLayout.flagsByte)) == null) {
                return;
            }
            audioEngine.draw(canvas2, menuLayout.originX + menuLayout.availableSpace - 10, menuLayout.originY);
            LayoutBase.drawIcon(canvas2, audioEngine.footerItem, n + 10, n2, 0);
            if (menuLayout.listener != null) {
                menuLayout.listener.drawOver(canvas2, menuLayout.animationState);
            }
            // The clip is reset before the entries are drawn, so they are not cut to an earlier
            // clip.
            GameScreen.resetClip(canvas2);
            for (int n3 = 0; n3 < menuLayout.menu.size(); ++n3) {
                ListItem listItem;
                (listItem = (ListItem) menuLayout.menu.get(n3)).draw(canvas2, listItem.posX, listItem.posY);
            }
            return;
        }
        if (statusState == 0) {
            // The outer panel pads the box by 6 px on each side and reaches itemSpacing pixels higher
            // to hold the title.
            LayoutBase.drawPanel(canvas, this.originX - 6, this.originY - this.itemSpacing - 6, this.availableSpace + 12, this.cacheHits + this.itemSpacing + 12, 0);
            LayoutBase.drawBox(canvas, this.originX, this.originY, this.availableSpace, this.cacheHits, (byte) 2);
            // Title centred on the box, in the title row above originY.
            TextDrawer.largeFont.drawText(canvas, this.title, this.originX + this.availableSpace / 2, this.originY - this.itemSpacing + GameScreen.subState / 4, 2, true);
            if (headerVisible) {
                if (!GameScreen.fastRender) {
                    // Tiles the header in 32 px strips, and the last strip is aligned to the right
                    // edge so nothing spills past it. For availableSpace 100, strips go at 0, 32 and 64,
                    // then the last at 68.
                    for (int j = 0; j <= this.availableSpace / 32; ++j) {
                        if (j < this.availableSpace / 32) {
                            canvas.drawRegion(TabBase.images[1], 0, 0, 32, this.cellSize - 4, 0, this.originX + (j << 5), this.originY - this.itemSpacing + GameScreen.subState + 2, 0);
                        } else {
                            canvas.drawRegion(TabBase.images[1], 0, 0, 32, this.cellSize - 4, 0, this.originX + this.availableSpace - 32, this.originY - this.itemSpacing + GameScreen.subState + 2, 0);
                        }
                    }
                } else {
                    TabBase.drawSlot(canvas, this.originX, this.originY - this.itemSpacing + GameScreen.subState + 2, this.availableSpace, this.cellSize - 4, 1);
                }
                // The arrows shift by frameCounter % 3, cycling through three offsets as frames
                // advance.
                if (this.tabs.size() > 1) {
                    canvas.drawRegion(TabBase.images[7], 0, 16, 13, 8, 6, this.originX + 8 - GameScreen.frameCounter % 3, this.originY - this.itemSpacing + GameScreen.subState + this.cellSize / 2, 3);
                    canvas.drawRegion(TabBase.images[7], 0, 24, 13, 8, 6, this.originX + this.availableSpace - 8 + GameScreen.frameCounter % 3, this.originY - this.itemSpacing + GameScreen.subState + this.cellSize / 2, 3);
                }
                LayoutBase.drawIconAligned(canvas, chatBuffer.footerItem, this.originX + this.availableSpace / 2 + 13, this.originY - this.itemSpacing + GameScreen.subState + this.cellSize / 4 + 3, 2, 2);
                // The cursor sits left of the centred footer text, half its width plus 3 px from
                // the centre.
                int n9 = TextDrawer.largeFont.measure(chatBuffer.footerItem) / 2 + 1;
                chatBuffer.drawCursor(canvas, this.originX + this.availableSpace / 2 - n9 - 2, this.originY - this.itemSpacing + GameScreen.subState + this.cellSize / 4 + 8);
            }
            // Without enabled only the frame and header are drawn.
            if (!enabled) {
                return;
            }
            if (this.layoutMode == -1) {
                // Clip inset 2 px keeps entries inside the box border.
                canvas.setClip(this.originX + 2, this.originY + 2, this.availableSpace - 4, this.cacheHits - 4);
                // In horizontal mode each item is a column cellSize wide, scrolled along x by
                // credit.
                canvas.translate(-credit, 0);
                for (int n10 = 0; n10 < this.menu.size(); ++n10) {
                    if (n10 == this.selectedIndex) {
                        // The selected column gets a rounded highlight 8 px narrower than the cell
                        // and 6 px shorter than the box.
                        canvas.setColor(LayoutBase.palette[3]);
                        canvas.fillRoundRect(this.originX + n10 * this.cellSize + 3, this.originY + 3, this.cellSize - 8, this.cacheHits - 6, 6, 6);
                    }
                    String[] array;
                    // Entries without wrapped lines show their title as one line.
                    if ((array = ((ListItem) this.menu.get(n10)).lines) == null) {
                        array = new String[]{((ListItem) this.menu.get(n10)).title};
                    }
                    // Centres the 14 px rows vertically. For cacheHits 40 and two lines, (40 - 28)
                    // / 2 + 1 = 7, so the lines sit at originY + 7 and originY + 21.
                    int n11 = this.originY + (this.cacheHits - array.length * 14) / 2 + 1;
                    for (int k = 0; k < array.length; ++k) {
                        // The selected column is drawn in the small font, the others in the large
                        // one.
                        if (n10 == this.selectedIndex) {
                            TextDrawer.smallFont.drawText(canvas, array[k], this.originX + n10 * this.cellSize + this.cellSize / 2 - 1, n11 + k * 14, 2, true);
                        } else {
                            TextDrawer.largeFont.drawText(canvas, array[k], this.originX + n10 * this.cellSize + this.cellSize / 2 - 1, n11 + k * 14, 2, true);
                        }
                    }
                }
                // The strip skips the hint marker and compactPanel.
                return;
            }
            canvas.setClip(this.originX + 3, this.originY + 3, this.availableSpace - 6, this.cacheHits - 6);
            // Rows are drawn at their full-list positions and shifted up by credit, so the
            // selection frame and rows scroll together.
            canvas.translate(0, -credit);
            canvas.setColor(LayoutBase.palette[4]);
            // Alignments 2 and 4 get a 1 px separator under each row except the last.
            if (this.alignment == 2 || this.alignment == 4) {
                for (int n10 = 0; n10 < this.menu.size() - 1; ++n10) {
                    canvas.setColor(LayoutBase.palette[4]);
                    canvas.fillRect(this.originX + 8, this.originY + 3 + this.cellSize + n10 * this.cellSize, this.availableSpace - 16, 1);
                }
            }
            int n8;
            // Only a window of columnCount + 2 rows is drawn, starting one row above the first
            // scrolled row. For cellSize 20 and credit 50, the start is 1 and the end is 7.
            // With 5 items, the end clamps to 5 and the start to 0.
            if ((n8 = credit / this.cellSize - 1) < 0) {
                n8 = 0;
            }
            int n12;
            if ((n12 = n8 + this.columnCount + 2) > this.menu.size()) {
                n12 = this.menu.size();
                if ((n8 = n12 - this.columnCount - 2) < 0) {
                    n8 = 0;
                }
            }
            if (this.selectedIndex > -1) {
                // The frame is drawn for the selected row even outside the drawn window, where the
                // clip cuts it.
                LayoutBase.drawFrame(canvas, this.originX + 3, this.originY + 3 + this.selectedIndex * this.cellSize, this.availableSpace - 6, this.cellSize + 1);
            }
            for (int n13 = n8; n13 < n12; ++n13) {
                ListItem listItem4 = (ListItem) this.menu.get(n13);
                // Alignment 2 centres text, 1 right-aligns 6 px from the edge, 4 starts 10 px in,
                // and 0 and 3 start 6 px in; any other value draws no rows.
                if (this.alignment == 2) {
                    listItem4.drawAt(canvas, this.originX + this.availableSpace / 2, this.originY + 6 + this.cellSize / 4 + n13 * this.cellSize, 2);
                } else if (this.alignment != 0 && this.alignment != 3) {
                    if (this.alignment == 1) {
                        listItem4.drawAt(canvas, this.originX + this.availableSpace - 6, this.originY + 6 + this.cellSize / 4 + n13 * this.cellSize, 1);
                    } else if (this.alignment == 4) {
                        listItem4.drawAt(canvas, this.originX + 10, this.originY + 6 + this.cellSize / 4 + n13 * this.cellSize, 0);
                    }
                } else {
                    listItem4.drawAt(canvas, this.originX + 6, this.originY + 6 + this.cellSize / 4 + n13 * this.cellSize, 0);
                }
            }
            // Clip reset so the hint can be drawn left of the box.
            GameScreen.resetClip(canvas);
            int hintRow;
            // The hint needs a non-negative event count, a finished layout and a non-negative row;
            // it puts a 70 px mark left of that row and a pointer stepping through 4 offsets, one
            // every 2 frames.
            if (Engine.chatEventHandler.count >= 0 && done && (hintRow = Engine.chatEventHandler.chatStatus()) >= 0) {
                Tooltip.drawMark(canvas, this.originX - 6 - 70, this.originY + 16 + hintRow * this.cellSize - GameScreen.fontHeight, 70, GameScreen.fontHeight, -1, Strings.selectedMark);
                canvas.drawRegion(LayoutBase.pointerImage, 0, 0, 12, 16, 4, this.originX + 4 + GameScreen.frameCounter / 2 % 4, this.originY + 14 + hintRow * this.cellSize, 10);
            }
            // compactPanel is drawn when compact is false.
            if (!this.compact) {
                this.compactPanel(canvas);
                return;
            }
            return;
        }
        if (statusState == 2) {
            // alignedLeft grows the bar rightward from originX. Otherwise the bar grows outward
            // from the centre of availableSpace.
            if (this.alignedLeft) {
                // The 20 px end caps sit just outside the bar, left of originX and right of
                // originX + animationCounter.
                canvas.drawRegion(Gravity.sprites[4], 0, 0, 20, 16, 0, this.originX - 20, this.originY + this.cacheHits - 16, 0);
                canvas.drawRegion(Gravity.sprites[4], 20, 0, 20, 16, 0, this.originX + this.animationCounter, this.originY + this.cacheHits - 16, 0);
                // While growing, the bar is tiled in steps of cacheHits: a first piece, middle
                // pieces and a last piece whose step reaches animationCounter. When
                // animationCounter equals cacheHits, two 20 px halves are drawn instead.
                if (this.animationCounter != this.cacheHits) {
                    for (int i = 0; i < this.animationCounter; i += this.cacheHits) {
                        if (i == 0) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 2, this.originX, this.originY, 0);
                        } else if (i + this.cacheHits >= this.animationCounter) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 0, this.originX + i, this.originY, 0);
                        } else {
                            canvas.drawRegion(Gravity.frames, 0, 20, 40, 40, 0, this.originX + i, this.originY, 0);
                        }
                    }
                } else {
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 2, this.originX, this.originY, 0);
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 0, this.originX + 20, this.originY, 0);
                }
                // Entries are clipped to the bar less 5 px on each side, with 20 px of room above
                // it.
                canvas.setClip(this.originX + 5, this.originY - 20, this.animationCounter - 10, this.cacheHits + 20);
            } else {
                // Same as the left-aligned case, but the bar spans animationCounter around the
                // middle of availableSpace.
                canvas.drawRegion(Gravity.sprites[4], 0, 0, 20, 16, 0, this.originX + this.availableSpace / 2 - this.animationCounter / 2 - 20, this.originY + this.cacheHits - 16, 0);
                canvas.drawRegion(Gravity.sprites[4], 20, 0, 20, 16, 0, this.originX + this.availableSpace / 2 + this.animationCounter / 2, this.originY + this.cacheHits - 16, 0);
                if (this.animationCounter != this.cacheHits) {
                    for (int n5 = 0; n5 < this.animationCounter; n5 += this.cacheHits) {
                        if (n5 == 0) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 2, this.originX + this.availableSpace / 2 - this.animationCounter / 2 + n5, this.originY, 0);
                        } else if (n5 + this.cacheHits >= this.animationCounter) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 0, this.originX + this.availableSpace / 2 - this.animationCounter / 2 + n5, this.originY, 0);
                        } else {
                            canvas.drawRegion(Gravity.frames, 0, 20, 40, 40, 0, this.originX + this.availableSpace / 2 - this.animationCounter / 2 + n5, this.originY, 0);
                        }
                    }
                } else {
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 2, this.originX + this.availableSpace / 2 - 20, this.originY, 0);
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 0, this.originX + this.availableSpace / 2, this.originY, 0);
                }
                canvas.setClip(this.originX + this.availableSpace / 2 - this.animationCounter / 2 + 5, this.originY - 20, this.animationCounter - 10, this.cacheHits + 20);
            }
            canvas.translate(-credit, 0);
            // Entries are drawn first, then their labels after a clip reset, so labels are not cut
            // by the bar clip.
            for (int n6 = 0; n6 < this.menu.size(); ++n6) {
                ListItem listItem2;
                (listItem2 = (ListItem) this.menu.get(n6)).draw(canvas, listItem2.posX, listItem2.posY);
            }
            GameScreen.resetClip(canvas);
            canvas.translate(-credit, 0);
            for (int n7 = 0; n7 < this.menu.size(); ++n7) {
                ListItem listItem3;
                (listItem3 = (ListItem) this.menu.get(n7)).drawLabel(canvas, listItem3.posX, listItem3.posY, 2);
            }
            return;
        }
    }

    /**
     * Resets scroll state, enabled and the chat statics; clears sets the same eleven fields.
     */
    public static void _clears()
    {
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        chatMaxLength = 0;

        chatDialogRef = 0;
        chatListener = 0;
        credit = 0;
        capacity = 0;
        budget = 0;
        enabled = false;
        chatBuffer = null;
    }

    /**
     * Hides the menu and clears the screen's menu-open and chat alignment flags, asking for a
     * redraw; done, enabled, entries and scroll values are left as they are.
     */
    public final void resetState() {

        chatCommand = false;
        visible = false;
        hovered = false;
        GameScreen.menuOpen = false;
        GameScreen.chatAlignment = false;
        GameScreen.interRefresh = true;

    }

    // Per-frame update: open/close transition, scrolling, item updates and delayed selection.
    public final void updateItems()
    {
        int count;

        // Opening grows chatEventCount by cacheHits per call until it reaches availableSpace: 200
        // wide with 60 per step goes 60, 120, 180, then 200, and the transition ends.
        if (cancelled > 0)
        {
            cancelled++;
            if (chatEventCount < availableSpace)
            {
                if ((chatEventCount += cacheHits) >= availableSpace) { chatEventCount = availableSpace; cancelled = 0; }
            }
        }
        else if (cancelled < 0)
        {
            // Closing shrinks it by the same step; reaching 0 ends the transition and closes the
            // menu.
            cancelled--;
            if (chatEventCount > 0)
            {
                chatEventCount -= cacheHits;
                if (chatEventCount <= 0) { chatEventCount = 0; cancelled = 0; resetState(); }
            }
        }

        // Transitions run even for a disabled menu; everything below needs enabled.
        if (!enabled) { return; }

        // A fling moves budget by adjustment/100 and keeps credit on it, then loses a tenth per
        // call until under 100 in size: -1000 gives steps of -10, -9, -8 and so on. At a bound
        // budget is clamped and credit eases to it instead.
        if (adjustment != 0 && !active2)
        {
            if ((budget += adjustment / 100) < 0) { budget = 0; }
            else if (budget > capacity) { budget = capacity; }
            else { credit = budget; }
            adjustment = (adjustment * 9) / 10;
            if (adjustment < 100 && adjustment > -100) { adjustment = 0; }
        }

        // Ease the shown position toward the target in 1/16 steps
        if (credit != budget && !active2)
        {
            // Adds four times the gap to a sixteenths accumulator and moves credit by its whole
            // part, so each call covers a quarter of the gap: a gap of 40 gives 160, credit moves
            // 10 and 0 stays as remainder.
            rowCount = (budget - credit) << 2;
            columnCount2 += rowCount;
            credit += (columnCount2 >> 4);
            columnCount2 &= 0xF;
        }


        // chatDialogRef 1 ticks the text block and each chatStatus item; 2 shifts each item by
        // credit, but not while paused or during a transition.
        if (chatDialogRef == 1)
        {
            if (cmdListEntry != null) { cmdListEntry.tick(); }
            for (count = 0; count < this.chatStatus.size(); ++count)
            {
                ListItem item = (ListItem) this.chatStatus.get(count);
                item.update();
            }
        }

        else if (chatDialogRef == 2 && !GameScreen.paused && cancelled == 0)
        {
            for (count = 0; count < this.chatStatus.size(); ++count)
            {
                ListItem item = (ListItem) this.chatStatus.get(count);
                item.setOffset(credit, 0);
            }
            
        }


        // baseY closes half its gap to originY per call, at least 1 px: a gap of 40 shrinks to 20,
        // 10, 5, 3, 2, 1, then 0.
        if (baseY > originY)
        {
            if ((count = (baseY - originY) >> 1) < 1) { count = 1; }
            baseY -= count;
        }

        // Arithmetic shift keeps the sign, so a positive value halves toward 0 while a negative
        // one is set to 0 at once.
        if (chatMaxLength != 0 && (chatMaxLength >>= 1) < 0)
            chatMaxLength = 0;

        if (coolingDown > 0)
        {
            // The cooldown delays dispatch by one call; then a selected entry closes the menu,
            // runs through releaseItem and clears input and focus. With no selection the menu
            // stays open.
            if (--coolingDown == 0)
            {
                chatCommand = false;

                if (selectedIndex >= 0)
                {
                    ListItem selected = (ListItem) menu.get(selectedIndex);
                    resetState();
                    releaseItem(selected);
                    GameScreen.resetInput();
                    GameScreen.resetFocus();
                    GameScreen.interRefresh = true;
                    GameScreen.menuOpen = false;
                }
            }
        }

        super.updateFrame();
    }

    // Dispatches a leaf item's command to its owner, or to the default handler, then closes the menu.
    private static void releaseItem(ListItem item)
    {
        if (item != null)
        {
            // Entries with listItemMenu set send no command, but menuOpen is still cleared; a null
            // item does nothing.
            if (item.listItemMenu == null)
            {
                if (item.listItemHandler != null)
                {
                    item.listItemHandler.onCommand(item.listItemCode, item.listItemArg);
                }
                else
                {
                    GameScreen.gameCanvas.sendAction(item.listItemCode, item.listItemArg);
                }
            }
            GameScreen.menuOpen = false;
        }
    }

    /**
     * Same resets as _clears, in a different order.
     */
    public static void clears()
    {
        budget = 0;
		credit = 0;
		capacity = 0;
		chatMaxLength = 0;
        chatEnabled = false;
        chatFlags = false;
        chatAlignment = false;
        enabled = false;
        
        chatDialogRef = 0;
        chatBuffer = null;
        chatListener = 0;
    }

    /** Runs a picked entry. */
    public final void playSlot(ListItem item) {
        releaseItem(item);
    }

    /** The menu's own entries (the close entry) run its actions. */
    public void onCommand(int code, int arg) {
        handleAction(code, arg);
    }

    /**
     * Another name for show, taking the same arguments.
     */
    public final void chatCommand(CommandList list, int mode, String title, boolean fromThis, CommandList operator) {
        show(list, mode, title, fromThis, operator);
    }
}
