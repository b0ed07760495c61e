/*
 * Shows one modal box that takes many forms: message and link boxes, text entry, a member list,
 * percentage and option selectors, an icon picker, animated marker rows, a progress bar and an
 * item detail sheet, chosen by the animationState each show method sets. Each show method first
 * calls clearState, then sets the box width (topMargin), height (flags) and top-left corner
 * (RouteHandler, baseY), fills commandList with MenuItem buttons and usually places them with
 * layoutItems. Every frame, tick runs the idle timeout, the login retry and the current form's
 * animation, while update (keys) and handleInput (pointer) switch on the same animationState that
 * render uses to draw the panel and then the buttons. Command numbers reach handleAction, which
 * passes them to handleFriendCommand when friendCommands is set and to handleCommand otherwise.
 * Many fields are static and shared with other screens, such as columnWidths, chatGridTable,
 * chatReady and the ServerSession retry fields.
 */
package app.chat4;

import e.com.silverknight.TemMidlet;

public final class ChatCommandMenu extends BaseMenuWidget implements MenuHandler {

    private String message;
    private String inputText = "";
    private String title;
    public static int focusIndex;
    private int Screen = 0;
    private int itemCount;
    /**
     * Set by showCommandEntry: 1 gives a single action button there, and 2 makes update move the
     * cursor back to the first button whenever it lands on defaultSlot.
     */
    private int endIndex;
    /**
     * Selected row in the member list and the option panels, and selected icon in the icon picker;
     * render places the highlight bar and the arrow from it.
     */
    private int rowCount;
    /**
     * Index of the selected command button in commandList, moved by left and right keys outside
     * mobile mode and activated by key 5.
     */
    private int colCount;
    private byte extra;
    /**
     * While true, tick counts idle frames and starts the reconnect prompt after 1200 of them; only
     * showMessageWithItem sets it.
     */
    private boolean chatEnabled = false;
    /**
     * When true, layoutItems lifts every button 4 pixels.
     */
    private boolean closed = false;
    /**
     * Number of icons in the icon picker; showTimed divides the box width by it, so it must be
     * non-zero before that panel is shown.
     */
    public static byte colorIndex;
    /**
     * Buttons of the current box; clearState empties it and render draws it after the panel.
     */
    private ItemList commandList = new ItemList("MsgChat cmdList");
    /**
     * Command -1 button, used as the second button of the link box and as the corner button of the
     * icon picker and item sheet.
     */
    private MenuItem defaultSlot = new MenuItem(Strings.defaultSlotText,
            -1, this);
    /**
     * Command 10 button by default; setContent replaces it with the caller's entry, which a tap
     * anywhere activates in state 5.
     */
    private MenuItem actionTarget = new MenuItem(Strings.actionTargetText,
            10, this);
    private MenuItem confirmItem;
    private MenuItem cancelItem;
    private MenuItem closeItem;
    public static ChatSession session;
    /**
     * Scroll state of the text entry panel: render translates by its offset and update keeps the
     * offset within 0..maxOffset.
     */
    private ChatBuffer buffer2 = new ChatBuffer();
    private ChatInput input;
    private int scrollOffset = 0;
    private int scrollMax;
    private int counter = 0;
    /**
     * Extra height added to almost every box; starts at 52 and is zeroed by clears.
     */
    public static int chatMaxCount;
    private static int cursor;
    /**
     * Scroll range of the titled text and item detail panels, built with the overflow of their
     * content over the box height.
     */
    private ScrollBar itemLayout;
    private static int limit;
    /**
     * Two percentages for the percent panel, starting at 50 and 50 and moved in steps of 10 within
     * 10..90.
     */
    public static int[] columnWidths;
    private int highlight = -1;
    /**
     * Selector values of the option panels: three rows in state 7, whose bytes handleCommand case
     * 9 turns into an EffectKind, and two 0/1 rows in state 13.
     */
    private byte[] chatBytes = new byte[3];
    private static byte[] chatRawBytes;
    private int columnWidth = 0;
    /**
     * Rows of the icon picker: [0] a kind index checked against Cell.slotCounts, [1] the marked
     * flag (1 marked, 0 not) and [2] the key of the icon in the chat cache.
     */
    public static int[][] chatGridTable;
    private TextRenderer chatMode = TextRenderer.Screen;
    private byte alignment;
    private int columns = 1;
    private short extraCount = 0;
    private long lastRefillMs = 0L;
    private int pendingCount = 0;
    private int visibleCount;
    /**
     * Centre [x, y] of each marker in the animated panels, one row per item, computed by showList.
     */
    private int[][] chatGridCells;
    private ChatEvent[] events;
    private int lineHeight;
    private int anchorX = 0;
    private int anchorY = 0;
    /**
     * In the item reveal animation, 0 adds effect 33 at each item as it is revealed; any other
     * value reveals without it.
     */
    private byte resetFlag = 0;
    public static int chatDefaultW;
    public static int chatDefaultH;
    private static int instanceCount;
    private static int frameCount;
    public static ChatFont font;
    public static byte chatDefaultFlag;
    private int baseX2;
    private int columnOffset;
    public static boolean refreshPending;
	private String chatText;
	private String statusText;
	public static int menuState;
	private int commandId;
	private int commandArg;
	/**
	 * Index carried into commands: the member picked for handleFriendCommand, the child of
	 * Cell.menuEntry for command 8, the slot for command 10, and which markers render draws in
	 * state 10.
	 */
	private int chatMaxLength;
	private byte commandType;
	public static byte slotCount;
	private MenuItem primaryItem;
	private MenuItem secondaryItem;
	private InputField inputField;
	private static int toggleFlag;
	private ChatItem2[] chatItemArray;
	private int selectedIndex;
	public static boolean chatReady;
   public static AnimatedSprite chatDefaultStyle;
   private int index;
   /**
    * Message that commands 10 and 11 confirm and send; both return at once when it is null.
    */
   private ChatMessage handler;
   private boolean dirty = false;
   /**
    * Link text that command 12 opens; showMessage stores it.
    */
   private String label = "";
   private int cursor2 = 0;
   private int lastIndex;
   private String title2;
    private byte chatFlags;
    /** Set by the message and link boxes, whose commands are the friend and chat ones. */
    private boolean friendCommands;
    private boolean cancelled = false;
    private int itemHeight;

    private String chatCommand;
    private String Flags = "";
    /**
     * Member count, or target id, the member list height was last built for; tick rebuilds when
     * Cell.target.id differs from it or it is -1.
     */
    public static int chatStatus;
    private MenuItem chatBlockEntry;
    /**
     * Row height in pixels of the list and option panels; the show methods take it from
     * GameSession.flags or GameSession.screenFlags.
     */
    private int chatSlotIndex = 0;

    /**
     * Ticks the pointer-picked member stays highlighted: handleInput sets 3 and tick takes one off
     * per frame.
     */
    private static int chatEventCount;
    private PendingMessage chatEventHandler;
	private int chatLastIndex = -1;
	private int screenState = 0;
	/**
	 * Phase of the marker animations: 0 runs the steps, 1 is the line phase of state 10 and also
	 * marks the end of state 11, 2 is done.
	 */
	private int availableHeight = 0;
	/**
	 * Tick counter inside the current phase, reset to 0 on each phase change.
	 */
	private int chatHeight;
	private int buttonSpacing;
	/**
	 * Next marker to light in state 11; -1 makes render draw every marker.
	 */
	private int chatItemOffset = 0;
	/**
	 * Static level shown with the item sheet; showSprite keeps the old value when passed -1.
	 */
	public static byte level;
    private int layoutPass = 0;
    private int commandCount;
    private MenuItem itemView;
    private int stringValue;
    public static int progressTotal;
    public static int currentValue;
    /**
     * Bar size shared by the progress panel and drawProgressBar; setupLayout and showSprite set
     * it, so whichever ran last sizes both.
     */
    private static int barWidth;
    private static int barHeight;
    public static AnimatedSprite listener;

	/**
	 * Count of icons drawn by the icon picker, each read from one chatGridTable row.
	 */
	public static byte chatLog;

	public static ChatEvent chatDialogRef;

	/**
	 * 0/1 toggle on the third percent row, used as the index into Strings.chatBarLabels.
	 */
	private static int chatEventFlags;

	/**
	 * In the item reveal panel, 0 captions only items of kind 3; any other value captions only
	 * item 1.
	 */
	private byte buffer;

	/**
	 * Seconds left on the countdown box; tick takes one off per elapsed second and resets the
	 * cancel entry at 0.
	 */
	private short chatShortValue = 0;

	private int index2;

	/**
	 * Item shown by the detail sheet; when null render draws nothing at all in state 14.
	 */
	public static ItemDetail itemDetail;
    /**
     * Frames counted while chatEnabled is set; past 1200 tick starts the reconnect prompt.
     */
    private int idleTicks = 0;
    private int pendingIndex;
    private int chatTimeout;
    private int itemCursor = 0;
    /**
     * Millisecond mark of the last countdown step, advanced by exactly 1000 per step.
     */
    private long chatLongValue = 0L;
    /**
     * Next item to reveal in the state 11 animation (-1 when all are shown), and the member picked
     * by pointer in the member list.
     */
    private int chatRecordIndex = 0;
    public static int chatDefaultX;
    public static int chatDefaultY;

    // Registers the class, then sets up the static fields.
    static {
        Static.regClass(35);
        cinitclone();
    }

    /**
     * Restores the static defaults: 52 pixels of extra box height, a 50/50 split in columnWidths,
     * no raw bytes and no pending refresh; clears() zeroes chatMaxCount again, after which boxes
     * are 52 pixels shorter until these defaults are assigned once more.
     */
    public static void _cinitclone() {
        colorIndex = 0;
        chatMaxCount = 52;
        cursor = 0;
        limit = 0;
        columnWidths = new int[]{50, 50};
        chatRawBytes = null;
        new ItemList("MsgDiaLog vecListEvent");
        chatDefaultFlag = 0;
        refreshPending = false;
    }

    /**
     * Registers id 18 with NHQuyet before restoring the defaults, so class loading runs two
     * registrations in a row.
     */
    public static void cinitclone() {
        NHQuyet.regClass(18);
        _cinitclone();
    }

