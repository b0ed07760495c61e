/*
 * Builds, steers and paints a pop-up panel in one of three shapes chosen by the static mode: 0 is
 * a scrolling command list (rows down the screen, or a single row along the bottom when anchor is
 * -1), 1 is a message box with wrapped text and buttons laid out two per row, and 2 is a strip of
 * icon commands along the bottom. Each setup method first clears laidOut, then sizes and places
 * the panel from GameClient screen metrics, fills itemFactory, sets laidOut again and clears the
 * drag state through resetState. On each frame, advance turns keys and touches into a new
 * selectedIndex and a new scroll target budget, update eases drift toward budget and fires a
 * tapped item one frame later, and paintPanel draws the panel shifted by drift. Chosen items reach
 * releaseVoice, which sends them to their owner's handleCommand. The scroll values, mode and
 * laidOut are static, so every instance shares them.
 */
package app.chat3;

/**
 * Uses the inherited currentItem, assignments, handleCommand and updateBase members of BaseEffect
 * alongside its own layout state.
 */
public final class MenuLayout extends BaseEffect {

  /**
   * Each setup method sets this, and reset plus most handleCommand cases clear it; advance returns
   * at once while it is false, so input stops while drawing and update go on.
   */
  public boolean attached;
  /**
   * Countdown entries that keys or arrow taps page through when autoWrap is on; index points into
   * this list and firstItem holds the entry at that index.
   */
  private ItemList entries;
  private int screenId;
  /**
   * Menu id from setupItems or layoutItems; mode 1 uses it to look up the Countdown it draws, and
   * handleCommand case 2 narrows it to a short.
   */
  private int itemId;
  private int extraWidth;
  /**
   * Pixel size of one row in the vertical list, of one column in the bottom strip (60), and of one
   * icon slot in the icon strip (40).
   */
  private int lineHeight;
  /**
   * Despite its name, this is the y of the panel's top edge, as paintPanel fills from it downward;
   * computeLayout and the setup methods set it.
   */
  private int bottomOffset;
  /**
   * Gap in pixels between the two button columns of mode 1, or 0 when there is only one button.
   */
  private int chatScale;
  private int tileInfo;
  private int mapId;
  /**
   * How many 40-pixel icon slots fit in the icon strip, capped at the item count.
   */
  private int visibleRows;
  /**
   * Number of list rows shown at once; the rows beyond it are reached by scrolling.
   */
  private int columnCount;
  /**
   * Panel height in pixels, including the 8-pixel margin the list layouts add.
   */
  private int contentHeight;
  private static int chatMaxLength;
  /**
   * Index into itemFactory of the highlighted item; -1 means nothing is selected, the usual state
   * when the list pointer is on.
   */
  private int selectedIndex;
  /**
   * Position in entries while autoWrap pages through them.
   */
  private int index;
  private String title = "";
  private String[] cmdListName;
  public WordWrapper listener;
  public static boolean showBorder;
  private static boolean paused;
  public static boolean enabled;
  private static boolean laidOut;
  public static byte chatDialogRef;
  private ItemList itemFactory;
  public static Countdown chatBuffer;
  private int indent;
  private int curMin;
  public static int chatListener;
  public static byte mode;
  /**
   * Slide direction that update reads: positive opens the panel, negative closes it and calls
   * reset when frameCounter reaches 0, and 0 means no slide.
   */
  private byte direction = 0;
  private int lastSelected;
  /**
   * Placement code that computeLayout reads (0 to 4), or -1 for a horizontal strip of items along
   * the bottom of the screen.
   */
  private int anchor;
  private boolean singleColumn = false;
  /**
   * Frames left before update fires the selected item; a tap sets it to 1, so the item fires on
   * the next update.
   */
  private int cursor;
  private static boolean autoWrap = false;
  private MenuItem iconItem;
  private MenuItem linkItem;
  /**
   * Fling speed in hundredths of a pixel per frame; update adds a hundredth of it to budget and
   * scales it by 9/10 on each frame.
   */
  private int correction;
  /**
   * X of the panel's left edge.
   */
  private int cursorX;
  /**
   * Slide progress in pixels, from 0 up to contentWidth.
   */
  private int frameCounter;
  private int delta;
  /**
   * Y that starts equal to the panel top and that update eases toward bottomOffset; the mode 0
   * outside-tap test uses it.
   */
  private int areaWidth;
  private int[] chatColorTable = new int[3];
  private boolean active;
  public boolean visible;
  private int contentWidth;
  private int baseLineShift;
  private int ignoredWidth;
  private int chatHeight;
	private int chatTimeout;
	private int timer1;
	private static int timer2;
	private static boolean chatFlags;
	public static boolean chatEnabled;
	private static int themeStyle;
	private ItemList pendingItems;
	private static int resolveHue;
	/**
	 * Height of the title bar drawn above the list in mode 0, plus one row for the tab bar when
	 * wrapMode is on.
	 */
	private int itemSpacing;
	/**
	 * The Countdown entry currently shown in the mode 0 tab bar.
	 */
	public static Countdown firstItem;
	private int column;
	public static boolean dirty;
	private int     padding;

	/**
	 * Target scroll offset in pixels, kept between 0 and budgetLimit.
	 */
	private static int       budget;
	/**
	 * Scroll offset that is drawn; it eases toward budget and may overshoot either end while a
	 * drag is in progress.
	 */
	private static int      drift;
	/**
	 * Largest allowed scroll offset: the pixel length of the rows or columns that do not fit on
	 * screen.
	 */
	private static int budgetLimit;

    private byte align;

    public static boolean hasSelection;

    /** Title text wrapped to the panel width. */
    private String[] items;

    private int chatLastIndex;

    /**
     * Static copy of the id given to layoutItems.
     */
    public static int queued;

    /**
     * X of the first button column in mode 1.
     */
    private int itemX;

    /**
     * Y at which modes 0 and 1 draw the panel frame; each setup that sets it makes it equal to
     * bottomOffset.
     */
    private int baseY;

    private int phase;
	private byte cancelled = 0;
    /**
     * Frames since the current touch began; more than 5 frames without movement counts as a long
     * press.
     */
    private int 	scrollOffset;
    /**
     * True while a touch drag on the panel is in progress.
     */
    private boolean active2;
    /**
     * Set when a touch starts while a fling is still moving, so that touch stops the fling but
     * cannot select a row.
     */
    private boolean locked;
    private int 	halign;
    private int 	valign;
    private int 	groupId;
    /**
     * The last three touch coordinates, newest first; the fling speed at release is taken from
     * them.
     */
    private final int[] history = new int[3];
    /**
     * Halved on every update until it reaches 0; showCommandList sets it to 50 for the bottom
     * strip.
     */
    private static int delay;
    private int state;
    private static boolean showTabs;
    private static boolean showList;
    /**
     * Paint reads only its size, to decide whether the tab arrows are drawn.
     */
    private ItemList tabs;
    private byte chatMaxCount;
    private byte style = 0;
    /**
     * Pixel width of the icon strip's frame, as set by resetIconStrip.
     */
    private int chatEventCount;
    private boolean compact = false;
    private MenuItem focusedItem;
    /**
     * Pixels that frameCounter moves on each frame of a slide.
     */
    private int slideSpeed;
    /**
     * Four times the gap between budget and drift, passed into the easing step.
     */
    private int chatDefaultW;
    /**
     * Leftover sixteenths of a pixel from the easing step, kept between 0 and 15.
     */
    private int fraction;


  static {
    // Runs once when the class loads: it registers with Static and then applies the initial static
    // values through cinitclone.
    Static.regClass(62);
    cinitclone();
  }


  // Resets the static state to its initial values.
  public static void _cinitclone() {
    showBorder = false;
    paused = false;
    enabled = true;
    laidOut = true;
    chatBuffer = null;
  }


  public static void cinitclone() {
    // Registers with Static before _cinitclone resets the statics.
    Static.regClass(87);
    _cinitclone();
  }


