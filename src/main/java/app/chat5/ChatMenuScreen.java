/*
 * Builds, draws and drives a modal chat and dialog panel that takes many forms: message boxes,
 * input prompts, team and settings lists, item slots, progress and companion details. Each setup
 * method clears earlier state, sizes the panel from the screen size and its wrapped text,
 * positions it, and fills commandList, which arrangeItems lays out as buttons near the bottom
 * edge. render switches on mode to draw that form's frame and content, then draws every command
 * button; updateState and tickSession switch on buttonState to handle keys, scrolling, timers and
 * slot animations. handleEvent and handleCommand turn item ids into game and network actions. The
 * static fields hold chat state shared across instances, which cinitclone sets and clears resets.
 */
package app.chat5;

public class ChatMenuScreen extends BasePanel {

    /**
     * Message body drawn as the header line in mode 1; initWithKind also loads it into
     * TextRenderer.sharedInput, and showInfo into the font renderer.
     */
    private String text;
    /**
     * Text that handleCommand case 12 sends. It starts empty and case 12 skips an empty value, so
     * nothing is sent until initWithHint stores one.
     */
    private String pendingText = "";
    private String caption;

    /**
     * Number of GameSession.chatState entries, set by layoutList and 0 when there is no chat
     * state; each entry adds one rowHeight to that panel's height.
     */
    public static int cmdCount;

    /**
     * Row that render marks: the highlight bar in mode 2, the bobbing arrow in modes 4, 7 and 13,
     * and in mode 8 the icon column under the highlight square.
     */
    private int selectedIndex = 0;

    /**
     * chatLevel, chatWidth and align come from initWithKind, and handleEvent case 2 sends them
     * back, the first as a short and the other two as bytes. A chatWidth of 1 gives a single close
     * item, and 2 makes updateState skip cmdListView when moving the command selection.
     */
    private int chatLevel;

    private int chatWidth;

    /**
     * Used as a position, not a size: handleEvent case 8 and handleCommand cases 2, 3, 6, 9 and 14
     * read the entry at this index, and handleEvent case 10 toggles it in cmdTable2. tickSession
     * also uses it as the tick counter of the slot animations, and showItemMenu resets it to 0.
     */
    private int chatHeight;

    /**
     * Index of the selected command button. arrangeItems resets it to 0 when it selects the first
     * item, and updateState moves it with the left and right keys.
     */
    private int chatOffset;

    private byte align;

    private boolean dirty = false;

    /**
     * When true, arrangeItems raises every button by 4 pixels. initWithKind, showInfo and
     * layoutList set it; the other setup methods clear it.
     */
    public boolean visible = false;

    /**
     * Upper bound for entry choices: handleEvent case 10 accepts chatHeight only below it, and
     * updateState keeps listSize at most cycleCount - 1 in buttonState 8. _cinitclone sets it to
     * 0.
     */
    public static byte cycleCount;

    /**
     * Command buttons of the open panel. Most setup methods replace it with a fresh list. render
     * draws every entry at its placed position, and updateState selects among them with
     * chatOffset.
     */
    private CommandList commandList = new CommandList("MsgChat cmdList");

    private MenuItem cmdListView = new MenuItem(ChatConstants.cmdListKind,
            -1, this);

    private MenuItem chatView = new MenuItem(ChatConstants.chatEventKind,
            10, this);

    private MenuItem chatPacket;

    private MenuItem headerView;

    private MenuItem cmdTable;

    public static Board drawer;

    /**
     * Scroll state for buttonState 1. initWithKind sets its region, and updateState moves
     * scrollOffset by one rowStep per key press, keeping it between 0 and maxScrollOffset.
     */
    private RowBuffer canvas = new RowBuffer();

    /**
     * Scroll cursor for long content. showCommandList and showItem set its limit to how far the
     * content overflows the clamped panel, or 0 when it fits, and updateState keeps the position
     * between 0 and that limit.
     */
    private Cursor cancelAction;

    /**
     * Row height that setupOkButton, setupOkButtonWide, reloadCommandList and showItem use when
     * sizing the panel.
     */
    private int baseX = 0;

    /**
     * Separator height that initWithIcon adds to its panel only when an item is given; otherwise
     * it is 0.
     */
    private int extraHeight;

    /**
     * Pixels subtracted from every button's y in arrangeItems; initWithKind sets it to 2.
     */
    private int indent = 0;

    public static int counterB;
    private static int chatEventCount;
    /**
     * Message passed to showInfo. handleCommand cases 10 and 11 read its name, item id and owner
     * flag, and do nothing while it is null.
     */
    private PendingMessage hoveredItem;
    private static int chatEventFlags;
    /**
     * Two values that buttonState 4 changes in steps of 10. Left lowers one only while it is above
     * 10, and right raises one only while it is below 90, so from the start value of 50 they stay
     * within 10 to 90. clears sets the array to null.
     */
    public static int[] cmdCodes;
    /**
     * Anchor given to showMessage, which mode 5 passes on to HelpScreen.drawTextRows; it starts at
     * -1.
     */
    private int hoveredIndex = -1;
    /**
     * One choice per option row. buttonState 7 cycles each choice between 0 and the last index of
     * its ChatConstants.cmdTable row, and buttonState 13 flips it between 0 and 1. handleEvent
     * case 9 builds a Layer from all three.
     */
    private byte[] argBytes = new byte[3];
    private static byte[] bytes;
    /**
     * Width of one icon cell in mode 8, which reloadCommandList sets to the panel width divided by
     * chatLog.
     */
    private int itemSpacing = 0;
    public static int[][] cmdTable2;

    private TextRenderer lineWrapper = TextRenderer.Screen;

    private byte chatAlignment;

    /**
     * Multiplier of ScreenButton.barHeight, subtracted from the height of mode 1's clip.
     */
    private int scale = 1;

    /**
     * Count appended to the last line in mode 9 when it is above 0.
     */
    private short extraCount = 0;

    private long lastStepTime = 0L;

    /**
     * Stage of the mode 10 drawing. Below 2, every slot is drawn; at 2, the text lines and only
     * the last slot are drawn.
     */
    private int phase = 0;

    private int phaseTicks;

    /**
     * Screen x and y (columns 0 and 1) of each slot, one row per item. showItemMenu fills it, and
     * render modes 10 and 11 and the slot animations in tickSession read it.
     */
    private int[][] chatTable;

    private MenuEntry[] items;

    /**
     * Horizontal gap between slots in showItemMenu: 55 pixels, or 30 when 55 would not fit.
     */
    private int delayTicks;

    /**
     * Next slot to get point effect 34 in buttonState 11; it becomes -1 once every cell has had
     * one.
     */
    private int cellIndex = 0;

    /**
     * Cell being marked done in buttonState 11, one step behind cellIndex; it becomes -1 when the
     * run ends.
     */
    private int lastIndex = 0;

    /**
     * Kind byte from showItemMenu. Only a value of 0 adds point effect 33 as each cell is marked
     * done.
     */
    private byte cellFlag = 0;

    public static int counterE;
    public static int counterF;
    private static int chatDefaultW;
    private static int chatDefaultH;
    public static AnimatedSprite selectedEntry;
    public static byte byteB;
    private int columnX;
    private int columnGap;
    public static boolean chatEnabled;

   /**
    * Block item that tickSession rebuilds in buttonState 2; its text switches to the self label
    * when the active entry is the local player.
    */
   private MenuItem chatBlockEntry;

    public static int chatMaxCount;        // extra height added below the message lines
    public static ChatEntry selectedChat;
    /**
     * Selects the branch of render. Mode 5 also makes updateState check the pointer on
     * chatInputEntry.
     */
    private int mode;
    private int counter = 0;

    /**
     * Scroll region that showInfo sets for its wrapped text.
     */
    private PageState menuState = new PageState();

    /** Height of one row in the chat list layout. */
    private int rowHeight = 0;

    /** Offset subtracted from the confirm button's y position. */
    private int isGrey = 0;

    /** Multiplier of the list line height in the info view's scroll region. */
    private int lineStep = 1;

    private int menuPanelWidth;
    /**
     * The single item of showMessage, placed at the screen's bottom centre and drawn by mode 5.
     */
    private MenuItem chatInputEntry;
    public static byte chatLog;
    private byte menuKind;
    /**
     * Stage counter of the slot animations in tickSession. 0 is the first stage, 1 the second, and
     * in buttonState 10 a value of 2 means finished. showItemMenu resets it to 0.
     */
    private int availableHeight = 0;
    public static byte chatDefaultFlag;
    private MenuItem built;
    public static int chatDefaultX;
    public static int chatDefaultY;
	/**
	 * Frame counter and switch for the loading animation in mode 0; the frame shown is
	 * animationTick modulo the animation's frame count.
	 */
	private int animationTick = 0;
	private boolean showAnimation = false;
	public static byte iconCount;
	public static Animation loadingAnimation;
	/**
	 * Scroll offset by which mode 1 shifts its text lines up.
	 */
	private PageState listScroll = new PageState();
	private TextScroller textScroll;
	/**
	 * In touch mode, the mode 2 highlight bar is drawn only while this is above 0.
	 */
	private static int touchHighlight;
	private static int levelIndex;
	public static int[] percentValues;
	private int pendingValue;
	/**
	 * Highest slot index that mode 11 draws; -1 draws every slot.
	 */
	private int lastVisibleSlot = 0;
	private int secondaryIndex = 0;
	/**
	 * Values of the mode 12 bar. The fill width is progressValue * progressBarWidth /
	 * progressTotal, clamped to between 1 and the bar width.
	 */
	public static int progressTotal;
	public static int progressValue;
	private static int progressBarWidth;
	private static int progressBarHeight;
	public static Companion companion;
  public static int chatSlotIndex;
  /**
   * Ticks counted while chatEnabled is set; above 1200, tickSession shows the idle notice or the
   * status text.
   */
  private int tickCount = 0;
  private int lastSeenCount;
  private int chatTimeout;
  private boolean cancelled = false;
  /**
   * Scroll helper advanced on every tick in buttonStates 3, 6 and 14.
   */
  private ChatScroller scroller = new ChatScroller();
  private ChatListener chatListener;
  public static int listTop;
  private ChatLog chatLogView;
  private static byte[] cachedData;
  private int itemOffset = 0;
  public static int[][] gridTable;
  /**
   * Countdown for buttonState 9. It drops by one for each 1000 ms that chatLongValue advances, and
   * at 0 the corner entry's reset runs.
   */
  private short chatShortValue = 0;
  private long chatLongValue = 0L;
  /**
   * Cells of the buttonState 11 run. Each one gets cancelled = 1 when it is reached, and the
   * array's length bounds cellIndex and lastIndex.
   */
  private GridCell[] gridCells;
  private int cellCount;
  public static int progressTarget;
  public static boolean playedChat;
    /**
     * Selected row of the key-driven lists in updateState, clamped to the list's last index.
     */
    private int listSize;
    /**
     * Third row of buttonState 4: left sets it to 0 and right sets it to 1.
     */
    private static int toggleState;
    public static int chatStatus = 0;
    public static ChatStyle chatDefaultStyle;
    public static boolean chatReady = false;