	/**
	 * Login and system commands: every call begins with GameSession.resetDirty and clearAll, and
	 * almost every case calls mapData2. Cases 0, -1, 7 and 6 also zero ServerSession.retryDeadline
	 * and clear connecting, offline and chatReady, which stops tick's retry block from firing
	 * again.
	 */
	public final void handleCommand(int event, int data)
	{
		GameSession.resetDirty();
		GameSession.clearAll();
		switch(event)
		{
		case 0:
			// Outside the idle and lobby scenes a log-in is tried only when DataType.chatCommand
			// is set; when it is not set, only the reset fields below change.
			if (GameSession.sceneState != GameSession.idleScene && GameSession.sceneState != GameSession.lobbyScene)
			{
				if (DataType.chatCommand)
				{
					GameSession.idleScene.resetInput();
					byte[] pass;
					// With nothing stored under "user_pass", the idle scene is reset and mapData2
					// runs without logging in.
					if ((pass = ChatRandom.chatCommand("user_pass")) == null)
					{
						GameSession.idleScene.resetInput();
						mapData2();
					} else
					{
						// stored credentials: log in straight away
						try
						{
							CharacterInfo.startAutoFight();
						}
						catch(Exception exception) { }
						GameSession.resetInput();
						// The login carries the account and password field texts, the server host,
						// three literal "0" arguments, the client type and the connect parameter.
						Assets.getSender().sendLogin(CharacterInfo.account.getText(), CharacterInfo.password.getText(), ServerInfo.host, "0", "0", "0", DataType.clientType, Config.connectParam);
						ChatLayout.layoutData.updateTimer();
						// Byte 61 is sent only when the current server or map data is still
						// missing.
						if (ServerInfo.current == null || MapData.current == null)
							Assets.getSender().sendByte((byte) 61);
						mapData2();
					}
				}
			} else
			{
				// Here the scene is idle or lobby, so the idle scene is reset only when the lobby
				// is the active one.
				if (GameSession.sceneState != GameSession.idleScene)
					GameSession.idleScene.resetInput();
				mapData2();
			}
			ServerSession.retryDeadline = 0L;
			ServerSession.connecting = false;
			ServerSession.offline = false;
			ChatCommandMenu.chatReady = false;
			break;

		case 1: // '\001'
			mapData2();
			break;

		case -1:
		case 7: // '\007'
			mapData2();
			ServerSession.retryDeadline = 0L;
			ServerSession.connecting = false;
			ServerSession.offline = false;
			ChatCommandMenu.chatReady = false;
			break;

		// Sends the stored command fields through the rebuilt menu, narrowing the id to short and
		// the argument to byte; e.g. commandArg 300 arrives as 44.
		case 2: // '\002'
			Assets.rebuildMenu().chatCommand((short)commandId, commandType, (byte)commandArg);
			mapData2();
			break;

		case 3: // '\003'
			GameSession.chatItemArray.chatCommand(GameSession.chatLog);
			mapData2();
			break;

		case 4: // '\004'
			chatLog();
			break;

		// Marks the scene active, sets entries 4 and 3 of the current cell row to the first slot
		// kind, applies toggleFlag (non-zero means true) to ChatItem2 groups 1 and 0, then
		// refreshes the frame and clears the buttons.
		case 5: // '\005'
			Cell.sceneActive = true;
			Cell.cells[Cell.cellIndex][4].chatCommand = SlotKind.kindFirst;
			Cell.cells[Cell.cellIndex][3].chatCommand = SlotKind.kindFirst;
			ChatItem2.chatCommand((byte)1, toggleFlag != 0);
			ChatItem2.chatCommand((byte)0, toggleFlag != 0);
			Scheduler.updateFrame();
			ButtonRegistry.clearAll();
			mapData2();
			break;

		case 6: // '\006'
						ChatLayout.layoutData.updateTimer();
			GameSession.idleScene.resetInput();
			mapData2();
			ServerSession.retryDeadline = 0L;
			ServerSession.connecting = false;
			ServerSession.offline = false;
			ChatCommandMenu.chatReady = false;
			break;

		// Builds an effect from the three selector bytes of state 7; the first byte is used only
		// when it is below the last index of ChatConstants.secondary[0], otherwise -1 goes in,
		// e.g. with 4 entries 0..2 pass through and 3 becomes -1.
		case 9: // '\t'
			byte primary = -1;
			if (chatBytes[0] < (byte)(ChatConstants.secondary[0].length - 1))
				primary = chatBytes[0];
			Cell.effectKind = new EffectKind(primary, chatBytes[1], chatBytes[2]);
			Scheduler.updateFrame();
			mapData2();
			break;

		case 10: // '\n'
			// Only an index within 0..slotCount-1 is marked and followed by mapData2; any other
			// value returns with the box left as it is.
			if (chatMaxLength >= 0 && chatMaxLength < slotCount)
				selectEntry(chatMaxLength);
			else
				return;
			break;

		// Without Cell.menuEntry nothing happens; otherwise the fuller option menu appears only
		// when the layout's name equals the entry's name.
		case 8: // '\b'
			if (Cell.menuEntry == null)
				return;
			if (ChatLayout.layoutData.name.compareTo(Cell.menuEntry.name) == 0)
			{
				if (Cell.menuEntry != null)
				{
					// chatMaxLength must name an existing child of the entry, since the result is
					// used without a null check.
					CommandItem chatlog = (CommandItem)Cell.menuEntry.childTable.get(chatMaxLength);
					ItemList first = new ItemList("MsgChat menu2");
					// The extra command 6 is offered only for a child whose label differs from the
					// layout's own name.
					if (chatlog.label.compareTo(ChatLayout.layoutData.name) != 0)
					{
						String encodeBase = chatlog.label;
						// Labels longer than 8 characters are cut to 7 plus "...", e.g. a
						// 12-character label becomes 10 characters.
						if (encodeBase.length() > 8)
							encodeBase = (new StringBuffer(String.valueOf(encodeBase.substring(0, 7)))).append("...").toString();
						first.add(new MenuItem((new StringBuffer(String.valueOf(ChatConstants.chatCommand))).append(" ").append(encodeBase).append(" ").append(ChatConstants.chatCommandEntry).toString(), 6, this));
					}
					first.add(new MenuItem(ChatConstants.chatCommandEntry, 8, this));
					first.add(new MenuItem(ChatConstants.chatCommandHead, 7, this));
					first.add(new MenuItem(ChatConstants.optionLabel, 15, this));
					GameSession.loginScene.show(first, 2, ChatConstants.chatCommandList, false, null);
				}
			} else
			{
				ItemList second = new ItemList("MsgChat menu");
				second.add(new MenuItem(ChatConstants.chatCommandEntry, 8, this));
				second.add(new MenuItem(ChatConstants.optionLabel, 15, this));
				GameSession.loginScene.show(second, 2, ChatConstants.chatCommandList, false, null);
			}
			break;

		// Resets the layout to a fresh placeholder cell named "unname" after clearing its cached
		// icon, and clears both DataType flags.
		case 16: // '\020'
			mapData2();
			ChatLayout.layoutData.clearCachedIcon();
			Connection2.rebuildMenu().updateTimer();
			GameSession.idleScene.resetInput();
			ChatLayout.layoutData = new Cell(0, (byte)0, "unname", 0, 0);
			DataType.chatBlockEntry = false;
			DataType.chatFlags = false;
			return;

		// The event number itself, 15, is forwarded as the menu action byte.
		case 15: // '\017'
			mapData2();
			Assets.rebuildMenu().sendMenuAction((byte)event);
			break;

		case 11: // '\013'
			mapData2();
			break;

		case 12: // '\f'
		case 13: // '\r'
		case 14: // '\016'
		default:
			mapData2();
			break;
		}
	}

   /**
    * Every command first clears and ticks the session. Commands 2, 3 and 10 only open a
    * confirmation dialog, whose MenuItem sends the follow-up command (0, 1 or 11) back to this
    * handler.
    */
   public final void handleFriendCommand(int command, int arg) {
      // The active menu is captured before clearAll so case -1 can put it back.
      BaseMenuWidget form = GameSession.activeMenu;
      GameSession.clearAll();
      GameSession.tickAll();
      Object unused = null;
      switch(command) {
      case -1:
         mapData2();
         // a message's Ok closes only the message: the form it answered stays open
         GameSession.activeMenu = form == this ? null : form;
         break;
      case 2:

        // Needs a member list and a chosen index inside it; a negative index falls through without
        // showing anything.
        if (Cell.menu == null) {
            return;
        }

        if (this.chatMaxLength >= 0) {
            if (this.chatMaxLength >= Cell.menu.items.size()) {
                return;
            }

            ChatRecord usr = (ChatRecord) Cell.menu.items.get(this.chatMaxLength);
            // The question is the prefix, the member's name and "?", and its button carries
            // command 0.
            GameSession.showLongText(ChatConstants.confirmPrefix + usr.name + "?", new MenuItem(ChatConstants.confirmTitle, 0, this));
            break;
        }


        break;
      case 3:
        if (Cell.menu == null) {
            return;
        }

        if (this.chatMaxLength >= 0) {
            if (this.chatMaxLength >= Cell.menu.items.size()) {
                return;
            }

            GameSession.showLongText(ChatConstants.cancelText, new MenuItem(ChatConstants.confirmTitle, 1, this));
            break;
        }

        break;

      // Sends chat-box command 3 with the chosen member's name; only the list is checked here, so
      // chatMaxLength must be a valid position in it.
      case 6:
        if (Cell.menu == null) {
            return;
        }

         ChatRecord usr2 = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         Assets.getChatBox().sendCommand((byte)3, usr2.name);
         break;
      // Commands 7 and 8 call mapData2 and then send chat-box commands 4 and 5 with empty text.
      case 7:
         mapData2();
         Assets.getChatBox().sendCommand((byte)4, "");
         break;
      case 8:
         mapData2();
         Assets.getChatBox().sendCommand((byte)5, "");
         break;
      // Sends the chosen member's name as text of kind 0.
      case 9:
        if (Cell.menu == null) {
            return;
         }

         ChatRecord target = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         Assets.getChatBox().sendText((byte)0, target.name);
         break;
      // Case 10 asks for confirmation about the held message, and its button carries command 11,
      // which does the send below.
      case 10:
        if (this.handler == null) {
            return;
        }

         GameSession.showLongText(ChatConstants.handlerPrefix + this.handler.text, new MenuItem(ChatConstants.handlerTitle, 11, this));
         break;
      case 11:
        if (this.handler == null) {
            return;
        }

         // Sends the message's slot with 0 when it is enabled and 1 when not, tagged with 2, and
         // marks the slot bar dirty so it redraws.
         Assets.getChatBox().sendSlot((short)this.handler.slot, (byte)(this.handler.enabled ? 0 : 1), (byte)2);
         UiState.slotBar.setDirty(true);
         // mapData2 runs, twice, only when rule 9 with argument 0 fails the check.
         if (!GameState.rules.check(9, 0)) {
             mapData2();
            mapData2();
         }

         return;
      // Opens label as a link only when it is non-empty.
      case 12:
         if (this.label.length() > 0) {

            TemMidlet.openUrl(this.label);
         }
         break;
      // Passes the chosen member's name to the chat box's showMessage, then calls showTimed.
      case 14:
        if (Cell.menu == null) {
            return;
        }

         ChatRecord user = (ChatRecord)Cell.menu.items.get(this.chatMaxLength);
         GameSession.chatBox.showMessage(user.name, "", "", (byte)0, true);
         GameSession.showTimed();
         break;
      case 15:
         GameSession.chatBox.showMessage(ChatConstants.cancelAllText, "", "", (byte)0, true);
         GameSession.showTimed();
         break;
      // Builds a one-entry list holding a packet styled with chatDefaultStyle and shows it in a
      // new TabScreen in mode 0 whose parent is the current scene.
      case 16:
         ItemList entries = new ItemList("MsgChat vec");
         ChatPacket packet;
         (packet = new ChatPacket(ChatConfig.width, (byte)0, ChatConstants.emptyText, -1, ChatPacket.defaultPage)).chatLongValue = chatDefaultStyle;
         entries.add(packet);
         (GameSession.tabScreen = new TabScreen()).mode = 0;
         GameSession.tabScreen.setTag(entries);
         GameSession.tabScreen.setParent(GameSession.sceneState);
      }

   }

   /**
    * Resets the shared chat layout, drops the base class's line, column and layout caches and
    * empties the current command list, so nothing from the previous form survives; clear() empties
    * the list object itself, including a list a caller passed to showMessageWithList.
    */
   private void clearState() {
      GameState.chatLayout.reset();
      super.lineCache = null;
      super.columns = null;
      super.cachedLayout = null;
      this.commandList.clear();
   }

   /**
    * Message box (state 0) with the given item and, unless skipDefault is set, cmdListEntry as a
    * second button; a null item also clears the session title, and friendCommands is set so the
    * buttons go to handleFriendCommand.
    */
   public final void showCommandList(String text, MenuItem item, boolean skipDefault) {
      this.clearState();
      this.friendCommands = true;
      if (item == null) {
         GameSession.title = null;
      }

      this.dirty = false;
      this.closed = false;
      super.animationState = 0;
      // Width starts 30 pixels narrower than the screen, capped at 200, e.g. a 176-pixel screen
      // gives 146.
      super.topMargin = GameSession.screenWidth
              - 30;
      if (super.topMargin > 200) {
         super.topMargin = 200;
      }

      this.commandList = new ItemList("MsgChat cmdlist2");
      this.commandList.add(item);
      if (!skipDefault) {
         this.commandList.add(cmdListEntry);
      }

      // widen the box so that every command row fits, but never past the screen
      int count = this.commandList.size();
      // Buttons sit side by side with 10-pixel gaps and 5-pixel margins, e.g. 2 buttons of
      // itemWidth 60 need 2*60 + 10 + 10 = 140.
      if (super.topMargin < count * MenuItem.itemWidth + (count - 1) * 10 + 10) {
         super.topMargin = count * MenuItem.itemWidth + (count - 1) * 10 + 10;
      }

      if (super.topMargin > GameSession.screenWidth) {
         super.topMargin = GameSession.screenWidth;
      }

      // Text wraps 20 pixels inside the box; height is 15 pixels per line plus chatMaxCount, e.g.
      // 3 lines with 52 give 97.
      super.lines = this.chatMode.wrap(text, super.topMargin - 20);
      super.flags = 15 * super.lines.length + chatMaxCount;
      // Centred horizontally, with its bottom 5 pixels plus twice GameSession.flags above the
      // screen bottom.
      super.RouteHandler = GameSession.halfWidth - super.topMargin / 2;
      super.baseY = GameSession.screenHeight - (GameSession.flags << 1) - super.flags - 5;
      this.layoutItems(0);
   }