	/**
	 * Builds a centred mode 0 list (anchor 2) from copies of the menu's item names, each made as a
	 * new kind-2 MenuItem owned by this panel. The width is the largest of 120, the title width
	 * plus 30 and each name width plus 20, capped at the screen width. The kind-1 label item
	 * becomes currentItem, and the caller's menu list is only read.
	 */
	public final void setupItems(ItemList menu, int maxId, int initialIdx, int entryType, String titleStr)
	{
		final int menuItem2 = 1;
		final int menuItem3 = 2;
		// Clearing laidOut first stops paintPanel from drawing a half-built layout until it is set
		// again near the end.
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
		// Row height follows GameClient.frameRate unless the list pointer is on, which uses
		// 32-pixel rows.
		lineHeight = GameClient.frameRate;
		if (GameClient.showListPoint)
		{
			lineHeight = 32;
		}
		// Division runs left to right: with screenHeight 320 and lineHeight 20, 320/4*3 is 240,
		// 240/20 is 12, and one row is held back, giving 11 visible rows.
		columnCount = GameClient.screenHeight / 4 * 3/lineHeight-1;
		if (GameClient.showListPoint)
		{
			columnCount++;
		}
		contentWidth = GameClient.screenWidth / 3;
		padding = lineHeight;
		// Width starts at 120 pixels and grows to fit the title plus 30 and each item name plus
		// 20.
		int maxWidth = 120;
		if (maxWidth < TextMeasure.font.measure(titleStr) + 30)
			maxWidth = TextMeasure.font.measure(titleStr) + 30;
		for (int idx = 0; idx < menu.size(); idx++)
		{
			MenuItem item = (MenuItem) menu.get(idx);
			// Each entry is a fresh kind-2 item owned by this panel, so the caller's menu objects
			// are not placed in itemFactory.
			MenuItem newItem = new MenuItem(item.name, menuItem3, this);
			int itemWidth;
			if ((itemWidth = TextMeasure.font.measure(item.name)+20) > maxWidth)
				maxWidth = itemWidth;
			itemFactory.add(newItem);
		}
		MenuItem menuItem2_2 = null;
		if (GameClient.showListPoint)
			menuItem2_2 = new MenuItem(Strings.primaryLabelKey, menuItem2,this);
		else
			menuItem2_2 = new MenuItem(Strings.secondaryLabelKey, menuItem2,this);
		// The measured width replaces the screenWidth/3 value set just above.
		contentWidth = maxWidth;
		if (contentWidth > GameClient.screenWidth)
			contentWidth = GameClient.screenWidth;
		// only columnCount rows are shown; the rest can be scrolled
		if (itemFactory.size() > columnCount)
		{
			// With 15 items, 11 visible rows and lineHeight 20, contentHeight is 228 and
			// budgetLimit is 80, the height of the 4 hidden rows.
			contentHeight = lineHeight * columnCount + 8;
			budgetLimit = lineHeight * (itemFactory.size()-columnCount);
		}
		else
		{
			contentHeight = lineHeight * itemFactory.size() + 8;
			budgetLimit = 0;
		}
		budget = 0;
		drift = 0;
		// computeLayout needs anchor, contentWidth and contentHeight, so it must run after they
		// are set above.
		computeLayout();
		// areaWidth starts at the panel top, so update's easing has nothing to move.
		areaWidth = bottomOffset;
		if (GameClient.showListPoint)
		{
			// Puts the label item 11 pixels in from the right edge, inside the title area above
			// the rows.
			menuItem2_2.setText(cursorX + contentWidth - 11, bottomOffset - padding + GameClient.frameRate/2 -2, Align.defaultAlign,"");
		}
		currentItem = menuItem2_2;
		// With the list pointer on, the list opens with nothing highlighted, so a touch makes the
		// first choice.
		if (GameClient.showListPoint)
			selectedIndex = -1;
		laidOut = true;
		// Clears any drag left over from an earlier panel so the first touch starts fresh.
		resetState();
	}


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
        // Clears the inherited assignments before the dialog is built.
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
        // The caller's list is used as given when it has items; otherwise a new empty list is
        // made, to which the default button below is then added.
        if (factory != null && factory.count() != 0)
            itemFactory = factory;
        else
            itemFactory = new ItemList("Menu2 menuItem3");
        attached = true;

        // Row height; 32 when the list pointer is shown.
        lineHeight = GameClient.itemSpacing;
        if (GameClient.showListPoint)
            lineHeight = 32;

        // Mode 1 does not scroll rows, so no visible-row count is kept.
        columnCount = 0;