    static {
        // Registration runs first, then cinitclone sets the static defaults; both happen in the
        // static initializer, so the defaults hold before any instance exists.
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Static defaults. counterB (52) is padding added to the heights of several panels, and
     * cmdCodes starts both buttonState 4 values at 50.
     */
    public static void _cinitclone() {
        cycleCount = 0;
        counterB = 52;
        chatEventCount = 0;
        chatEventFlags = 0;
        cmdCodes = new int[]{50, 50};
        bytes = null;
        // the created list is not kept
        new CommandList("MsgDiaLog vecListEvent");
        byteB = 0;
        chatEnabled = false;
    }

    public static void cinitclone() {
        // Registers with NHQuyet, then sets the defaults.
        NHQuyet.regClass(18);
        _cinitclone();
    }

   /**
    * Dispatches a chat menu event by id. Cases that break fall through to the closing resetChat;
    * cases that return skip it, so a case moved between the two changes whether the message box closes.
    */
   public final void handleEvent(int eventId, int param) {
      // Key and pointer states are cleared before any case runs, so no press from this frame
      // remains for later handlers.
      GameMain.clearPointerStates();
      GameMain.clearKeyStates();

      switch (eventId) {
         // Ids -1 and 7 close the box and clear the request deadline and the pending flag, which
         // stops tickSession's reconnect check. They also clear chatEnabled, which stops its idle
         // count.
         case -1:
         case 7:
            resetChat();
            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;

            chatEnabled = false;
            return;
         // Outside the chat and menu panels and logged in, a saved user_pass value leads to a
         // session reload and a resend of the login packet; with none saved, only the chat panel
         // is reset. When logged out, neither branch runs: the box stays open and only the flags
         // below are cleared.
         case 0:
            if (GameMain.currentScreen != GameMain.chatPanel && GameMain.currentScreen != GameMain.menuPanel) {
               if (DataType.loggedIn) {
                  GameMain.chatPanel.reset();
                  byte[] savedLogin;
                  if ((savedLogin = MathUtil.loadValue("user_pass")) != null) {
                     // Exceptions from loadSession are ignored, so the packet below is still sent
                     // with whatever session data is present.
                     try {
                        CharacterInfo.loadSession();
                     } catch (Exception e) {
                     }

                     GameMain.sendKeyInput();
                     ChatConnection.getSession().sendPacket(
							CharacterInfo.commandList.getName(),
							CharacterInfo.cmdListName.getName(), Input.text, "0", "0",
							"0", DataType.cmdListName, GameConstants.chatBlockEntry);
                     AppContext.session.reset();
                     // Code 61 is shown when the server address or the ChatFlags table is still
                     // missing after the resend.
                     if (ServerInfo.address == null || ChatFlags.cmdTable2 == null) {
                        ChatConnection.getSession().showCode((byte) 61);
                     }

                     resetChat();
                  } else {
                     GameMain.chatPanel.reset();
                     resetChat();
                  }
               }
            } else {
               // Already in one of the two panels: the chat panel is reset only when it is not the
               // current screen.
               if (GameMain.currentScreen != GameMain.chatPanel) {
                  GameMain.chatPanel.reset();
               }

               resetChat();
            }

            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;
            chatEnabled = false;
            return;
         case 1:
            resetChat();
            return;
         case 2:
            // Sends the three values that initWithKind stored, then falls through to the closing
            // resetChat.
            ChatConnection.getSession().sendCommand((short) this.chatLevel, this.align, (byte) this.chatWidth);
            break;
         case 3:
            GameMain.menuController.select(GameMain.menuIndex);
            break;
         case 4:
            refreshMenu();
            return;
         case 5:
            // Clears layers 4 and 3 of the current session slot to the empty entry. Both flags get
            // the same value, true when chatEventFlags is nonzero.
            GameSession.sceneReady = true;
            GameSession.layers[GameSession.currentIndex][4].entry = EntryPool.empty;
            GameSession.layers[GameSession.currentIndex][3].entry = EntryPool.empty;
            MenuEntry.setFlag((byte) 1, chatEventFlags != 0);
            MenuEntry.setFlag((byte) 0, chatEventFlags != 0);
            MenuScreen.showConfirm();
            VillageHandler.refreshVillage();
            break;
         case 6:
            AppContext.session.reset();
            GameMain.chatPanel.reset();
            resetChat();
            GameState.requestDeadline = 0L;
            GameState.pendingRequest = false;
            GameState.debugMode = false;

            chatEnabled = false;
            return;
         case 8:
            // With no pending message, the case returns and the box stays open.
            if (GameSession.pendingMessage == null) {
               return;
            }

            // The pending message is addressed to the local player: offer the full menu for the selected entry
            if (AppContext.session.cmdListEntry.compareTo(GameSession.pendingMessage.text) == 0) {
               ChatMenuScreen screen = this;
               if (GameSession.pendingMessage != null) {
                  // chatHeight picks the entry from the pending message's list, so it must lie
                  // within that list.
                  CommandItem item = (CommandItem) GameSession.pendingMessage.chatBlockEntry
						.elementAt(screen.chatHeight);
                  CommandList menu = new CommandList("MsgChat menu2");
                  // The extra item that names the entry appears only when the entry is not the
                  // local player.
                  if (item.cmdName.compareTo(AppContext.session.cmdListEntry) != 0) {
                     String name;
                     // Names longer than 8 characters keep their first 7 plus "...". For example,
                     // "abcdefghij" becomes "abcdefg...", so a label never carries more than 10
                     // characters of name.
                     if ((name = item.cmdName).length() > 8) {
                        name = new StringBuffer(String.valueOf(name.substring(0, 7)))
						   .append("...").toString();
                     }

                     menu.add(new MenuItem(new StringBuffer(String.valueOf(Strings.chatPrefix))
						.append(" ").append(name).append(" ")
						.append(Strings.chatMenuItem).toString(), 6, screen));
                  }

                  // Items with ids 8, 7 and 15 follow; these are the same ids as cases of this
                  // switch.
                  menu.add(new MenuItem(Strings.chatMenuItem, 8, screen));
                  menu.add(new MenuItem(Strings.chatCancel, 7, screen));
                  menu.add(new MenuItem(Strings.chatConfirmTitle, 15, screen));

                  GameMain.popupMenu.show(menu, 2,
						Strings.chatMenuTitle, false, null);
               }
               return;
            }

            // For entries not addressed to the local player, only the two items with ids 8 and 15
            // are offered.
            CommandList menu = new CommandList("MsgChat menu");
            menu.add(new MenuItem(Strings.chatMenuItem, 8, this));
            menu.add(new MenuItem(Strings.chatConfirmTitle, 15, this));

            GameMain.popupMenu.show(menu, 2, Strings.chatMenuTitle,
					false, null);
            return;
         case 9:
            // Example: with five entries in Strings.cmdTable[0], the bound is 4, so choices 0 to 3
            // become the layer index and choice 4 becomes -1.
            byte layerIndex = -1;
            if (this.argBytes[0] < (byte) (Strings.cmdTable[0].length - 1)) {
               layerIndex = this.argBytes[0];
            }

            GameSession.layerGrid = new Layer(layerIndex, this.argBytes[1], this.argBytes[2]);
            MenuScreen.showConfirm();
            break;
         case 10:
		   // A chatHeight outside 0 to cycleCount - 1 is ignored; in either case the box stays
		   // open.
		   if (this.chatHeight >= 0 && this.chatHeight < cycleCount) {
			   drawEntryAt(this.chatHeight);
			   return;
		   }
		   return;
         case 11:
            resetChat();
            return;
         case 15:
            resetChat();

            // eventId is 15 in this case, so setChatLevel always receives 15.
            ChatConnection.getSession().setChatLevel((byte) eventId);
            return;
         case 16:
            resetChat();

            // The old session is released before a fresh placeholder session named "unname"
            // replaces it, and the chat open and visible flags are cleared.
            AppContext.session.release();
            Engine.getSession().resetCounters();
            GameMain.chatPanel.reset();
            AppContext.session = new GameSession(0, (byte) 0, "unname", 0, 0);
            DataType.chatOpen = false;
            DataType.chatVisible = false;
            return;
         default:
            break;
      }

      // Cases that break (2, 3, 5, 9 and unlisted ids) close the box here.
      resetChat();
   }

    /** Runs the action for a command code. */
    public final void handleCommand(int cmdCode, int param) {
        Game.clearPointerStates();
        Game.clearKeyStates();
        Object cmd = null;
        // Ids that reach this switch without a case do nothing.
        switch (cmdCode) {
            case -1:
                clearInputStates();
                break;

            case 2:
                // Cases 2 and 3 check chatHeight against the active menu before prompting; a
                // position outside the list shows nothing.
                if (GameSession.activeMenu == null) return;
                if (chatHeight >= 0 && chatHeight < GameSession.activeMenu.items.size()) {
                    CommandItem inventory = (CommandItem) GameSession.activeMenu.items.get(chatHeight);
                    Game.showMessage(EntryRegistry.promptPrefix + inventory.text + "?",
                        new MenuItem(EntryRegistry.confirmTitle, 0, this));
                }
                break;

            case 3:
                if (GameSession.activeMenu == null) return;
                if (chatHeight >= 0 && chatHeight < GameSession.activeMenu.items.size()) {
                    Game.showMessage(EntryRegistry.confirmText,
                        new MenuItem(EntryRegistry.confirmTitle, 1, this));
                }
                break;

            case 6:
                if (GameSession.activeMenu == null) return;
                // Only a null menu is checked here, so chatHeight must be a valid position in
                // activeMenu.items; the same holds for cases 9 and 14.
                CommandItem recipe2 = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                Display.getConnection().send((byte)3, recipe2.text);
                break;

            case 7:
                clearInputStates();
                // Cases 7 and 8 clear input and send an empty string with codes 4 and 5.
                Display.getConnection().send((byte)4, "");
                break;

            case 8:
                clearInputStates();
                Display.getConnection().send((byte)5, "");
                break;

            case 9:
                if (GameSession.activeMenu == null) return;
                CommandItem bpItem = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                Display.getConnection().sendItem((byte)0, bpItem.text);
                break;

            case 10:
                if (hoveredItem == null) break;
                Game.showMessage(EntryRegistry.dialogPrefix + hoveredItem.pendingName,
                    new MenuItem(EntryRegistry.clearTitle, 11, this));
                break;

            case 11:
                if (hoveredItem == null) break;
                // The second byte is 1 when the item is not the player's own and 0 when it is.
                Display.getConnection().sendEquip((short)hoveredItem.itemId,
                    (byte)(!hoveredItem.isSelf ? 1 : 0), (byte)2);
                ChatFlags.cmdCodes.set(true);
                if (!AppContext.gameState.isAt(9, 0)) {
                    clearInputStates();
                    clearInputStates();
                }
                break;

            case 12:
                // Sends nothing when pendingText is empty.
                if (pendingText.length() > 0) TemMidlet.sendPending(pendingText);
                break;

            case 14:
                if (GameSession.activeMenu == null) return;
                CommandItem exitItem = (CommandItem)GameSession.activeMenu.items.get(chatHeight);
                // Case 14 uses the selected menu entry's text and case 15 the exit title. Both
                // pass empty second and third values and 0, then have Game re-arrange its items.
                Game.chatCommandList.set(exitItem.text, "", "", (byte)0, true);
                Game.arrangeItems();
                break;

            case 15:
                Game.chatCommandList.set(EntryRegistry.exitTitle, "", "", (byte)0, true);
                Game.arrangeItems();
                break;

            case 16:
                // Builds a tab screen that holds one message list carrying selectedChat, opens on
                // tab 0 and records the current screen as its owner.
                CommandList commandList1 = new CommandList("MsgChat vec");
                ChatMessageList exitScreen = new ChatMessageList(
                    ListLayout.listWidth, (byte)0,
                    EntryRegistry.U,
                    -1, ChatMessageList.defaultScreen );
                exitScreen.chatLongValue = selectedChat;
                commandList1.add(exitScreen);
                Game.tabScreen = new TabScreen();
                Game.tabScreen.tabIndex = 0;
                Game.tabScreen.setTabGroup(commandList1);
                Game.tabScreen.setOwner(Game.currentScreen);
                break;

            default:
                break;
        }
    }

    private void resetState() {
        // Clears the shared command state, the base panel's title, body and icon caches, and any
        // pending selection before show builds a new panel.
        GameMain.commandState.reset();
        super.titleCache = null;
        super.bodyCache = null;
        super.iconCache = null;
        commandList.clearPendingSelection();
    }

    /** Opens the panel with a wrapped message and its commands, sized to fit the screen. */
    public final void show(String message, MenuItem command, boolean commandOnly) {
        resetState();
        if (command == null) {
            Game.pendingCommand = null;
        }
        dirty = false;
        visible = false;
        scrollOffset = 0;
        // The width starts at the screen width minus 30, capped at 200.
        panelWidth = Game.screenWidth - 30;
        if (panelWidth > 200) {
            panelWidth = 200;
        }
        commandList = new CommandList("MsgChat cmdlist2");
        commandList.add(command);
        if (!commandOnly) {
            // defaultItem follows the caller's command unless commandOnly is set.
            commandList.add(defaultItem);
        }
        int count = commandList.size();
        // Example: two commands with itemSpacing 60 need 2 * 60 + 10 + 10 = 140 pixels, a 10-pixel
        // gap between them and 5 at each side. The width grows to this and is then kept within the
        // screen.
        if (panelWidth < count * MenuItem.itemSpacing + (count - 1) * 10 + 10) {
            panelWidth = count * MenuItem.itemSpacing + (count - 1) * 10 + 10;
        }
        if (panelWidth > Game.screenWidth) {
            panelWidth = Game.screenWidth;
        }
        // Wrapping at the width minus 20 leaves a 10-pixel margin on each side.
        super.lines = lineWrapper.wrap(message, panelWidth - 20);
        // Each line takes 15 pixels; for 3 lines and a chatMaxCount of 20, the height is 65.
        panelHeight = 15 * super.lines.length + chatMaxCount;
        // Center horizontally and place above the bottom bars
        panelX = Game.centerX - panelWidth / 2;
        // Example: a screen height of 320, barHeight 20 and panel height 65 give y = 320 - 40 - 65
        // - 5 = 210, so the panel ends 5 pixels above the two bars.
        panelY = Game.screenHeight - (Game.barHeight << 1) - panelHeight - 5;
        selectCommand(0);
    }

    /**
     * Same bottom-placed message box as show, storing the hint text for handleCommand case 12,
     * with two items: one with id 12 and cmdListView.
     */
    public final void initWithHint(String nestedId, String text) {
        this.clearState();
        this.pendingText = text;
        this.dirty = false;
        this.visible = false;
        this.mode = 0;
        // topMargin serves as the panel width here: the text wraps at topMargin - 20, and x
        // centres the panel with topMargin / 2.
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdlist3");
        MenuItem menuItem = new MenuItem(ChatConstants.s_Back, 12, this);
        this.commandList.add(menuItem);
        this.commandList.add(this.cmdListView);
        int itemCount = this.commandList.size();
        // Make the panel wide enough to lay out every command side by side
        if (this.topMargin < itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10) {
            this.topMargin = itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10;
        }
        if (this.topMargin > GameMain.screenWidth) {
            this.topMargin = GameMain.screenWidth;
        }
        this.lines = this.lineWrapper.wrap(nestedId, this.topMargin - 20);
        this.blockHeight = 15 * this.lines.length + chatMaxCount;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        // The height is 15 per line plus chatMaxCount, and y places the panel 5 pixels above two
        // lineHeight bars, as in show.
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5;
        this.arrangeItems(0);
    }

    /**
     * Message panel with at most one item; unlike the other setup methods, it sets dirty to true.
     */
    public final void initWithIcon(String content, MenuItem menuItem) {
        this.clearState();
        this.dirty = true;
        this.visible = false;
        this.mode = 0;
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdList7");
        this.extraHeight = 0;
        if (menuItem != null) {
            this.commandList.add(menuItem);
            this.extraHeight = MenuItem.sepHeight;
        }
        this.lines = this.lineWrapper.wrap(content, this.topMargin - 20);
        // extraHeight is part of the height only when an item was given, leaving room for its
        // separator.
        this.blockHeight = 15 * this.lines.length + chatMaxCount + this.extraHeight;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5;
        this.arrangeItems(0);
    }

    /**
     * Uses the caller's list itself, so arrangeItems below changes the selected flags of the
     * caller's items.
     */
    public final void initWithCommands(String nestedId, CommandList cmdList) {
        this.clearState();
        // An empty list clears GameMain.activePet, but the panel is still laid out afterwards.
        if (cmdList == null || cmdList.size() <= 0) {
            GameMain.activePet = null;
        }
        this.dirty = false;
        this.visible = false;
        this.mode = 0;
        this.commandList = cmdList;
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        // cmdList must not be null, because size() is called on it here.
        int itemCount = this.commandList.size();
        // The width is at least two item widths plus 10, whatever the command count.
        if (this.topMargin < 2 * MenuItem.itemHeight + 10) {
            this.topMargin = 2 * MenuItem.itemHeight + 10;
        }
        if (this.topMargin > GameMain.screenWidth) {
            this.topMargin = GameMain.screenWidth;
        }
        int separator = 0;
        // More than two commands need a second button row, so the height grows by sepHeight and y
        // moves down by sepHeight + 5.
        if (this.commandList.size() > 2) {
            separator = MenuItem.sepHeight;
        }
        this.lines = this.lineWrapper.wrap(nestedId, this.topMargin - 20);
        this.blockHeight = 15 * this.lines.length + chatMaxCount + separator;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5
                + (itemCount > 2 ? MenuItem.sepHeight + 5 : 0);
        this.arrangeItems(0);
    }

    /**
     * Input dialog whose Ok item (id 2) makes handleEvent send the level, alignment and width.
     */
    public final void initWithKind(String nestedId, String text, int level, int width, byte alignment) {
        this.clearState();
        this.indent = 2;
        this.chatLevel = level;
        this.chatWidth = width;
        this.align = alignment;
        this.visible = true;
        MenuItem menuItem = new MenuItem(ChatConstants.s_Ok, 2);
        // A width of 1 shows one item relabelled as close. Otherwise Ok is shown, plus Cancel with
        // id 1 only when the alignment is 1.
        if (width == 1) {
            menuItem.label = ChatConstants.s_Close;
            this.commandList.add(menuItem);
        } else {
            this.commandList.add(menuItem);
            MenuItem cancelItem = new MenuItem(ChatConstants.s_Cancel, 1);
            if (alignment == 1) {
                this.commandList.add(cancelItem);
            }
        }
        this.text = text;
        TextRenderer.sharedInput.setText(text);
        this.dirty = false;
        this.mode = 1;
        this.scale = 1;
        // The width is four fifths of the screen, rounded down to a multiple of 4: a 240-pixel
        // screen gives 48 << 2 = 192, capped at 200.
        this.topMargin = GameMain.screenWidth / 5 << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.lines = TextRenderer.defaultFont.wrap(nestedId, this.topMargin - 20);
        // The height is one charWidth row per line plus one for the header, plus padding and a
        // separator row when there are more than two commands. It is capped at half the screen
        // plus 10.
        this.blockHeight = GameMain.charWidth * (this.lines.length + 1) + chatMaxCount + 20
                + (this.commandList.size() > 2 ? MenuItem.sepHeight + 5 : 0);
        if (this.blockHeight > GameMain.screenHeight / 2 + 10) {
            this.blockHeight = GameMain.screenHeight / 2 + 10;
        }
        // The second value is how far the text overflows the clamped panel. Example: 10 lines at
        // charWidth 14 need 154 + 30 = 184 pixels; with a 170-pixel panel, it is 14.
        this.canvas.setRect(0, GameMain.charWidth * (this.lines.length + 1) + 30 - this.blockHeight, 0, 0);
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        // Vertically, the panel is centred on GameMain.topMargin minus one lineHeight.
        this.baseY = GameMain.topMargin - GameMain.lineHeight - this.blockHeight / 2;
        this.arrangeItems(0);
    }

    /**
     * Info popup for a pending message. The body becomes the header text and the wrapped cancelled
     * text the lines below it, with an item of id 3, chatView and the corner entry, plus a footer
     * item outside qty mode.
     */
    public final void showInfo(PendingMessage message) {
        clearState();
        // isGrey 2 is the offset that showConfirm subtracts from its Ok button's y. lineStep 2
        // adds two line heights to the scroll region below.
        this.isGrey = 2;
        this.text = message.body;
        this.hoveredItem = message;
        this.visible = true;
        Fonts.renderer.setText(this.text);
        this.dirty = false;
        this.animationMode = 1;
        this.lineStep = 2;
        this.topMargin = (Game.screenWidth / 5) << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        MenuItem closeButton = new MenuItem(Strings.chatHeader, 3);
        this.commandList.add(closeButton);
        this.commandList.add(this.chatView);
        this.commandList.add(this.cmdListEntry);
        if (!Game.isQtyMode) {
            this.activeItem = new MenuItem(Strings.chatFooter, -1, this);
        }
        this.infoLines = Fonts.font.wrap(message.cancelled, this.topMargin - 20);
        // Example: itemStep 14 and 4 lines give 70 + 52 + 15 = 137, plus lineHeight + 5 with more
        // than two commands. Outside qty mode, the height is capped at 6/7 of the screen.
        this.panelHeight = Game.itemStep * (this.infoLines.length + 1) + counterB + 15 + (this.commandList.size() > 2 ? MenuItem.lineHeight + 5 : 0);
        if (!Game.isQtyMode && this.panelHeight > Game.screenHeight * 6 / 7) {
            this.panelHeight = Game.screenHeight * 6 / 7;
        }
        // The scroll range is the full content height plus 45 and lineStep line heights, minus the
        // clamped panel height.
        this.menuState.setRegion(0, Game.itemStep * (this.infoLines.length + 1) + 45 - this.panelHeight + MenuItem.lineHeight * this.lineStep, 0, 0);
        this.handleInput = Game.centerX - this.topMargin / 2;
        this.baseY = Game.centerY - this.panelHeight / 2;
        // arrangeItems(4) moves the buttons 4 pixels down.
        this.arrangeItems(4);
    }

    /**
     * Panel listing the chat state entries, one rowHeight (flags + 5) each.
     */
    public final void layoutList() {
        clearState();
        chatEventCount = 0;
        this.dirty = false;
        this.visible = true;
        this.animationMode = 2;
        this.rowHeight = Game.flags + 5;
        this.topMargin = (Game.screenWidth / 4) * 3;
        if (this.topMargin > 180) {
            this.topMargin = 180;
        }
        if (GameSession.chatState != null) {
            cmdCount = GameSession.chatState.entries.size();
        } else {
            cmdCount = 0;
        }
        // Example: flags 15, three entries and counterB 52 give 20 * 3 + 52 - 10 + 15 = 117.
        this.panelHeight = this.rowHeight * cmdCount + counterB - 10 + Game.flags;
        MenuItem launchButton = new MenuItem(Strings.chatTitle, 4);
        this.chatPacket = new MenuItem(Strings.chatPacketLabel, 8);
        this.handleInput = Game.centerX - this.topMargin / 2;
        // In qty mode, the panel sits one flags lower.
        this.baseY = Game.centerY - Game.flags - this.panelHeight / 2 + (Game.isQtyMode ? Game.flags : 0);
        MenuItem entry = this.cmdListEntry;
        // In qty mode, the corner entry is placed 12 pixels in from the right edge and 10 down and
        // added as a button, and the launch item is left out. Otherwise, the launch item (id 4)
        // joins the buttons and the entry becomes the active item.
        if (Game.isQtyMode) {
            this.commandList.add(this.chatPacket);
            this.arrangeItems(4);
            entry.setLabel(this.handleInput + this.topMargin - 12,this.baseY + 10,AnchorFlags.CENTER, "");
            this.commandList.add(entry);
            return;
        }
        this.commandList.add(this.chatPacket);
        this.commandList.add(launchButton);
        this.arrangeItems(0);
        this.activeItem = entry;
    }

    /**
     * Three-row confirm panel, up to 220 pixels wide.
     */
    public final void showConfirm() {
        clearState();
        chatEventCount = 0;
        this.dirty = false;
        this.visible = false;
        this.animationMode = 4;
        this.rowHeight = Game.flags;
        this.topMargin = Game.screenWidth;
        if (this.topMargin > 220) {
            this.topMargin = 220;
        }
        // Example: flags 15 gives 45 + 52 + 15 - 5 = 107. Outside qty mode, one lineHeight comes
        // off, and the Ok item is kept as footerItem rather than added as a button.
        this.panelHeight = this.rowHeight * 3 + counterB + Game.flags - 5;
        if (!Game.isQtyMode) {
            this.panelHeight -= MenuItem.lineHeight;
        }
        MenuItem confirmButton = new MenuItem("Ok", 5);
        this.handleInput = Game.centerX - this.topMargin / 2;
        this.baseY = Game.centerY - Game.flags - this.panelHeight / 2;
        MenuItem entry = this.cmdListEntry;
        if (Game.isQtyMode) {
            entry.setLabel(this.handleInput + this.topMargin - 12,this.baseY + 10, AnchorFlags.CENTER, "");
            this.commandList.add(entry);
            // Ok sits at the horizontal centre, lineHeight - 7 above the bottom edge, moved up by
            // isGrey.
            confirmButton.setLabel(this.handleInput + this.topMargin / 2,this.baseY + this.panelHeight - MenuItem.lineHeight + 7 - this.isGrey, null, confirmButton.label);
            this.commandList.add(confirmButton);
            return;
        }
        this.activeItem = entry;
        this.footerItem = confirmButton;
    }


    /**
     * Same layout as showConfirm, but with state 7 and an Ok id of 9, the id handleEvent uses to
     * build the layer from argBytes. y subtracts one more slotSize than a centred panel would.
     */
    public final void setupOkButton()
    {
        clearState();
        chatEventCount = 0;
        dirty = false;
        visible = false;
        animationState = 7;
        baseX = GameMain.slotSize;
        topMargin = GameMain.viewWidth;
        if(topMargin > 220)
            topMargin = 220;
        slotSize = baseX * 3 + counterB - 5 + GameMain.slotSize;
        if(!GameMain.isQtyMode)
            slotSize -= MenuItem.itemWidth;
        MenuItem ok = new MenuItem("Ok", 9);
        menuX = GameMain.slotColumns - topMargin / 2;
        baseY = ((GameMain.viewHeight - GameMain.slotSize) - slotSize / 2);
        MenuItem entry = cmdListEntry;
        if(GameMain.isQtyMode)
        {
            entry.placeAt(menuX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.add(entry);
            ok.placeAt(menuX + topMargin / 2, (baseY + slotSize) - MenuItem.itemWidth + 7 - indent,  null, ok.chatCommand);
            commandList.add(ok);
        } else
        {
            super.firstEntry = entry;
            super.okButton = ok;
        }
    }

    /**
     * Two-row version of setupOkButton: up to 180 pixels wide, state 13 and Ok id 11.
     */
    public final void setupOkButtonWide()
    {
        clearState();
        chatEventCount = 0;
        dirty = false;
        visible = false;
        animationState = 13;
        baseX = GameMain.slotSize;
        topMargin = GameMain.viewWidth;
        if(topMargin > 180)
            topMargin = 180;
        slotSize = baseX * 2 + counterB - 5 + GameMain.slotSize;
        if(!GameMain.isQtyMode)
            slotSize -= MenuItem.itemWidth;
        MenuItem ok = new MenuItem("Ok", 11);
        menuX = GameMain.slotColumns - topMargin / 2;
        baseY = (GameMain.viewHeight - slotSize / 2);
        MenuItem entry = cmdListEntry;
        if(GameMain.isQtyMode)
        {
            entry.placeAt(menuX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.add(entry);
            ok.placeAt(menuX + topMargin / 2, (baseY + slotSize) - MenuItem.itemWidth + 7 - indent, null,ok.chatCommand);
            commandList.add(ok);
        } else
        {
            super.firstEntry = entry;
            super.okButton = ok;
        }
    }

    /**
     * Tip box of a caller-given width anchored at (x, y), with one item placed at the screen's
     * bottom centre.
     */
    public final void showMessage(String message, MenuItem menuItem, int x, int y, int anchor, int width)
    {
        clearState();
        // menuItem is placed below without a check, so it must not be null.
        if(menuItem == null)
            GameMain.pendingItem = null;
        dirty = false;
        visible = false;
        mode = 5;
        panelWidth = width;
        chatInputEntry = menuItem;
        commandList = new CommandList("MsgChat cmdlist");
        chatInputEntry.placeAt(GameMain.slotColumns, GameMain.screenHeight - MenuItem.itemWidth / 2, null, chatInputEntry.chatCommand);
        commandList.add(chatInputEntry);
        // Lines wrap at the width minus 4, and each takes one rowHeight.
        super.lines = GameScreen.font.wrap(message, panelWidth - 4);
        panelHeight = GameMain.rowHeight * super.lines.length;
        panelX = x;
        panelY = y;
        // some anchors offset the panel by its own height or width
        if(anchor == 5 || anchor == 3 || anchor == 4 || anchor == 6)
            panelY += panelHeight;
        // Example: anchor 8 with x 100 and width 80 puts the panel's left edge at 20. Anchors 3 to
        // 6 move the panel down by its own height.
        if(anchor == 8)
            panelX -= panelWidth;
        this.hoveredIndex = anchor;
    }

    /**
     * Titled text panel with one command. Text taller than the screen allows is clipped and
     * scrolled through cancelAction.
     */
    public final void showCommandList(String message, MenuItem item, boolean flag, String title) {
        clearState();
        caption = title;
        dirty = false;
        visible = false;
        animState = 6;
        topMargin = GameMain.chatDefaultFlag - 30;
        if (topMargin > 200) topMargin = 200;
        commandList = new CommandList("MsgChat cmdlist4");
        commandList.addCommand(item);

        if (!GameMain.isQtyMode) {
            new MenuItem(Strings.closeLabel, -1, this);
            Object o = null;
            super.activeItem = item;
        }

        // widen the panel so every command fits side by side
        int count = commandList.getCount();
        // Example: one command with a MenuItem.caption of 60 needs 60 + 0 + 10 = 70 pixels.
        if (topMargin < count * MenuItem.caption + (count - 1) * 10 + 10)
            topMargin = count * MenuItem.caption + (count - 1) * 10 + 10;
        if (topMargin > GameMain.chatDefaultFlag)
            topMargin = GameMain.chatDefaultFlag;

        super.lines = TextRenderer.defaultFont.wrap(message, topMargin - 20);
        // The height is rowStep per line plus one, plus the item height and 20.
        slotSize = GameMain.rowStep * (super.lines.length + 1) + MenuItem.chatHeight + 20;

        // text taller than the screen: clamp the panel and scroll the rest
        if (slotSize > GameMain.screenHeight - GameMain.slotSize) {
            slotSize = GameMain.screenHeight - GameMain.slotSize;
            startX = GameMain.slotColumns - topMargin / 2;
            baseY = GameMain.topMargin - slotSize / 2;
            // Example: 400 pixels of content on a 320-pixel screen with slotSize 20 give a
            // 300-pixel panel and a scroll range of 100.
            cancelAction = new ScrollBar(startX,
                    baseY, topMargin,
                    slotSize, 0, 0,
                    GameMain.rowStep * (super.lines.length + 1) + MenuItem.chatHeight + 20 - slotSize);
        } else {
            startX = GameMain.slotColumns - topMargin / 2;
            baseY = GameMain.topMargin - slotSize / 2;
            cancelAction = new ScrollBar(startX,
                    baseY, topMargin,
                    slotSize, 0, 0, 0);
        }

        handleCommand(GameMain.isQtyMode ? 4 : 0);
    }

    public final void reloadCommandList() {
        clearState();
        chatEventCount = 0;
        dirty = false;
        visible = false;
        animState = 8;
        baseX = GameMain.slotSize;
        // 60 pixels per icon, capped at 220. chatLog must not be 0, because it divides below.
        // Example: 3 icons give a width of 180 and cells of 60; 4 give 240, capped to 220, and
        // cells of 55.
        topMargin = chatLog * 60;
        if (topMargin > 220) topMargin = 220;

        itemSpacing = topMargin / chatLog;
        slotSize = (baseX << 1) + GameMain.slotSize;
        startX = GameMain.slotColumns - topMargin / 2;
        baseY = GameMain.topMargin - GameMain.slotSize - slotSize / 2;

        // In qty mode, the corner entry is placed as in layoutList and becomes the only button.
        if (GameMain.isQtyMode) {
            cmdListEntry.handleCommand(startX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.addCommand(cmdListEntry);
            return;
        }

        // Otherwise, an item with id 10 is stored; handleEvent uses that id to toggle the entry at
        // chatHeight.
        super.hoveredIndex = new MenuItem(
                Strings.backLabel,
                10
        );
        super.activeItem = cmdListEntry;
    }

    /**
     * Slot panel for modes 10 and 11: the items sit in one row near the bottom, under an optional
     * wrapped message.
     */
    public final void showItemMenu(String title, MenuEntry[] items,
                                   String message, byte kind, byte menuType) {

        TouchState.subWidgets.setupOkButton();
        clearState();
        dirty = false;
        visible = false;
        menuKind = menuType;
        cellFlag = kind;
        caption = title;
        this.items = items;
        // These four counters restart the slot animation in tickSession.
        availableHeight = 0;
        chatHeight = 0;
        cellIndex = 0;
        lastIndex = 0;
        animState = 11;
        topMargin = GameMain.chatDefaultFlag - 30;
        if (topMargin > 240) topMargin = 240;

        if (message != null)
            super.lines = lineWrapper.wrap(message, topMargin - 20);
        else
            super.lines = null;

        commandList = new CommandList("MsgDiaLog cmdList3");
        // The height is chatMaxCount + 60, plus one rowStep per message line.
        slotSize = chatMaxCount + 60;

        if (super.lines != null)
            slotSize += super.lines.length * GameMain.rowStep;

        startX = GameMain.slotColumns - topMargin / 2;
        baseY = GameMain.topMargin - slotSize / 2;
        // Example: five items in a 240-wide panel need 55 * 4 = 220 > 210, so the gap becomes 30.
        delayTicks = 55;

        // narrow the spacing when the entries would not fit
        if (delayTicks * (items.length - 1) > topMargin - 30)
            delayTicks = 30;

        int shift = 0;
        if (items.length % 2 == 0)
            shift = delayTicks / 2;

        // entries are centred horizontally along the bottom of the panel
        int span = shift + (items.length - 1) / 2 * delayTicks;
        // Example: five items with a gap of 30 give a span of 60 and x from centre - 60 to centre
        // + 60. Four items with a gap of 55 give a span of 27 + 55 = 82 and x at centre - 82, -
        // 27, + 28 and + 83.
        chatTable = new int[this.items.length][2];

        for (int idx = 0; idx < chatTable.length; idx++) {
            chatTable[idx][0] =
                    startX + topMargin / 2 - span + idx * delayTicks;
            // Every slot shares one y, slotSize + 45 above the panel's bottom edge.
            chatTable[idx][1] =
                    baseY + slotSize - GameMain.slotSize - 45;
        }
    }

    /**
     * Progress dialog that also sizes the bar drawProgress uses.
     */
    public final void initLayout() {
        this.caption = ChatConstants.dialogTitle;
        chatDefaultY = 0;
        chatDefaultX = 0x14;
        this.clearState();
        this.dirty = false;
        this.visible = false;
        this.animState = 12;
        // The width is the screen minus 30, at most 240; the bar is three quarters of it and 16
        // pixels high.
        this.topMargin = GameMain.screenWidth - 0x1e;
        if (this.topMargin > 0xf0) {
            this.topMargin = 0xf0;
        }
        chatDefaultW = (this.topMargin / 4) * 3;
        chatDefaultH = 0x10;
        this.commandList = new CommandList("MsgDiaLog cmdList4");
        super.bodyText = this.lineWrapper.wrap(ChatConstants.dialogText, this.topMargin - 20);
        // The height is 30 plus counterB.
        this.slotSize = 0x1e + counterB;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.centerY - this.slotSize / 2;
    }

    /**
     * Scrollable details panel for an AnimatedSprite; a value of -1 keeps the earlier byteB.
     */
    public final void showItem(AnimatedSprite sprite, byte value) {
        if (value != -1) {
            byteB = value;
        }
        selectedEntry = sprite;
        this.caption = sprite.label;
        this.baseX = GameMain.spacing;
        this.clearState();
        this.dirty = false;
        this.visible = false;
        this.animState = 14;
        this.topMargin = GameMain.screenWidth - 0x1e;
        chatDefaultH = 8;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        chatDefaultW = this.topMargin / 2;
        // The only button before cmdListView is this item with id 16.
        this.built = new MenuItem(ChatConstants.commandLabel, 0x10, this);
        (this.commandList = new CommandList("MsgDiaLog cmdList")).add(this.built);
        final int extraRows = 7;
        final int entryCount = sprite.entries.length;
        final int rowHeight = GameMain.spacing;
        final int rowCount = extraRows + entryCount;
        final int rowsHeight = rowCount * rowHeight;
        final int padding = 0xa;
        final int contentHeight;
        // Example: 5 entries at a spacing of 15 give 12 * 15 + 52 + 10 = 242 pixels. Anything
        // above the screen minus two margins becomes the cursor's scroll range.
        if ((contentHeight = rowsHeight + counterB + padding) > GameMain.screenHeight - (GameMain.margin << 1)) {
            // content taller than the screen: clamp the panel and let the cursor scroll the rest
            this.slotSize = GameMain.screenHeight - (GameMain.margin << 1);
            this.handleInput = GameMain.centerX - this.topMargin / 2;
            this.baseY = GameMain.centerY - this.slotSize / 2;
            this.cancelAction = new Cursor(this.handleInput, this.baseY, this.topMargin, this.slotSize, 0, 0, contentHeight - this.slotSize);
        } else {
            this.slotSize = contentHeight;
            this.handleInput = GameMain.centerX - this.topMargin / 2;
            this.baseY = GameMain.centerY - this.slotSize / 2;
            this.cancelAction = new Cursor(this.handleInput, this.baseY, this.topMargin, this.slotSize, 0, 0, 0);
        }
        // In qty mode, built is laid out before cmdListView joins, so only built gets a button
        // slot and cmdListView goes to the top-right corner. Otherwise, both are laid out
        // together.
        if (GameMain.isQtyMode) {
            arrangeItems(4);
        }
        this.commandList.add(cmdListView);
        if (GameMain.isQtyMode) {
            cmdListView.place(this.handleInput + this.topMargin - 12, this.baseY + 10, Align.SIZE, "");
        } else {
            arrangeItems(0);
        }
    }

    private void arrangeItems(final int offsetY) {
        this.chatOffset = 0;
        // For an empty list, only chatOffset is reset.
        if (this.commandList.size() > 0) {
            final int size;
            // A single item sits at the panel's horizontal centre; more items sit in two columns
            // around it with a 10-pixel gap.
            if ((size = this.commandList.size()) == 1) {
                this.columnX = this.handleInput + this.topMargin / 2;
                this.columnGap = 0;
            } else {
                this.columnGap = 10;
                this.columnX = this.handleInput + this.topMargin / 2 - this.columnGap / 2 - MenuItem.itemWidth / 2;
            }
            // two items per row; a third item goes alone on its own row
            for (int i = 0; i < size; ++i) {
                final MenuItem menuItem;
                (menuItem = (MenuItem) this.commandList.get(i)).selected = false;
                // With exactly three items, the third is centred on the second row instead of
                // taking the left column.
                if (size == 3 && i == 2) {
                    menuItem.place(this.handleInput + this.topMargin / 2, this.baseY + this.slotSize - MenuItem.itemHeight - (size - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.indent + i / 2 * (MenuItem.itemHeight + 5) - (this.visible ? 4 : 0) + offsetY, null, menuItem.text);
                } else {
                    // Example: two items with itemHeight 20, slotSize 100, baseY 50, indent 0, not
                    // visible and offsetY 0 both get y = 50 + 100 - 20 + 7 = 137. With four items,
                    // the first row moves up by 3 / 2 * 25 = 25, to 112.
                    menuItem.place(this.columnX + i % 2 * (MenuItem.itemWidth + this.columnGap), this.baseY + this.slotSize - MenuItem.itemHeight - (size - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.indent + i / 2 * (MenuItem.itemHeight + 5) - (this.visible ? 4 : 0) + offsetY, null, menuItem.text);
                }
                // Only the first item is selected, matching chatOffset 0.
                if (i == 0) {
                    menuItem.selected = true;
                }
            }
        }
    }

	public final void render(Canvas g)
	{
		GameMain.resetGraphics(g);
		switch (mode)
		{
			case 0:
				PanelPainter.drawFrame(g, panelX, panelY, panelWidth, panelHeight, 12);
				for (int i = 0; i < super.lines.length; i++)
				{
					lineWrapper.drawString(g, super.lines[i], GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				}
				if (showAnimation)
				{
					// The animation sits below the last line and advances with animationTick.
					loadingAnimation.paintFrame(animationTick % loadingAnimation.frameCount, GameMain.centerX,
							panelY + 25 + super.lines.length * 15, 0, 3, g);
				}
				break;

			case 1:
				PanelPainter.drawPlainFrame(g, panelX, panelY, panelWidth, panelHeight, true, (byte) 0);
				if (!GameMain.drawnButtons)
				{
					// Without drawn buttons, two 32-pixel-wide images meet at the centre;
					// otherwise, one 64-pixel box covers the same spot.
					for (int i = 0; i < 2; i++)
					{
						g.drawRegion(BaseScreen.buttonImages[2], 0, 0, 32, 14, 0,
								GameMain.centerX - 32 + (i << 5), panelY + 11, 0);
					}
				}
				else
				{
					BaseScreen.drawBox(g, GameMain.centerX - 32, panelY + 11, 64, 14, 2);
				}
				TextRenderer.titleFont.drawString(g, ChatConstants.menuTitle, GameMain.centerX, panelY + 12, 2, false);
				TextRenderer.headerFont.drawString(g, text, panelX + 10, panelY + 27, 0, true);
				// The clip leaves out the title and header rows and the button bar scaled by
				// scale, so scrolled lines do not draw over them.
				g.setClip(panelX + 3, panelY + 39, panelWidth - 6,
						panelHeight - 55 - ScreenButton.barHeight * scale);
				// The translation moves the lines up by the scroll offset.
				g.translate(0, -listScroll.offset);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.listFont.drawString(g, super.lines[i], panelX + 11,
							panelY + 27 + (i + 1) * GameMain.lineHeight, 0, true);
				}
				if (!GameMain.touchMode)
				{
					drawScrollArrows(g);
				}
				break;

			case 2:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.teamTitle);
				int rowY = panelY + GameMain.titleHeight + 3;
				int offset = 0;
				if (GameSession.team != null)
				{
					// In touch mode, the highlight appears only while touchHighlight is above 0.
					if (!GameMain.touchMode || touchHighlight > 0)
					{
						g.setColor(-4873075);
						g.fillRect(panelX + 9, rowY - 2 + selectedIndex * rowHeight, panelWidth - 17, rowHeight - 1);
					}
					if (GameSession.team != null)
					{
						for (int m = 0; m < GameSession.team.members.size(); m++)
						{
							TeamMember member = (TeamMember) GameSession.team.members.get(m);
							// The leader's row is drawn in the highlighted text style.
							if (member.name.compareTo(GameSession.team.leaderName) == 0)
							{
								PanelPainter.drawHighlightedText(g,
										member.name + " " + ChatConstants.levelPrefix + member.level,
										panelX + 11, rowY, 0, (byte) 7, (byte) 0);
							}
							else
							{
								TextRenderer.titleFont.drawString(g,
										member.name + " " + ChatConstants.levelPrefix + member.level,
										panelX + 11, rowY, 0, true);
							}
							// The local player's row takes hp and max hp from the live player
							// before its bar is drawn.
							if (member.name.compareTo(GameWorld.player.name) == 0)
							{
								member.hp = ((GameState2) GameWorld.player).hp;
								member.maxHp = ((GameState2) GameWorld.player).maxHp;
							}
							g.setColor(0);
							g.fillRect(panelX + 11, rowY + 14 - 2, 42, 4);
							g.setColor(-8714722);
							g.fillRect(panelX + 12, rowY + 15 - 2, 40, 2);
							g.setColor(-579511);
							// Example: 30 hp of 120 fills 40 * 30 / 120 = 10 of the 40 pixels;
							// maxHp must not be 0.
							g.fillRect(panelX + 12, rowY + 15 - 2, 40 * member.hp / member.maxHp, 2);
							String mapName = "map";
							// With a map index outside the name table, or no table at all, the row
							// shows "map". The channel is shown 1-based.
							if (MapData.mapNames != null && member.mapIndex < MapData.mapNames.length)
							{
								mapName = MapData.mapNames[member.mapIndex];
							}
							TextRenderer.bodyFont.drawString(g,
									mapName + " - " + ChatConstants.linePrefix + (member.channel + 1),
									panelX + 11, rowY + 20 - 4, 0, true);
							rowY += rowHeight;
							// Separators are drawn only between rows, not after the last one.
							if (m < GameSession.team.members.size() - 1)
							{
								g.setColor(PanelPainter.lineColors[4]);
								g.fillRect(panelX + 12, rowY - 3, panelWidth - 24, 1);
							}
						}
					}
				}
				else
				{
					TextRenderer.listFont.drawString(g, ChatConstants.noTeamText, panelX + panelWidth / 2, rowY, 2, true);
				}
				super.render(g);
				break;
			}

			case 4:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[0]);
				for (int i = 0; i < ChatConstants.volumeLabels.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, ChatConstants.volumeLabels[i], labelX, rowY, 0, true);
					// The width is measured from the first label for every row, so the value boxes
					// line up at one x.
					int labelWidth = TextRenderer.listFont.stringWidth(ChatConstants.volumeLabels[0]);
					g.fillRect(labelX + labelWidth, rowY - 3, 35, 18);
					TextRenderer.bodyFont.drawString(g, "  " + percentValues[i] + "%", labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				TextRenderer.bodyFont.drawString(g, ChatConstants.levelLabels[levelIndex], labelX, rowY, 0, true);
				if (!GameMain.touchMode)
				{
					// The arrow shifts by frameCount % 3 (0 to 2 pixels) and moves down one
					// rowHeight per selectedIndex.
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 5:
				// Mode 5 draws the tip text rows with the stored anchor, then the item's label one
				// lineHeight above its placed point.
				HelpScreen.drawTextRows(g, panelX, panelY, panelWidth, panelHeight, hoveredIndex, super.lines);
				// the item's label at the bottom centre, over the point it is placed at
				chatInputEntry.draw(g, chatInputEntry.posX, chatInputEntry.posY - GameMain.lineHeight + 1);
				break;

			case 6:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, caption);
				g.setClip(panelX, panelY + GameMain.titleHeight + 2, panelWidth,
						panelHeight - GameMain.titleHeight - ScreenButton.barHeight - 8);
				// Mode 6 shifts the text up by textScroll's offset inside the clip.
				g.translate(0, -textScroll.offset);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
							panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
				}
				if (!GameMain.touchMode)
				{
					drawScrollArrows(g);
				}
				break;

			case 7:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[3]);
				for (int i = 0; i < ChatConstants.optionLabels.length; i++)
				{
					TextRenderer.titleFont.drawString(g, ChatConstants.optionLabels[i], labelX, rowY, 0, true);
					int labelWidth = TextRenderer.titleFont.stringWidth(ChatConstants.optionLabels[i]);
					// argBytes has three entries, so optionLabels may have at most three
					// rows. Each choice must index within its row of optionValues.
					TextRenderer.bodyFont.drawString(g, "< " + ChatConstants.optionValues[i][argBytes[i]] + " >",
							labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				if (!GameMain.touchMode)
				{
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 8:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + GameMain.titleHeight + rowHeight;
				// Icons sit at the centres of cells itemSpacing wide. The first centre is half a
				// cell in from the panel edge.
				int iconX = panelX + itemSpacing / 2;
				if (!GameMain.touchMode)
				{
					g.setColor(-1054968);
					// The highlight is a 24-pixel square around the selected icon's centre.
					g.fillRect(iconX - 12 + selectedIndex * itemSpacing, rowY - 12, 24, 24);
				}
				for (int i = 0; i < iconCount; i++)
				{
					// Column 2 of each cmdTable2 row picks the icon. A 0 in column 1, the unset
					// state in drawEntryAt, adds the lock image.
					IconSprite icon = (IconSprite) IconCache.icons.get(cmdTable2[i][2]);
					icon.draw(g, iconX, rowY, 3);
					if (cmdTable2[i][1] == 0)
					{
						g.drawRegion(PanelPainter.lockImage, 0, 0, 20, 20, 0, iconX, rowY, 3);
					}
					iconX += itemSpacing;
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 9:
				PanelPainter.drawFrame(g, panelX, panelY, panelWidth, panelHeight, 12);
				for (int i = 0; i < super.lines.length; i++)
				{
					// Only the last line gets extraCount and the closing "'.".
					if (i == super.lines.length - 1)
						lineWrapper.drawString(g, super.lines[i] + " " + ((extraCount > 0) ? "" + extraCount : "") + "'.",
								GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
					else
						lineWrapper.drawString(g, super.lines[i], GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				}
				break;

			case 10:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, caption);
				// Below phase 2, every slot is drawn; at phase 2, the text and only the last slot
				// are drawn.
				if (phase < 2)
				{
					for (int i = 0; i < chatTable.length; i++)
					{
						g.drawImage(PanelPainter.slotImage, chatTable[i][0], chatTable[i][1], 3);
					}
					if (phase == 0)
					{
					}
				}
				else if (phase == 2)
				{
					for (int i = 0; i < super.lines.length; i++)
					{
						TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
								panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
					}
					int last = chatTable.length - 1;
					g.drawImage(PanelPainter.slotImage, chatTable[last][0], chatTable[last][1], 3);
				}
				// Running effects are drawn last so they appear over the items and text.
				for (int i = 0; i < EffectManager.effects.size(); i++)
				{
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(g);
				}
				break;

			case 11:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, caption);
				if (super.lines != null)
				{
					for (int i = 0; i < super.lines.length; i++)
					{
						TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
								panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
					}
				}
				for (int i = 0; i < chatTable.length; i++)
				{
					if (lastVisibleSlot == -1 || i <= lastVisibleSlot)
					{
						g.drawImage(PanelPainter.slotImage, chatTable[i][0], chatTable[i][1], 3);
					}
				}
				for (int i = 0; i < items.length; i++)
				{
					// Items with id 0 draw nothing, not even a name.
					if (items[i].itemId != 0)
					{
						items[i].draw(g, chatTable[i][0], chatTable[i][1], 21, 1, 0);
						// With chatAlignment 0, only items of type 3 show their names; otherwise,
						// only item 1 does.
						if (chatAlignment == 0)
						{
							if (items[i].itemType == 3)
							{
								BaseScreen.fontForQuality(items[i].quality).drawString(g, items[i].name,
										chatTable[i][0], chatTable[i][1] + 14, 2, true);
							}
						}
						else if (i == 1)
						{
							BaseScreen.fontForQuality(items[i].quality).drawString(g, items[i].name,
									chatTable[i][0], chatTable[i][1] + 14, 2, true);
						}
					}
				}
				for (int i = 0; i < EffectManager.effects.size(); i++)
				{
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(g);
				}
				break;

			case 12:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, caption);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
							panelY + GameMain.titleHeight + 4 + i * GameMain.lineHeight, 0, true);
				}
				int barX = panelX + panelWidth / 2 - progressBarWidth / 2;
				int barHeight = progressBarHeight - 10;
				int barBottom = panelY + panelHeight - barHeight - 25;
				int barTop = barBottom - 5;

				g.setColor(2698542);
				g.fillRect(barX - 4, barTop + 15, progressBarWidth + 2, barHeight);
				g.fillRect(barX - 4 + 1, barTop + 14, progressBarWidth, 1);
				g.fillRect(barX - 4 + 1, barTop + 15 + barHeight, progressBarWidth, 1);
				g.setColor(3027507);
				g.fillRect(barX - 4 + 1, barTop + 15, progressBarWidth, barHeight);

				int fillWidth = 0;
				if (progressTotal > 0 && progressValue > 0)
				{
					// Example: 30 of 120 on a 100-pixel bar fills 25 pixels; 1 of 1000 gives 0,
					// which is raised to 1.
					fillWidth = progressValue * progressBarWidth / progressTotal;
					if (fillWidth <= 0)
					{
						fillWidth = 1;
					}
					else if (fillWidth > progressBarWidth)
					{
						fillWidth = progressBarWidth;
					}
					g.setColor(-6437568);
					g.fillRect(barX - 4 + 1, barTop + 15, fillWidth, barHeight);
				}

				// The percent uses the same values, so 30 of 120 prints "25%"; with a total of 0,
				// it prints "0%".
				int percent = progressTotal > 0 ? progressValue * 100 / progressTotal : 0;
				TextRenderer.titleFont.drawString(g, percent + "%", panelX + panelWidth / 2, barTop, 2, true);
				break;
			}

			case 13:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.switchesTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[3]);
				for (int i = 0; i < ChatConstants.switchLabels.length; i++)
				{
					TextRenderer.titleFont.drawString(g, ChatConstants.switchLabels[i], labelX, rowY, 0, true);
					int labelWidth = TextRenderer.titleFont.stringWidth(ChatConstants.switchLabels[i]);
					// A value of 0 shows the off text; any other value shows the on text.
					TextRenderer.bodyFont.drawString(g,
							"< " + ((this.argBytes[i] == 0) ? ChatConstants.offText : ChatConstants.onText) + " >",
							labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				if (!GameMain.touchMode)
				{
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 14:
			{
				// With no companion, mode 14 returns before the buttons are drawn.
				if (companion == null)
				{
					return;
				}
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, caption);
				int rowY = panelY + (rowHeight << 1);
				int infoX = panelX + 10;

				g.setClip(panelX, panelY + GameMain.titleHeight + 2, panelWidth,
						panelHeight - GameMain.titleHeight - ScreenButton.barHeight - 8);
				g.translate(0, -textScroll.offset);
				companion.drawPortrait(g, infoX + BaseScreen.portraitSize / 2,
						rowY + BaseScreen.portraitSize / 2 + BaseScreen.portraitSize / 4,
						BaseScreen.portraitSize / 2, 1);

				// Example: a growth of 57 prints "5,7%".
				TextRenderer.bodyFont.drawString(g, ChatConstants.companionLevelLabel + companion.level + " + "
						+ companion.growth / 10 + "," + companion.growth % 10 + "%", infoX + 40, rowY, 0, true);

				int timeY = rowY + GameMain.lineHeight;
				// Example: 50 hours left prints "2d 2h".
				int days = companion.hoursLeft / 24;
				int hours = companion.hoursLeft % 24;
				TextRenderer.bodyFont.drawString(g, ChatConstants.timeLeftLabel + days + "d " + hours + "h",
						infoX + 40, timeY, 0, true);

				int attributeY = timeY + GameMain.lineHeight;
				BaseScreen.fontForColor(AttributeInfo.colors[companion.mainAttribute.type]).drawString(g,
						AttributeInfo.names[companion.mainAttribute.type] + ": " + companion.mainAttribute.value
						+ "-" + companion.mainAttribute.maxValue, infoX + 40, attributeY, 0, true);

				int barY = attributeY + rowHeight;
				TextRenderer.bodyFont.drawString(g, ChatConstants.barLabel, infoX + 8, barY, 0, true);
				drawStatBar(g, companion.barValue, infoX + 65, barY + 1, companion.barMax);

				int statY = barY + rowHeight;
				for (int s = 0; s < ChatConstants.statLabels.length; s++)
				{
					TextRenderer.bodyFont.drawString(g, ChatConstants.statLabels[s], infoX + 8, statY, 0, true);
					drawStatBar(g, companion.stats[s], infoX + 65, statY + 1, companion.statMax);
					statY += rowHeight;
				}

				for (int a = 0; a < companion.attributes.length; a++)
				{
					// Only attributes with a type above 6 are listed after the stat bars.
					if (companion.attributes[a].type > 6)
					{
						String text = AttributeInfo.names[companion.attributes[a].type] + ": "
								+ AttributeInfo.format(AttributeInfo.formats[companion.attributes[a].type],
										companion.attributes[a].value);
						BaseScreen.fontForColor(AttributeInfo.colors[companion.attributes[a].type])
								.drawString(g, text, infoX + 8, statY, 0, true);
						statY += rowHeight;
					}
				}

				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			default:
				break;
		}

		// Several modes leave a clip and a scroll translation set. The commandList are drawn after
		// this second reset.
		GameMain.resetGraphics(g);
		// Buttons are drawn at the positions that arrangeItems or the setup methods gave them.
		if (commandList != null)
		{
			for (int i = 0; i < commandList.size(); i++)
			{
				MenuItem button = (MenuItem) commandList.get(i);
				button.draw(g, button.posX, button.posY);
			}
			return;
		}
	}

    // Draws a framed progress bar with the numeric value centred above it.
    private static void drawProgress(Canvas g, int progress, int x,
                                     int y, int total) {
        // Uses chatDefaultW and chatDefaultH from initLayout or showItem; total must not be 0.
        g.setColor(-14078674);
        g.fillRect(x - 4, y + 1, chatDefaultW + 2, chatDefaultH);
        g.fillRect(x - 4 + 1, y, chatDefaultW, 1);
        g.fillRect(x - 4 + 1, y + 1 + chatDefaultH, chatDefaultW, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, chatDefaultW, chatDefaultH);
        int w = 0;
        // The fill goes through a whole percent, so it moves in percent steps. For example, 150 of
        // 200 at a width of 120 is 75%, which gives 90 pixels.
        if (progress * 100 / total > 0) {
            // Example: progress 3, total 200, chatDefaultW 50 gives 1% and 0 pixels.
            w = progress * 100 / total * chatDefaultW / 100;
            if (w <= 0) {
                w = 1;
            } else if (w > chatDefaultW) {
                w = chatDefaultW;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, w, chatDefaultH);
        }
        Fonts.Display.drawString(g, new StringBuffer(String.valueOf(progress)).toString(), x + chatDefaultW / 2, y, 2, true);
    }

  public final void tickSession()
  {
    // The idle count runs only while chatEnabled is set; handleEvent clears it in cases -1, 0, 6
    // and 7.
    if (chatEnabled)
    {
      tickCount++;
      // Showing the dialog restarts tickCount; connected, this branch runs on every later tick.
      if (tickCount > 1200)
      {
        if (Engine.getSession().isConnected() && GameMain.currentScreen != GameMain.ioState && GameMain.currentScreen != GameMain.listPoint)
        {
          GameMain.setStatusText(Strings.idleConnectedText);
        }
        else
        {
        	// Otherwise, a notice offers an idle option (id 0, only when chatDisplay is set and
        	// ioState is not the current screen) and a confirm item (id 6). It then arms the
        	// 30-second reconnect deadline and restarts the count.
        	CommandList i = new CommandList("MsgDiaLog vec");
          if (DataType.chatDisplay && GameMain.currentScreen != GameMain.ioState)
        	  i.add(new MenuItem(Strings.idleOptionText, 0));
        	i.add(new MenuItem(Strings.confirmLabel, 6));
           GameMain.showDialog(Strings.noticeTitle, i);
          GameState.pendingRequest = true;
          GameState.requestDeadline = Clock.now() + 30000L;
          tickCount = 0;
        }
      }
    }
    // The listener is notified on every tick in states 6 and 14.
    if (buttonState == 6 || buttonState == 14)
    {
      chatListener.onChange();
    }
    // Once the deadline passes, it is re-armed 30 seconds ahead first, and pendingRequest stays
    // set, so the attempt repeats every 30 seconds until a handler clears it.
    if (GameState.pendingRequest && GameState.requestDeadline - Clock.now() <= 0L)
    {
      ChatMenuScreen self = this;
      GameState.pendingRequest = true;
      GameState.requestDeadline = Clock.now() + 30000L;
      
      // A ready screen with chatDisplay off does nothing here beyond the reconnect slot below.
      if (GameMain.currentScreen.isReady()) {
        if(DataType.chatDisplay){
          GameMain.ioState.close();
          // With a saved user_pass value, the session is reloaded, the chat is reset and the login
          // packet is resent; without one, only ioState is closed. Both paths end in resetMapData.
          byte[] userPass = MathUtil.getProperty("user_pass");
          if (userPass != null) {
      	    try {
	    		// Exceptions from loadSession are swallowed so the chat reset and resend still
	    		// run.
	    		CharacterInfo.loadSession();
	    	   } catch (Exception e) {
	    	   }
      	       GameMain.resetChat();
		     
		        ChatConnection.getConnection().send(CharacterInfo.accountId.getId(), 
		        		CharacterInfo.characterId.getId(), Input.userName,
		                  "0", "0", "0", DataType.chatMode, GameConstants.TYPE_CHAT);
		        playedChat = true;
		        AppContext.session.refresh();
			// Byte 61 is sent when the server info or the grid table is still missing.
			if (ServerInfo.serverInfo == null || ChatFlags.chatGridTable == null) {
		      	      ChatConnection.getConnection().sendByte((byte) 61);
				  }
		       resetMapData();
          } else {
            
            GameMain.ioState.close();
            
             
            resetMapData();
          }
        }
      }
      else {
        byte[] userPass = MathUtil.getProperty("user_pass");
        if (userPass != null) {
          try {
            CharacterInfo.loadSession();
          } catch (Exception e) {
          }
          GameMain.resetChat();

          ChatConnection.getConnection().send(CharacterInfo.accountId.getId(), 
                  CharacterInfo.characterId.getId(), Input.userName,
                  "0", "0", "0", DataType.chatMode, GameConstants.TYPE_CHAT);
          playedChat = true;
          AppContext.session.refresh();
          if (ServerInfo.serverInfo == null || ChatFlags.chatGridTable == null) {
            ChatConnection.getConnection().sendByte((byte) 61);
          }
          resetMapData();
        } else {
          GameMain.ioState.close();
          resetMapData();
        }
      }
      // The reconnect slot uses id 7, which handleEvent treats as closing the box and clearing the
      // pending request.
      GameMain.setSlot(Strings.reconnectTitle, new MenuItem(Strings.reconnectLabel, 7));
      GameMain.lastTick = Clock.now();
    }
    // These run on every tick before the per-state work below.
    updateChat();
    resetBase();
    if (buttonState == 2)
    {
      // With no active item, only the corner entry is kept: as a button in qty mode, or in
      // super.itemSpacing otherwise.
      if (GameState2.activeItem == null)
      {
        commandList.clear();
        MenuItem entry = cmdListEntry;
        if (GameMain.isQtyMode)
        {
          entry.set(handleInput + topMargin - 6, baseY + 4, Align.slotSize, "");
          commandList.add(entry);
        }
        else
        {
          super.itemSpacing = entry;
        }
        return; 
      }
      // Rebuild the command list when the selected entry changes
      if (GameState2.activeItem.index.getValue() != chatSlotIndex || chatSlotIndex == -1)
      {
        chatSlotIndex = GameState2.activeItem.index.getValue();
        // Example: rowHeight 20, slot index 3, listTop 50 and slotSize 15 give 60 + 50 - 10 + 15 =
        // 115.
        slotSize = rowHeight * chatSlotIndex + listTop - 10 + GameMain.slotSize;
        baseY = GameMain.topMargin - GameMain.slotSize - (slotSize / 2) + (GameMain.isQtyMode ? GameMain.slotSize : 0);
        commandList.clear();

        MenuItem i = new MenuItem(Strings.chatOptionLabel, 4);
        chatBlockEntry = new MenuItem(Strings.blockLabel, 8);
        // When the active entry is the local player, the block item shows the self label instead.
        if (AppContext.session.playerName.compareTo(GameState2.activeItem.text) == 0)
        {
          chatBlockEntry.text = Strings.selfBlockLabel;
        }
        MenuItem entry = cmdListEntry;
        if (GameMain.isQtyMode)
        {
          commandList.add(chatBlockEntry);
          arrangeItems(4);
          entry.set(handleInput + topMargin - 12, baseY + 10, Align.slotSize, "");
          commandList.add(entry);
        }
        else
        {
          commandList.add(chatBlockEntry);
          commandList.add(i);
          arrangeItems(4);
          super.itemSpacing = entry;
        }
      }
      // chatDefaultY counts down by 1 each tick in this state until it reaches 0.
      if (chatDefaultY > 0)
      {
        chatDefaultY--;
      }
      return; 
    }
    if (buttonState == 3 || buttonState == 6 || buttonState == 14)
    {
      scroller.update();
      return; 
    }
    if (buttonState == 9)
    {
      // Example: a 2500 ms gap gives 2 > 1, so chatLongValue moves 1000 ms on and the count drops
      // by 1; gaps under 2000 ms change nothing.
      if ((GameMain.chatDefaultX - chatLongValue) / 1000L > 1L)
      {
        chatLongValue += 1000L;

        --chatShortValue;
        if (chatShortValue <= 0)
        {
          this.cmdListEntry.reset();
          return;
        }
      } 
    }
    else if (buttonState == 10)
    {
      // Phase 0 waits 30 ticks. Phase 1 draws lines on its first tick and moves to phase 2 after
      // 16 ticks. chatTable must not be empty.
      ++chatHeight;

      if (availableHeight == 0)
      {
        if (chatHeight == 30)
        {
          chatHeight = 0;
          availableHeight = 1;
        }
      }
      else if (availableHeight == 1)
      {
        if (chatHeight == 1)
        {
          for (int i = 0; i < chatTable.length - 1; i++)
      	  {
            // Line effect 41 runs from every slot except the last to the last slot.
            DragState.addLine(41, chatTable[i][0], chatTable[i][1], chatTable[chatTable.length - 1][0], chatTable[chatTable.length - 1][1], 1);
      	  }
      	}

      	if (chatHeight >= 16)
      	{
      	  availableHeight = 2;
      	  chatHeight = 0;
      	  // At the end, the corner entry becomes a button, and points 33 and 34 mark the last
      	  // slot.
      	  commandList.add(this.cmdListEntry);
      	  arrangeItems(0);
      	  DragState.addPoint(33, chatTable[chatTable.length - 1][0], chatTable[chatTable.length - 1][1]);
      	  DragState.addPoint(34, chatTable[chatTable.length - 1][0], chatTable[chatTable.length - 1][1]);
      	}

      }
    	    	
      for (int i = 0; i < DragState.children.size(); i++)
      {
        Sprite sprite = (Sprite)DragState.children.get(i);
        // Each effect sprite moves once per tick and is dropped once it is removable.
        sprite.move();
        if (sprite.removable)
        {
          DragState.children.remove(sprite);
        }
      }
      return; 
    }
    else if (buttonState == 11)
    {
      // Points are added on ticks 1, 6, 11 and so on. From tick 6 onward, lastIndex trails
      // cellIndex by one step. gridCells must not be longer than chatTable.
      ++chatHeight;

      if (availableHeight == 0)
      {
        // Example with three cells: tick 1 adds a point on cell 0; tick 6 adds one on cell 1 and
        // marks cell 0; tick 11 adds one on cell 2 and marks cell 1; tick 16 marks cell 2 and ends
        // the run.
        if (cellIndex >= 0)
        {
          if (chatHeight % 5 == 1)
          {
            DragState.addPoint(34, chatTable[cellIndex][0], chatTable[cellIndex][1]);
            if (cellIndex < gridCells.length - 1)
            {
              cellIndex++;
            }
            else
            {
              cellIndex = -1;
            }
          }
        }
        if (chatHeight > 5)
        {
          if (chatHeight % 5 == 1)
          {
            if (cellFlag == 0)
            {
              DragState.addPoint(33, chatTable[lastIndex][0], chatTable[lastIndex][1]);
            }
            gridCells[lastIndex].cancelled = 1;
            if (lastIndex < gridCells.length - 1)
            {
              lastIndex++;
            }
            else
            {
              lastIndex = -1;
              cellIndex = -1;
              chatHeight = 0;
              availableHeight = 1;
              commandList.add(this.cmdListEntry);
              arrangeItems(0);
            }
          }
        }
      }
      for (int i = 0; i < DragState.children.size(); i++)
      {
        Sprite sprite = (Sprite)DragState.children.get(i);
        sprite.move();
        if (sprite.removable)
        {
          DragState.children.remove(sprite);
        }
      }
      return; 
    }
    else if (buttonState == 12)
    {
      if (Engine.getSession().isConnected())
      {
        // When connected, the status text is set once progress reaches its target, on ticks where
        // chatTimeout % 40 is 20. When not connected, the notice is shown on every tick of this
        // state.
        if (progressValue >= progressTarget && GameMain.chatTimeout % 40 == 20)
        {
          GameMain.setStatusText(Strings.waitFinishedText);
          return;
        } 
      }
      else
      {
        GameMain.showMessage(Strings.noticeTitle, new MenuItem(Strings.confirmLabel, -1));
      }
    }
  }

    @Override
    public final void updateState() {
        // Up (key 2) and down (key 8) scroll by one rowStep, kept between 0 and the maximum.
        if (this.buttonState == 1) {

            canvas.reset();

            if (GameMain.keyReleased[2]) {
                canvas.scrollOffset -= GameMain.rowStep;
                if (canvas.scrollOffset < 0) {
                    canvas.scrollOffset = 0;
                }
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                canvas.scrollOffset += GameMain.rowStep;
                if (canvas.scrollOffset > canvas.maxScrollOffset) {
                    canvas.scrollOffset = canvas.maxScrollOffset;
                }
                GameMain.onKeyPressed(8);
            }
        } else if (this.buttonState == 2) {
            // The selection moves over the list point's items; with no list, the hovered item is
            // cleared.
            if (GameSession.listPoint != null) {
                if (GameMain.keyReleased[2]) {
                    listSize--;
                    GameMain.onKeyPressed(2);
                } else if (GameMain.keyReleased[8]) {
                    listSize++;
                    GameMain.onKeyPressed(8);
                }
                listSize = RangeUtil.clampIndex(listSize,
                        GameSession.listPoint.items.size() - 1, true);
            } else {
                this.hoveredPanelItem = null;
            }
        } else if (this.buttonState == 6 || this.buttonState == 14) {
            if (GameMain.keyReleased[2]) {
                this.cancelAction.position -= GameMain.rowStep;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                this.cancelAction.position += GameMain.rowStep;
                GameMain.onKeyPressed(8);
            }

            // The position is clamped after the move, so it stays within 0 to limit.
            if (this.cancelAction.position > this.cancelAction.limit) {
                this.cancelAction.position = this.cancelAction.limit;
            }
            if (this.cancelAction.position < 0) {
                this.cancelAction.position = 0;
            }
        } else if (this.buttonState == 4) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            // Three rows (0 to 2): rows 0 and 1 step cmdCodes by 10, and row 2 sets toggleState.
            listSize = RangeUtil.clampIndex(listSize, 2, true);

            if (GameMain.keyReleased[4]) {
                switch (listSize) {
                    case 0:
                        if (cmdCodes[0] > 10) {
                            cmdCodes[0] -= 10;
                        }
                        break;
                    case 1:
                        if (cmdCodes[1] > 10) {
                            cmdCodes[1] -= 10;
                        }
                        break;
                    case 2:
                        if (toggleState == 1) {
                            toggleState = 0;
                        }
                }

                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                switch (listSize) {
                    case 0:
                        if (cmdCodes[0] < 90) {
                            cmdCodes[0] += 10;
                        }
                        break;
                    case 1:
                        if (cmdCodes[1] < 90) {
                            cmdCodes[1] += 10;
                        }
                        break;
                    case 2:
                        if (toggleState == 0) {
                            toggleState = 1;
                        }
                }

                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 7) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            listSize = RangeUtil.clampIndex(listSize, 2, true);

            // Example: in a row of three values, left at 0 wraps to 2 and right at 2 wraps to 0.
            if (GameMain.keyReleased[4]) {
                if (this.argBytes[listSize] == 0) {
                    this.argBytes[listSize] = (byte) (ChatConstants.cmdTable[listSize].length - 1);
                } else {
                    --this.argBytes[listSize];
                }
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                if (this.argBytes[listSize] == (byte) (ChatConstants.cmdTable[listSize].length - 1)) {
                    this.argBytes[listSize] = 0;
                } else {
                    ++this.argBytes[listSize];
                }
                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 13) {
            if (GameMain.keyReleased[2]) {
                listSize--;
                GameMain.onKeyPressed(2);
            } else if (GameMain.keyReleased[8]) {
                listSize++;
                GameMain.onKeyPressed(8);
            }
            // Two rows, each a 0/1 switch that either key flips.
            listSize = RangeUtil.clampIndex(listSize, 1, true);
            if (GameMain.keyReleased[4]) {
                if (this.argBytes[listSize] == 0) {
                    this.argBytes[listSize] = 1;
                } else {
                    --this.argBytes[listSize];
                }
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                if (this.argBytes[listSize] == 1) {
                    this.argBytes[listSize] = 0;
                } else {
                    ++this.argBytes[listSize];
                }
                GameMain.onKeyPressed(6);
            }
        } else if (this.buttonState == 8) {
            if (GameMain.keyReleased[4]) {
                listSize--;
                GameMain.onKeyPressed(4);
            } else if (GameMain.keyReleased[6]) {
                listSize++;
                GameMain.onKeyPressed(6);
            }
            // With cycleCount at 4, listSize stays within 0 to 3.
            listSize = RangeUtil.clampIndex(listSize, cycleCount - 1, true);
        }

        if (commandList != null) {
            int count = this.commandList.size();
            // In qty mode, the left and right keys leave the command selection alone.
            if (!GameMain.isQtyMode && count > 0) {
                int old = this.chatOffset;

                if (GameMain.keyReleased[4]) {
                    --this.chatOffset;
                    GameMain.onKeyPressed(4);
                } else if (GameMain.keyReleased[6]) {
                    ++this.chatOffset;
                    GameMain.onKeyPressed(6);
                }

                this.chatOffset = RangeUtil.clampIndex(this.chatOffset, count - 1, false);

                MenuItem item;
                // With chatWidth 2, landing on cmdListView sends the selection back to 0.
                if (this.chatWidth == 2 && (item = (MenuItem) this.commandList.get(this.chatOffset)) == this.cmdListView) {
                    this.chatOffset = 0;
                }

                // Mark only the newly chosen entry as selected
                if (old != this.chatOffset) {
                    for (int i = 0; i < count; i++){
                        MenuItem entry2 = (MenuItem) this.commandList.get(i);
                        if (i == this.chatOffset) {
                            entry2.selected = true;
                        } else {
                            entry2.selected = false;
                        }
                    }
                }
            }
        }

        // a tap on the message box's item runs it
        if (mode == 5) chatInputEntry.checkPointer();
        // Key 5 runs the selected command's reset, after checking chatOffset against the list
        // size.
        if (GameMain.keyReleased[5]) {
            GameMain.onKeyPressed(5);
            if(commandList != null && chatOffset < commandList.size()){
                ((MenuItem) this.commandList.get(this.chatOffset)).reset();
            }
        }

        // The base update runs last, after this panel's keys are handled.
        super.updateState();
    }

    /**
     * Toggles the selection flag in column 1 of entry idx. Column 0 indexes
     * GameSession.chatLevels. cmdTable2 must be non-null and idx in range.
     */
    private static void drawEntryAt(int idx) {
        if (cmdTable2[idx][1] != 0) {
            cmdTable2[idx][1] = 0;
            // Stay active only while some other entry is still selected.
            GameSession.chatActive = 0;
            for (int i = 0; i < cmdTable2.length; i++) {
                if (cmdTable2[i][1] == 1) {
                    GameSession.chatActive = 1;
                    break;
                }
            }
        } else if (GameSession.chatLevels[cmdTable2[idx][0]] > 0) {
            cmdTable2[idx][1] = 1;
            GameSession.chatActive = 1;
        } else {
            GameMain.showAlert(Messages.emptyItemAlert);
        }
        // The confirm panel is shown after every outcome.
        MenuPanel.showConfirm();
    }

    /**
     * Resets all static chat state. cmdTable2 is null afterwards, so drawEntryAt needs a new
     * table first.
     */
    public static void _clears() {
        chatStatus = 0; chatLog = 0; drawer = null; chatMaxCount = 0;
        chatEventCount = 0; chatEventFlags = 0; cmdCodes = null;
        bytes = null; cmdTable2 = null; chatDefaultX = 0;
        chatDefaultY = 0; chatDefaultW = 0; chatDefaultH = 0; chatDefaultStyle = null;
        chatDefaultFlag = 0; chatReady = false;
    }
    /**
     * Same resets as _clears; cycleCount, counterB and the other statics keep their values.
     */
    public static void clears() {
        chatStatus = 0; chatLog = 0; drawer = null; chatMaxCount = 0;
        chatEventCount = 0; chatEventFlags = 0; cmdCodes = null;
        bytes = null; cmdTable2 = null; chatDefaultX = 0;
        chatDefaultY = 0; chatDefaultW = 0; chatDefaultH = 0; chatDefaultStyle = null;
        chatDefaultFlag = 0; chatReady = false;
    }
}