    /**
     * Link box (state 0): the text, a command 12 button that opens string2 through
     * handleFriendCommand, and defaultSlot; chatEnabled is cleared so no idle count runs.
     */
    public final void showMessage(final String text, final String string2) {
        this.clearState();
        this.friendCommands = true;
        this.label = string2;
        this.chatEnabled = false;
        this.cancelled = false;
        this.animationState = 0;
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new ItemList("MsgChat cmdlist3");
        final MenuItem listItem = new MenuItem(Strings.defaultLabel, 12, this);
        this.commandList.add(listItem);
        this.commandList.add(this.defaultSlot);
        final int size = this.commandList.size();
        if (this.topMargin < size * MenuItem.itemWidth + (size - 1) * 10 + 10) {
            this.topMargin = size * MenuItem.itemWidth + (size - 1) * 10 + 10;
        }
        if (this.topMargin > GameSession.screenWidth) {
            this.topMargin = GameSession.screenWidth;
        }
        super.lines = this.chatMode.wrap(text, this.topMargin - 20);
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount;
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5;
        this.layoutItems(0);
    }

    /**
     * Notice (state 0) with at most one button; chatEnabled is set, so tick counts idle frames
     * while it is shown.
     */
    public final void showMessageWithItem(final String text, final MenuItem listItem) {
        this.clearState();
        this.chatEnabled = true;
        this.cancelled = false;
        this.animationState = 0;
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new ItemList("MsgChat cmdList7");
        this.itemHeight = 0;
        // One button row of height is added only when an item is given.
        if (listItem != null) {
            this.commandList.add(listItem);
            this.itemHeight = MenuItem.itemHeight;
        }
        super.lines = this.chatMode.wrap(text, this.topMargin - 20);
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount + this.itemHeight;
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5;
        this.layoutItems(0);
    }

    /**
     * Uses the caller's list itself as the button list; a null or empty list also clears
     * GameSession.pendingDialog, and a null one leaves the list emptied by clearState in place.
     */
    public final void showMessageWithList(final String text, final ItemList list) {
        this.clearState();
        if (list == null || list.size() <= 0) {
            GameSession.pendingDialog = null;
        }
        this.chatEnabled = false;
        this.cancelled = false;
        this.animationState = 0;
        if (list != null) {
            this.commandList = list;
        }
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        final int size = this.commandList.size();
        // The width is sized for two buttons whatever the list length, e.g. itemWidth 60 needs at
        // least 130.
        if (this.topMargin < 2 * MenuItem.itemWidth + 10) {
            this.topMargin = 2 * MenuItem.itemWidth + 10;
        }
        if (this.topMargin > GameSession.screenWidth) {
            this.topMargin = GameSession.screenWidth;
        }
        int n = 0;
        // With more than two buttons the height grows by one button row while baseY moves down by
        // a row plus 5, so the top edge drops only 5 pixels and the bottom drops by a row plus 5.
        if (this.commandList.size() > 2) {
            n = MenuItem.itemHeight;
        }
        super.lines = this.chatMode.wrap(text, this.topMargin - 20);
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount + n;
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5 + ((size > 2) ? (MenuItem.itemHeight + 5) : 0);
        this.layoutItems(0);
    }

    /**
     * Text entry panel (state 1) with a title and scrolling text; n equal to 1 gives one button
     * labelled with the action text, otherwise the primary button plus, when chatFlags is 1, the
     * secondary one.
     */
    public final void showCommandEntry(final String text, final String title2, final int itemCount, final int n, final byte chatFlags) {
        this.clearState();
        this.columnOffset = 2;
        this.itemCount = itemCount;
        this.endIndex = n;
        this.chatFlags = chatFlags;
        this.cancelled = true;
        final MenuItem listItem = new MenuItem(Strings.primaryLabel, 2);
        if (this.endIndex == 1) {
            listItem.text = Strings.actionLabel;
            this.commandList.add(listItem);
        } else {
            this.commandList.add(listItem);
            final MenuItem listItem2 = new MenuItem(Strings.secondaryLabel, 1);
            if (this.chatFlags == 1) {
                this.commandList.add(listItem2);
            }
        }
        this.title2 = title2;
        TextRenderer.chatFont.setText(title2);
        this.chatEnabled = false;
        this.animationState = 1;
        this.columns = 1;
        // Width is four fifths of the screen (a fifth shifted left twice), capped at 200, e.g. 240
        // gives 192.
        this.topMargin = GameSession.screenWidth / 5 << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        super.lines = TextRenderer.defaultFont.wrap(text, this.topMargin - 20);
        // Height is one line more than the text plus chatMaxCount and 20, plus a button row when
        // there are more than two buttons.
        this.flags = GameSession.lineHeight * (super.lines.length + 1) + ChatCommandMenu.chatMaxCount + 20 + ((this.commandList.size() > 2) ? (MenuItem.itemHeight + 5) : 0);
        // Capped at half the screen plus 10, e.g. 330 on a 640-pixel screen.
        if (this.flags > GameSession.screenHeight / 2 + 10) {
            this.flags = GameSession.screenHeight / 2 + 10;
        }
        // The content height plus 30, less the box height, goes to buffer2.setBounds.
        this.buffer2.setBounds(0, GameSession.lineHeight * (super.lines.length + 1) + 30 - this.flags, 0, 0);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - GameSession.flags - this.flags / 2;
        this.layoutItems(0);
    }

    /**
     * Text entry layout (state 1) for a pending message with two button columns: the list-title
     * command 3, chatPanelEntry and cmdListEntry; outside mobile mode a command -1 block entry
     * goes into the base class's chatLastIndex slot.
     */
    public final void showPendingMessage(PendingMessage pending) {
        this.clearState();
        this.columnOffset = 2;
        this.chatCommand = pending.command;
        this.chatEventHandler = pending;
        this.cancelled = true;
        TextRenderer.flags.setText(this.chatCommand);
        this.chatEnabled = false;
        this.animationState = 1;
        this.columns = 2;
        this.topMargin = (GameSession.screenWidth / 5) << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        MenuItem listTitle = new MenuItem(ChatConstants.listTitle, 3);
        this.commandList.add(listTitle);
        this.commandList.add(this.chatPanelEntry);
        this.commandList.add(this.cmdListEntry);
        if (!GameSession.isMobileMode) {
            super.chatLastIndex = new MenuItem(ChatConstants.blockTitle, -1, this);
        }
        super.lines = TextRenderer.Screen.wrap(pending.text, this.topMargin - 20);
        this.flags = GameSession.lineHeight * (super.lines.length + 1) + ChatCommandMenu.chatMaxCount + 15 + (this.commandList.size() > 2 ? MenuItem.itemHeight + 5 : 0);
        // The six-sevenths height cap applies only outside mobile mode, e.g. 548 on a 640-pixel
        // screen.
        if (!GameSession.isMobileMode && this.flags > GameSession.screenHeight * 6 / 7) {
            this.flags = GameSession.screenHeight * 6 / 7;
        }
        this.buffer2.draw(0, GameSession.lineHeight * (super.lines.length + 1) + 45 - this.flags + MenuItem.itemHeight * this.columns, 0, 0);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - this.flags / 2;
        // Buttons are placed 4 pixels lower than in the default layout.
        this.layoutItems(4);
    }

    /**
     * Member list (state 2): one row of chatSlotIndex pixels per entry in Cell.menu, with
     * chatStatus holding the count the height was built for; tick rebuilds this layout when the
     * target changes.
     */
    public final void refresh() {
        this.clearState();
        ChatCommandMenu.chatEventCount = 0;
        this.chatEnabled = false;
        this.cancelled = true;
        this.animationState = 2;
        this.chatSlotIndex = GameSession.flags + 5;
        this.topMargin = GameSession.screenWidth / 4 * 3;
        if (this.topMargin > 180) {
            this.topMargin = 180;
        }
        if (Cell.menu != null) {
            ChatCommandMenu.chatStatus = Cell.menu.items.size();
        } else {
            ChatCommandMenu.chatStatus = 0;
        }
        // Height e.g. for 4 members, 25-pixel rows (GameSession.flags 20 plus 5) and chatMaxCount
        // 52: 25*4 + 52 - 10 + 20 = 162.
        this.flags = this.chatSlotIndex * ChatCommandMenu.chatStatus + ChatCommandMenu.chatMaxCount - 10 + GameSession.flags;
        MenuItem commandTitle = new MenuItem(ChatConstants.commandTitle, 4);
        this.chatBlockEntry = new MenuItem(ChatConstants.footerTitle, 8);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - GameSession.flags - this.flags / 2 + (GameSession.isMobileMode ? GameSession.flags : 0);
        MenuItem cancelEntry = this.cmdListEntry;
        // In mobile mode the cancel entry is pinned 12 pixels inside the top-right corner and
        // added after layoutItems so the layout does not move it; otherwise it sits in the base
        // class's chatLastIndex slot beside the command title button.
        if (GameSession.isMobileMode) {
            this.commandList.add(this.chatBlockEntry);
            this.layoutItems(4);
            cancelEntry.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
            this.commandList.add(cancelEntry);
        } else {
            this.commandList.add(this.chatBlockEntry);
            this.commandList.add(commandTitle);
            this.layoutItems(0);
            super.chatLastIndex = cancelEntry;
        }
    }