        // Compute common width = (screenWidth - 10) clamped to 300.
        contentWidth = GameClient.screenWidth - 10;
        if (contentWidth > 300)
            contentWidth = 300;
        // Wraps the message to the panel width less a 10-pixel margin on each side; only the
        // number of lines is used here, to size the panel.
        items = TextMeasure.TextRenderer.wrap(message, contentWidth - 20);
        padding = GameClient.itemSpacing;
        budget = 0;
        drift = 0;
        int lineCount = items.length;
        int linesReserved = 2;
        // A dialog that is not a Menu2 gets a kind-1 default button appended; a Menu2 with a
        // one-line message is sized as if it had two lines.
        if (!isMenu2)
            itemFactory.add(new MenuItem(Res.itemKind, 1, this));
        else if (lineCount == 1)
            lineCount = 2;
        // Height is the text lines plus two reserved lines, plus one button row for every two
        // items, plus 5; for example, 2 lines, tickRate 15, 3 items and rowHeight 30 give 4*15 +
        // 2*35 + 5 = 135.
        contentHeight =
                (lineCount + linesReserved) * GameClient.tickRate +
                ((itemFactory.count() - 1) / 2 + 1) * (MenuItem.rowHeight + 5) +
                5;
        budgetLimit = 0;
        // Centres the panel horizontally on GameClient.centerX.
        cursorX = GameClient.centerX - contentWidth / 2;
        // Place the panel 10 pixels above the bottom of the screen.
        bottomOffset = GameClient.screenHeight - contentHeight - 10;
        // The frame is drawn at baseY, which matches the panel top here.
        baseY = bottomOffset;
        listener = new WordWrapper();
        // The text box starts 10 pixels inside the panel and one text line below its top, with the
        // same width used for the wrap above.
        listener.init(message, 0, cursorX + 10,
                            bottomOffset + 10 + GameClient.tickRate,
                            contentWidth - 20, TextMeasure.defaultFont);
        int itemCount;
        // A single button is centred; otherwise, column 0 sits at centre - 10 - itemWidth/2 and
        // column 1 at centre + itemWidth/2 + 10, which is symmetric about the centre.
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
            // The first button starts selected.
            if (i == 0)
                item.selected = true;
        }
        if (GameClient.showListPoint)
            selectedIndex = -1;
        laidOut = true;
        resetState();
    }


	/**
	 * Builds the mode 2 icon strip: a row of 40-pixel icon slots along the bottom, made from the
	 * command items below, two of which appear only when the session has them. The strip is
	 * centred, or starts at x 20 when Align.leftAligned is set. It scrolls sideways once more
	 * icons exist than fit in the slots.
	 */
	public final void resetIconStrip() {
		this.singleColumn = Align.leftAligned;
		this.cancelled = 1;
		laidOut = false;
		this.active = false;
		this.cursor = 0;
		super.currentItem = null;
		mode = 2;
		this.index = 0;
		this.title = "";
		chatEnabled = false;
		chatFlags = false;
		this.selectedIndex = 0;
		this.contentWidth = GameClient.screenWidth - 40;
		this.attached = true;
		this.lineHeight = 40;
		budget = 0;
		drift = 0;
		this.frameCounter = 0;
		this.contentHeight = 40;
		// Number of 40-pixel slots that fit; for example, screenWidth 240 gives 200/40 = 5.
		this.visibleRows = (byte) (this.contentWidth / this.contentHeight);
		this.itemFactory = new ItemList("Menu2 menuItems");

		// The order of the add calls below, not the order of creation, decides the order of the
		// icons on the strip.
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
		// The command 9 icon is added only when AppState.instance.extra is set, and the command 10
		// icon only when a chat session exists.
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
		// Never shows more slots than there are icons.
		if (this.visibleRows > this.itemFactory.size()) {
			this.visibleRows = this.itemFactory.size();
		}

		// Shrinks the strip to exactly the slots shown; paintPanel uses chatEventCount as the
		// frame width.
		this.contentWidth = this.visibleRows * this.contentHeight;
		this.chatEventCount = this.contentWidth;
		budgetLimit = 0;
		// A centred strip starts half its width left of centre; a single-column strip starts 20
		// pixels from the left.
		if (!this.singleColumn) {
			this.cursorX = GameClient.centerX - this.contentWidth / 2;
		} else {
			this.cursorX = 20;
		}

		// The strip's top sits 40 pixels above the bottom of the screen, so one 40-pixel slot
		// fills that space.
		this.bottomOffset = GameClient.screenHeight - 40;
		this.areaWidth = this.bottomOffset;
		if (GameClient.showListPoint) {
			this.selectedIndex = -1;
		}

		laidOut = true;

		// lay the items out side by side along the bottom row
		for(int slot = 0; slot < this.itemFactory.size(); ++slot) {
			MenuItem item;
			(item = (MenuItem)this.itemFactory.get(slot)).selectedIndex(this.cursorX + this.contentHeight / 2 + slot * this.contentHeight, this.bottomOffset + this.contentHeight / 2, Align.icons[item.iconIndex], item.label, 0, 0);
		}

		// For example, 11 icons with 5 slots give (11-5)*40 = 240 pixels of sideways scroll.
		budgetLimit = (this.itemFactory.size() - this.visibleRows) * this.contentHeight;
		// The strip always opens with no icon selected, whether or not the list pointer is on.
		this.selectedIndex = -1;
		this.resetState();
	}



	/**
	 * Runs the action for a command code sent by a chosen item; codes 0 and 2 to 6, and 14, also
	 * set attached to false, while the others leave the panel attached. Every code, including 13
	 * and any unknown one, then goes on to the superclass handler, and value is passed along but
	 * not read here.
	 */
	public final void handleCommand(int command, int value) {
		// Only case 14 reads this list.
		ItemList items = ChatLayout.inventory;
		switch(command) {
		case 0: // '\0'
			this.attached = false;
			// selectedIndex must be a valid index into itemFactory.
			MenuItem item = (MenuItem)this.itemFactory.get(this.selectedIndex);
			selectEntry(item);
			break;

		case 1: // '\001'
			// Closes the panel through reset, which also clears the touch flags.
			this.reset();
			break;

		case 2: // '\002'
			// The casts narrow itemId to short and groupId and selectedIndex to byte; larger values
			// wrap.
			AppContext.getAudio().play((short)this.itemId, (byte)this.groupId, (byte)this.selectedIndex);
			this.attached = false;
			// Clears GameClient.baseY together with detaching the panel.
			GameClient.baseY = false;
			Clock.log("fuck");
			break;

		case 3: // '\003'
			this.attached = false;
			AppState.getSession().resetState();
			break;

		case 4: // '\004'
			this.attached = false;
			AppState.getSession().region.initRegions();
			break;

		case 5: // '\005'
			this.attached = false;
			AppState.getSession().scrollOffset.update();
			break;

		case 6: // '\006'
			this.attached = false;
			ConfigScreen.panel.open();
			break;

		case 7: // '\007'
			// Cases 7 to 12 act without clearing attached.
			AppState.getSession().closeCommand.run();
			break;

		case 8: // '\b'
			ConfigScreen.okButton.press();
			break;

		case 9: // '\t'
			ConfigScreen.cancelButton.press();
			break;

		case 10: // '\n'
			AppState.getSession().travel.restoreTarget();
			break;

		case 11: // '\013'
			AppContext.getAudio().playCue((byte)-56);
			GameClient.showAlert(Res.msgError);
			break;

		case 12: // '\f'
			AppState.chatSession.reset();
			Session.getServer().connect();
			GameClient.hud.clear();
			// Replaces the chat session with a fresh one after the old one is reset and the server
			// connection is reopened.
			AppState.chatSession = new ChatSession(0, (byte)0, "unname", 0, 0);
			break;

		case 14: // '\016'
			ItemList matches = new ItemList("Menu2 vecngua");
			this.attached = false;
			// While a choice is pending, only the warning dialog is shown and no list is built.
			if(AppState.chatSession.choice != -1) {
				ConfigScreen.warningDialog.show();
			} else {
				// collect the itemFactory of kind 4 whose code lies in 62..66
				for(int i = 0; i < items.size(); i++) {
					ChatLayout entry = (InventoryEntry)items.get(i);
					if(entry != null && entry.kind == 4) {
						short s;
						// Codes 62 to 66 break out of the switch and reach the add below; any
						// other code skips the entry through continue.
						switch(s = (short)entry.code) {
							case 62: // '>'
							case 63: // '?'
							case 64: // '@'
							case 65: // 'A'
							case 66: // 'B'
								break;

							default:
								continue;
						}
						matches.add(entry);
					}
				}

				// An empty result shows the empty-list alert rather than an empty list.
				if(matches.size() > 0) {
					AppState.getSession().setList(matches);
				} else {
					GameClient.showAlert(Res.msgEmpty);
				}
			}
			break;
		}
		// Runs for every code, after the case above or with no case at all.
		super.handleCommand(command, value);
	}



	/**
	 * Clears all touch-drag tracking and any pending fire; each setup method calls it last.
	 */
	private void resetState() {
		for(int i = 0; i < this.history.length; i++) {
			this.history[i] = 0;
		}

		this.scrollOffset = 0;
		this.lastSelected = 0;
		this.active2 = false;
		this.locked = false;
		// Zeroing cursor cancels an item that was about to fire on the next update.
		this.cursor=0;
        this.correction=0;
	}



	// places the panel on screen according to its layout type
	private void computeLayout() {
		// Any anchor other than 0 to 4 leaves cursorX and bottomOffset unchanged.
		switch(this.anchor) {
		// Bottom-left placement: x 2, with the panel bottom 2 pixels above a bar of frameRate
		// pixels; with the list pointer on, the panel moves down by that bar height.
		case 0: // '\0'
			this.cursorX = 2;
			this.bottomOffset = GameClient.screenHeight - GameClient.frameRate - this.contentHeight - 2;
			if(GameClient.showListPoint) {
				this.bottomOffset += GameClient.frameRate;
			}
			break;

		case 1: // '\001'
			// Bottom-right placement: the panel's right edge sits 2 pixels from the screen edge.
			this.cursorX = GameClient.screenWidth - this.contentWidth - 2;
			this.bottomOffset = GameClient.screenHeight - GameClient.frameRate - this.contentHeight - 2;
			if(GameClient.showListPoint) {
				this.bottomOffset += GameClient.frameRate;
			}
			break;

		case 2: // '\002'
		case 4: // '\004'
			this.cursorX = GameClient.centerX - this.contentWidth / 2;
			// Centred placement: the panel is centred on half the screen height, then moved down
			// by half the title bar height and 4 more pixels (-2 then +6).
			this.bottomOffset = GameClient.screenHeight / 2 - this.contentHeight / 2 - 2 + this.itemSpacing / 2;
			this.bottomOffset += 6;
			break;

		case 3: // '\003'
			this.cursorX = 2;
			// Top-left corner, 2 pixels in from each edge.
			this.bottomOffset = 2;
			break;
		}

	}


    /**
     * Reads keys and touches once per frame and turns them into selection, scroll and dismissal,
     * using a different scheme for each mode. It does nothing while the panel is disabled or
     * detached, and always ends in updateBase once it gets past those checks.
     */
    public final void advance() {
        if (!enabled) {
            return;
        }
        if (!attached) {
            return;
        }
        boolean flag = false;
        // In autoWrap paging, key slots 2 and 8 move the selection with wrap-around, while slots 4
        // and 6 page through entries.
        if (autoWrap) {
            if (GameClient.keyDown[2]) {
                flag = true;
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = itemFactory.size() - 1;
                }
                // Clearing the key after use makes one press move exactly one step.
                GameClient.clearKeyDownAt(2);
            } else if (GameClient.keyDown[8]) {
                flag = true;
                selectedIndex++;
                if (selectedIndex > itemFactory.size() - 1) {
                    selectedIndex = 0;
                }
                GameClient.clearKeyDownAt(8);
            }
            int j = index;
            if (GameClient.keyDown[4]) {
                index--;
                GameClient.clearKeyDownAt(4);
            }
            if (GameClient.keyDown[6]) {
                index++;
                GameClient.clearKeyDownAt(6);
            }
            // The page index is bounded by BaseEffect.clampIndex against the last entry, and
            // firstItem changes only when the index moved.
            index = BaseEffect.clampIndex(index, entries.size() - 1, true);
            if (index != j) {
                firstItem = (Countdown) entries.get(index);
            }
        } else if (mode == 1) {
            int k = selectedIndex;
            if (GameClient.keyReleased[4] || GameClient.keyReleased[2]) {
                selectedIndex--;
                GameClient.clearKeyPressedAt(4);
                GameClient.clearKeyPressedAt(2);
            } else if (GameClient.keyReleased[6] || GameClient.keyReleased[8]) {
                selectedIndex++;
                GameClient.clearKeyPressedAt(6);
                GameClient.clearKeyPressedAt(8);
            }
            selectedIndex = BaseEffect.clampIndex(selectedIndex, itemFactory.size() - 1, false);
            // The highlight flags are rewritten only when the selection changed, and only the
            // selected item keeps cmdListEntry set.
            if (k != selectedIndex) {
                for (int l = 0; l < itemFactory.size(); l++) {
                    MenuItem menuitem = (MenuItem) itemFactory.get(l);
                    if (l == selectedIndex) {
                        menuitem.cmdListEntry = true;
                    } else {
                        menuitem.cmdListEntry = false;
                    }
                }
            }
            if (GameClient.keyReleased[5]) {
                GameClient.clearKeyPressedAt(5);
                // The bounds check keeps key slot 5 from activating anything when selectedIndex is
                // -1.
                if (selectedIndex < itemFactory.size() && selectedIndex >= 0) {
                    ((MenuItem) itemFactory.get(selectedIndex)).activate();
                }
            }
        } else if (mode == 0 || mode == 2) {
            if (GameClient.keyDown[2] || GameClient.keyDown[4]) {
                flag = true;
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = itemFactory.size() - 1;
                }
                GameClient.clearKeyDownAt(2);
                GameClient.clearKeyDownAt(4);
            } else if (GameClient.keyDown[8] || GameClient.keyDown[6]) {
                flag = true;
                selectedIndex++;
                if (selectedIndex > itemFactory.size() - 1) {
                    selectedIndex = 0;
                }
                GameClient.clearKeyDownAt(6);
                GameClient.clearKeyDownAt(8);
            }
        }
        // The keyboard moved the selection, so the scroll target is aimed at it.
        if (flag) {
            // scroll so that the selected item is centred
            if (anchor == -1) {
                // In the horizontal strip, the selected column's right edge is placed at
                // mid-screen; for example, index 4, lineHeight 60 and screenWidth 240 give
                // 240+60-120 = 180 before clamping.
                budget = selectedIndex * lineHeight + lineHeight - GameClient.screenWidth / 2;
            } else {
                // In vertical lists, the selected row's bottom is placed at mid-panel; for
                // example, index 5, lineHeight 20 and contentHeight 228 give 120-114 = 6.
                budget = (selectedIndex + 1) * lineHeight - contentHeight / 2;
            }
            if (budget > budgetLimit) {
                budget = budgetLimit;
            }
            if (budget < 0) {
                budget = 0;
            }
            // When the selection lands on either end, drift jumps straight to budget, so wrapping
            // from last to first does not animate across the whole list.
            if (selectedIndex == itemFactory.size() - 1 || selectedIndex == 0) {
                drift = budget;
            }
        }
        if (mode == 0) {
            if (anchor == -1) {
                // The horizontal strip uses the x-axis drag handler; vertical lists use the inline
                // y-axis handling below.
                updateState();
            } else {
                MenuLayout menulayout = this;
                // Key slots 5 and 12 clear all input, close the panel and then dispatch the
                // highlighted item; slot 13 only closes.
                if (GameClient.keyDown[5] && menulayout.selectedIndex >= 0) {
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    menulayout.reset();
                    MenuItem menuitem1;
                    releaseVoice(menuitem1 = (MenuItem) menulayout.itemFactory.get(menulayout.selectedIndex));
                } else if (GameClient.keyDown[12] && menulayout.selectedIndex >= 0) {
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    menulayout.reset();
                    MenuItem menuitem2;
                    releaseVoice(menuitem2 = (MenuItem) menulayout.itemFactory.get(menulayout.selectedIndex));
                } else if (GameClient.keyDown[13]) {
                    // the right soft key closes the list
                    GameClient.clearKeyDown();
                    menulayout.reset();
                }
                if (GameClient.isFastForward && autoWrap) {
                    int i1 = menulayout.index;
                    // left and right arrow buttons
                    if (GameClient.isTileInRect(menulayout.cursorX + 13 - 14, menulayout.areaWidth - menulayout.padding + GameClient.lineHeight + menulayout.lineHeight / 2 - 14, 28, 28)) {
                        menulayout.index--;
                        GameClient.isFastForward = false;
                    }
                    if (GameClient.isTileInRect(menulayout.cursorX + menulayout.contentWidth - 13 - 14, menulayout.areaWidth - menulayout.padding + GameClient.lineHeight + menulayout.lineHeight / 2 - 14, 28, 28)) {
                        menulayout.index++;
                        GameClient.isFastForward = false;
                    }
                    // Arrow taps are bounded the same way as key paging, and firstItem changes
                    // only when the page actually moved.
                    menulayout.index = BaseEffect.clampIndex(menulayout.index, menulayout.entries.size() - 1, true);
                    if (menulayout.index != i1) {
                        firstItem = (Countdown) menulayout.entries.get(menulayout.index);
                    }
                }
                if (GameClient.isRendering) {
                    // On the first frame of a press inside the panel, the history is filled with
                    // the touch y, and the touch is locked when a fling was still moving.
                    if (!menulayout.active2 && GameClient.pressedInRect(menulayout.cursorX, menulayout.bottomOffset, menulayout.contentWidth, menulayout.contentHeight)) {
                        for (int j1 = 0; j1 < menulayout.history.length; j1++) {
                            menulayout.history[j1] = GameClient.tileY;
                        }
                        menulayout.lastSelected = GameClient.tileY;
                        menulayout.active2 = true;
                        menulayout.locked = menulayout.correction != 0;
                        menulayout.correction = 0;
                    } else if (menulayout.active2) {
                        menulayout.scrollOffset++;
                        // A touch held still for more than 5 frames selects the row under it; for
                        // example, budget 40, tileY 130, bottomOffset 50 and lineHeight 20 select
                        // row (40+80)/20 = 6, and a result past the last row becomes -1.
                        if (menulayout.scrollOffset > 5 && menulayout.lastSelected == GameClient.tileY && !menulayout.locked) {
                            menulayout.lastSelected = -1000;
                            menulayout.selectedIndex = (budget + GameClient.tileY - menulayout.bottomOffset) / menulayout.lineHeight;
                            if (menulayout.selectedIndex >= menulayout.itemFactory.size())
                                menulayout.selectedIndex = -1;
                        }
                        int j2;
                        // Any movement since the last frame drops the selection, so a drag never
                        // fires an item.
                        if ((j2 = GameClient.tileY - menulayout.history[0]) != 0 && menulayout.selectedIndex != -1) {
                            menulayout.selectedIndex = -1;
                        }
                        for (int k2 = menulayout.history.length - 1; k2 > 0; k2--) {
                            menulayout.history[k2] = menulayout.history[k2 - 1];
                        }
                        menulayout.history[0] = GameClient.tileY;
                        // The target scrolls against the finger and is clamped, while drift takes
                        // the raw movement below so the list can be pulled past its ends.
                        if ((budget -= j2) < 0) {
                            budget = 0;
                        }
                        if (budget > budgetLimit) {
                            budget = budgetLimit;
                        }
                        // dragging past the ends moves at half speed
                        if (drift < 0 || drift > budgetLimit) {
                            j2 /= 2;
                        }
                        drift -= j2;
                    }
                }
                // the finger lifted
                if (GameClient.isTouchReleased && menulayout.active2) {
                    int k1 = GameClient.tileY - menulayout.history[0];
                    GameClient.isTouchReleased = false;
                    // A release within 20 pixels of both the last frame and the start point counts
                    // as a tap when the touch was not locked and isFastForward is set. It selects
                    // the row under the finger, and cursor = 1 fires it on the next update.
                    if (MathUtil.abs(k1) < 20 && MathUtil.abs(GameClient.tileY - menulayout.lastSelected) < 20 && !menulayout.locked && GameClient.isFastForward) {
                        menulayout.correction = 0;
                        // Setting budget to drift keeps the list where it is drawn, so the row the
                        // finger was over is the one selected.
                        budget = drift;
                        menulayout.lastSelected = -1000;
                        menulayout.selectedIndex = (budget + GameClient.tileY - menulayout.bottomOffset) / menulayout.lineHeight;
                        if (menulayout.selectedIndex >= menulayout.itemFactory.size())
                            menulayout.selectedIndex = -1;
                        menulayout.scrollOffset = 0;
                        menulayout.cursor = 1;
                    } else if (menulayout.selectedIndex != -1 && menulayout.scrollOffset > 5) {
                        menulayout.scrollOffset = 0;
                        menulayout.cursor = 1;
                    } else if (menulayout.selectedIndex == -1 && !menulayout.locked) {
                        if (drift < 0) {
                            budget = 0;
                        } else if (drift > budgetLimit) {
                            budget = budgetLimit;
                        } else {
                            // fling speed from the last few drag steps
                            int l2;
                            int l1;
                            // The three differences add up to tileY - history[2], the movement
                            // over the last few frames; more than 10 pixels either way gives a
                            // fixed speed of 10.
                            if ((l1 = GameClient.tileY - menulayout.history[0] + (menulayout.history[0] - menulayout.history[1]) + (menulayout.history[1] - menulayout.history[2])) > 10) {
                                l2 = 10;
                            } else if (l1 < -10) {
                                l2 = -10;
                            } else {
                                l2 = 0;
                            }
                            // Correction becomes -1000 or +1000, which update turns into 10 pixels
                            // on the first frame, against the finger's direction.
                            menulayout.correction = -l2 * 100;
                        }
                    }
                    menulayout.active2 = false;
                    menulayout.scrollOffset = 0;
                    GameClient.isTouchReleased = false;
                }
                // A cancelled drag ends tracking without a tap or a fling.
                if (GameClient.dragCancelled && menulayout.active2) {
                    menulayout.active2 = false;
                }
            }
            // A tap outside the panel (5-pixel margin, with the top extended by padding) closes it
            // unless active is set.
            if (GameClient.isFastForward && !GameClient.isTileInRect(cursorX - 5, areaWidth - 5 - padding, contentWidth + 10, contentHeight + 10 + padding) && !active) {
                reset();
            }
        } else if (mode == 2) {
            // The icon strip scrolls sideways through updateState, and the selection flag below
            // decides which icon is drawn as selected.
            updateState();
            // keys: left/right pick an icon (drawn selected), fire runs it, a soft key closes the strip
            for (int i = 0; i < itemFactory.size(); i++) {
                ((MenuItem) itemFactory.get(i)).selected = i == selectedIndex;
            }
            // Key slot 5 fires the selected icon after closing; slots 12 and 13 only close.
            if (GameClient.keyDown[5] && selectedIndex >= 0) {
                GameClient.clearKeyDown();
                reset();
                releaseVoice((MenuItem) itemFactory.get(selectedIndex));
            } else if (GameClient.keyDown[12] || GameClient.keyDown[13]) {
                GameClient.clearKeyDown();
                reset();
            }
            // A tap outside the strip starts the closing slide, and update calls reset when it
            // ends.
            if (GameClient.isFastForward && !GameClient.isTileInRect(cursorX - 5, bottomOffset - 5, contentWidth + 10, contentHeight + 10)) {
                direction = -1;
            }
        }
        super.updateBase();
    }


    /**
     * Handles touch on a horizontal row of items in the same way as the vertical handling in
     * advance, but along x against cursorX. Unlike that code, a tap here does not need
     * GameClient.isFastForward, and the tracking ends on GameClient.needsRedraw. Selection by tap
     * or long press sets cursor to 1 so that update fires the item.
     */
    private void updateState() {
        if (GameClient.isRendering) {
            if ((!active2) && GameClient.isTouchInRegion(cursorX, bottomOffset, contentWidth, contentHeight)) {
                // First frame of a press inside the panel: every history slot takes the start x,
                // and the press is locked if a fling was still running.
                int i0 = 0;

                while (i0 < history.length) {
                    history[i0] = GameClient.tileX;
                    i0++;
                }

                this.lastSelected = GameClient.tileX;
                active2 = true;
                this.locked = correction != 0;
                correction = 0;

            } else if (active2) {
                scrollOffset++;
                if (scrollOffset > 5) {
                    if ((lastSelected == GameClient.tileX) && (!this.locked)) {
                        lastSelected = -1000;
                        // For example, budget 120, tileX 70, cursorX 10 and lineHeight 40 select
                        // column (120+60)/40 = 4; unlike the vertical code, the result is not
                        // checked against the item count.
                        selectedIndex = (budget + GameClient.tileX - cursorX) / lineHeight;
                    }
                }
                int tilex_sub_history_0 = GameClient.tileX - history[0];
                // Any movement since the last frame drops the selection.
                if ((tilex_sub_history_0 != 0) && (selectedIndex != -1)) selectedIndex = -1;
                // Shifts the history one slot older before the newest x is stored.
                for (int i11 = history.length - 1; i11 > 0; i11--)
                    history[i11] = history[(i11 - 1)];
                history[0] = GameClient.tileX;
                // budget stays clamped to 0..budgetLimit while drift may overshoot either end.
                budget -= tilex_sub_history_0;
                if (budget < 0) budget = 0;
                if (budget > budgetLimit) budget = budgetLimit;
                // dragging past either end moves at half speed
                if ((drift < 0) || (drift > budgetLimit))
                    tilex_sub_history_0 /= 2;
                // Drift follows the finger directly, including past the ends, where the movement
                // is halved.
                drift -= tilex_sub_history_0;
            }
        }
        // the finger lifted
        if ((GameClient.isTouchReleased) && (active2)) {
            int d0 = GameClient.tileX - history[0];
            GameClient.isTouchReleased = false;
            // A release within 20 pixels of both the last frame and the start point is a tap that
            // selects the column under the finger.
            if ((MathUtil.abs(d0) < 20)
                    && (MathUtil.abs(GameClient.tileX - this.lastSelected) < 20) && (!this.locked)) {
                correction = 0;
                // Budget is set to drift so the selection matches what is drawn.
                budget = drift;
                lastSelected = -1000;
                selectedIndex = (budget + GameClient.tileX - cursorX) / lineHeight;
                scrollOffset = 0;
                cursor = 1;
            } else if ((selectedIndex != -1) && (scrollOffset > 5)) {
                scrollOffset = 0;
                cursor = 1;
            } else if ((selectedIndex == -1) && (!this.locked)) {
                // An overshot row springs back to its nearest end; otherwise the fling speed is
                // taken from the history.
                if (drift < 0) {
                    budget = 0;
                } else if (drift > budgetLimit) {
                    budget = budgetLimit;
                } else {
                    // movement over the last few frames decides the fling direction
                    d0 = GameClient.tileX - history[0] + (history[0] - history[1]) +
                            (history[1] - history[2]);
                    int result;


                    if (d0 > 10) {

                        result = 10;

                    } else if (d0 < -10) {

                        result = -10;

                    } else {

                        result = 0;

                    }

                    // Gives ±1000 or 0 hundredths of a pixel per frame, against the direction of
                    // the movement.
                    correction = (-result * 100);
                }
            }
            active2 = false;
            scrollOffset = 0;
            GameClient.isTouchReleased = false;
        }
        // A pending redraw ends the drag tracking without a tap or a fling.
        if ((GameClient.needsRedraw) && (active2)) {
            active2 = false;
        }
    }


    /**
     * Paints according to the static mode, 0, 1 or 2. Any other mode draws nothing beyond the
     * first reset. Nothing is drawn until laidOut is set.
     */
    public final void paintPanel(Canvas g) {
        // Runs before the laidOut check, so it happens even when nothing else is drawn.
        GameClient.resetTouchPoint(g);
        if (!laidOut) {
            return;
        }
        // The frame is always drawn, but the header, text and buttons appear only when
        // Countdown.get finds an entry for itemId.
        if (mode == 1) {
            final int textX = cursorX + 6;
            final int textY = bottomOffset + 8;
            BaseEffect.drawPanel(g, cursorX, baseY, contentWidth,
                    contentHeight, 12);
            final Countdown h;
            // The found Countdown draws at the top-right corner, 10 pixels in from the right edge.
            if ((h = Countdown.get(itemId,
                    chatMaxCount)) != null) {
                h.draw(g,
                        cursorX + contentWidth - 10,
                        bottomOffset);
                BaseEffect.drawPanel(g, h.chatEventHandler, textX + 10,
                        textY, 0);
                if (listener != null) {
                    // The wrapped message is drawn with the index given to layoutItems.
                    listener.drawAligned(g,
                            chatLastIndex);
                }
                GameClient.resetTouchPoint(g);
                MenuItem p;
                // Buttons are drawn where layoutItems placed them.
                for (int n = 0; n < itemFactory.size(); ++n) {
                    p = (MenuItem) itemFactory.get(n);
                    p.draw(g, p.posX, p.posY);
                }
            }
        } else if (mode == 0) {
            // The outer frame is 6 pixels larger on each side and also covers the title bar of
            // height itemSpacing.
            BaseEffect.drawPanel(g, cursorX - 6, baseY - itemSpacing - 6,
                    contentWidth + 12,
                    contentHeight + itemSpacing + 12, 0);
            BaseEffect.drawPanel(g, cursorX, baseY, contentWidth,
                    contentHeight, (byte) 2);
            // The title is centred over the panel, within the title bar.
            TextMeasure.font.drawText(g, title, cursorX + contentWidth / 2,
                    baseY - itemSpacing + GameClient.lineHeight / 4, 2, true);
            // The tab bar is tiled from 32-pixel pieces; the last piece is aligned to the right
            // edge, so with contentWidth 100 the tiles sit at 0, 32, 64 and then 68.
            if (showTabs) {
                if (!GameClient.showBorder) {
                    for (int n = 0; n <= contentWidth / 32; ++n) {
                        if (n < contentWidth / 32) {
                            // n << 5 is n*32, the x of the tile.
                            g.drawRegion(BoardState.sprites[1], 0, 0, 32,
                                    lineHeight - 4, 0,
                                    cursorX + (n << 5), baseY - itemSpacing +
                                    GameClient.lineHeight + 2, 0);
                        } else {
                            g.drawRegion(BoardState.sprites[1], 0, 0, 32,
                                    lineHeight - 4, 0,
                                    cursorX + contentWidth - 32, baseY - itemSpacing +
                                    GameClient.lineHeight + 2, 0);
                        }
                    }
                } else {
                    BoardState.drawBox(g, cursorX,
                            bottomOffset - itemSpacing + GameClient.lineHeight + 2,
                            contentWidth, lineHeight - 4, 1);
                }
                // The paging arrows appear only when there is more than one tab, and move outward
                // by GameClient.anchor % 3 pixels.
                if (tabs.size() > 1) {
                    g.drawRegion(BoardState.sprites[7], 0, 16, 13, 8, 6,
                            cursorX + 8 - GameClient.anchor % 3,
                            baseY - itemSpacing + GameClient.lineHeight + lineHeight / 2, 3);
                    g.drawRegion(BoardState.sprites[7], 0, 24, 13, 8, 6,
                            cursorX + contentWidth - 8 + GameClient.anchor % 3,
                            baseY - itemSpacing + GameClient.lineHeight + lineHeight / 2, 3);
                }
                BaseEffect.drawPanel(g, firstItem.chatEventHandler,
                        cursorX + contentWidth / 2 + 13,
                        baseY - itemSpacing + GameClient.lineHeight + lineHeight / 4 + 3, 2, 2);
                // Half the entry name width plus one, used to place the entry's own drawing left
                // of the name.
                final int info = TextMeasure.font.measure(firstItem.chatEventHandler) / 2 + 1;
                firstItem.paintPanel(g, cursorX + contentWidth / 2 - info - 2,
                        baseY - itemSpacing + GameClient.lineHeight + lineHeight / 4 + 8);
            }
            // Nothing in the list body is drawn until showCommandList sets showList.
            if (!showList) {
                return;
            }
            // The horizontal strip draws one lineHeight-wide column per item, shifted left by
            // drift, with the selected column highlighted.
            if (anchor == -1) {
                g.fillRect(cursorX + 2, baseY + 2, contentWidth - 4,
                        contentHeight - 4);
                g.translate(-drift, 0);
                for (int n = 0; n < itemFactory.size(); ++n) {
                    if (n == selectedIndex) {
                        g.setColor(BaseEffect.icons[3]);
                        g.fillRect(cursorX + n * lineHeight + 3,
                                baseY + 3, lineHeight - 8,
                                contentHeight - 6, 6, 6);
                    }
                    final MenuItem menuItem = (MenuItem) itemFactory.get(n);
                    String[] labels;
                    if ((labels = menuItem.labels) == null) {
                        labels = new String[]{menuItem.label};
                    }
                    // Label lines are 14 pixels apart and centred in the row; with contentHeight
                    // 60 and 2 lines, the first line sits at baseY + (60-28)/2 + 1 = baseY + 17.
                    final int num2 = baseY + (contentHeight - labels.length * 14) / 2 + 1;
                    for (int n2 = 0; n2 < labels.length; ++n2) {
                        if (n == selectedIndex) {
                            TextMeasure.smallFont.drawText(g,
                                    labels[n2], cursorX + n * lineHeight + lineHeight / 2 - 1,
                                    num2 + n2 * 14, 2, true);
                        } else {
                            TextMeasure.font.drawText(g,
                                    labels[n2], cursorX + n * lineHeight + lineHeight / 2 - 1,
                                    num2 + n2 * 14, 2, true);
                        }
                    }
                }
            } else {
                // Vertical lists fill the inside, clip to it, and shift everything up by drift so
                // the rows scroll under the clip.
                g.setColor(BaseEffect.icons[9]);
                g.fillRect(cursorX + 3, bottomOffset + 3,
                        contentWidth - 6, contentHeight - 6);
                g.setClip(cursorX, bottomOffset + 3, contentWidth, contentHeight - 6);
                g.translate(0, -drift);
                g.setColor(BaseEffect.icons[4]);
                // Centred anchors get a one-pixel separator under every row but the last.
                if (anchor == 2 || anchor == 4) {
                    for (int n = 0; n < itemFactory.size() - 1; ++n) {
                        g.setColor(BaseEffect.icons[4]);
                        g.fillRect(cursorX + 8,
                                bottomOffset + 3 + lineHeight + n * lineHeight,
                                contentWidth - 16, 1);
                    }
                }
                // range of rows that may be visible at the current scroll offset
                int num3;
                // Only rows from one above the first visible row to two past the last are drawn;
                // with drift 85, lineHeight 20, 11 rows and 15 items this gives 3 to 16, which is
                // cut back to 2 to 15.
                if ((num3 = drift / lineHeight - 1) < 0) {
                    num3 = 0;
                }
                int num4;
                if ((num4 = num3 + columnCount + 2) > itemFactory.size()) {
                    num4 = itemFactory.size();
                    if ((num3 = num4 - columnCount - 2) < 0) {
                        num3 = 0;
                    }
                }
                // The highlight sits in list coordinates, so it scrolls with the rows under the
                // same translate.
                if (selectedIndex > -1) {
                    BaseEffect.drawPanel(g, cursorX + 3,
                            bottomOffset + 3 + selectedIndex * lineHeight,
                            contentWidth - 6, lineHeight + 1);
                }
                for (int n = num3; n < num4; ++n) {
                    final MenuItem menuItem2 = (MenuItem) itemFactory.get(n);
                    // Anchor 2 centres the labels, anchors 0 and 3 align them left, anchor 1
                    // aligns them right, and anchor 4 aligns them left with a 10-pixel indent.
                    if (anchor == 2) {
                        menuItem2.drawAt(g,
                                cursorX + contentWidth / 2,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 2);
                    } else if (anchor == 0 || anchor == 3) {
                        menuItem2.drawAt(g, cursorX + 6, bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 0);
                    } else if (anchor == 1) {
                        menuItem2.drawAt(g, cursorX + contentWidth - 6,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 1);
                    } else if (anchor == 4) {
                        menuItem2.drawAt(g, cursorX + 10,
                                bottomOffset + 6 + lineHeight / 4 + n * lineHeight, 0);
                    }
                }
                GameClient.resetTouchPoint(g);
                int selected;
                // With showBorder on and a current line chosen, a hint box and a pointer are drawn
                // left of the chosen row, and the pointer moves with GameClient.anchor.
                if (showBorder && AppState.current.lineIndex >= 0 &&
                        (selected = AppState.current.getSelected()) >= 0) {
                    HintBox.drawSegment(g, cursorX - 6 - 70,
                            bottomOffset + 16 + selected * lineHeight - GameClient.arrow, 70,
                            GameClient.arrow, -1, Resources.arrowIcon);
                    g.drawRegion(BaseEffect.pointerImage, 0, 0, 12, 16, 4,
                            cursorX + 4 + GameClient.anchor / 2 % 4,
                            bottomOffset + 14 + selected * lineHeight, 10);
                }
                if (!singleColumn) {
                    this.drawBorder(g);
                }
            }
        } else if (mode == 2) {
            // A compact strip starts at cursorX; otherwise it is centred in contentWidth, which
            // gives the same x after resetIconStrip because it leaves contentWidth equal to
            // chatEventCount.
            if (compact) {
                g.drawRegion(Skin.frames[4], 0, 0, 20, 16, 0, cursorX - 20, bottomOffset +
                        contentHeight - 16, 0);
                g.drawRegion(Skin.frames[4], 20, 0, 20, 16, 0, cursorX + chatEventCount,
                        bottomOffset + contentHeight - 16, 0);
                // A strip wider than one slot is tiled from 40-pixel slot pieces, with different
                // end and middle pieces; a strip exactly one slot wide is drawn as two 20-pixel
                // halves.
                if (chatEventCount != contentHeight) {
                    for (int n = 0; n < chatEventCount; n += contentHeight) {
                        if (n == 0) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 2, cursorX, bottomOffset, 0);
                        } else if (n + contentHeight >= chatEventCount) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 0, cursorX + n, bottomOffset, 0);
                        } else {
                            g.drawRegion(Skin.slotSprite, 0, 20, 40, 40, 0, cursorX + n, bottomOffset, 0);
                        }
                    }
                } else {
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 2, cursorX, bottomOffset, 0);
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 0, cursorX + 20, bottomOffset, 0);
                }
                // The fill covers the inside of the strip and extends 20 pixels above it.
                g.fillRect(cursorX + 5, bottomOffset - 20, chatEventCount - 10,
                        contentHeight + 20);
            } else {
                g.drawRegion(Skin.frames[4], 0, 0, 20, 16, 0, cursorX +
                        contentWidth / 2 - chatEventCount / 2 - 20, bottomOffset + contentHeight - 16, 0);
                g.drawRegion(Skin.frames[4], 20, 0, 20, 16, 0, cursorX +
                        contentWidth / 2 + chatEventCount / 2, bottomOffset + contentHeight - 16, 0);
                if (chatEventCount != contentHeight) {
                    for (int n = 0; n < chatEventCount; n += contentHeight) {
                        if (n == 0) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 2, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        } else if (n + contentHeight >= chatEventCount) {
                            g.drawRegion(Skin.slotSprite, 0, 0, 40, 40, 0, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        } else {
                            g.drawRegion(Skin.slotSprite, 0, 20, 40, 40, 0, cursorX +
                                    contentWidth / 2 - chatEventCount / 2 + n, bottomOffset, 0);
                        }
                    }
                } else {
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 2, cursorX +
                            contentWidth / 2 - 20, bottomOffset, 0);
                    g.drawRegion(Skin.slotSprite, 20, 0, 20, 40, 0, cursorX +
                            contentWidth / 2, bottomOffset, 0);
                }
                g.fillRect(cursorX + contentWidth / 2 - chatEventCount / 2 + 5,
                        bottomOffset - 20, chatEventCount - 10, contentHeight + 20);
            }
            // Icons and then their centred labels are drawn shifted left by the scroll drift.
            g.translate(-drift, 0);
            MenuItem p;
            for (int n = 0; n < itemFactory.size(); ++n) {
                p = (MenuItem) itemFactory.get(n);
                p.draw(g, p.posX, p.posY);
            }
            GameClient.resetTouchPoint(g);
            g.translate(-drift, 0);
            for (int n = 0; n < itemFactory.size(); ++n) {
                p = (MenuItem) itemFactory.get(n);
                p.drawCentered(g, p.posX, p.posY, 2);
            }
        }
    }


    /**
     * Zeroes the scroll and delay values, clears the flags and the shown entry, and sets the mode
     * back to 0.
     */
    public static void _clears() {
        budget = 0;
        drift = 0;
        budgetLimit = 0;
        delay = 0;
        dirty = false;
        laidOut = false;
        autoWrap = false;
        enabled = false;
        mode = 0;
        firstItem = null;
        queued = 0;
    }


    /**
     * Sets the same values as _clears, using chained assignments.
     */
    public static void clears() {
        budget = drift = budgetLimit = delay = 0;
        dirty = laidOut = autoWrap = enabled = false;
        mode = 0;
        firstItem = null;
        queued = 0;
    }


    /**
     * Runs once per frame, whether or not input was read. It moves the slide, applies any fling
     * and eases drift toward budget, ticks the items of modes 1 and 2, eases areaWidth and delay,
     * and fires an item when the cursor countdown runs out.
     */
    public final void update() {
        // An opening slide grows frameCounter by slideSpeed until it reaches contentWidth.
        if (direction > 0) {
            direction ++;
            if (frameCounter < contentWidth) {
                frameCounter += (slideSpeed);

                if (frameCounter >= contentWidth) {
                    frameCounter = contentWidth;
                    direction = 0;
                }
            }
        } else if (direction < 0) {
            // A closing slide shrinks frameCounter and calls reset once it reaches 0.
            direction--;
            if (frameCounter > 0) {
                frameCounter -= (slideSpeed);
            }
            if (frameCounter <= 0) {
                frameCounter = 0;
                direction = 0;

                reset();
            }
        }

        // The slide above runs even while the panel is disabled; everything below does not.
        if (!enabled) {
            return;
        }

        // A fling starting at -1000 moves budget by -10, then -9, then -8 pixels and so on, and
        // stops once the speed drops below 100 in size.
        if (correction != 0 && !active2) {
            budget = budget + correction / 100;
            if (budget < 0) {
                budget = 0;
            } else if (budget > budgetLimit) {
                budget = budgetLimit;
            } else {
                // Drift follows the fling directly only while budget is not clamped; at an end,
                // the easing step brings it back.
                drift = budget;
            }

            correction = correction * 9 / 10;
            if (correction < 100 && correction > -100) {
                correction = 0;
            }
        }

        // Move drift towards budget using a 4-bit fixed-point remainder.
        if (drift != budget && !active2) {
            // Subtraction binds before the shift, so this is four times the gap. Adding it to
            // fraction and shifting by 4 moves drift a quarter of the gap: a gap of 100 moves 25
            // pixels, then a gap of 75 moves 18 and leaves 12 in fraction.
            chatDefaultW = budget - drift << 2;

            fraction += chatDefaultW;
            drift += fraction >> 4;
            // Keeps only the sub-pixel remainder; for negative sums, the arithmetic shift and the
            // mask still leave a value from 0 to 15.
            fraction &= 15;
        }

        // Mode 1 advances the message text and activates every button on each frame.
        if (mode == 1) {
            if (listener != null) {
                listener.advance();
            }

            for (int i = 0; i < itemFactory.size(); i++) {
                MenuItem mi = (MenuItem) itemFactory.get(i);
                mi.activate();
            }
        } else if (mode == 2 && !GameClient.isBusy && direction == 0) {
            for (int i = 0; i < itemFactory.size(); i++) {
                MenuItem mi = (MenuItem) itemFactory.get(i);
                mi.activate(drift, 0);
            }
        }

        if (areaWidth > bottomOffset) {
            // Halves the gap on each frame, moving at least one pixel; a gap of 40 shrinks to 20,
            // 10, 5, 3, 2, 1 and then 0.
            int step = (areaWidth - bottomOffset) >> 1;
            if (step < 1) {
                step = 1;
            }

            areaWidth -= step;
        }

        // For example, 50 halves to 25, 12, 6, 3, 1 and then 0.
        if (delay != 0 && (delay >>= 1) < 0) {
            delay = 0;
        }

        if (cursor > 0) {
            cursor--;
            // When the countdown ends, the panel detaches. A selected item is then dispatched, and
            // the key state is cleared so the input that chose it does not act again.
            if (cursor == 0) {
                MenuItem mi;
                attached = false;
                if (selectedIndex >= 0) {
                    mi = (MenuItem) itemFactory.get(selectedIndex);
                    releaseVoice(mi);
                    GameClient.clearKeyPressed();
                    GameClient.clearKeyDown();
                    GameClient.isLongPress = true;
                    GameClient.isFastForward = false;
                }
            }
        }
        super.updateBase();
    }


    /**
     * Dispatches a chosen item: an item with subItems is not dispatched here; an item with an
     * owner goes to the owner's handleCommand, and one without goes to the screen's showText.
     * Either way, isFastForward is cleared; a null item does nothing.
     */
    private static void releaseVoice(MenuItem item) {
        if (item != null) {
            if (item.subItems == null) {
                if (item.itemOwner != null) {
                    item.itemOwner.handleCommand(item.actionCode, item.actionArg);
                } else {
                    GameClient.screen.showText(item.actionCode, item.actionArg);
                }
            }
            GameClient.isFastForward = false;
        }
    }


    /**
     * Closes the panel: advance ignores input from here on, and the touch flags are cleared so the
     * closing tap does nothing more.
     */
    public final void reset() {
        attached = false;
        active = false;
        GameClient.isFastForward = false;
        GameClient.isTouchDown = false;
        GameClient.isLongPress = true;
    }


   /**
    * Shows a mode 0 list built from the caller's items, either vertical and placed by
    * computeLayout or, for anchor -1, as one row along the bottom. In the anchor -1 case an extra
    * item is appended to the caller's list object. When autoWrap is on with no entries, or the
    * items are null or empty, it returns with laidOut still false, so nothing is drawn.
    */
   public final void showCommandList(ItemList items, int anchor, String title, boolean wrapMode, ItemList entries) {
      laidOut = false;
      this.active = false;
      this.cursor = 0;
      this.listener = null;
      super.currentItem = null;
      mode = 0;
      autoWrap = wrapMode;
      this.entries = entries;
      this.index = 0;
      // Returning here leaves laidOut false and attached unchanged.
      if(autoWrap && (this.entries == null || this.entries.size() == 0)) {
         return;
      } else {
         this.title = title;
         dirty = false;
         this.selectedIndex = 0;
         this.anchor = anchor;
         if(items != null && items.size() != 0) {
            this.itemFactory = items;
            this.attached = true;
            if(anchor != -1) {
               if(autoWrap) {
                  // The tab bar starts on the first entry.
                  firstItem = (Countdown)this.entries.get(0);
               }

               this.lineHeight = GameClient.frameRate;
               if(GameClient.showListPoint) {
                  this.lineHeight = 32;
               }

               // With wrapMode on, one more row is held back for the tab bar; for example,
               // screenHeight 320 and lineHeight 20 give 10 rows instead of 11.
               this.columnCount = GameClient.screenHeight / 4 * 3 / this.lineHeight - (wrapMode?2:1);
               if(GameClient.showListPoint) {
                  ++this.columnCount;
               }

               this.contentWidth = GameClient.screenWidth / 3;
               if(this.contentWidth < TextMeasure.font.measure(title) + 30) {
                  this.contentWidth = TextMeasure.font.measure(title) + 30;
               }

               // The title bar is one frameRate high, and with wrapMode on it grows by one row for
               // the tabs.
               this.itemSpacing = GameClient.frameRate;
               if(wrapMode) {
                  this.itemSpacing += this.lineHeight;
               }

               int maxWidth = 120;
               // Names get 30 pixels of margin, or 50 with wrapMode on; this local hides the
               // padding field.
               int padding = 30;
               if(wrapMode) {
                  padding = 50;
               }

               for(int i = 0; i < items.size(); ++i) {
                  MenuItem item;
                  int width;
                  // Each item's text width plus the margin may widen the panel beyond the
                  // screenWidth/3 and title widths.
                  if((width = TextMeasure.font.measure((item = (MenuItem)items.get(i)).text) + padding) > maxWidth) {
                     maxWidth = width;
                  }
               }

               if(this.contentWidth < maxWidth) {
                  this.contentWidth = maxWidth;
               }

               if(this.contentWidth > GameClient.screenWidth) {
                  this.contentWidth = GameClient.screenWidth;
               }

               budget = 0;
               drift = 0;
               Object pending = null;
               MenuItem scrollItem;
               if(GameClient.showListPoint) {
                  scrollItem = new MenuItem(Res.scrollIconA, 1, this);
               } else {
                  scrollItem = new MenuItem(Res.scrollIconB, 1, this);
               }

               // When the items do not all fit, the height is capped at columnCount rows and the
               // extra rows become scroll range.
               if(items.size() > this.columnCount) {
                  this.contentHeight = this.columnCount * this.lineHeight + 8;
                  budgetLimit = (items.size() - this.columnCount) * this.lineHeight;
               } else {
                  this.contentHeight = items.size() * this.lineHeight + 8;
                  budgetLimit = 0;
               }

               // Must run after the width and height are final, because computeLayout places the
               // panel from them.
               this.computeLayout();
               this.areaWidth = this.bottomOffset;
               this.baseY = this.bottomOffset;
               if(GameClient.showListPoint) {
                  scrollItem.setPosition(this.cursorX + this.contentWidth - 11, this.bottomOffset - this.itemSpacing + GameClient.frameRate / 2 - 2, AnchorFlags.TOP_LEFT, "");
               }

               // The scroll label item becomes the inherited currentItem.
               super.currentItem = scrollItem;
            } else {
               // anchor -1 lays the items out in one row along the bottom of the screen
               this.itemFactory.add(new MenuItem(Res.scrollIconA, 1, this));
               this.itemSpacing = 0;
               this.lineHeight = 60;
               this.contentHeight = 60;

               for(int i = 0; i < items.size(); ++i) {
                  MenuItem item = (MenuItem)items.get(i);
                  // Labels wider than a column less 8 pixels are wrapped to that width.
                  if(TextMeasure.boldFont.measure(item.text) > this.lineHeight - 8) {
                     item.wrapped = TextMeasure.wrapper.wrap(item.text, this.lineHeight - 8);
                  }
               }

               // Five items give 5*60 - 1 = 299 pixels, capped at screenWidth - 2 and then
               // centred, but never left of x 1.
               this.contentWidth = items.size() * this.lineHeight - 1;
               if(this.contentWidth > GameClient.screenWidth - 2) {
                  this.contentWidth = GameClient.screenWidth - 2;
               }

               this.cursorX = GameClient.centerX - this.contentWidth / 2;
               if(this.cursorX < 1) {
                  this.cursorX = 1;
               }

               this.bottomOffset = GameClient.screenHeight - this.contentHeight - (GameClient.frameRate + 1);
               if(GameClient.showListPoint) {
                  this.bottomOffset -= 3;
               }

               // The row is lowered by 27 pixels after the bottom-bar offset is taken off.
               this.bottomOffset += 27;
               this.areaWidth = this.bottomOffset;
               // Scroll range is the row length beyond the screen width, or 0 when the row fits.
               if((budgetLimit = this.itemFactory.size() * this.lineHeight - GameClient.screenWidth) < 0) {
                  budgetLimit = 0;
               }

               budget = 0;
               drift = 0;
               // Delay starts at 50, and update halves it to 0 within six frames.
               delay = 50;
            }

            if(GameClient.showListPoint) {
               this.selectedIndex = -1;
            }

            laidOut = true;
            // Turns on drawing of the list body, which paintPanel skips until this is set.
            showList = true;
            this.resetState();
         }
      }
   }
    // The client's per-frame calls: input, then drawing.
    public void updateKey() {
        // Input handling for the frame.
        advance();
    }

    public void paint(Canvas g) {
        // Drawing for the frame.
        paintPanel(g);
    }

    // An action menu of the current screen: its entries come back to the screen's handleInput.
    public void showDialog(ItemList menu, int anchor, String title, boolean wrapMode, ItemList entries) {
        // Each item's owner and argument are overwritten, so choosing it calls the screen's
        // handleCommand with Scene.INPUT.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = (MenuItem) menu.get(i);
            item.itemOwner = GameClient.screen;
            item.actionArg = Scene.INPUT;
        }
        showCommandList(menu, anchor, title, wrapMode, entries);
    }

    // Picks an entry as if it were chosen in the list.
    public void selectEntry(MenuItem item) {
        if (item != null) {
            // Runs the item's own perform action rather than sending it through releaseVoice.
            item.perform();
        }
    }

   // members the callers use
}