    /**
     * Percent panel (state 4) with three rows for the two columnWidths values and the
     * chatEventFlags toggle, plus an Ok button with command 5.
     */
    public final void showConfirm() {
        this.clearState();
        ChatCommandMenu.chatEventCount = 0;
        this.chatEnabled = false;
        this.cancelled = false;
        this.animationState = 4;
        this.chatSlotIndex = GameSession.flags;
        this.topMargin = GameSession.screenWidth;
        if (this.topMargin > 220) {
            this.topMargin = 220;
        }
        // Three rows plus chatMaxCount and GameSession.flags, less 5; outside mobile mode one
        // button row is taken off, as the buttons go into the base class's slots instead of
        // commandList.
        this.flags = this.chatSlotIndex * 3 + ChatCommandMenu.chatMaxCount + GameSession.flags - 5;
        if (!GameSession.isMobileMode) {
            this.flags -= MenuItem.itemHeight;
        }
        MenuItem confirmEntry = new MenuItem("Ok", 5);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - GameSession.flags - this.flags / 2;
        MenuItem cancelEntry = this.cmdListEntry;
        if (GameSession.isMobileMode) {
            cancelEntry.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
            this.commandList.add(cancelEntry);
            // The mobile Ok button is centred horizontally, its y set one button height less 7
            // above the box bottom.
            confirmEntry.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight + 7 - this.columnOffset, null, confirmEntry.icon);
            this.commandList.add(confirmEntry);
        } else {
            super.chatLastIndex = cancelEntry;
            super.chatScale = confirmEntry;
        }
    }

	/**
	 * Three selector rows (state 7) whose values live in chatBytes; the Ok button carries command
	 * 9, which handleCommand turns into an EffectKind from those bytes.
	 */
	public final void buildPrimaryLayout() {
		clearState();
		chatEventCount = 0;
        dirty = false;
        cancelled = false;
		animationState=7;

		chatSlotIndex = GameSession.screenFlags;

		topMargin = GameSession.screenWidth;
		if (topMargin > 220) {
			topMargin = 220;
		}

		// Same height rule as the percent panel, with rows from GameSession.screenFlags.
		flags = chatMaxCount-5+chatSlotIndex*3+GameSession.flags;
		if (!GameSession.isMobileMode) {
			flags -= MenuItem.itemHeight;
		}

		MenuItem okButton = new MenuItem("Ok", 9);

		RouteHandler = GameSession.halfWidth - topMargin/2;
		baseY = GameSession.topMargin - GameSession.flags - flags/2;

		MenuItem textInput = this.cmdListEntry;
		if (GameSession.isMobileMode) {
			textInput.setPosition(RouteHandler+topMargin-12,baseY+10, Gravity.flags,"");
			commandList.add(textInput);
			okButton.setPosition(RouteHandler+topMargin/2, baseY+flags-MenuItem.itemHeight+7-columnOffset, null, okButton.icon);
			commandList.add(okButton);
		} else {
			super.chatLastIndex = textInput;
			super.chatScale = okButton;
		}
	}

	/**
	 * Two on/off rows (state 13) in a box at most 180 wide, with an Ok button carrying command 11.
	 */
	public final void buildSecondaryLayout() {
		clearState();
		chatEventCount = 0;
        dirty = false;
        cancelled = false;
		animationState=13;

		chatSlotIndex = GameSession.screenFlags;

		topMargin = GameSession.screenWidth;
		if (topMargin > 180) {
			topMargin = 180;
		}

		// Two rows instead of three, and baseY centres on GameSession.topMargin without the
		// GameSession.flags offset.
		flags = chatMaxCount-5+(chatSlotIndex*2)+GameSession.flags;
		if (!GameSession.isMobileMode) {
			flags -= MenuItem.itemHeight;
		}

		MenuItem okButton = new MenuItem("Ok", 11);

		RouteHandler = GameSession.halfWidth - topMargin/2;
		baseY = GameSession.topMargin - flags/2;

		MenuItem textInput = this.cmdListEntry;
		if (GameSession.isMobileMode) {
			textInput.setPosition(RouteHandler+topMargin-12,baseY+10, Gravity.flags,"");
			commandList.add(textInput);
			okButton.setPosition(RouteHandler+topMargin/2, baseY+flags-MenuItem.itemHeight+7-columnOffset, null, okButton.icon);
			commandList.add(okButton);
		} else {
			super.chatLastIndex = textInput;
			super.chatScale = okButton;
		}
	}

	/**
	 * Anchored text box (state 5) at a caller-given position and width; the entry becomes
	 * actionTarget, placed at the centre of the screen bottom. A null entry clears the pending
	 * dialog and returns right after clearState.
	 */
	public final void setContent(String title, MenuItem entry, int x_off, int y, int chatLastIndex, int width)	{
		clearState();
		if (entry == null)	{
			GameSession.pendingDialog = null;
			return;
		}
        dirty = false;
        cancelled = false;

		animationState = 5;

		this.topMargin = width;
		this.actionTarget = entry;

		commandList = new ItemList("MsgChat cmdlist");
		this.actionTarget.setPosition(
			GameSession.centerX,
			GameSession.screenHeight - MenuItem.itemHeight/2,
			null,
			this.actionTarget.icon
		);
		commandList.add( this.actionTarget );
		this.lines =  TextRenderer.Screen.wrap( title, width-4 );

		// Height covers only the text lines, e.g. 3 lines at lineHeight 14 give 42.
		flags = GameSession.lineHeight * this.lines.length;

		RouteHandler = x_off;
		baseY = y;

		// shift the box according to its anchor
		if (chatLastIndex == 5 || chatLastIndex == 3 || chatLastIndex == 4 || chatLastIndex == 6) {
			baseY+= flags;
		}
		if (chatLastIndex == 8) {
			RouteHandler-=width;
		}
		// render hands this anchor to MessageBox.draw.
		this.chatLastIndex = chatLastIndex;
	}

	/**
	 * Titled scrolling text (state 6) with one command; outside mobile mode that command is also
	 * put in the base class's chatLastIndex slot.
	 */
	public final void showTitledCommandList(String text, MenuItem item, boolean flag, String titleText) {
		clearState();
		this.title = titleText;
		this.chatEnabled = false;
		this.closed = false;
		super.animationState = 6;
		super.topMargin = GameSession.screenWidth - 30;
		if (super.topMargin > 200) {
			super.topMargin = 200;
		}
		this.commandList = new ItemList("MsgChat cmdlist4");
		this.commandList.add(item);
		if (!GameSession.isMobileMode) {
			new MenuItem(ChatConstants.messageLabel, -1, this);
			Object placeholder = null;
			super.chatLastIndex = item;
		}
		int count = this.commandList.size();
		if (super.topMargin < count * MenuItem.itemWidth + (count - 1) * 10 + 10) {
			super.topMargin = count * MenuItem.itemWidth + (count - 1) * 10 + 10;
		}
		if (super.topMargin > GameSession.screenWidth) {
			super.topMargin = GameSession.screenWidth;
		}
		super.lines = TextRenderer.Screen.wrap(text, super.topMargin - 20);
		super.flags = GameSession.lineHeight * (super.lines.length + 1) + chatMaxCount + 20;
		// Too tall for the view: clamp the height and let the rest scroll
		if (super.flags > GameSession.viewHeight - GameSession.flags) {
			// E.g. 20 lines at lineHeight 14 with chatMaxCount 52 need 14*21 + 52 + 20 = 366; with
			// viewHeight 300 and flags 20 the box is 280 and the scroll bar gets 86.
			super.flags = GameSession.viewHeight - GameSession.flags;
			super.RouteHandler = GameSession.halfWidth - super.topMargin / 2;
			super.baseY = GameSession.topMargin - super.flags / 2;
			this.itemLayout = new ScrollBar(super.RouteHandler, super.baseY, super.topMargin, super.flags, 0, 0, GameSession.lineHeight * (super.lines.length + 1) + chatMaxCount + 20 - super.flags);
		} else {
			super.RouteHandler = GameSession.halfWidth - super.topMargin / 2;
			super.baseY = GameSession.topMargin - super.flags / 2;
			this.itemLayout = new ScrollBar(super.RouteHandler, super.baseY, super.topMargin, super.flags, 0, 0, 0);
		}
		// Buttons sit 4 pixels lower in mobile mode.
		layoutItems(GameSession.isMobileMode ? 4 : 0);
	}

	/**
	 * Icon picker (state 8): colorIndex columns of 60 pixels each up to 220 in total, e.g. 5 icons
	 * give 220 and 44-pixel columns.
	 */
	public final void showTimed() {
		clearState();
		cursor = 0;
		this.chatEnabled = false;
		this.closed = false;
		super.animationState = 8;
		this.chatSlotIndex = GameSession.flags;
		super.topMargin = colorIndex * 60;
		if (super.topMargin > 220) {
			super.topMargin = 220;
		}
		this.columnWidth = super.topMargin / colorIndex;
		super.flags = (this.chatSlotIndex << 1) + GameSession.flags;
		super.RouteHandler = GameSession.halfWidth - super.topMargin / 2;
		super.baseY = GameSession.topMargin - GameSession.flags - super.flags / 2;
		// In mobile mode defaultSlot is the only button, pinned in the corner; otherwise it goes
		// into the chatLastIndex slot and a command 10 item into chatScale.
		if (GameSession.isMobileMode) {
			this.defaultSlot.setPosition(super.RouteHandler + super.topMargin - 12, super.baseY + 10, Gravity.flags, "");
			this.commandList.add(this.defaultSlot);
			return;
		}
		super.chatScale = new MenuItem(ChatConstants.timedLabel, 10);
		super.chatLastIndex = this.defaultSlot;
	}

	/**
	 * Marker animation (state 11) for chatItemArray: one marker per item centred in a row under
	 * the wrapped extra text; the counters tick walks are reset here, and flag is kept as
	 * resetFlag.
	 */
	public final void showList(String title, ChatItem2[] chatItemArray, String extra, byte flag, byte align) {
		LanguageManager.instance.refresh();
		clearState();
		this.chatEnabled = false;
		this.closed = false;
		this.alignment = align;
		this.resetFlag = flag;
		this.title = title;
		this.chatItemArray = chatItemArray;
		this.availableHeight = 0;
		this.chatHeight = 0;
		this.chatItemOffset = 0;
		this.chatRecordIndex = 0;
		this.counter = 0;
		super.animationState = 11;
		super.topMargin = GameSession.screenWidth - 30;
		if (super.topMargin > 240) {
			super.topMargin = 240;
		}
		if (extra != null) {
			super.lines = this.chatMode.wrap(extra, super.topMargin - 20);
		} else {
			super.lines = null;
		}
		this.commandList = new ItemList("MsgDiaLog cmdList3");
		super.flags = chatMaxCount + 60;
		if (super.lines != null) {
			super.flags += super.lines.length * GameSession.lineHeight;
		}
		super.RouteHandler = GameSession.halfWidth - super.topMargin / 2;
		super.baseY = GameSession.topMargin - super.flags / 2;
		// Markers are 55 pixels apart unless their spread would exceed the box width less 30; then
		// they are 30 apart.
		this.buttonSpacing = 55;
		if (this.buttonSpacing * (chatItemArray.length - 1) > super.topMargin - 30) {
			this.buttonSpacing = 30;
		}
		// Buttons are centred horizontally; an even count is shifted by half a step
		int centerOffset = 0;
		if (chatItemArray.length % 2 == 0) {
			centerOffset = this.buttonSpacing / 2;
		}
		// E.g. 4 markers 55 apart: offset 27 and halfSpan 27 + 1*55 = 82, so they sit at centre
		// -82, -27, +28 and +83; 3 markers give -55, 0 and +55.
		int halfSpan = centerOffset + (chatItemArray.length - 1) / 2 * this.buttonSpacing;
		this.chatGridCells = new int[this.chatItemArray.length][2];
		for (int k = 0; k < this.chatGridCells.length; k++) {
			this.chatGridCells[k][0] = super.RouteHandler + super.topMargin / 2 - halfSpan + k * this.buttonSpacing;
			// Every marker sits on one row, 45 pixels plus GameSession.flags above the box bottom.
			this.chatGridCells[k][1] = super.baseY + super.flags - GameSession.flags - 45;
		}
	}

    /**
     * Progress panel (state 12) starting at 0 of 20, with a bar three quarters of the width and 16
     * pixels tall; as the bar size is static this also resizes drawProgressBar's bars.
     */
    public final void setupLayout() {
        title = ChatConstants.DEFAULT_TITLE;
        currentValue = 0;
        progressTotal = 20;
        clearState();
        dirty = false;
        closed = false;
        animationState = 12;
        topMargin = Const.screenWidth - 30;
        if (topMargin > 240) {
            topMargin = 240;
        }

        barWidth = topMargin / 4 * 3;
        barHeight = 16;
        commandList = new ItemList("MsgDiaLog cmdList4");
        super.lines = chatMode.wrap(ChatConstants.MESSAGE, topMargin - 20);
        // Height is 30 plus chatMaxCount whatever the message length.
        flags = 30 * 1 + chatMaxCount;
        RouteHandler = GameSession.halfWidth - topMargin / 2;
        baseY = GameSession.topMargin - flags / 2;
    }

    /**
     * Item detail sheet (state 14) for the given sprite, using its caption as title; newLevel -1
     * keeps the current static level.
     */
    public final void showSprite(AnimatedSprite command, byte newLevel) {
        if (newLevel != -1) {
            level = newLevel;
        }

        listener = command;
        title = command.caption;
        baseX2 = Const.leftBase;
        clearState();
        dirty = false;
        closed = false;
        animationState = 14;
        topMargin = Const.screenWidth - 30;
        barHeight = 8;
        if (topMargin > 200) {
            topMargin = 200;
        }

        barWidth = topMargin / 2;
        itemView = new MenuItem(ChatConstants.ITEM_NAME, 16, this);
        commandList = new ItemList("MsgDiaLog cmdList");
        commandList.add(itemView);

        // Content taller than the available screen area gets a scrollable window.
        int lastLineHeight;
        // Content height is (7 + labels) rows of GameSession.leftBase plus chatMaxCount and 10,
        // e.g. 3 labels at 16 with 52 give 222; beyond the screen less twice the margin the box is
        // clamped and the excess becomes the scroll range.
        if ((lastLineHeight = (7 + command.labels.length) * GameSession.leftBase + chatMaxCount + 10)
                > Const.screenHeight - (Const.margin << 1)) {
            flags = GameSession.screenHeight - (GameSession.margin << 1);
            RouteHandler = GameSession.halfWidth - topMargin / 2;
            baseY = GameSession.topMargin - flags / 2;
            itemLayout = new ScrollBar(RouteHandler, baseY, topMargin, flags, 0, 0, lastLineHeight - flags);
        } else {
            flags = lastLineHeight;
            RouteHandler = GameSession.halfWidth - topMargin / 2;
            baseY = GameSession.topMargin - flags / 2;
            itemLayout = new ScrollBar(RouteHandler, baseY, topMargin, flags, 0, 0, 0);
        }

        // In mobile mode itemView is laid out before defaultSlot joins the list, so defaultSlot
        // keeps its corner position; otherwise both are laid out together.
        if (GameSession.isMobileMode) {
            layoutItems(4);
        }

        commandList.add(defaultSlot);
        if (GameSession.isMobileMode) {
            defaultSlot.setPosition(RouteHandler + topMargin - 12, baseY + 10, Gravity.flags, "");
        } else {
            layoutItems(0);
        }

    }

    // Places the command entries in two columns at the bottom of the window;
    // with exactly three entries the third one is centered on its own row.
    private void layoutItems(int yOffset) {
        this.commandCount = 0;
        if (this.commandList.size() > 0) {
            int count;
            MenuItem item;
            // One button is centred; otherwise anchorY serves as the 10-pixel gap and anchorX as
            // the left column's centre, half a gap and half a button left of the box centre.
            if ((count = this.commandList.size()) == 1) {
                this.anchorX = this.RouteHandler + this.topMargin / 2;
                this.anchorY = 0;
            } else {
                this.anchorY = 10;
                this.anchorX = this.RouteHandler + this.topMargin / 2 - this.anchorY / 2 - MenuItem.itemWidth / 2;
            }

            for(int k = 0; k < count; ++k) {
                (item = (MenuItem)this.commandList.get(k)).selected = false;
                if (count == 3 && k == 2) {
                    item.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight - (count - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.columnOffset + k / 2 * (MenuItem.itemHeight + 5) - (this.closed ? 4 : 0) + yOffset, null, item.icon);
                } else {
                    // Column is k % 2 and row k / 2, and the rows are lifted by (count - 1) / 2
                    // rows, e.g. 4 buttons of height 20 on a box ending at 200 with columnOffset 0
                    // get rows at y 162 and 187.
                    item.setPosition(this.anchorX + k % 2 * (MenuItem.itemWidth + this.anchorY), this.baseY + this.flags - MenuItem.itemHeight - (count - 1) / 2 * (MenuItem.itemHeight + 5) + 7 - this.columnOffset + k / 2 * (MenuItem.itemHeight + 5) - (this.closed ? 4 : 0) + yOffset, null, item.icon);
                }

                // The first button starts selected.
                if (k == 0) {
                    item.selected = true;
                }
            }

        }
    }


	/** Draws the panel for the current panel type, then the queued chat items on top. */
	public final void render(Graphics g) {
		GameSession.render(g);
		switch (animationState) {
		case 0:
			TabBase.drawPanel(g, RouteHandler, baseY, topMargin, flags, 12);
			for (int i = 0; i < super.lines.length; i++) {
				chatMode.drawText(g, super.lines[i], GameSession.screenWidth / 2, baseY + 12 + i * 15, 2, true);
			}
			// While dirty, an animation frame picked by index modulo the frame count is drawn
			// under the text.
			if (dirty) {
				chatDialogRef.drawFrame(index % chatDialogRef.frameCount, GameSession.halfWidth, baseY + 25 + super.lines.length * 15, 0, 3, g);
			}
			break;
		case 1:
			// Text entry panel: header, entered text and the scrolled lines below it.
			TabBase.drawInputPanel(g, RouteHandler, baseY, topMargin, flags, true, (byte) 0);
			// Low-end devices get a plain box instead of the two 32-pixel header images.
			if (!GameSession.isLowDevice) {
				for (int i = 0; i < 2; i++) {
					g.drawRegion(TabBase.chatIcons[2], 0, 0, 32, 14, 0, GameSession.halfWidth - 32 + (i << 5), baseY + 11, 0);
				}
			} else {
				TabBase.drawBox(g, GameSession.halfWidth - 32, baseY + 11, 64, 14, 2);
			}
			TextRenderer.chatIconDraw.drawText(g, Strings.chatLabelA, GameSession.halfWidth, baseY + 12, 2, false);
			TextRenderer.chatNameDraw.drawText(g, title2, RouteHandler + 10, baseY + 27, 0, true);
			// The clip leaves out the header and one button bar per column, and translating by the
			// negative offset scrolls the text inside it.
			g.setClip(RouteHandler + 3, baseY + 39, topMargin - 6, flags - 55 - ChatItem.barHeight * columns);
			g.translate(0, -buffer2.offset);
			for (int i = 0; i < super.lines.length; i++) {
				TextRenderer.chatTextDraw.drawText(g, super.lines[i], RouteHandler + 11, baseY + 27 + (i + 1) * GameSession.lineHeight, 0, true);
			}
			if (!GameSession.chatAlive) {
				drawScrollBar(g);
			}
			break;
		case 2:
			{
				// Member list: the entry named by the room is highlighted, each row has a progress bar and a map name.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, Strings.chatHeaderA);
				int rowY = baseY + GameSession.titleBarHeight + 3;
				int count = 0;
				if (Cell.menu != null) {
					// The highlight bar under row rowCount shows when chatAlive is off or while
					// chatEventCount still counts down after a pointer pick.
					if (!GameSession.chatAlive || chatEventCount > 0) {
						g.setColor(-4873075);
						g.fillRect(RouteHandler + 9, rowY - 2 + rowCount * chatSlotIndex, topMargin - 17, chatSlotIndex - 1);
					}
					if (Cell.menu != null) {
						for (int i = 0; i < Cell.menu.items.size(); i++) {
							ChatRecord entry;
							if ((entry = (ChatRecord) Cell.menu.items.get(i)).name.compareTo(Cell.menu.id) == 0) {
								TabBase.drawHighlightedText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(Strings.chatSep).append(entry.title).toString(), RouteHandler + 11, rowY, 0, (byte) 7, (byte) 0);
							} else {
								TextRenderer.chatIconDraw.drawText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(Strings.chatSep).append(entry.title).toString(), RouteHandler + 11, rowY, 0, true);
							}
							// The local player's row copies its live progress from the local actor
							// before drawing.
							if (entry.name.compareTo(Game.localActor.name) == 0) {
								entry.progress = ((Player) Game.localActor).progress;
								entry.progressMax = ((Player) Game.localActor).progressMax;
							}
							g.setColor(0);
							g.fillRect(RouteHandler + 11, rowY + 14 - 2, 42, 4);
							g.setColor(-8714722);
							g.fillRect(RouteHandler + 12, rowY + 15 - 2, 40, 2);
							g.setColor(-579511);
							// Fill is 40 pixels times progress over progressMax, e.g. 30 of 120
							// fills 10; progressMax must be non-zero.
							g.fillRect(RouteHandler + 12, rowY + 15 - 2, 40 * entry.progress / entry.progressMax, 2);
							String s = "map";
							// The map name falls back to "map" when names are missing or the index
							// is past the array.
							if (ChatBox.chatNames != null && entry.mapIndex < ChatBox.chatNames.length) {
								s = ChatBox.chatNames[entry.mapIndex];
							}
							TextRenderer.chatLabel.drawText(g, new StringBuffer(String.valueOf(s)).append(" - ").append(Strings.chatDash).append(entry.rank + 1).toString(), RouteHandler + 11, rowY + 20 - 4, 0, true);
							rowY += chatSlotIndex;
							// Separators go between rows, not after the last one.
							if (i < Cell.menu.items.size() - 1) {
								g.setColor(ScreenBase.colors[4]);
								g.fillRect(RouteHandler + 12, rowY - 3, topMargin - 24, 1);
							}
						}
					}
				} else {
					TextRenderer.chatTextDraw.drawText(g, Strings.chatEmpty, RouteHandler + topMargin / 2, rowY, 2, true);
				}
				super.drawSoftKeys(g);
				break;
			}
		case 4:
			{
				// Percentage rows followed by one bar label.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, Strings.chatIconRender);
				int rowY = baseY + chatSlotIndex + 11;
				int textX = RouteHandler + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[0]);
				for (int i = 0; i < Strings.chatPercentLabels.length; i++) {
					Fonts.chatLabel.drawString(g, Strings.chatPercentLabels[i], textX, rowY, 0, true);
					// The width is measured from the first label for every row, so the value boxes
					// line up in one column.
					int labelWidth = Fonts.chatTextDraw.stringWidth(Strings.chatPercentLabels[0]);
					g.fillRect(textX + labelWidth, rowY - 3, 35, 18);
					// Each value is drawn with two leading spaces and a percent sign, e.g. "
					// 50%".
					TextRenderer.chatLabel.drawText(g, new StringBuffer("  ").append(columnWidths[i]).append("%").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				Fonts.chatLabel.drawString(g, Strings.chatBarLabels[chatEventFlags], textX, rowY, 0, true);
				if (!GameSession.chatAlive) {
					// The arrow points at row rowCount and shifts by frameCounter mod 3 pixels to
					// animate.
					g.drawRegion(TabBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.frameCounter % 3, baseY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 5:
			MessageBox.draw(g, RouteHandler, baseY, topMargin, flags, chatLastIndex, super.lines);
			break;
		case 6:
			TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, title);
			g.setClip(RouteHandler, baseY + GameSession.titleBarHeight + 2, topMargin, flags - GameSession.titleBarHeight - ChatItem.barHeight - 8);
			g.translate(0, -itemLayout.scrollPos);
			for (int i = 0; i < super.lines.length; i++) {
				TextRenderer.chatLabel.drawText(g, super.lines[i], RouteHandler + 8, baseY + GameSession.titleBarHeight + 2 + i * GameSession.lineHeight, 0, true);
			}
			if (!GameSession.chatAlive) {
				drawScrollBar(g);
			}
			break;
		case 7:
			{
				// Option rows with < value > selectors.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, Strings.chatIconRender);
				int rowY = baseY + chatSlotIndex + 11;
				int textX = RouteHandler + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[3]);
				for (int i = 0; i < Strings.chatStatusLabels.length; i++) {
					Fonts.chatIconDraw.drawString(g, Strings.chatStatusLabels[i], textX, rowY, 0, true);
					int labelWidth = Fonts.chatIconDraw.stringWidth(Strings.chatStatusLabels[i]);
					// chatBytes[i] picks row i's value from Strings.chatStatusValues.
					Fonts.chatLabel.drawString(g, new StringBuffer("< ").append(Strings.chatStatusValues[i][chatBytes[i]]).append(" >").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				if (!GameSession.chatAlive) {
					g.drawRegion(TabBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.frameCounter % 3, baseY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 8:
			{
				// Row of icons; entries whose flag is 0 get an overlay.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, Strings.chatIconRender);
				int rowY = baseY + GameSession.titleBarHeight + chatSlotIndex;
				int iconX = RouteHandler + columnWidth / 2;
				if (!GameSession.chatAlive) {
					g.setColor(-1054968);
					// A 24-pixel square marks the icon at rowCount.
					g.fillRect(iconX - 12 + rowCount * columnWidth, rowY - 12, 24, 24);
				}
				// Each of the chatLog icons is fetched from the chat cache by chatGridTable[i][2]
				// and drawn at its column centre.
				for (int i = 0; i < chatLog; i++) {
					ImageBuffer icon;
					(icon = (ImageBuffer) ProgressBarWidget.chatCache.get(chatGridTable[i][2])).draw(g, iconX, rowY, 3);
					if (chatGridTable[i][1] == 0) {
						g.drawRegion(ScreenBase.lockIcon, 0, 0, 20, 20, 0, iconX, rowY, 3);
					}
					iconX += columnWidth;
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 9:
			// The last line carries the countdown value when it is positive.
			TabBase.drawPanel(g, RouteHandler, baseY, topMargin, flags, 12);
			for (int i = 0; i < super.lines.length; i++) {
				if (i == super.lines.length - 1) {
					// E.g. with chatShortValue 5 the last line ends " 5'." and at 0 it ends " '.".
					chatMode.drawText(g, new StringBuffer(String.valueOf(super.lines[i])).append(" ").append(chatShortValue > 0 ? new StringBuffer(String.valueOf(chatShortValue)).toString() : "").append("'.").toString(), GameSession.screenWidth / 2, baseY + 12 + i * 15, 2, true);
				} else {
					chatMode.drawText(g, super.lines[i], GameSession.screenWidth / 2, baseY + 12 + i * 15, 2, true);
				}
			}
			break;
		case 10:
			TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, title);
			// chatMaxLength below 2 draws every marker; 2 draws the text and only the last marker.
			if (chatMaxLength < 2) {
				for (int i = 0; i < chatGridCells.length; i++) {
					g.drawImage(TabBase.markerImage, chatGridCells[i][0], chatGridCells[i][1], 3);
				}
				if (chatMaxLength == 0) {}
			} else if (chatMaxLength == 2) {
				for (int i = 0; i < super.lines.length; i++) {
					TextRenderer.chatLabel.drawText(g, super.lines[i], RouteHandler + 8, baseY + GameSession.titleBarHeight + 2 + i * GameSession.lineHeight, 0, true);
				}
				int last = chatGridCells.length - 1;
				g.drawImage(TabBase.markerImage, chatGridCells[last][0], chatGridCells[last][1], 3);
			}
			for (int i = 0; i < EffectManager.effects.size(); i++) {
				Effect effect;
				(effect = (Effect) EffectManager.effects.get(i)).draw(g);
			}
			break;
		case 11:
			TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, title);
			if (super.lines != null) {
				for (int i = 0; i < super.lines.length; i++) {
					TextRenderer.chatLabel.drawText(g, super.lines[i], RouteHandler + 8, baseY + GameSession.titleBarHeight + 2 + i * GameSession.lineHeight, 0, true);
				}
			}
			// Markers up to chatItemOffset, or all of them when it is -1.
			for (int i = 0; i < chatGridCells.length; i++) {
				if (chatItemOffset == -1 || i <= chatItemOffset) {
					g.drawImage(TabBase.markerImage, chatGridCells[i][0], chatGridCells[i][1], 3);
				}
			}
			for (int i = 0; i < chatItemArray.length; i++) {
				// Only items with non-zero chatStatus are drawn at their marker and captioned 14
				// pixels below.
				if (chatItemArray[i].chatStatus != 0) {
					chatItemArray[i].render(g, chatGridCells[i][0], chatGridCells[i][1], 21, 1, 0);
					if (buffer == 0) {
						if (chatItemArray[i].chatKind == 3) {
							TabBase.fontForStyle(chatItemArray[i].chatSlot).drawString(g, chatItemArray[i].chatText, chatGridCells[i][0], chatGridCells[i][1] + 14, 2, true);
						}
					} else if (i == 1) {
						TabBase.fontForStyle(chatItemArray[i].chatSlot).drawString(g, chatItemArray[i].chatText, chatGridCells[i][0], chatGridCells[i][1] + 14, 2, true);
					}
				}
			}
			for (int i = 0; i < EffectManager.effects.size(); i++) {
				Effect effect;
				(effect = (Effect) EffectManager.effects.get(i)).draw(g);
			}
			break;
		case 12:
			{
				// Progress bar with its percentage.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, title);
				for (int i = 0; i < super.lines.length; i++) {
					TextRenderer.chatLabel.drawText(g, super.lines[i], RouteHandler + 8, baseY + GameSession.titleBarHeight + 4 + i * GameSession.lineHeight, 0, true);
				}
				int barX = RouteHandler + topMargin / 2 - barWidth / 2;
				// Fill height is barHeight less 10, so 6 with setupLayout's 16.
				int fillHeight = barHeight - 10;
				int bottom;
				int barY = (bottom = baseY + flags - fillHeight - 25) - 5;
				g.setColor(2698542);
				g.fillRect(barX - 4, barY + 15, barWidth + 2, fillHeight);
				g.fillRect(barX - 4 + 1, barY + 14, barWidth, 1);
				g.fillRect(barX - 4 + 1, barY + 15 + fillHeight, barWidth, 1);
				g.setColor(3027507);
				g.fillRect(barX - 4 + 1, barY + 15, barWidth, fillHeight);
				int offset = 0;
				if (progressTotal > 0 && currentValue > 0) {
					int filled;
					// Fill scales currentValue over progressTotal, at least 1 pixel once there is
					// progress and at most barWidth, e.g. 5 of 20 on a 180 bar fills 45.
					if ((filled = currentValue * barWidth / progressTotal) <= 0) {
						filled = 1;
					} else if (filled > barWidth) {
						filled = barWidth;
					}
					g.setColor(-6437568);
					g.fillRect(barX - 4 + 1, barY + 15, filled, fillHeight);
				}
				// Integer percent: 5 of 20 shows 25%, and a zero total shows 0%.
				int percent = progressTotal > 0 ? currentValue * 100 / progressTotal : 0;
				TextRenderer.chatIconDraw.drawText(g, new StringBuffer(String.valueOf(percent)).append("%").toString(), RouteHandler + topMargin / 2, barY, 2, true);
				break;
			}
		case 13:
			{
				// Option rows with on / off selectors.
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, Strings.R);
				int rowY = baseY + chatSlotIndex + 11;
				int textX = RouteHandler + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[3]);
				for (int i = 0; i < Strings.chatLevelLabels.length; i++) {
					Fonts.chatIconDraw.drawString(g, Strings.chatLevelLabels[i], textX, rowY, 0, true);
					int labelWidth = Fonts.chatIconDraw.stringWidth(Strings.chatLevelLabels[i]);
					Fonts.chatLabel.drawString(g, new StringBuffer("< ").append(chatBytes[i] == 0 ? Strings.chatOffLabel : Strings.chatOnLabel).append(" >").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				if (!GameSession.chatAlive) {
					g.drawRegion(TabBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.frameCounter % 3, baseY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 14:
			{
				// Item details: icon, level and bonus, remaining time, main stat, durability and stat bars.
				if (itemDetail == null) {
					// Returning here skips the buttons too.
					return;
				}
				TabBase.drawTitledPanel(g, RouteHandler, baseY, topMargin, flags, title);
				int nameY = baseY + (chatSlotIndex << 1);
				int left = RouteHandler + 10;
				g.setClip(RouteHandler, baseY + GameSession.titleBarHeight + 2, topMargin, flags - GameSession.titleBarHeight - ChatItem.barHeight - 8);
				g.translate(0, -itemLayout.scrollPos);
				itemDetail.drawIcon(g, left + BaseScreen.iconSize / 2, nameY + BaseScreen.iconSize / 2 + BaseScreen.iconSize / 4, BaseScreen.iconSize / 2, 1);
				// Bonus is kept in tenths, so 125 shows as "12,5%".
				Fonts.chatLabel.drawString(g, new StringBuffer(String.valueOf(Strings.chatTitleA)).append(itemDetail.level).append(" + ").append(itemDetail.bonus / 10).append(",").append(itemDetail.bonus % 10).append("%").toString(), left + 40, nameY, 0, true);
				int timeY = nameY + GameSession.chatRowHeight;
				// Hours are split into days and hours, e.g. 50 shows "2d 2h".
				int days = itemDetail.remainingHours / 24;
				int hours = itemDetail.remainingHours % 24;
				Fonts.chatLabel.drawString(g, new StringBuffer(String.valueOf(Strings.T)).append(days).append("d ").append(hours).append("h").toString(), left + 40, timeY, 0, true);
				int statY = timeY + GameSession.chatRowHeight;
				BaseScreen.fontForColor(ChatConfig.chatColors[itemDetail.mainStat.type]).drawString(g, new StringBuffer(String.valueOf(ChatConfig.chatNames[itemDetail.mainStat.type])).append(": ").append(itemDetail.mainStat.value).append("-").append(itemDetail.mainStat.maxValue).toString(), left + 40, statY, 0, true);
				int durabilityY = statY + chatSlotIndex;
				Fonts.chatLabel.drawString(g, Strings.U, left + 8, durabilityY, 0, true);
				drawProgressBar(g, itemDetail.durability, left + 65, durabilityY + 1, itemDetail.maxDurability);
				int rowY = durabilityY + chatSlotIndex;
				for (int i = 0; i < Strings.chatRowLabels.length; i++) {
					Fonts.chatLabel.drawString(g, Strings.chatRowLabels[i], left + 8, rowY, 0, true);
					drawProgressBar(g, itemDetail.stats[i], left + 65, rowY + 1, itemDetail.statMax);
					rowY += chatSlotIndex;
				}
				for (int i = 0; i < itemDetail.extraStats.length; i++) {
					// Only extra stats of type 7 and up get a row, each in the font for its type's
					// colour.
					if (itemDetail.extraStats[i].type > 6) {
						String s = new StringBuffer(String.valueOf(ChatConfig.chatNames[itemDetail.extraStats[i].type])).append(": ").append(ChatConfig.format(ChatConfig.chatValues[itemDetail.extraStats[i].type], itemDetail.extraStats[i].value)).toString();
						BaseScreen.fontForColor(ChatConfig.chatColors[itemDetail.extraStats[i].type]).drawString(g, s, left + 8, rowY, 0, true);
						rowY += chatSlotIndex;
					}
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		default:
			break;
		}
		// The buttons are drawn last so they sit on top of the panel.
		GameSession.render(g);
		if (commandList != null) {
			for (int i = 0; i < commandList.size(); i++) {
				MenuItem item;
				(item = (MenuItem) commandList.get(i)).render(g, item.x, item.y);
			}
			return;
		}
	}

    // Draws a framed horizontal bar filled in proportion to value / max,
    // with the numeric value written centred on the bar.
    private static void drawProgressBar(Graphics g, int value, int x, int y, int max) {
        // Frame, then background, then a fill scaled from value over max, with the number centred
        // above.
        g.setColor(-14078674);
        g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
        int barDrawX = x - 4;
        int barDrawY = y;
        int i = barWidth;
        g.fillRect(barDrawX + 1, barDrawY, i, 1);
        g.fillRect(x - 4 + 1, y + 1 + barHeight, barWidth, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, barWidth, barHeight);
        int drawn = 0;
        // The width goes through the percentage first, e.g. 7 of 9 is 77% and fills 77 of a
        // 100-pixel bar; under 1% draws no fill, and 1% of a 50-pixel bar rounds to 0 and is
        // raised to 1. max must be non-zero.
        if (value * 100 / max > 0) {
            int w;
            if ((w = value * 100 / max * barWidth / 100) <= 0) {
                w = 1;
            } else if (w > barWidth) {
                w = barWidth;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, w, barHeight);
        }
        TextRenderer.instance.drawText(g, new StringBuffer(String.valueOf(value)).toString(), x + barWidth / 2, y, 2, true);
    }

    /**
     * Per-frame logic: idle timeout, login retry, shared updates, then the refresh or animation of
     * the current state.
     */
    public final void tick() {
        if (chatEnabled) {
            idleTicks++;
            // Idle for too long: either show a notice or offer a reconnect dialog
            if (idleTicks > 1200) {
                // Past 1200 idle ticks, a live scene other than idle or lobby only gets a notice;
                // elsewhere a dialog with a command 6 item, plus a command 0 item when
                // autoReconnect is set outside the idle scene, is shown and a retry is armed 30
                // seconds ahead.
                if (GameSession.isSceneActive()
                        && GameSession.sceneState != GameSession.idleScene
                        && GameSession.sceneState != GameSession.lobbyScene) {
                    GameSession.showNotice(ChatConstants.reconnectNotice);
                } else {
                    ItemList options = new ItemList("MsgDiaLog vec");
                    if (DataType.autoReconnect
                            && GameSession.sceneState != GameSession.idleScene) {
                        options.add(new MenuItem(ChatConstants.dialogHeader, 0));
                    }
                    options.add(new MenuItem(ChatConstants.dialogAction, 6));
                    GameSession.showDialog(ChatConstants.dialogTarget, options);
                    ServerSession.connecting = true;
                    ServerSession.retryDeadline = Clock.now() + 30000L;
                }
            }
        }
        if (animationState == 6 || animationState == 14) {
            itemLayout.clear();
        }
        // Retry the login once the reconnect deadline has passed
        if (ServerSession.connecting
                && ServerSession.retryDeadline - Clock.now() <= 0L) {
            ChatCommandMenu menu = this;
            // The next retry is armed 30 seconds ahead before this attempt, so attempts repeat
            // every 30 seconds until handleCommand clears connecting.
            ServerSession.connecting = true;
            ServerSession.retryDeadline = Clock.now() + 30000L;
            // In an online scene the attempt needs autoReconnect; otherwise it runs whenever
            // "user_pass" is stored, and without it the idle scene is reset.
            if (GameSession.sceneState.isOnline()) {
                if (DataType.autoReconnect) {
                    GameSession.idleScene.reset();
                    byte[] credentials;
                    if ((credentials = ChatRandom.lookup("user_pass"))
                            != null) {
                        try {
                            CharacterInfo.save();
                        } catch (Exception e) {}
                        GameSession.clearSession();
                        Assets.getConnection()
                                .sendLogin(CharacterInfo.account.getText(), CharacterInfo.password.getText(),
                                ServerInfo.host, "0", "0", "0", DataType.clientType,
                                        Config.connectParam);
                        // chatReady is set once the login goes out; the handleCommand cases that
                        // clear the retry fields clear it again.
                        chatReady = true;
                        ChatLayout.layout.rebuild();
                        if (ServerInfo.current == null
                                || MapData.current == null) {
                            Assets.getSender().sendByte((byte) 61);
                        }
                        mapData2();
                    } else {
                        GameSession.idleScene.reset();
                        mapData2();
                    }
                }
            } else {
                byte[] credentials;
                if ((credentials = ChatRandom.lookup("user_pass"))
                        != null) {
                    try {
                        CharacterInfo.save();
                    } catch (Exception e) {}
                    GameSession.clearSession();
                        Assets.getConnection()
                            .sendLogin(CharacterInfo.account.getText(), CharacterInfo.password.getText(), ServerInfo.host,
                            "0", "0", "0", DataType.clientType, Config.connectParam);
                    chatReady = true;
                        ChatLayout.layout.rebuild();
                    if (ServerInfo.current == null
                            || MapData.current == null) {
                        Assets.getSender().sendByte((byte) 61);
                    }
                    mapData2();
                } else {
                    GameSession.idleScene.reset();
                    mapData2();
                }
            }
            // Each attempt also posts a menu with a command 7 item and stamps lastTickMillis.
            GameSession.sendMenu(ChatConstants.menuTitle,
                    new MenuItem(ChatConstants.menuFooter, 7));
            GameSession.lastTickMillis = Clock.now();
        }
        updateDisplay();
        checkAndTravel();
        if (animationState == 2) {
            // With no target only the cancel entry remains, pinned in the corner in mobile mode
            // and in the base class's chatLastIndex slot otherwise.
            if (Cell.target == null) {
                commandList.clear();
                MenuItem cmdListEntry = this.cmdListEntry;
                if (GameSession.isMobileMode) {
                    cmdListEntry.add(RouteHandler + topMargin - 6, baseY + 4,
                            Gravity.flags, "");
                    commandList.add(cmdListEntry);
                    return;
                }
                super.chatLastIndex = cmdListEntry;
                return;
            }
            // A changed target id, or chatStatus of -1, rebuilds height and buttons, e.g. id 3
            // with 25-pixel rows gives 25*3 + 52 - 10 + 20 = 137; for the local player's own name
            // the block entry takes the self label.
            if (Cell.target.id != chatStatus || chatStatus == -1) {
                chatStatus = Cell.target.id;
                flags = chatSlotIndex * chatStatus + chatMaxCount - 10
                        + GameSession.flags;
                baseY = GameSession.topMargin - GameSession.flags - flags / 2
                        + (GameSession.isMobileMode ? GameSession.flags : 0);
                commandList.clear();
                MenuItem secondaryItem = new MenuItem(ChatConstants.menuSecondary, 4);
                chatBlockEntry = new MenuItem(ChatConstants.menuDefault, 8);
                if (ChatLayout.layout.playerName.compareTo(Cell.target.name) == 0) {
                    chatBlockEntry.text = ChatConstants.menuSelf;
                }
                MenuItem cmdListEntry = this.cmdListEntry;
                if (GameSession.isMobileMode) {
                    commandList.add(chatBlockEntry);
                    layoutItems(4);
                    cmdListEntry.add(RouteHandler + topMargin - 12, baseY + 10,
                            Gravity.flags, "");
                    commandList.add(cmdListEntry);
                } else {
                    commandList.add(chatBlockEntry);
                    commandList.add(secondaryItem);
                    layoutItems(4);
                    super.chatLastIndex = cmdListEntry;
                }
            }
            // Counts down the highlight left by a pointer pick.
            if (chatEventCount > 0) {
                chatEventCount--;
                return;
            }
        } else {
            // States 3, 6 and 14 only flush buffer2.
            if (animationState == 3 || animationState == 6
                    || animationState == 14) {
                buffer2.flush();
                return;
            }
            if (animationState == 9) {
                // Integer seconds must exceed 1, so a step needs at least 2000 ms: 1999 ms gives 1
                // and waits; each step moves the mark 1000 ms and takes one second off.
                if ((GameSession.frameMillis - chatLongValue) / 1000L > 1L) {
                    chatLongValue += 1000L;
                    chatShortValue--;
                    if (chatShortValue <= 0) {
                        this.cmdListEntry.reset();
                        return;
                    }
                }
            } else {
                if (animationState == 10) {
                    // Phase 0 waits 30 ticks; on its first tick phase 1 queues a line from every
                    // marker to the last one, and at 16 ticks shows the cancel entry and effects
                    // 33 and 34 on the last marker.
                    chatHeight++;
                    if (availableHeight == 0) {
                        if (chatHeight == 30) {
                            chatHeight = 0;
                            availableHeight = 1;
                        }
                    } else if (availableHeight == 1) {
                        if (chatHeight == 1) {
                            for (int i = 0; i < chatGridCells.length - 1; i++) {
                                RenderQueue.addLine(41, chatGridCells[i][0],
                                        chatGridCells[i][1],
                                        chatGridCells[chatGridCells.length - 1][0],
                                        chatGridCells[chatGridCells.length - 1][1], 1);
                            }
                        }
                        if (chatHeight >= 16) {
                            availableHeight = 2;
                            chatHeight = 0;
                            commandList.add(this.cmdListEntry);
                            layoutItems(0);
                            RenderQueue.addEffect(33,
                                    chatGridCells[chatGridCells.length - 1][0],
                                    chatGridCells[chatGridCells.length - 1][1]);
                            RenderQueue.addEffect(34,
                                    chatGridCells[chatGridCells.length - 1][0],
                                    chatGridCells[chatGridCells.length - 1][1]);
                        }
                    }
                    // Queued entries tick every frame and cancelled ones leave the queue.
                    for (int i = 0; i < RenderQueue.entries.size(); i++) {
                        Mob mob;
                        (mob = (Mob) RenderQueue.entries.get(i)).tick();
                        if (mob.cancelled) {
                            RenderQueue.entries.remove(mob);
                        }
                    }
                    return;
                }
                if (animationState == 11) {
                    // Every 5 ticks (chatHeight % 5 == 1) the next marker gets effect 34, and from
                    // tick 6 the next item is also revealed, so items trail markers by one step:
                    // tick 1 lights marker 0, tick 6 lights marker 1 and reveals item 0.
                    chatHeight++;
                    if (availableHeight == 0) {
                        if (chatItemOffset >= 0 && chatHeight % 5 == 1) {
                            RenderQueue.addEffect(34, chatGridCells[chatItemOffset][0],
                                    chatGridCells[chatItemOffset][1]);
                            if (chatItemOffset < chatItemArray.length - 1) {
                                chatItemOffset++;
                            } else {
                                chatItemOffset = -1;
                            }
                        }
                        if (chatHeight > 5 && chatHeight % 5 == 1) {
                            if (resetFlag == 0) {
                                RenderQueue.addEffect(33, chatGridCells[chatRecordIndex][0],
                                        chatGridCells[chatRecordIndex][1]);
                            }
                            chatItemArray[chatRecordIndex].cancelled = 1;
                            if (chatRecordIndex < chatItemArray.length - 1) {
                                chatRecordIndex++;
                            } else {
                                // After the last item both indices become -1, so render draws
                                // every marker, and the cancel entry joins the buttons.
                                chatRecordIndex = -1;
                                chatItemOffset = -1;
                                chatHeight = 0;
                                availableHeight = 1;
                                commandList.add(this.cmdListEntry);
                                layoutItems(0);
                            }
                        }
                    }
                    for (int i = 0; i < RenderQueue.entries.size(); i++) {
                        Mob mob;
                        (mob = (Mob) RenderQueue.entries.get(i)).tick();
                        if (mob.cancelled) {
                            RenderQueue.entries.remove(mob);
                        }
                    }
                    return;
                }
                if (animationState == 12) {
                    // In a live scene, once chatDefaultY reaches chatDefaultX a notice is shown
                    // whenever tickCount % 40 is 20; outside one a popup with a command -1 item is
                    // shown.
                    if (GameSession.isSceneActive()) {
                        if (chatDefaultY >= chatDefaultX
                                && GameSession.tickCount % 40 == 20) {
                            GameSession.showNotice(ChatConstants.dialogCancel);
                            return;
                        }
                    } else {
                        GameSession.showPopup(ChatConstants.dialogTarget,
                                new MenuItem(ChatConstants.dialogAction, -1));
                    }
                }
            }
        }
    }

    /**
     * Keys first act on the current form, then left and right keys move through the buttons
     * outside mobile mode, and key 5 activates the selected button before the base class update
     * runs.
     */
    @Override
    public final void update() {
        // === 按键处理按 animState 分发 ===
        if (animationState == 1) {
            // 缓冲区滚动
            this.buffer2.clear();
            if (GameSession.keyDownStates[2]) {
                this.buffer2.offset -= GameSession.scrollStep;
                if (this.buffer2.offset < 0) this.buffer2.offset = 0;
                GameSession.pressKey(2);
            } else if (GameSession.keyDownStates[8]) {
                this.buffer2.offset += GameSession.scrollStep;
                if (this.buffer2.offset > this.buffer2.maxOffset) this.buffer2.offset = this.buffer2.maxOffset;
                GameSession.pressKey(8);
            }
        } else if (animationState == 2) {
            // 菜单上下选择
            if (cell.menu != null) {
                if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
                else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
                this.rowCount = RangeUtil.clamp(this.rowCount, cell.menu.items.size() - 1, true);
            } else {
                super.highlight = null;
            }
        } else if (animationState == 6 || animationState == 14) {
            // 详情滚动
            if (GameSession.keyDownStates[2]) { this.itemLayout.scrollPos -= GameSession.scrollStep; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.itemLayout.scrollPos += GameSession.scrollStep; GameSession.pressKey(8); }
            if (this.itemLayout.scrollPos > this.itemLayout.scrollMax) this.itemLayout.scrollPos = this.itemLayout.scrollMax;
            if (this.itemLayout.scrollPos < 0) this.itemLayout.scrollPos = 0;
        } else if (animationState == 4) {
            // 上下移选行，左右调整所选行的数值
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            this.rowCount = RangeUtil.clamp(this.rowCount, 2, true);
            if (GameSession.keyDownStates[4]) {
                switch (this.rowCount) {
                    // Percent values step by 10 and stay within 10..90, e.g. key 4 takes 50 to 40
                    // and leaves 10 as it is.
                    case 0: if (columnWidths[0] > 10) columnWidths[0] -= 10; break;
                    case 1: if (columnWidths[1] > 10) columnWidths[1] -= 10; break;
                    case 2: if (limit == 1) limit = 0; break;
                }
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                switch (this.rowCount) {
                    case 0: if (columnWidths[0] < 90) columnWidths[0] += 10; break;
                    case 1: if (columnWidths[1] < 90) columnWidths[1] += 10; break;
                    case 2: if (limit == 0) limit = 1; break;
                }
                GameSession.pressKey(6);
            }
        } else if (animationState == 7) {
            // 上下移选行，左右循环切换
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            this.rowCount = RangeUtil.clamp(this.rowCount, 2, true);
            if (GameSession.keyDownStates[4]) {
                // Values wrap: below 0 goes to the last index of the row's ChatConstants.itemView
                // list, and past it back to 0.
                if (this.chatBytes[this.rowCount] == 0) this.chatBytes[this.rowCount] = (byte)(ChatConstants.itemView[this.rowCount].length - 1);
                else this.chatBytes[this.rowCount]--;
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                if (this.chatBytes[this.rowCount] == (byte)(ChatConstants.itemView[this.rowCount].length - 1)) this.chatBytes[this.rowCount] = 0;
                else this.chatBytes[this.rowCount]++;
                GameSession.pressKey(6);
            }
        } else if (animationState == 13) {
            // 上下移选行，左右在 0/1 间切换
            if (GameSession.keyDownStates[2]) { this.rowCount--; GameSession.pressKey(2); }
            else if (GameSession.keyDownStates[8]) { this.rowCount++; GameSession.pressKey(8); }
            this.rowCount = RangeUtil.clamp(this.rowCount, 1, true);
            if (GameSession.keyDownStates[4]) {
                if (this.chatBytes[this.rowCount] == 0) this.chatBytes[this.rowCount] = 1;
                else this.chatBytes[this.rowCount]--;
                GameSession.pressKey(4);
            } else if (GameSession.keyDownStates[6]) {
                if (this.chatBytes[this.rowCount] == 1) this.chatBytes[this.rowCount] = 0;
                else this.chatBytes[this.rowCount]++;
                GameSession.pressKey(6);
            }
        } else if (animationState == 8) {
            // 左右选择
            if (GameSession.keyDownStates[4]) { this.rowCount--; GameSession.pressKey(4); }
            else if (GameSession.keyDownStates[6]) { this.rowCount++; GameSession.pressKey(6); }
            this.rowCount = RangeUtil.clamp(this.rowCount, ChatCommandMenu.colorIndex - 1, true);
        }

        if (this.commandList != null) {
            int count = this.commandList.size();
            if (!GameSession.isMobileMode && count > 0) {
                int prevCol = this.colCount;
                if (GameSession.keyDownStates[4]) {
                    this.colCount--;
                    GameSession.pressKey(4);
                } else if (GameSession.keyDownStates[6]) {
                    this.colCount++;
                    GameSession.pressKey(6);
                }
                this.colCount = RangeUtil.clamp(this.colCount, count - 1, false);
                // endIndex 为 2 且光标落在 defaultSlot 时，重置为首项
                MenuItem item;
                if (this.endIndex == 2 && (item = (MenuItem) this.commandList.get(this.colCount)) == this.defaultSlot) {
                    this.colCount = 0;
                }
                // Selection flags are rewritten only when the index changed.
                if (prevCol != this.colCount) {
                    for (int remaining = 0; remaining < count; remaining++) {
                        item = (MenuItem) this.commandList.get(remaining);
                        if (remaining == this.colCount) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                }
            }
        }

        if (GameSession.keyDownStates[5]) {
            GameSession.pressKey(5);
            // Guarded so a list that shrank below colCount is not indexed.
            if (this.commandList != null && this.colCount < this.commandList.size()) {
                ((MenuItem) this.commandList.get(this.colCount)).activate();
            }
        }

        super.update();
    }

    /**
     * Pointer handling per state, using the same row geometry as render, after which every button
     * ticks.
     */
    public final void handleInput() {
        if (animationState == 2) {
            if (Cell.menu != null
                    && GameSession.isHovered(RouteHandler,
                    baseY
                    + GameSession.topMargin,
                    topMargin,
                    flags
                    - GameSession.topMargin)) {
                int index;
                // Row is the pointer's y below baseY + GameSession.topMargin divided by the row
                // height, e.g. 60 pixels with 25-pixel rows picks row 2.
                if ((index = (GameSession.curY
                        - (baseY
                        + GameSession.topMargin))
                        / chatSlotIndex) >= 0 && index
                        <= Cell.menu.items.size()
                        - 1) {
                    chatRecordIndex = index;
                    chatRecordIndex = Range.clamp(chatRecordIndex,
                            Cell.menu.items.size()
                            - 1, false);
                    // Keeps the pick highlighted for three ticks and opens that member's option
                    // menu.
                    chatEventCount = 3;
                    rebuildMenu();
                    GameSession.fightingMode = false;
                }
            }
        } else if (animationState == 4) {
            if (GameSession.isHovered(RouteHandler
                            + 30 - (GameSession.compactMode ? 10 : 0)
                            + Fonts.TextRenderer.stringWidth(Strings.flags[0]),
                    baseY + chatSlotIndex
                            + 11 - 5, 40, 20)) {
                // A tap steps a percent value by 10 and wraps from 90 back to 10.
                if (columnWidths[0] < 90) {
                    columnWidths[0] += 10;
                } else {
                    columnWidths[0] = 10;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(RouteHandler
                            + 30 - (GameSession.compactMode ? 10 : 0)
                            + Fonts.TextRenderer.stringWidth(Strings.flags[0]),
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 5, 40, 20)) {
                if (columnWidths[1] < 90) {
                    columnWidths[1] += 10;
                } else {
                    columnWidths[1] = 10;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(RouteHandler
                    + 30 - (GameSession.compactMode ? 10 : 0),
                    baseY + chatSlotIndex
                    + 11 + (chatSlotIndex
                    << 1), 120, 20)) {
                // The third row toggles chatEventFlags between 0 and 1.
                if (chatEventFlags == 0) {
                    chatEventFlags = 1;
                } else {
                    chatEventFlags = 0;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 7) {
            if (GameSession.isHovered(RouteHandler,
                    baseY + chatSlotIndex
                            + 11 - 4, topMargin, 20)) {
                // Each tap moves the row's value one step, wrapping past the last index of
                // Strings.menuItems for that row back to 0.
                if (chatBytes[0]
                        == (byte) (Strings.menuItems[0].length - 1)) {
                    chatBytes[0] = 0;
                } else {
                    chatBytes[0]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(RouteHandler,
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 4, topMargin, 20)) {
                if (chatBytes[1]
                        == (byte) (Strings.menuItems[1].length - 1)) {
                    chatBytes[1] = 0;
                } else {
                    chatBytes[1]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(RouteHandler,
                    baseY + chatSlotIndex
                            + 11 + (chatSlotIndex
                            << 1), topMargin, 20)) {
                if (chatBytes[2]
                        == (byte) (Strings.menuItems[2].length - 1)) {
                    chatBytes[2] = 0;
                } else {
                    chatBytes[2]++;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 13) {
            if (GameSession.isHovered(RouteHandler,
                    baseY + chatSlotIndex
                            + 11 - 4, topMargin, 20)) {
                // Each tap flips the row between 0 and 1.
                if (chatBytes[0] == 1) {
                    chatBytes[0] = 0;
                } else {
                    chatBytes[0]++;
                }
                GameSession.fightingMode = false;
            } else if (GameSession.isHovered(RouteHandler,
                    baseY + chatSlotIndex
                            + 11 + chatSlotIndex - 4, topMargin, 20)) {
                if (chatBytes[1] == 1) {
                    chatBytes[1] = 0;
                } else {
                    chatBytes[1]++;
                }
                GameSession.fightingMode = false;
            }
        } else if (animationState == 6
                || animationState == 14) {
            itemLayout.clear();
        } else if (animationState == 8) {
            int rowY = baseY
                    + GameSession.topMargin
                    + chatSlotIndex;
            int startX = RouteHandler
                    + columnWidth / 2;

            // Each icon has a 40-pixel square hit area centred on it; the first hit toggles that
            // slot.
            for (int slot = 0; slot < colorIndex; slot++) {
                if (GameSession.isHovered(startX
                        + slot * columnWidth - 20, rowY - 20, 40, 40)) {
                    GameSession.fightingMode = false;
                    markSlot(slot);
                    break;
                }
            }
        } else if (animationState == 5) {
            // A tap anywhere on the screen activates actionTarget.
            if (GameSession.isHovered(0, 0,
                    GameSession.screenWidth,
                    GameSession.screenHeight)) {
                actionTarget.activate();
                GameSession.fightingMode = false;
            }
        }

        if (commandList != null) {
            for (int k = 0; k < commandList.size(); k++) {
                MenuItem item;
                (item = (MenuItem) commandList.get(k))
                        .tick();
            }
        }

    }

    /**
     * Opens the option menu for member chatRecordIndex, except on the local player's own row; a
     * third entry with command 6 is added only when the local status id equals Cell.menu.id.
     */
    private void rebuildMenu() {
        if (Cell.menu == null) {
            return;
        }
        ChatRecord record;
        if ((record = (ChatRecord) Cell.menu.items.get(chatRecordIndex)).name
                .compareTo(GameState.status.id)
                == 0) {
            return;
        }
        ItemList menu = new ItemList("MsgDiaLog menu");
        menu.add(new MenuItem(Strings.showLabel,
                9, this));
        menu.add(new MenuItem(Strings.exitLabel,
                14, this));
        if (GameState.status.id.compareTo(Cell.menu.id)
                == 0) {
            String shortName;
            // Same cut as in handleCommand: over 8 characters becomes 7 plus "...".
            if ((shortName = record.name).length() > 8) {
                shortName = new StringBuffer(String.valueOf(
                        shortName.substring(0, 7)))
                        .append("...").toString();
            }

            menu.add(new MenuItem(new StringBuffer(
                    String.valueOf(Strings.listPrefix))
                    .append(shortName)
                    .append(" ")
                    .append(Strings.listSuffix)
                    .toString(), 6, this));
        }

        GameSession.loginScene.show(menu,
                2,
                record.name,
                false,
                null);
    }

    /**
     * Clears the pending dialog when one is set, otherwise the pending label; only one of the two
     * changes per call.
     */
    private static void clearCachedIcon() {
        if (GameSession.pendingDialog != null) {
            GameSession.pendingDialog = null;
        } else {
            GameSession.pendingLabel = null;
        }
    }

	{
		label = "";
	}

	// Toggles the marked state of a slot and keeps the shared "any slot marked" flag in step.
	private static void markSlot(int slotIdx) {
		// Unmarking rescans every row, as another slot may still be marked.
		if (chatGridTable[slotIdx][1] != 0) {
			chatGridTable[slotIdx][1] = 0;
			Cell.anySlotMarked = 0;
			for (int i = 0; i < chatGridTable.length; i++) {
				if (chatGridTable[i][1] == 1) {
					Cell.anySlotMarked = 1;
					break;
				}
			}
		} else if (Cell.slotCounts[chatGridTable[slotIdx][0]] > 0) {
			chatGridTable[slotIdx][1] = 1;
			Cell.anySlotMarked = 1;
		} else {
			GameSession.notify(ChatConstants.slotEmptyNotice);
		}
		// The scheduler refreshes in all three cases.
		Scheduler.refresh();
	}

	/**
	 * Resets the shared statics to zero, null or false, chatMaxCount and columnWidths included;
	 * the percent rows read columnWidths, so it must be assigned again before that panel is drawn.
	 */
	public static void _clears() {
		ChatCommandMenu.chatStatus = 0;
		ChatCommandMenu.chatLog = 0;
		ChatCommandMenu.chatDialogRef = null;
		ChatCommandMenu.chatMaxCount = 0;
		ChatCommandMenu.chatEventCount = 0;
		ChatCommandMenu.chatEventFlags = 0;
		ChatCommandMenu.columnWidths = null;
		ChatCommandMenu.chatRawBytes = null;
		ChatCommandMenu.chatGridTable = null;
		ChatCommandMenu.chatDefaultX = 0;
		ChatCommandMenu.chatDefaultY = 0;
		ChatCommandMenu.chatDefaultW = 0;
		ChatCommandMenu.chatDefaultH = 0;
		ChatCommandMenu.chatDefaultStyle = null;
		ChatCommandMenu.chatDefaultFlag = 0;
		ChatCommandMenu.chatReady = false;
	}

	/**
	 * Performs the same resets as _clears.
	 */
	public static void clears() {
		ChatCommandMenu.chatStatus = 0;
		ChatCommandMenu.chatLog = 0;
		ChatCommandMenu.chatDialogRef = null;
		ChatCommandMenu.chatMaxCount = 0;
		ChatCommandMenu.chatEventCount = 0;
		ChatCommandMenu.chatEventFlags = 0;
		ChatCommandMenu.columnWidths = null;
		ChatCommandMenu.chatRawBytes = null;
		ChatCommandMenu.chatGridTable = null;
		ChatCommandMenu.chatDefaultX = 0;
		ChatCommandMenu.chatDefaultY = 0;
		ChatCommandMenu.chatDefaultW = 0;
		ChatCommandMenu.chatDefaultH = 0;
		ChatCommandMenu.chatDefaultStyle = null;
		ChatCommandMenu.chatDefaultFlag = 0;
		ChatCommandMenu.chatReady = false;
	}

    /** Opens the chat log panel on the public channel. */
    public final void chatLog() {
        mapData2();
        GameSession.chatPanel.open(MessageHandler.channel());
    }

    /** Picks entry index of the slot list: its slot is marked. */
    public final void selectEntry(int index) {
        // Marking may show the empty-slot notice instead; mapData2 runs either way.
        markSlot(index);
        mapData2();
    }

    /** The scroll position of the box, as a bar on its right edge. */
    public final void drawScrollBar(Graphics g) {
        GameSession.resetGraphics(g);
        // itemLayout's range is used when it is set; otherwise buffer2's offsets.
        int max = this.itemLayout != null ? this.itemLayout.scrollMax : this.buffer2.maxOffset;
        int pos = this.itemLayout != null ? this.itemLayout.scrollPos : this.buffer2.offset;
        if (max <= 0) {
            return;
        }
        int h = this.flags - 20;
        g.setColor(TabBase.colors[3]);
        g.fillRect(this.RouteHandler + this.topMargin - 5, this.baseY + 10, 3, h);
        g.setColor(TabBase.colors[5]);
        // The thumb starts h*pos/(max+h) down and is h*h/(max+h) long, e.g. a 200 track, max 100
        // and pos 50 give a start of 66 and a length of 133.
        g.fillRect(this.RouteHandler + this.topMargin - 5, this.baseY + 10 + h * pos / (max + h), 3, h * h / (max + h));
    }

    /** The commands along the bottom of the box. */
    public final void drawFooter(Graphics g) {
        drawSoftKeys(g);
    }
    /** The help box: the help text with an Ok command. */
    public final void showHelp() {
        // With skipDefault set the Ok item (command -1) is the only button; showCommandList sets
        // friendCommands, so that command is handled by handleFriendCommand, which restores the
        // form the help covered.
        showCommandList(ChatConstants.helpMenuKey, new MenuItem(ChatConstants.okText, -1), true);
    }

    /**
     * A command of this dialog: the message and link boxes use the friend and chat commands,
     * the others the login and system ones.
     */
    public final void handleAction(int action, int param) {
        // friendCommands is set only by showCommandList and showMessage.
        if (this.friendCommands) {
            handleFriendCommand(action, param);
        } else {
            handleCommand(action, param);
        }
    }
}
