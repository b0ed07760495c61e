/*
 * Builds, lays out, paints and drives the chat-related modal dialogs: message and caption boxes, a
 * party record list, settings panels, a status strip, reward slots, a progress bar and an item
 * detail view. Each builder resets shared state, sizes a box clamped to the screen, wraps its text
 * into lines, picks a kind number and either puts its commands on the soft keys or places them as
 * buttons. draw paints by layoutMode; update and updateMenuState move cursors on keys and taps by
 * animationState or state; tick runs timers, the idle and relogin checks and the slot animations.
 * Chosen commands come back through handleAction and handleCommand, and much of the state is
 * static, shared by every instance.
 */
package app.chat;

import b.com.silverknight.TemMidlet;

public final class ChatCommandHandler extends BaseDialog {
    private String commandName;
    private String message = "";
    private String argument;
    /**
     * Public static, so its value is shared by every handler instance.
     */
    public static int indexMessage;
    /**
     * Selects the branch of updateMenuState: 2 list rows, 4 percent rows, 7 and 13 cycled rows, 6
     * and 14 scroll areas, 8 status icons, 5 the whole screen.
     */
    private int state = 0;
    private int cursorX;
    private int cursorY;
    /**
     * Row cursor shared by the key handlers in update, the tap handler in updateMenuState and the
     * entry lookups in handleAction, handleCommand and showMenu.
     */
    private int selectedIndex;
    /**
     * Index of the focused command in commandList; layoutRows sets it to 0, left and right keys
     * move it in update, and key 5 activates the command at this index.
     */
    private int cursor3;
    private int flags;
    /**
     * Builders reset this and active to false before laying out a box.
     */
    private boolean wrapped = false;
    /**
     * True lowers every button row by 4 px in layoutRows; setupButton sets it true.
     */
    private boolean active = false;
    public static byte stateFlag;
    /**
     * Commands of the current dialog; layoutRows places them, selectItem and focus map them to
     * soft keys, and update moves between them.
     */
    private CommandList commandList = new CommandList("MsgChat cmdList");
    /**
     * Shared menu command (code -1); compact layouts place it as an icon in the box's top-right
     * corner, others hand it to a soft key.
     */
    private MenuItem chatMenu = new MenuItem(Strings.chatMenuTitle,
            -1, this);
    private ListItem dialogMenu = new ListItem(Strings.dialogMenuTitle,
            10, this);
    private ListItem centerY;
    private ListItem listItem;
    public static Board activeRecord;
    /**
     * Page state of layout 1; update clamps its pageIndex to [0, pageCount] and draw scrolls the
     * text by its scrollY.
     */
    private PageState dialogState = new PageState();
    /**
     * Scroll area of kinds 6 and 14, rebuilt by the TileSprite overload of showMessage; update
     * clamps its position to [0, maxValue].
     */
    private ChatPopupWindow chatTimer;
    private int level = 0;
    private int cursor;
    private int baseOffset2 = 0;
    /**
     * Static and reset to 0 by the static resets and several builders.
     */
    private static int baseIndex;
    private ChatView chatView;
    /**
     * Settings toggle kept at 0 or 1; row 2 of the state-4 panel switches it by key or tap.
     */
    private static int lastId;
    /**
     * Two percentages stepped by 10 within 10 to 90; _cinitclone starts both at 50 and _clears
     * sets the array to null.
     */
    public static int[] sizes;
    /**
     * Starts at -1.
     */
    private int highlightIndex = -1;
    private byte[] byteBuffer = new byte[3];
    private static byte[] data;
    private int scrollOffset = 0;
    public static int[][] cellTable;
    /**
     * Starts at DisplayMode.INITIAL.
     */
    private DisplayMode displayMode = DisplayMode.INITIAL;
    private static byte channel;
    private int itemGap = 1;
    private short tick = 0;
    private long lastTime = 0L;
    private int firstItemX = 0;
    /**
     * Set on each instance; not shared.
     */
    private int lineHeight;
    private int[][] layout;
    private int lineCount;
    private int startLine = 0;
    private int endLine = 0;
    private byte tabIndex = 0;
    public static int screenWidth;
    public static int screenHeight;
    private static int barWidth;
    private static int barHeight;
    public static TileSprite chatScreen;
    public static byte globalMode;
    /**
     * Set on each instance; not shared.
     */
    private int unitHeight;
    private int maxScroll;
    public static boolean debugMode;

    static {
        // Runs once on class load, so the values set in _cinitclone hold before any handler is
        // built.
        Static.regClass(35);
        cinitclone();
    }

    // Resets the static state to its initial values.
    public static void _cinitclone() {
        stateFlag = 0;
        // Base height every builder adds to its box; the height examples in this class use 52.
        baseOffset = 52;
        baseIndex = 0;
        lastId = 0;
        // Both percentages start at the midpoint of their 10 to 90 range.
        sizes = new int[]{50, 50};
        data = null;
        new CommandList("MsgDiaLog vecListEvent");
        globalMode = 0;
        debugMode = false;
    }

    /**
     * Registers through NHQuyet.regClass(18) before resetting, so registration precedes the first
     * reset.
     */
    public static void cinitclone() {
        NHQuyet.regClass(18);
        _cinitclone();
    }

    public static int passCount;

	private String inputText;
	private String pendingText = "";
	private String targetName;
	public static int chatMode;
	private int lastSkillIndex;
	public static byte colCount;
	private ListItem sendItem;
	private ListItem cancelItem;
	private InputBox inputBox;
	private static int chatEventFlags;
	/**
	 * Three option values; handleAction case 9 packs them into a ByteTriple, checking the first
	 * against the option table.
	 */
	private byte[] chatBytes = new byte[3];
	public static int[][] commandTable;
	private ChatMenuOption[] options;
	public static boolean isActive;

	private String label;

	/**
	 * Builders replace this list with a fresh one before adding their own commands; resetState
	 * clears it.
	 */
	private CommandList cmdList = new CommandList("MsgChat cmdList");
	
	/**
	 * Shared base height; 52 after _cinitclone and 0 after either static clear.
	 */
	public static int baseOffset;

	private ChatRoom chatWindow;
	private int cursor2;
	/**
	 * Font used to wrap text in showCommands, openDialog and setUp.
	 */
	private TextDrawer layoutSpec = TextDrawer.Screen;
	public static TileSprite chatDefaultStyle;
    private String cmd;
    private String caption = "";
    /**
     * Starts at 0.
     */
    private int dialogType = 0;
    private int buttonA;
    private int buttonB;
    private byte backgroundId;
    private boolean halfAlign = false;
    /**
     * Page state that setupButton bounds from its content height.
     */
    private PageState repeater = new PageState();
    private int contentHeight;
    private int layoutMode = 0;
    /**
     * Font used to wrap text by the three showCaption builders.
     */
    private TextDrawer linkList = TextDrawer.DEFAULT;
    /**
     * setupButton sets this to 1.
     */
    private int repeatCount = 1;
    private int scrollPos;
    private String cmdStr;
    private String line = "";
    public static int length;
    /**
     * Starts at 0.
     */
    private int commandState = 0;
    private boolean clearX = false;
    private boolean eventHandled = false;
    private MenuItem baseDialogEntry;
    /**
     * Page state that the ChatRoom overload of showMessage bounds from its content height.
     */
    private Painter pnt = new Painter();
    private int itemText = 0;
    private int baseX = 0;
    private static int eventCount;
    private ChatRoom drawable;
    /**
     * Number of button rows: showMessage(ChatRoom) sets 2, and layout 8 draws this many slot
     * icons.
     */
    private int slotCount = 1;
    private int status;
    private int itemWidth = 0;
    private int currentMode=0;
    /** Number of entries shown in the status panel; each one gets an equal share of its width. */
    public static byte maxMinutes;
    private MenuItem focusedItem;
    /** Scroll area of the command list panel when its text is taller than the screen. */
    private ScrollView scrollView;
    private static int chatEventCount;
    private int cursorIndex=0;
    private byte alignment;
    private int availableHeight=0;
    private int chatHeight;
    /** Screen position (x, y) of each dialog button. */
    private int[][] matrix;
    private ChatMenuOption[] items;
    private int pageIndex=0;
    /**
     * Label mode of openDialog, copied to labelMode for the caption rule of layout 11.
     */
    private byte flagByte=0;

	/**
	 * Progress counter read by tick in mode 12; setUp starts it at 0.
	 */
	public static int chatDefaultY ;

	/**
	 * Threshold that chatDefaultY must reach before tick shows the notice; setUp sets it to 20.
	 */
	public static int chatDefaultX;
	private String frameTitle;
	private int animationTick = 0;
	private boolean showAnimation = false;
	private NamedList chatCommand = new NamedList("MsgChat cmdList");
	private ChatPopupWindow listScroll;
	private int rowHeight = 0;
	private static int blinkCounter;
	private static int optionIndex;
	/**
	 * Percent values drawn beside the labels in layout 4.
	 */
	public static int[] percentages;
	private int dialogStyle = -1;
	/**
	 * Per-row index into Strings.settingValues, drawn as "< value >" in layout 7.
	 */
	private byte[] optionSelections = new byte[3];
	private int slotSpacing = 0;
	/**
	 * Rows of the status strip: column 1 equal to 0 adds a check mark, column 2 is the icon key
	 * looked up in IconRegistry.
	 */
	public static int[][] slotEntries;
	private TextDrawer messageFont = TextDrawer.primary;
	private byte labelMode;
	private int buttonRows = 1;
	private int stage = 0;
	/**
	 * Screen centres (x, y) of the reward slots drawn in layouts 10 and 11; openDialog sets them
	 * to the button positions.
	 */
	private int[][] slotPositions;
	private int counter;
	/**
	 * -1 shows every slot; otherwise slots up to and including this index are drawn in layout 11.
	 */
	private int revealedSlots = 0;
	private int recordOffset = 0;
	/**
	 * Progress total and value for layout 12; a total of 0 leaves the bar empty and shows 0%.
	 */
	public static int progressTotal;
	public static int progressValue;
	private static int progressBarWidth;
	private static int progressBarHeight;
	/**
	 * Item shown by layout 14; when null that layout paints nothing.
	 */
	public static ItemDetails detailItem;
    public static int chatStatus;
    /**
     * Per-instance field.
     */
    private int chatTimeout;
    private boolean chatEnabled = false;
    private boolean cancelled = false;
    private CommandList cmdListName = new CommandList("MsgChat cmdList");
    private MenuItem chatBlockEntry;
    /**
     * Reset by tick for the scroll and detail modes.
     */
    private PageState chatBuffer = new PageState();
    private ChatPopupWindow chatListener;
    /**
     * Kind number used by setUp (12) and the TileSprite overload of showMessage (14).
     */
    private int chatSlotIndex = 0;
    public static int chatMaxCount;
    private ChatRoom chatEventHandler;
    private static byte[] chatRawBytes;
    public static int[][] chatGridTable;
    /**
     * Seconds left in the mode-9 countdown; the menu hides once it reaches 0.
     */
    private short chatShortValue = 0;
    /**
     * Clock mark of the countdown, advanced by 1000 ms per step in tick.
     */
    private long chatLongValue = 0L;
    /**
     * Cells whose last row is the target of the slot animations in modes 10 and 11.
     */
    private int[][] chatGridCells;
    private ChatMenuOption[] chatItemArray;
    /**
     * Next cell that mode 11 fires an effect at; -1 once every cell has had one.
     */
    private int chatItemOffset = 0;
    /**
     * Next record that mode 11 enables; -1 when the reveal is finished.
     */
    private int chatRecordIndex = 0;
    public static boolean chatReady;
    /**
     * Three per-row values cycled by keys and taps in states 7 and 13 and shown as on or off in
     * layout 13.
     */
    private byte[] buffer = new byte[3];

    /**
     * Values of the flag column in edgeTable, set and compared by propagateFlag.
     */
    private static final int SCENE_ACTIVE  = 1;
    private static final int SCENE_INACTIVE = 0;
    public static int winnerCount;
    /** 엣지마다 {상위 노드 번호, 열림 플래그}. */
    public static int[][] edgeTable;
    public static int frame;


	/**
	 * Runs the chat menu action with the given id.
	 * 
	 * @param keyAction action id
	 * @param arg action argument
	 */
	public final void handleAction(int keyAction, int arg) {
		// Every action first ticks the canvas and clears its selection; the branches that break
		// also clear this dialog's selection at the end, those that return handle it themselves.
		GameCanvas.tick();
		GameCanvas.clearSelection();
		switch (keyAction) {
		case 0:
			// Already on the login or main screen: rebuild the menu unless it is the login screen,
			// then just clear.
			if (GameCanvas.gameCanvas == GameCanvas.loginScreen || GameCanvas.gameCanvas == GameCanvas.mainScreen) {
				if (GameCanvas.gameCanvas != GameCanvas.loginScreen) {
					GameCanvas.loginScreen.rebuildMenu();
				}
				clearSelection();
			} else if (DataType.chatMenu) {
				GameCanvas.loginScreen.rebuildMenu();
				// Stored credentials: log in again with them
				if (Settings.chatEventFlags("user_pass") != null) {
					try {
						CharacterInfo.refreshZone();
					} catch (Exception ignored) {
					}
					GameCanvas.showMessage();
					// Logs in again with the stored user and password fields, the map flags, three
					// "0" values and the current type and formatter.
					Display.chatFlags().login(CharacterInfo.commandList.getText(), CharacterInfo.commandCount.getText(), MapInfo.chatFlags, "0", "0", "0", DataType.chatCommand, Formatter.chatMenu);
					Game.chatCommand.updateVec();
					// If the server command list or the grid table has not arrived, request code
					// 61.
					if (ServerInfo.commandList == null || MapData.chatGridTable == null) {
						Display.chatFlags().showCaptionWithItem((byte) 61);
					}
					clearSelection();
				} else {
					GameCanvas.loginScreen.rebuildMenu();
					clearSelection();
				}
			}
			// Actions 0, 6, 7 and -1 end the same way, clearing the freeze timer, the update and
			// dust flags and isActive.
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 16:
			clearSelection();
			Game.chatCommand.clearLinks();
			SessionData.chatCommand().refreshState();
			GameCanvas.loginScreen.rebuildMenu();
			// Replaces the current map info with a blank one named "unname" after clearing links
			// and refreshing the session.
			Game.chatCommand = new MapInfo(0, (byte) 0, "unname", 0, 0);
			DataType.chatFlags = false;
			DataType.chatLabel = false;
			return;

		case 6:
			Game.chatCommand.updateVec();
			GameCanvas.loginScreen.rebuildMenu();
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 7:
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;

		case 11:
			clearSelection();
			return;

		case 1:
			clearSelection();
			return;

		case -1:
			clearSelection();
			GameStateManager.freezeLag = 0L;
			GameStateManager.updateFlag = false;
			GameStateManager.dustFlag = false;
			isActive = false;
			return;
		case 2:
			// The skill index is narrowed to short and cursorY to byte, so values outside those
			// ranges wrap.
			Display.chatFlags().handleCommand((short) lastSkillIndex, flags, (byte) cursorY);
			break;
		case 3:
			GameCanvas.chatMenu.handleCommand(GameCanvas.colCount);
			break;
		case 4:
			showMenu();
			return;
		case 5:
			GameSession.chatChat = true;
			// Entries 3 and 4 of the current mode's row both take the same label before the two
			// options are reapplied and the records refreshed.
			GameSession.chatEntries[GameSession.mode][4].chatCommand = MenuIcons.chatLabel;
			GameSession.chatEntries[GameSession.mode][3].chatCommand = MenuIcons.chatLabel;
			ChatMenuOption.chatCommand((byte) 1, chatEventFlags != 0);
			ChatMenuOption.chatCommand((byte) 0, chatEventFlags != 0);
			ChatRecord.refreshState();
			Engine.chatLabel();
			break;
		case 8:
			// Without a target the action does nothing, not even clearing the selection.
			if (GameSession.chatMenuTarget == null) {
				return;
			}

			// The owner of the group also gets options for the selected member
			if (Game.chatCommand.playerName.compareTo(GameSession.chatMenuTarget.commandName) == 0) {
				if (GameSession.chatMenuTarget != null) {
					// The member at selectedIndex in the target's list.
					GroupMember member = (GroupMember) GameSession.chatMenuTarget.chatBytes.chatCommand(this.selectedIndex);
					CommandList cmdList = new CommandList("MsgChat menu2");
					if (member.chatCommand.compareTo(Game.chatCommand.playerName) != 0) {
						String name = member.chatCommand;
						// Names longer than 8 characters keep their first 7 and gain "...";
						// "abcdefghij" becomes "abcdefg...".
						if (name.length() > 8) {
							name = name.substring(0, 7) + "...";
						}

						// Only a member other than the local player gets the code-6 entry with its
						// name.
						cmdList.chatCommand(new ListItem(ImageIds.chatMenu + " " + name + " " + ImageIds.chatWindow, 6, this));
					}

					cmdList.chatCommand(new ListItem(ImageIds.chatWindow, 8, this));
					cmdList.chatCommand(new ListItem(ImageIds.chatLabel, 7, this));
					cmdList.chatCommand(new ListItem(ImageIds.chatText, 15, this));
					// Shows the built list with argument 2 and the menu caption.
					GameCanvas.chatItemArray.chatCommand(cmdList, 2, ImageIds.chatMenuText, false, null);
				}
				return;
			} else {
				CommandList cmdList = new CommandList("MsgChat menu");
				cmdList.chatCommand(new ListItem(ImageIds.chatWindow, 8, this));
				cmdList.chatCommand(new ListItem(ImageIds.chatText, 15, this));
				GameCanvas.chatItemArray.chatCommand(cmdList, 2, ImageIds.chatMenuText, false, null);
			}
			return;
		case 9:
			byte index = -1;
			// The first option is kept only when below the table row's last index; with a row of 5
			// entries 0 to 3 pass and 4 or more becomes -1.
			if (this.chatBytes[0] < (byte) (ImageIds.optionTable[0].length - 1)) {
				index = this.chatBytes[0];
			}

			GameSession.chatMenu = new ByteTriple(index, this.chatBytes[1], this.chatBytes[2]);
			ChatRecord.refreshState();
			break;
		case 10:
			// Only indices in [0, colCount) toggle an edge; others are ignored.
			if (this.selectedIndex >= 0 && this.selectedIndex < colCount) {
				propagateFlag(this.selectedIndex);
				return;
			}
			return;
		case 15:
			clearSelection();
			// Passes the action code itself, 15, on to showMenu.
			Display.chatFlags().showMenu((byte) keyAction);
			return;
		}

		// Reached by the cases that break and by codes with no case.
		clearSelection();
	}

	/**
	 * ダイアログを表示します.
	 * 
	 * @param text 本文
	 * @param res 追加するコマンド
	 * @param showWindow false のとき既定のコマンドも追加する
	 */
	public final void showCommands(final String text, final ListItem res,
			final boolean showWindow) {
		// Clears the pending session command, the chat frame, panel and menu, and the command
		// list.
		resetState();
		// A null command clears the current dialog but the layout still goes on.
		if (res == null) {
			GameScreen.currentDialog = null;
		}

		wrapped = false;
		active = false;
		scrollPos = 0;

		/* ダイアログ幅計算 */
		topMargin = GameScreen.screenWidth - 30;
		// The box is the screen width less 30, no wider than 200.
		if (topMargin > 200) {
			topMargin = 200;
		}
		cmdList = new CommandList("MsgChat cmdlist2");
		cmdList.add(res);
		if (!showWindow) {
			cmdList.add(cmdListEntry);
		}
		final int count = cmdList.size();
		// Widens the box to fit its commands side by side 10 px apart with 5 px margins; two
		// commands of lineHeight 60 need 2*60 + 10 + 10 = 140.
		if (topMargin < count * MenuItem.lineHeight + (count - 1) * 10 + 10) {
			topMargin = count * MenuItem.lineHeight + (count - 1) * 10 + 10;
		}
		// Never wider than the screen, even if the commands need more.
		if (topMargin > GameScreen.screenWidth) {
			topMargin = GameScreen.screenWidth;
		}

		// Wrapping to the width less 20 keeps a 10 px margin on each side.
		super.lines = layoutSpec.wrap(text, topMargin - 20);

		// Each wrapped line takes 15 px, plus the shared base offset. Three lines with an offset
		// of 52 give 97.
		dialogHeight = 15 * super.lines.length + baseOffset;

		/* X座標計算 */
		dialogX = GameScreen.centerX - topMargin / 2;
		/* Y座標計算 */
		dialogY = GameScreen.screenHeight - (GameScreen.lineHeight << 1)
				- dialogHeight - 5;
		// The box is centred on centerX and its bottom sits 5 px above two line heights from the
		// screen bottom; screenHeight 320, lineHeight 20 and height 97 give dialogY = 320 - 40 -
		// 97 - 5 = 178.
		clearDialogs(0);
		// The frame that draw() paints in layout 0 takes this box; the command is the centre soft
		// key and the default entry, when added, the right one.
		left = dialogX;
		top = dialogY;
		frameWidth = topMargin;
		frameHeight = dialogHeight;
		layoutMode = 0;
		// Falls back to the default font if none is set.
		if (messageFont == null) {
			messageFont = TextDrawer.DEFAULT;
		}
		centerCommand = res;
		rightCommand = showWindow ? null : cmdListEntry;
	}

	/**
	 * A message from the server in the message dialog; its button closes the dialog and passes
	 * the text to TemMidlet.showNotice.
	 */
	public static ChatCommandHandler showText(String text) {
		ChatCommandHandler dialog = new ChatCommandHandler();
		dialog.message = text;
		// showWindow true adds no default entry, so OK (code 12) is the only command and lands on
		// the centre soft key.
		dialog.showCommands(text, new MenuItem("OK", 12, dialog), true);
		// Set after the build so the new dialog becomes the current one.
		GameScreen.currentDialog = dialog;
		return dialog;
	}

	/** A command of the shown message closes it, then runs. */
	public void onCommand(int code, int arg) {
		close();
		if (code != -1) {
			handleCommand(code, arg);
		}
	}

	public void paint(Canvas g) {
		// The box first, then the soft-key commands above it.
		draw(g);
		paintCommands(g);
	}

	/**
	 * The builders below lay out their box under their own names (x or TravelHelper, baseY,
	 * topMargin, flags) and their kind under animationState or chatSlotIndex; the paint reads the
	 * box as left, top, frameWidth, frameHeight, the kind as layoutMode, the text as lines, the
	 * title as frameTitle and the scroll as listScroll.
	 */
	private void showBox(int kind, int boxX, int boxY, int boxW, int boxH, String[] text, String title, int scrollRange) {
		layoutMode = kind;
		left = boxX;
		top = boxY;
		frameWidth = boxW;
		frameHeight = boxH;
		// A null text becomes an empty array, so kinds that loop over lines draw no text instead
		// of failing.
		lines = text != null ? text : new String[0];
		frameTitle = title;
		// The scroll area spans the same box; scrollRange 0 means nothing scrolls.
		listScroll = new ChatPopupWindow(boxX, boxY, boxW, boxH, 0, 0, scrollRange);
	}

	private void resetState() {
		Game.session.resetPending();
		chatFrame = null;
		chatPanel = null;
		chatMenu = null;
		cmdList.clear();
	}

	
	public final void handleCommand(final int command, final int idx) {
		// Clears hover and refreshes the screen before every command.
		GameScreen.resetHover();
		GameScreen.refreshAll();
		final ChatEntry cv;
		switch (command) {

			case 2:
				if (AppState.currentChat == null) {
					break;
				}
				// Confirmations only open for a selectedIndex inside the current chat's entry
				// list.
				if (selectedIndex >= 0 && selectedIndex < AppState.currentChat.entryList.size()) {
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					// Asks "<prefix><name>?" with a confirm command of code 0.
					GameScreen.showDialog(new StringBuffer(
							String.valueOf(ImageIds.prefixText)).append(
							cv.commandName).append("?").toString(),
							new MenuItem(ImageIds.confirmPrompt, 0, this));
				}
				break;

			case 3:
				if (AppState.currentChat == null) {
					break;
				}
				if (selectedIndex >= 0 && selectedIndex < AppState.currentChat.entryList.size()) {
					GameScreen.showDialog(ImageIds.cancelPrompt,
							new MenuItem(ImageIds.confirmPrompt, 1, this));
				}
				break;

			case 6:
				{
					if (AppState.currentChat == null) {
						break;
					}
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					// Sends packet type 3 with the selected entry's name.
					PacketSender.packetWriter().send((byte) 3,
							cv.commandName);
				}
				break;

			case 7:
				clearPendingCommand();
				// Codes 7 and 8 clear the pending command and send types 4 and 5 with an empty
				// string.
				PacketSender.packetWriter().send((byte) 4, "");
				break;

			case 8:
				clearPendingCommand();
				PacketSender.packetWriter().send((byte) 5, "");
				break;

			case 9:
				{
					if (AppState.currentChat == null) {
						break;
					}
					cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);

					// Writes an entry of type 0 with the selected name.
					PacketSender.packetWriter().writeEntry((byte) 0,
							cv.commandName);
				}
				break;

			case 10:
				if (chatWindow == null) {
					break;
				}
				// Shows the setting text followed by the room title, with a command of code 11 to
				// confirm.
				GameScreen.showDialog(
						new StringBuffer(String.valueOf(ImageIds.chatSettingId))
								.append(chatWindow.title).toString(),
						new MenuItem(ImageIds.wordWrapId, 11, this));
				break;

			case 11:
				if (chatWindow == null) {
					break;
				}
				// Sends the room's cursorX as short, the inverse of its flag (flagSet true sends
				// 0) and the constant 2, then enables the chat options.
				PacketSender.packetWriter().writeSettings(
						(short) chatWindow.cursorX,
						(byte) (chatWindow.flagSet ? 0 : 1), (byte) 2);
				Settings.chatOptions.setEnabled(true);
				if (!Game.player.hasFlag(9, 0)) {
					clearPendingCommand();
					clearPendingCommand();
				}
				break;

			case 12:
				// An empty message passes nothing to TemMidlet.showNotice.
				if (message.length() > 0) {
					TemMidlet.showNotice(message);
				}
				break;

			case 14:
				if (AppState.currentChat == null) {
					break;
				}
				cv = (ChatEntry) AppState.currentChat.entryList.atIndex(selectedIndex);
				// Opens the input form captioned with the selected entry's name.
				GameScreen.inputForm.setCaption(cv.commandName, "", "",
						(byte) 0, true);
				GameScreen.showFocusDialog();
				break;

			case 15:
				GameScreen.inputForm.setCaption(ImageIds.defaultCaption, "",
						"", (byte) 0, true);
				GameScreen.showFocusDialog();
				break;

			// Opens a tab screen holding a single chat packet in the default style, parented to
			// the main screen.
			case 16: {
				final CommandList vec = new CommandList("MsgChat vec");
				final ChatPacket chatPacket = new ChatPacket(
						ItemInfo.defaultId, (byte) 0, ImageIds.U, -1,
						ChatPacket.defaultStyle);
				chatPacket.chatLongValue = chatDefaultStyle;
				vec.add(chatPacket);
				GameScreen.tabScreen = new TabScreen();
				GameScreen.tabScreen.tabIndex = 0;
				GameScreen.tabScreen.setTabList(vec);
				GameScreen.tabScreen.setParent(GameScreen.mainScreen);
				break;
			}
			// Only clears the pending command and skips nothing else, since no shared step follows
			// the switch.
			case -1:
				clearPendingCommand();
				return;

		}

	}

    public final void showCaption(String text, String captionText) {
        // Caption dialog: the TITLE command (code 12) and the default entry, with the caption kept
        // for later use.
        this.reset();
        this.caption = captionText;
        this.halfAlign = false;
        this.active = false;
        this.layoutMode = 0;
        this.frameWidth = GameScreen.screenWidth - 30;
        if (this.frameWidth > 200) {
            this.frameWidth = 200;
        }
        this.commandList = new CommandList("MsgChat cmdlist3");
        final MenuItem item = new MenuItem(ImageIds.TITLE, 12, this);
        this.commandList.add(item);
        this.commandList.add(this.cmdListEntry);
        int items = this.commandList.size();
        // Same width rule as showCommands but with MenuItem.itemHeight per command.
        if (this.frameWidth < items * MenuItem.itemHeight + (items - 1) * 10 + 10) {
            this.frameWidth = items * MenuItem.itemHeight + (items - 1) * 10 + 10;
        }
        if (this.frameWidth > GameScreen.screenWidth) {
            this.frameWidth = GameScreen.screenWidth;
        }
        // Each wrapped line takes 15 in height, plus baseOffset; wrapping uses the box width less
        // 20.
        this.frameHeight = 15 * (this.lines = this.linkList.wrap(text, this.frameWidth - 20)).length + ChatCommandHandler.baseOffset;
        // Centres the box horizontally on centerX.
        this.left = GameScreen.centerX - this.frameWidth / 2;
        // Same bottom placement as showCommands: 5 px above two line heights from the screen
        // bottom.
        this.top = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.frameHeight - 5;
        // First command on the centre soft key, the default entry on the right.
        this.selectItem(0);
    }

    public final void showCaptionWithItem(String text, final MenuItem rep) {
        this.reset();
        // halfAlign is true only for this builder.
        this.halfAlign = true;
        this.active = false;
        this.layoutMode = 0;
        this.frameWidth = GameScreen.screenWidth - 30;
        if (this.frameWidth > 200) {
            this.frameWidth = 200;
        }
        this.commandList = new CommandList("MsgChat cmdList7");
        this.contentHeight = 0;
        // A non-null item adds one command and rowGap of height; with null the list stays empty
        // and selectItem(0) leaves both soft keys empty.
        if (rep != null) {
            this.commandList.add(rep);
            this.contentHeight = MenuItem.rowGap;
        }
        this.lines = this.linkList.wrap(text, this.frameWidth - 20);
        this.frameHeight = 15 * this.lines.length + ChatCommandHandler.baseOffset + this.contentHeight;
        this.left = GameScreen.centerX - this.frameWidth / 2;
        this.top = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.frameHeight - 5;
        this.selectItem(0);
    }

    public final void showCaptionList(String text, final CommandList cmdList) {
        this.reset();
        // A null or empty list clears the current dialog and returns after the reset.
        if (cmdList == null || cmdList.size() <= 0) {
            GameScreen.currentDialog = null;
            return;
        }
        this.halfAlign = false;
        this.active = false;
        this.layoutMode = 0;
        this.commandList = cmdList;
        this.frameWidth = GameScreen.screenWidth - 30;
        if (this.frameWidth > 200) {
            this.frameWidth = 200;
        }
        final int itemCount = this.commandList.size();
        // Minimum width is two buttons plus gaps whatever the item count.
        if (this.frameWidth < 2 * MenuItem.itemHeight + 10) {
            this.frameWidth = 2 * MenuItem.itemHeight + 10;
        }
        if (this.frameWidth > GameScreen.screenWidth) {
            this.frameWidth = GameScreen.screenWidth;
        }
        int extraHeight = 0;
        // More than two commands need a second row, so the box grows by rowGap.
        if (this.commandList.size() > 2) {
            extraHeight = MenuItem.rowGap;
        }
        this.lines = this.linkList.wrap(text, this.frameWidth - 20);
        this.frameHeight = 15 * this.lines.length + ChatCommandHandler.baseOffset + extraHeight;
        this.left = GameScreen.centerX - this.frameWidth / 2;
        // With more than two commands the box also moves down by rowGap + 5; rowGap 20 puts it 25
        // px lower.
        this.top = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.frameHeight - 5 + ((itemCount <= 2) ? 0 : (MenuItem.rowGap + 5));
        this.selectItem(0);
    }

    /** The list's commands from i on the soft keys beside the close key: this one the left, the next the centre. */
    public void focus(int i) {
        leftCommand = commandList.size() > i ? (ListItem) commandList.get(i) : null;
        centerCommand = commandList.size() > i + 1 ? (ListItem) commandList.get(i + 1) : null;
    }

    /** The builders' own commands (no handler: Menu, Open, Ok) run this dialog's actions. */
    public void onButtonClick(int code, int arg) {
        handleAction(code, arg);
    }

    /** The list's commands on the soft keys, as showCommands puts them: this one the centre, the next the right. */
    public void selectItem(int i) {
        centerCommand = commandList.size() > i ? (ListItem) commandList.get(i) : null;
        rightCommand = commandList.size() > i + 1 ? (ListItem) commandList.get(i + 1) : null;
    }

    public final void setupButton(String string, String caption, final int buttonA, final int buttonB, final byte backFlag) {
        // Confirmation box whose first command uses code 2 and an optional Back (code 1).
        this.reset();
        // Overwritten by 1 further down, so draw paints the tabbed layout.
        this.layoutMode = 2;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.backgroundId = backFlag;
        this.active = true;
        final MenuItem item = new MenuItem(ImageIds.PREFIX, 2);
        // buttonB 1 relabels the first command as ENTRY and adds nothing else; otherwise Back is
        // added only when backFlag is 1.
        if (buttonB == 1) {
            item.label = ImageIds.ENTRY;
            this.commandList.add(item);
        } else {
            this.commandList.add(item);
            final MenuItem backItem = new MenuItem(ImageIds.BACK, 1);
            if (backFlag == 1) {
                this.commandList.add(backItem);
            }
        }
        this.cmd = caption;
        // The caption is also added to TextDrawer.recent.
        TextDrawer.recent.add(caption);
        this.halfAlign = false;
        this.layoutMode = 1;
        this.repeatCount = 1;
        // Four fifths of the screen width: 240 / 5 = 48, shifted left 2 gives 192, then capped at
        // 200.
        this.frameWidth = GameScreen.screenWidth / 5 << 2;
        if (this.frameWidth > 200) {
            this.frameWidth = 200;
        }
        this.lines = TextDrawer.DEFAULT.wrap(string, this.frameWidth - 20);
        // Text rows plus one of charWidth each, baseOffset and 20, and rowGap + 5 when the
        // commands need a second row; capped at half the screen height plus 10.
        this.frameHeight = GameScreen.charWidth * (this.lines.length + 1) + ChatCommandHandler.baseOffset + 20 + ((this.commandList.size() <= 2) ? 0 : (MenuItem.rowGap + 5));
        if (this.frameHeight > GameScreen.screenHeight / 2 + 10) {
            this.frameHeight = GameScreen.screenHeight / 2 + 10;
        }
        // The page range is the content height (text rows plus one, plus 30) less the frame
        // height; negative once the text is taller than the box.
        this.repeater.setBounds(0, GameScreen.charWidth * (this.lines.length + 1) + 30 - this.frameHeight, 0, 0);
        this.left = GameScreen.centerX - this.frameWidth / 2;
        // Centred vertically, lifted by one line height.
        this.top = GameScreen.centerY - GameScreen.lineHeight - this.frameHeight / 2;
        this.selectItem(0);
    }

    public final void showMessage(ChatRoom room) {
        // Room message box: title logged to App.chatLog, body wrapped to width less 20, a reply
        // command (code 3), the action and close buttons.
        reset();
        baseX = 2;
        cmdStr = room.title;
        this.drawable = room;
        eventHandled = true;
        App.chatLog.add(cmdStr);
        clearX = false;
        type = 1;
        slotCount = 2;
        // Four fifths of the screen width, capped at 200, as in setupButton.
        width = Screen.width
                / 5 << 2;
        if (width > 200) {
            width = 200;
        }
        MenuItem replyItem = new MenuItem(Strings.reply,
                3);
        commandList.add(replyItem);
        commandList.add(actionButton);
        commandList.add(closeButton);
        // Without touch, a Close soft key (code -1) on the right.
        if (!Screen.touch) {
            super.rightButton = new MenuItem(Strings.close,
                    -1, this);
        }
        super.lines = App.font.wrap(room.text,
                width - 20);
        // Text rows plus one, baseOffset and 15, plus a button row of MenuItem.height + 5 when the
        // list holds more than two commands.
        height = Screen.lineHeight
                * (super.lines.length + 1) + baseOffset
                + 15 + (commandList.size() > 2
                ? MenuItem.height + 5 : 0);
        // Non-touch screens cap the height at six sevenths of the screen; 320 gives 274.
        if (!Screen.touch
                && height
                > Screen.height * 6 / 7) {
            height = Screen.height
                    * 6 / 7;
        }
        // Bounds the painter by the content height (rows plus one, plus 45) less the box height,
        // plus slotCount button rows.
        pnt.init(0,
                Screen.lineHeight
                * (super.lines.length + 1) + 45
                - height
                + MenuItem.height
                * slotCount, 0, 0);
        x = Screen.centerX
                - width / 2;
        y = Screen.centerY
                - height / 2;
        // Soft keys from entries 4 and 5; with fewer than five entries both are null.
        focus(4);
    }

    public final void showList() {
        // Party record list, kind 2: one row per record of the active records, or none when there
        // are none.
        reset();
        eventCount = 0;
        clearX = false;
        eventHandled = true;
        type = 2;
        // Each row is softkeyHeight + 5 tall.
        itemText = Screen.softkeyHeight
                + 5;
        width = Screen.width
                / 4 * 3;
        if (width > 180) {
            width = 180;
        }
        if (ChatRecords.active != null) {
            length = ChatRecords.active.records.size();
        } else {
            length = 0;
        }
        // Rows, baseOffset less 10, and one soft-key height; softkeyHeight 20, 4 records and
        // baseOffset 52 give 4*25 + 52 - 10 + 20 = 162.
        height = itemText
                * length + baseOffset - 10
                + Screen.softkeyHeight;
        MenuItem openItem = new MenuItem(Strings.open,
                4);
        baseDialogEntry = new MenuItem(Strings.menu,
                8);
        x = Screen.centerX
                - width / 2;
        // Centred, lifted by a soft-key height, which touch screens add back.
        y = Screen.centerY
                - Screen.softkeyHeight
                - height / 2
                + (Screen.touch
                ? Screen.softkeyHeight : 0);
        // the party list box and its row height under the names the paint reads
        showBox(type, x, y, width, height, null, null, 0);
        rowHeight = itemText;
        // the kind under the name the keys switch on
        animationState = type;
        MenuItem close = this.closeButton;
        // Touch: Menu stays in the list for focus(4) and the close icon goes to the box's
        // top-right corner; otherwise Menu on the left, Open (code 4) in the centre and close on
        // the right.
        if (Screen.touch) {
            // touch screens get a close icon in the corner instead of a soft key
            commandList.add(baseDialogEntry);
            focus(4);
            close.place(x
                    + width - 12, y + 10,
                    Images.closeIcon, "");
            commandList.add(close);
            return;
        }
        commandList.add(baseDialogEntry);
        commandList.add(openItem);
        focus(0);
        super.rightButton = close;
    }

    public final void showInfo() {
        // Percent settings panel, kind 4, three rows high.
        reset();
        eventCount = 0;
        clearX = false;
        eventHandled = false;
        type = 4;
        itemText = Screen.softkeyHeight;
        width = Screen.width;
        if (width > 220) {
            width = 220;
        }
        height = itemText * 3
                + baseOffset
                + Screen.softkeyHeight - 5;
        // Without touch the Ok button row is not drawn inside the box, so its height is removed.
        if (!Screen.touch) {
            height -= MenuItem.height;
        }
        // Ok carries code 5, which handleAction case 5 handles.
        MenuItem okItem = new MenuItem("Ok", 5);
        x = Screen.centerX
                - width / 2;
        y = Screen.centerY
                - Screen.softkeyHeight
                - height / 2;
        MenuItem close = this.closeButton;
        // Touch puts the close icon top-right and Ok at the bottom centre; other screens use the
        // soft keys.
        if (Screen.touch) {
            close.place(x
                    + width - 12, y + 10,
                    Images.closeIcon, "");
            commandList.add(close);
            okItem.place(x
                    + width / 2,
                    y + height
                    - MenuItem.height + 7
                    - baseX, null, okItem.text);
            commandList.add(okItem);
            return;
        }
        super.rightButton = close;
        super.leftButton = okItem;
    }

    public final void layoutCompact() {
        // Three-row cycled settings, kind 7, confirmed by Ok with code 9.
        resetState();
        baseIndex = 0;
        wrapped = false;
        active = false;
        AnimationState = 7;
        itemWidth = GameScreen.itemSpan;
        topMargin = GameScreen.screenWidth;
        if (topMargin > 220) {
            topMargin = 220;
        }
        // Three item spans, baseOffset less 5 and one more span; high-end devices drop one button
        // row.
        flags = itemWidth * 3 + baseOffset - 5 * 1 + GameScreen.itemSpan;
        if (!GameScreen.isLowDevice) {
            flags -= MenuItem.itemGap;
        }
        MenuItem item = new MenuItem("Ok", 9);
        TravelHelper = GameScreen.centerX - topMargin / 2;
        // Centred on the screen bottom less one item span.
        baseY = (GameScreen.screenBottom - GameScreen.itemSpan) - flags / 2;
        MenuItem menu = this.chatMenu;
        // Low devices put the menu icon in the top-right corner and Ok at the bottom centre, both
        // in the list; others use the soft keys.
        if (GameScreen.isLowDevice) {
            menu.drawText(TravelHelper + topMargin - 12, baseY + 0x5 * 2, Gravity.flags, "");
            commandList.add(menu);
            item.layout(TravelHelper + topMargin / 2, ((baseY + flags) - MenuItem.itemGap + 7) - baseOffset2, null, item.text);
            commandList.add(item);
            return;
        }
        super.cursorIndex = menu;
        super.confirmItem = item;
    }

    public final void layoutExpanded() {
        // Two-row toggle panel, kind 13, confirmed by Ok with code 11.
        resetState();
        baseIndex = 0;
        wrapped = false;
        active = false;
        AnimationState = 13;
        itemWidth = GameScreen.itemSpan;
        topMargin = GameScreen.screenWidth;
        if (topMargin > 180) {
            topMargin = 180;
        }
        // Two item spans, baseOffset less 5 and one more span, with the same low-device rule as
        // layoutCompact.
        flags = (itemWidth << 1) + ((baseOffset - 0x5) * 1) + GameScreen.itemSpan;
        if (!GameScreen.isLowDevice) {
            flags -= MenuItem.itemGap;
        }
        MenuItem item = new MenuItem("Ok", 11);
        TravelHelper = GameScreen.centerX - topMargin / 2;
        // Centred on the screen bottom without the extra span that layoutCompact subtracts.
        baseY = GameScreen.screenBottom - flags / 2;
        MenuItem menu = this.chatMenu;
        if (GameScreen.isLowDevice) {
            menu.drawText(TravelHelper + topMargin - 12, baseY + 0x5 * 2, Gravity.flags, "");
            commandList.add(menu);
            item.layout(TravelHelper + topMargin / 2, ((baseY + flags) - MenuItem.itemGap + 7) - baseOffset2, null, item.text);
            commandList.add(item);
            return;
        }
        super.cursorIndex = menu;
        super.confirmItem = item;
    }

    public final void bindContent(String lst, MenuItem pMenu, int xPos, int yPos, int bubble, int listWidth) {
        // Speech-bubble box, kind 5, anchored at (xPos, yPos) with its single command at the
        // bottom centre of the screen.
        resetState();
        if (pMenu == null) {
            // A null command clears the current dialog, and the layout below then dereferences it.
            GameScreen.currentDialog = null;
        }
        wrapped = false;
        active = false;
        AnimationState = 5;
        topMargin = listWidth;
        centerY = pMenu;
        commandList = new CommandList("MsgChat cmdlist");
        centerY.layout(GameScreen.centerX, GameScreen.screenHeight - MenuItem.itemGap / 2, null, centerY.text);
        commandList.add(centerY);
        // Wraps to the given width less 4; the height is one line height per wrapped line.
        super.textLines = TextDrawer.LoadingScreen.wrapText(lst, topMargin - 4);
        flags = GameScreen.lineHeight * super.textLines.length;
        TravelHelper = xPos;
        this.baseY = yPos;
        // Bubbles 3 to 6 move the box down by its text height; bubble 8 moves it left by its
        // width.
        if (bubble == 5 || bubble == 3 || bubble == 4 || bubble == 6) {
            this.baseY += flags;
        }
        if (bubble == 8) {
            TravelHelper -= topMargin;
        }
        // layoutMode takes bubble itself, so draw paints the kind whose number equals bubble.
        this.layoutMode = bubble;
    }

    public final void openCommandList(String text, MenuItem menuItem, boolean option, String title) {
        // Titled scrolling text box, kind 6, with one command.
        resetState();
        label=title;
        wrapped=false;
        active=false;
        animationState=6;
        topMargin=GameScreen.screenWidth-30;
        if(topMargin>200) {
            topMargin=200;
        }
        commandList=new CommandList("MsgChat cmdlist4");
        commandList.add(menuItem);
        if(!GameScreen.isLowDevice) { // allow space for help icon
            new MenuItem(ImageIds.helpIcon, -1, this);
            super.item=menuItem;
        }
        final int itemCount=commandList.size(); //this prevents the button from overlapping the edge of the panel
        // Same fit-the-buttons width rule as showCaption.
        if(topMargin<itemCount*MenuItem.itemHeight+(itemCount-1)*10+10) {
            topMargin=itemCount*MenuItem.itemHeight+(itemCount-1)*10+10;
        }
        if(topMargin>GameScreen.screenWidth) { // fit the width to the screen if wider
            topMargin=GameScreen.screenWidth;
        }
        super.chatCommand=TextDrawer.defaultStyle.wrap(text, topMargin-20);
        // One row height per wrapped line plus one, innerPadding and 20.
        flags=GameScreen.rowHeight*(super.chatCommand.length+1)+MenuItem.innerPadding+20;
        // Too tall for the screen: clamp to the screen height less GameScreen.flags and scroll the
        // rest; content 400 with room for 300 leaves 100 to scroll.
        if(flags>GameScreen.screenHeight-GameScreen.flags) { // fit the height to the screen and scroll the rest
            flags=GameScreen.screenHeight-GameScreen.flags;
            x=GameScreen.centerX-topMargin/2;
            baseY=GameScreen.centerY-flags/2;
            scrollView=new ScrollView(x, baseY, topMargin, flags, 0, 0,
                    GameScreen.rowHeight*(super.chatCommand.length+1)+MenuItem.innerPadding+20-flags);
        } else {
            x=GameScreen.centerX-topMargin/2;
            baseY=GameScreen.centerY-flags/2;
            scrollView=new ScrollView(x, baseY, topMargin, flags, 0, 0, 0);
        }
        // Low devices push the buttons 4 px down.
        layoutRows(GameScreen.isLowDevice ? 4 : 0);
        // Hands the box and its scroll range to the painter as kind 6.
        showBox(animationState, x, baseY, topMargin, flags, super.chatCommand, label, scrollView.maxOffset);
    }
    public final void openStatusPanel() {
       // Status strip, kind 8: one icon per entry, 60 px each, no wider than 220.
       resetState();
       chatEventCount=0;
       wrapped=false;
       active=false;
       animationState=8;
       itemWidth=GameScreen.flags;
       topMargin=maxMinutes*60;
       if(topMargin>220) {
            topMargin=220;
       }
       // Icon spacing is the width split evenly; 5 entries give 300, capped to 220, so 44 px each.
       cursorIndex=topMargin/maxMinutes;
       // Two item heights plus one more.
       flags=(itemWidth<<1)+GameScreen.flags;
       x=GameScreen.centerX-topMargin/2;
       baseY=GameScreen.centerY-GameScreen.flags-flags/2;
       // Low devices put the close entry in the top-right corner as an icon; others use the soft
       // keys.
       if(GameScreen.isLowDevice) {
           cmdListEntry.setLayout(x+topMargin-12, baseY+10, StatusIcon.size, "");
           commandList.add(cmdListEntry);
           return;
       }
       super.layoutMode=new MenuItem(ImageIds.statusIcon, 10);
       super.item=cmdListEntry;
    }
    public final void openDialog(String title, ChatMenuOption[] menuOptions, String text, byte menuType, byte style) {
        // Reward dialog, kind 11: optional wrapped text above one slot per option.
        Main.instance.refresh();
        resetState();
        wrapped=false;
        active=false;
        alignment=style;
        flagByte=menuType;
        label=title;
        items=menuOptions;
        // Resets the two animation counters, the page index and the shared colCount together.
        availableHeight=chatHeight=pageIndex=colCount=0;
        animationState=11;
        topMargin=GameScreen.screenWidth-30;
        if(topMargin>240) {
            topMargin=240;
        }
        if(text!=null) {
            super.chatCommand=layoutSpec.wrap(text, topMargin-20);
        } else { 
            super.chatCommand=null;
        }
        commandList=new CommandList("MsgDiaLog cmdList3");
        // baseOffset + 60 plus one row height per wrapped line.
        flags=baseOffset+60;
        if(super.chatCommand!=null) {
            flags+=super.chatCommand.length*GameScreen.rowHeight;
        }
        x=GameScreen.centerX-topMargin/2;
        baseY=GameScreen.centerY-flags/2;
        cursor2=55;
        // Slot spacing is 55, or 30 when the slots would not fit in the width less 30.
        if(cursor2*(menuOptions.length-1)>topMargin-30) { // to reduce overlapping buttons, reduce the button area when more options used
            cursor2=30;
        }
        int startOffsetoff=0;
        // An even count shifts by half a spacing so the row stays centred.
        if(menuOptions.length%2==0) {  
            startOffsetoff=cursor2/2;
        }
        // Offset from the centre to the first slot; 3 slots at 55 give 55 (slots at -55, 0, +55),
        // 4 give 27 + 55 = 82 (slots at -82, -27, +28, +83).
        final int startOffset=startOffsetoff+(menuOptions.length-1)/2*cursor2; // buttons are centred on the dialog
        matrix=new int[items.length][2];
        for(int i=0; i<matrix.length; i++) {
            matrix[i][0]=x+topMargin/2-startOffset+i*cursor2;
            // All slots share one row, GameScreen.flags + 45 above the box bottom.
            matrix[i][1]=baseY+flags-GameScreen.flags-45;
        }
        showBox(animationState, x, baseY, topMargin, flags, super.chatCommand, label, 0);
        // the reward slots are the button positions; all of them shown, each caption per item type
        slotPositions=matrix;
        revealedSlots=-1;
        labelMode=flagByte;
    }

	public final void setUp() {
		// Progress box, kind 12, whose counter starts at 0 of 20 for the mode-12 notice in tick.
		this.label = Strings.labelText;
		chatDefaultY = 0;
		chatDefaultX = 20;
		resetState();
		wrapped = false;
		active = false;
		chatSlotIndex = 12;
		topMargin = GameScreen.screenWidth - 30;
		if (topMargin > 240)
			topMargin = 240;
		// The bar is three quarters of the box width and 16 tall.
		barWidth = (topMargin / 4) * 3;
		barHeight = 16;

		commandList = new CommandList("MsgDiaLog cmdList4");
		super.chatCommand = layoutSpec.wrap(Strings.messageText, topMargin - 20);
		// Only 30 above baseOffset, with room for one text block and the bar.
		flags = 30 + baseOffset;

		TravelHelper = GameScreen.centerX - topMargin / 2;
		baseY = GameScreen.centerY - flags / 2;
		showBox(chatSlotIndex, TravelHelper, baseY, topMargin, flags, super.chatCommand, label, 0);
		// Copies the bar size to the statics read by draw case 12, which takes 10 from the height.
		progressBarWidth = barWidth;
		progressBarHeight = barHeight;
	}

	public final void showMessage(TileSprite dlg, byte MsgDialog) {
		// -1 keeps the previous channel.
		if (MsgDialog != -1)
			channel = MsgDialog;
		chatScreen = dlg;
		label = dlg.cmdListName;
		itemWidth = GameScreen.itemStep;
		// Item detail box, kind 14, with a button of code 16 and a value bar half the box wide.
		resetState();
		wrapped = false;
		active = false;
		chatSlotIndex = 14;
		topMargin = GameScreen.screenWidth - 30;
		barHeight = 8;
		if (topMargin > 200)
			topMargin = 200;
		barWidth = topMargin / 2;
		listItem = new MenuItem(Strings.buttonText, 16, this);

		commandList = new CommandList("MsgDiaLog cmdList");
		commandList.add(listItem);
		int h;
		// Seven rows plus one per option at itemStep, baseOffset and 10; too tall for the screen
		// less two margins, it is clamped and the rest scrolls. 10 options at 15 with baseOffset
		// 52 give 317; on a 320 screen with 20 margins the box is 280 and 37 scroll.
		if ((h = ((dlg.options.length + 7) * GameScreen.itemStep + baseOffset + 10)) > GameScreen.screenHeight - (GameScreen.screenMargin << 1)) {
			// Too tall for the screen: clamp the height and let the popup scroll the rest
			flags = GameScreen.screenHeight - (GameScreen.screenMargin << 1) ;
			TravelHelper = GameScreen.centerX - topMargin / 2;
			baseY = GameScreen.centerY - flags / 2;
			chatTimer = new ChatPopupWindow(TravelHelper, baseY, topMargin, flags, 0, 0, h - flags);
		} else {
			flags = h;
			TravelHelper = GameScreen.centerX - topMargin / 2;
			baseY = GameScreen.centerY - flags / 2;
			chatTimer = new ChatPopupWindow(TravelHelper, baseY, topMargin, flags, 0, 0, 0);
		}
		// Low devices lay out the button row before the menu is added, so only the code-16 button
		// is placed and the menu becomes a corner icon; others place both as buttons.
		if (GameScreen.isLowDevice) {
			layoutRows(4);
		}
		commandList.add(this.chatMenu);
		if (GameScreen.isLowDevice) {
			this.chatMenu.place(TravelHelper + topMargin - 12, baseY + 10, GameAssets.menuIcon, "");
		} else {
			layoutRows(0);
		}
}

	
	// Places the command items two per row; with three items the last one is centred.
	private void layoutRows(int bg) {
		// Focus returns to the first command on each layout.
		cursor3 = 0;
		
		if (commandList.size() > 0) {
			int n = commandList.size();
			
			// A lone command is centred with no gap.
			if (n == 1) {
				firstItemX = TravelHelper + topMargin / 2;
				itemGap = 0;
			}
			else {
				itemGap = 10;
				// Two per row straddling the centre: the first starts half a gap and half a button
				// left of it.
				firstItemX = TravelHelper + topMargin / 2 - itemGap / 2 - MenuItem.itemHeight / 2;
			}
			for (int i = 0; i < n; i++) {
				MenuItem item = (MenuItem) commandList.get(i);
				item.selected = false;
				// Rows stack upward by itemPadding + 5 from the box bottom; with 3 commands and
				// itemPadding 20 the first row rises 25 and the third returns to the base,
				// centred.
				if (n == 3 && i == 2) 
					item.place(TravelHelper + topMargin / 2, baseY + flags - MenuItem.itemPadding - (n - 1) / 2 * (MenuItem.itemPadding + 5
							) + 7 - baseOffset2 + (i / 2) * ((MenuItem.itemPadding + 5)) - (active ? 4:0) + bg, null, item.text);
				else 
					item.place(firstItemX + (i % 2) * (MenuItem.itemHeight + itemGap), baseY + flags - MenuItem.itemPadding - (n - 1) / 2 * (MenuItem.itemPadding + 5
							) + 7 - baseOffset2 + (i / 2) * ((MenuItem.itemPadding + 5)) - (active ? 4:0) + bg, null, item.text);
				// The first command starts selected, matching cursor3 = 0.
				if (i == 0) {
					item.selected = true;
				}
			}
		}
	}

	@Override
	public final void draw(Canvas gl) {
		GameScreen.resetGraphics(gl);
		// Each builder's kind number picks one of these layouts.
		switch (layoutMode) {
			case 0:
				Frames.drawFrame(gl, left, top, frameWidth, frameHeight, 12);
				// Lines are 15 px apart and centred on the screen, not on the box.
				for (int i = 0; i < lines.length; i++) {
					messageFont.draw(gl, lines[i], GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
				}
				// Plays the shared record's animation below the text, cycling over its frame
				// count.
				if (showAnimation) {
					activeRecord.drawFrame(animationTick % activeRecord.frameCount, GameScreen.centerX, top + 25 + lines.length * 15, 0, 3, gl);
				}
				break;
			case 1:
				Frames.drawTabbedFrame(gl, left, top, frameWidth, frameHeight, true, (byte) 0);
				// Without chat enabled two 32 px tab images fill the 64 px tab; with it one tab is
				// drawn.
				if (!GameScreen.chatEnabled) {
					for (int i = 0; i < 2; i++) {
						gl.drawRegion(UiResources.tabImages[2], 0, 0, 32, 14, 0, GameScreen.centerX - 32 + (i << 5), top + 11, 0);
					}
				} else {
					UiResources.drawTab(gl, GameScreen.centerX - 32, top + 11, 64, 14, 2);
				}
				TextDrawer.secondary.draw(gl, Strings.chatTitle, GameScreen.centerX, top + 12, 2, false);
				TextDrawer.accent.draw(gl, commandName, left + 10, top + 27, 0, true);
				// Clips the text to the box interior less the button rows and scrolls it by the
				// page state.
				gl.setClip(left + 3, top + 39, frameWidth - 6, frameHeight - 55 - CommandButton.buttonHeight * buttonRows);
				gl.translate(0, -dialogState.scrollY);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.muted.draw(gl, lines[i], left + 11, top + 27 + (i + 1) * GameScreen.lineHeight, 0, true);
				}
				if (!GameScreen.isLowDevice) {
					drawCursor(gl);
				}
				break;
			case 2: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.recordsTitle);
				int iTop = top + GameScreen.titleHeight + 3;
				int iContentHeight = 0;
				if (ChatRecords.active != null) {
					// Low devices only highlight the row while blinkCounter is positive.
					if (!GameScreen.isLowDevice || blinkCounter > 0) {
						gl.setColor(-4873075);
						gl.fillRect(left + 9, iTop - 2 + cursorIndex * rowHeight, frameWidth - 17, rowHeight - 1);
					}
					if (ChatRecords.active != null) {
						for (int i = 0; i < ChatRecords.active.records.size(); i++) {
							ChatRecord record = (ChatRecord) ChatRecords.active.records.get(i);
							// The leader's row is highlighted; others are plain.
							if (record.name.compareTo(ChatRecords.active.leaderName) == 0) {
								Frames.drawHighlightedText(gl, (new StringBuffer(String.valueOf(record.name))).append(" ").append(Strings.separator).append(record.detail).toString(), left + 11, iTop, 0, (byte) 7, (byte) 0);
							} else {
								TextDrawer.secondary.draw(gl, (new StringBuffer(String.valueOf(record.name))).append(" ").append(Strings.separator).append(record.detail).toString(), left + 11, iTop, 0, true);
							}
							// the local player's own entry shows the live values
							if (record.name.compareTo(Session.player.name) == 0) {
								record.hp = Session.player.hp;
								record.maxHp = Session.player.maxHp;
							}
							gl.setColor(0);
							gl.fillRect(left + 11, (iTop + 14) - 2, 42, 4);
							gl.setColor(-8714722);
							gl.fillRect(left + 12, (iTop + 15) - 2, 40, 2);
							gl.setColor(-579511);
							// A 40 px bar scaled by hp; 30 of 120 fills 10 px.
							gl.fillRect(left + 12, (iTop + 15) - 2, (40 * record.hp) / record.maxHp, 2);
							String s = "map";
							// Map ids outside the name table show "map".
							if (MapData.names != null && record.mapId < MapData.names.length) {
								s = MapData.names[record.mapId];
							}
							TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(s))).append(" - ").append(Strings.channelLabel).append(record.line + 1).toString(), left + 11, (iTop + 20) - 4, 0, true);
							iTop += rowHeight;
							// A separator follows every row but the last.
							if (i < ChatRecords.active.records.size() - 1) {
								gl.setColor(Frames.lineColors[4]);
								gl.fillRect(left + 12, iTop - 3, frameWidth - 24, 1);
							}
						}
					}
				} else {
					TextDrawer.muted.draw(gl, Strings.noRecords, left + frameWidth / 2, iTop, 2, true);
				}
				super.draw(gl);
				break;
			}
			case 4: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[0]);
				for (int i = 0; i < Strings.percentLabels.length; i++) {
					TextDrawer.primary.draw(gl, Strings.percentLabels[i], iLeft, iTop, 0, true);
					// Every value box is offset by the first label's width, so all boxes line up.
					int labelWidth = TextDrawer.muted.measure(Strings.percentLabels[0]);
					gl.fillRect(iLeft + labelWidth, iTop - 3, 35, 18);
					TextDrawer.primary.draw(gl, (new StringBuffer("  ")).append(percentages[i]).append("%").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				TextDrawer.primary.draw(gl, Strings.optionNames[optionIndex], iLeft, iTop, 0, true);
				if (!GameScreen.isLowDevice) {
					// The arrow sways by 0 to 2 px with the frame counter, at the row of
					// cursorIndex.
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 5:
				DialogRenderer.draw(gl, left, top, frameWidth, frameHeight, dialogStyle, lines);
				break;
			case 6:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				gl.setClip(left, top + GameScreen.titleHeight + 2, frameWidth, frameHeight - GameScreen.titleHeight - CommandButton.buttonHeight - 8);
				gl.translate(0, -listScroll.scrollY);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
				}
				if (!GameScreen.isLowDevice) {
					drawCursor(gl);
				}
				break;
			case 7: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[3]);
				for (int i = 0; i < Strings.settingNames.length; i++) {
					TextDrawer.secondary.draw(gl, Strings.settingNames[i], iLeft, iTop, 0, true);
					int labelWidth = TextDrawer.secondary.measure(Strings.settingNames[i]);
					TextDrawer.primary.draw(gl, (new StringBuffer("< ")).append(Strings.settingValues[i][optionSelections[i]]).append(" >").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				if (!GameScreen.isLowDevice) {
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 8: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + GameScreen.titleHeight + rowHeight;
				// Icons are centred in equal slots, starting half a slot in; the highlight square
				// follows cursorIndex.
				int offsetX = left + slotSpacing / 2;
				if (!GameScreen.isLowDevice) {
					gl.setColor(-1054968);
					gl.fillRect((offsetX - 12) + cursorIndex * slotSpacing, iTop - 12, 24, 24);
				}
				for (int i = 0; i < slotCount; i++) {
					SlotIcon icon = (SlotIcon) IconRegistry.icons.get(slotEntries[i][2]);
					icon.draw(gl, offsetX, iTop, 3);
					if (slotEntries[i][1] == 0) {
						gl.drawRegion(Frames.checkImage, 0, 0, 20, 20, 0, offsetX, iTop, 3);
					}
					offsetX += slotSpacing;
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 9:
				Frames.drawFrame(gl, left, top, frameWidth, frameHeight, 12);
				for (int i = 0; i < lines.length; i++) {
					if (i == lines.length - 1) {
						// The last line gets the level when positive, then "'.".
						messageFont.draw(gl, (new StringBuffer(String.valueOf(lines[i]))).append(" ").append(level > 0 ? (new StringBuffer(String.valueOf(level))).toString()
												: "").append("'.").toString(), GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
					} else {
						messageFont.draw(gl, lines[i], GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
					}
				}
				break;
			case 10:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				// Stages 0 and 1 draw every slot; stage 2 draws the text and only the last slot.
				if (stage < 2) {
					for (int i = 0; i < slotPositions.length; i++) {
						gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
					if (stage == 0) {
					}
				} else if (stage == 2) {
					for (int i = 0; i < lines.length; i++) {
						TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
					}
					int i = slotPositions.length - 1;
					gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
				}
				// Effects are drawn on top of the slots.
				for (int i = 0; i < EffectManager.effects.size(); i++) {
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(gl);
				}
				break;
			case 11:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
					}
				}
				for (int i = 0; i < slotPositions.length; i++) {
					if (revealedSlots == -1 || i <= revealedSlots) {
						gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
				}

				for (int i = 0; i < items.length; i++) {
					// Empty options (count 0) draw nothing.
					if (items[i].count != 0) {
						items[i].draw(gl, slotPositions[i][0], slotPositions[i][1], 5 | 16, 1, 0);
						if (labelMode == 0) {
							if (items[i].type == 3) {
								UiResources.getColoredFont(items[i].quality).draw(gl, items[i].caption, slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
							}
						} else if (i == 1) {
							UiResources.getColoredFont(items[i].quality).draw(gl, items[i].caption, slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
						}
					}
				}

				for (int i = 0; i < EffectManager.effects.size(); i++) {
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(gl);
				}
				break;
			case 12: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 4 + i * GameScreen.lineHeight, 0, true);
				}
				int x = left + frameWidth / 2 - progressBarWidth / 2;
				int height = progressBarHeight - 10;
				int barBottom = top + frameHeight - height - 25;
				int y = barBottom - 5;
				gl.setColor(2698542);
				gl.fillRect(x - 4, y + 15, progressBarWidth + 2, height);
				gl.fillRect((x - 4) + 1, y + 14, progressBarWidth, 1);
				gl.fillRect((x - 4) + 1, y + 15 + height, progressBarWidth, 1);
				gl.setColor(3027507);
				gl.fillRect((x - 4) + 1, y + 15, progressBarWidth, height);
				int fillWidth = 0;
				if (progressTotal > 0 && progressValue > 0) {
					// Fill is value times width over total, at least 1 and at most the width; 30
					// of 200 on a 150 bar gives 22 px.
					int filled = (progressValue * progressBarWidth) / progressTotal;
					if (filled <= 0) {
						filled = 1;
					} else if (filled > progressBarWidth) {
						filled = progressBarWidth;
					}
					gl.setColor(-6437568);
					gl.fillRect((x - 4) + 1, y + 15, filled, height);
				}
				// A total of 0 shows 0% instead of dividing.
				int percent = progressTotal != 0 ? (progressValue * 100) / progressTotal : 0;
				TextDrawer.secondary.draw(gl, (new StringBuffer(String.valueOf(percent))).append("%").toString(), left + frameWidth / 2, y, 2, true);
				break;
			}
			case 13: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.lockTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[3]);
				for (int i = 0; i < Strings.lockLabels.length; i++) {
					TextDrawer.secondary.draw(gl, Strings.lockLabels[i], iLeft, iTop, 0, true);
					int labelWidth = TextDrawer.secondary.measure(Strings.lockLabels[i]);
					TextDrawer.primary.draw(gl, (new StringBuffer("< ")).append(buffer[i] == 0 ? Strings.lockOff : Strings.lockOn).append(" >").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				if (!GameScreen.isLowDevice) {
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 14: {
				if (detailItem == null) {
					return;
				}
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				int iTop = top + (rowHeight << 1);
				int offsetX = left + 10;
				gl.setClip(left, top + GameScreen.titleHeight + 2, frameWidth, frameHeight - GameScreen.titleHeight - CommandButton.buttonHeight - 8);
				gl.translate(0, -listScroll.scrollY);
				detailItem.drawIcon(gl, offsetX + UiResources.iconSize / 2, iTop + UiResources.iconSize / 2 + UiResources.iconSize / 4, UiResources.iconSize / 2, 1);
				// The bonus is stored in tenths; 125 reads "12,5%".
				TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(Strings.levelPrefix))).append(detailItem.level).append(" + ").append(detailItem.bonus / 10).append(",").append(detailItem.bonus % 10).append("%").toString(), offsetX + 40, iTop, 0, true);
				int timeY = iTop + GameScreen.lineHeight;
				// Remaining hours split into days and hours; 50 reads "2d 2h".
				int days = detailItem.remainingHours / 24;
				int hours = detailItem.remainingHours % 24;
				TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(Strings.timeLabel))).append(days).append("d ").append(hours).append("h").toString(), offsetX + 40, timeY, 0, true);
				int statY = timeY + GameScreen.lineHeight;
				UiResources.getFont(StatTable.qualities[detailItem.mainStat.type]).draw(gl, (new StringBuffer(String.valueOf(StatTable.names[detailItem.mainStat.type]))).append(": ").append(detailItem.mainStat.value).append("-").append(detailItem.mainStat.maxValue).toString(), offsetX + 40, statY, 0, true);
				int experienceY = statY + rowHeight;
				TextDrawer.primary.draw(gl, Strings.experienceLabel, offsetX + 8, experienceY, 0, true);
				drawValueBar(gl, detailItem.experience, offsetX + 65, experienceY + 1, detailItem.experienceMax);
				int rowY = experienceY + rowHeight;
				for (int i = 0; i < Strings.statLabels.length; i++) {
					TextDrawer.primary.draw(gl, Strings.statLabels[i], offsetX + 8, rowY, 0, true);
					drawValueBar(gl, detailItem.statValues[i], offsetX + 65, rowY + 1, detailItem.statMax);
					rowY += rowHeight;
				}

				for (int i = 0; i < detailItem.bonuses.length; i++) {
					// Only bonuses of type above 6 are listed under the stat rows.
					if (detailItem.bonuses[i].type > 6) {
						String text = (new StringBuffer(String.valueOf(StatTable.names[detailItem.bonuses[i].type]))).append(": ").append(StatTable.format(StatTable.formats[detailItem.bonuses[i].type], detailItem.bonuses[i].value)).toString();
						UiResources.getFont(StatTable.qualities[detailItem.bonuses[i].type]).draw(gl, text, offsetX + 8, rowY, 0, true);
						rowY += rowHeight;
					}
				}

				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			default:
				break;
		}

		GameScreen.resetGraphics(gl);
		// Buttons placed at their own positions are drawn over any kind.
		if (chatCommand != null) {
			for (int i = 0; i < chatCommand.size(); i++) {
				CommandButton button = (CommandButton) chatCommand.get(i);
				button.draw(gl, button.posX, button.posY);
			}
			return;
		}
	}

	// Draws a framed bar whose fill follows the value's share of the total, with the value as text.
	private static void drawMenuEntry(Canvas g, int value, int x, int y, int total) {
		g.setColor(-14078674);
		g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
		g.fillRect(x - 4 + 1, y, barWidth, 1);
		g.fillRect(x - 4 + 1, y + 1 + barHeight, barWidth, 1);
		g.setColor(-13749709);
		g.fillRect(x - 4 + 1, y + 1, barWidth, barHeight);
		int offset = 0;

		// The fill goes through a whole percentage, so shares below 1% draw no fill; with barWidth
		// 100, 1 of 200 is 0% and 3 of 200 fills 1 px.
		if (value * 100 / total > 0) {
			int fillWidth;

			if ((fillWidth = value * 100 / total * barWidth / 100) <= 0) {
				fillWidth = 1;
			} else if (fillWidth > barWidth) {
				fillWidth = barWidth;
			}

			g.setColor(-6437568);
			g.fillRect(x - 4 + 1, y + 1, fillWidth, barHeight);
		}

		// The value is centred over the bar.
		TextDrawer.renderer.drawText(g,
				new StringBuffer(String.valueOf(value)).toString(), x
				+ barWidth / 2, y, 2, true);
	}

    public final void tick() {
        // After 1200 idle ticks, show a notice or a confirmation dialog and schedule the
        // relogin handled further below.
        if (chatEnabled) {
            state++;
            if (state > 1200) {
                state = 0;
                // In game the idle notice is a message; on the login or select screens a dialog
                // with Accept (code 6), plus Cancel (code 0) when secure, arms a relogin 30 s
                // later.
                if (Engine.getSession().isReady() && GameScreen.gameCanvas
                        != GameScreen.loginScreen && GameScreen.gameCanvas
                        != GameScreen.selectScreen) {
                    GameScreen.showMessage(Strings.BLOCK_TEXT);
                } else {
                    CommandList list = new CommandList("MsgDiaLog vec");
                    if (DataType.useSecure && GameScreen.gameCanvas != GameScreen.loginScreen) {
                        list.add(new MenuItem(Strings.CANCEL_TEXT, 0));
                    }

                    list.add(new MenuItem(Strings.ACCEPT_TEXT, 6));
                    GameScreen.showDialog(Strings.SELF_TEXT, list);
                    GameStateManager.vecActive = true;
                    GameStateManager.vecDeadline = Clock.now() + 30000L;
                }
            }
        }


        // Kinds 6 and 14 scroll their popup each tick.
        if (animationMode == 6 || animationMode == 14) {
            chatTimer.update();
        }

        // Once the scheduled deadline has passed, log in again with the saved credentials
        // (or fall back to the login screen) and reschedule the next check.
        if (GameStateManager.vecActive && GameStateManager.vecDeadline - Clock.now() <= 0L) {
            ChatCommandHandler handler = this;

            // Re-arms the deadline, so the check repeats every 30 s while vecActive stays true.
            GameStateManager.vecActive = true;
            GameStateManager.vecDeadline = Clock.now() + 30000L;
            // Low devices relogin only in secure mode; others relogin whenever stored credentials
            // exist and fall back to the login screen otherwise.
            if (GameScreen.gameCanvas.isLowDevice()) {
                if (DataType.useSecure) {
                    GameScreen.loginScreen.reset();
                    byte[] bytes;
                    if ((bytes = Storage.load("user_pass")) != null) {
                        try {
                            CharacterInfo.save();
                        } catch (Exception ignored) {
                        }
                        GameScreen.resetConnection();
                        PacketSender.getConnection().send(LoginScreen.userField.getText(), LoginScreen.passField.getText(), ClientInfo.version, "0", "0", "0", DataType.current, TileSprite.loginArg);
                        chatReady = true;
                        Game.player.reload();
                        if (ServerInfo.menuList == null || Settings.chatGridTable == null) {
                            PacketSender.getConnection().sendCode((byte) 61);
                        }
                        clearSelection();
                    } else {
                        GameScreen.loginScreen.reset();
                        clearSelection();
                    }
                }
            } else {
                byte[] bytes;
                if ((bytes = Storage.load("user_pass")) != null) {
                    try {
                        CharacterInfo.save();
                    } catch (Exception ignored) {
                    }
                    GameScreen.resetConnection();
                    PacketSender.getConnection().send(LoginScreen.userField.getText(), LoginScreen.passField.getText(), ClientInfo.version, "0", "0", "0", DataType.current, TileSprite.loginArg);
                    chatReady = true;
                    Game.player.reload();
                    if (ServerInfo.menuList == null || Settings.chatGridTable == null) {
                        PacketSender.getConnection().sendCode((byte) 61);
                    }
                    clearSelection();
                } else {
                    GameScreen.loginScreen.reset();
                    clearSelection();
                }
            }

            // Then shows the info dialog with a command of code 7 and stamps the action time.
            GameScreen.showInfo(Strings.LIST_TEXT, new MenuItem(Strings.CHAT_TEXT, 7));
            GameScreen.lastActionTime = Clock.now();
        }

        // Key handling runs every tick before the mode-specific steps.
        update();
        updateRoute();
        if (animationMode == 2) {
            // Without a zone the list holds only the menu, or the menu goes to a soft key.
            if (AppState.zone == null) {
                cmdListName.clear();

                MenuItem menu = this.chatMenu;

                if (GameScreen.compactLayout) {
                    menu.add(routeCenterX + topMargin - 6, baseY + 4, Gravity.flags, "");
                    cmdListName.add(menu);
                } else super.activeItem = menu;
                return;
            }

            // Rebuild the layout and the command entries when the zone changes.
            if (AppState.zone.info.getId() != chatStatus || chatStatus == -1) {
                chatStatus = AppState.zone.info.getId();
                // Height grows with the zone id times the row size, plus chatMaxCount less 10 and
                // GameScreen.flags.
                flags = chatSlotIndex * chatStatus + chatMaxCount - 10 + GameScreen.flags;
                baseY = GameScreen.screenHeight - GameScreen.flags - flags / 2 + (GameScreen.compactLayout ? GameScreen.flags : 0);
                cmdListName.clear();

                MenuItem helpItem = new MenuItem(Strings.HELP_TEXT, 4);
                chatBlockEntry = new MenuItem(Strings.OPEN_KEY, 8);
                // In the player's own zone the entry reads as trade.
                if (Game.player.location.compareTo(AppState.zone.name) == 0) {
                    chatBlockEntry.text = Strings.TRADE_TEXT;
                }

                MenuItem menu = this.chatMenu;

                if (GameScreen.compactLayout) {
                    cmdListName.add(chatBlockEntry);
                    setSlot(4);
                    menu.add(routeCenterX + topMargin - 12, baseY + 10, Gravity.flags, "");
                    cmdListName.add(menu);
                } else {
                    cmdListName.add(chatBlockEntry);
                    cmdListName.add(helpItem);
                    setSlot(4);
                    super.activeItem = menu;
                }
            }

            // Counts down chatEventCount before going on.
            if (chatEventCount > 0) {
                --chatEventCount;
                return;
            }
        } else {
            // Kinds 3, 6 and 14 only reset the chat buffer.
            if (animationMode == 3 || animationMode == 6 || animationMode == 14) {
                chatBuffer.reset();
                return;
            }

            // Countdown: one step per elapsed second, hiding the menu when it runs out.
            if (animationMode == 9) {
                // Steps while the timeout is two or more seconds past the mark; 2500 ms steps once
                // to 1500, which stops.
                if ((GameScreen.chatTimeout - chatLongValue) / 1000L > 1L) {
                    chatLongValue += 1000L;
                    --chatShortValue;
                    if (chatShortValue <= 0) {
                        this.chatMenu.hide();
                        return;
                    }
                }
            } else {
                // Mode 10: wait 30 ticks, then on the first tick of phase 1 fire an effect from
                // every cell to the last cell; 16 ticks later add the menu and fire effects 33 and
                // 34 there.
                if (animationMode == 10) {
                    ++chatHeight;
                    switch (availableHeight) {
                        case 0:
                            if (chatHeight == 30) {
                                chatHeight = 0;
                                availableHeight = 1;
                                break;
                            }

                            break;
                        case 1:
                            if (chatHeight == 1) {
                                for (int i = 0; i < chatGridCells.length - 1; ++i) {
                                    ChatClientContext.draw(41, chatGridCells[i][0], chatGridCells[i][1], chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1], 1);
                                }
                            }

                            if (chatHeight >= 16) {
                                availableHeight = 2;
                                chatHeight = 0;
                                cmdListName.add(this.chatMenu);
                                setSlot(0);
                                ChatClientContext.queue(33, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
                                ChatClientContext.queue(34, chatGridCells[chatGridCells.length - 1][0], chatGridCells[chatGridCells.length - 1][1]);
                                break;
                            }
                    }

                    // Each live sprite moves once per tick; finished ones are removed.
                    int i = 0;

                    Sprite sprite;
                    while (i < ChatClientContext.sprites.size()) {
                        (sprite = (Sprite) ChatClientContext.sprites.get(i)).move();
                        if (sprite.finished) {
                            ChatClientContext.sprites.remove(sprite);
                        }

                        ++i;
                    }

                    return;
                }

                // Mode 11: on ticks 1, 6, 11 and so on an effect fires at the next cell; from tick
                // 6 the next record is also enabled, with effect 33 only when flagByte is 0.
                if (animationMode == 11) {
                    ++chatHeight;
                    switch (availableHeight) {
                        case 0:
                            if (chatItemOffset >= 0 && chatHeight % 5 == 1) {
                                ChatClientContext.queue(34, chatGridCells[chatItemOffset][0], chatGridCells[chatItemOffset][1]);
                                if (chatItemOffset < chatItemArray.length - 1) {
                                    ++chatItemOffset;
                                } else {
                                    chatItemOffset = -1;
                                }
                            }

                            if (chatHeight > 5 && chatHeight % 5 == 1) {
                                if (flagByte == 0) {
                                    ChatClientContext.queue(33, chatGridCells[chatRecordIndex][0], chatGridCells[chatRecordIndex][1]);
                                }

                                chatItemArray[chatRecordIndex].enabled = 1;
                                if (chatRecordIndex < chatItemArray.length - 1) {
                                    ++chatRecordIndex;
                                } else {
                                    chatRecordIndex = -1;
                                    chatItemOffset = -1;
                                    chatHeight = 0;
                                    availableHeight = 1;
                                    cmdListName.add(this.chatMenu);
                                    setSlot(0);
                                }
                            }
                    }

                    int i = 0;

                    Sprite sprite;
                    while (i < ChatClientContext.sprites.size()) {
                        (sprite = (Sprite) ChatClientContext.sprites.get(i)).move();
                        if (sprite.finished) {
                            ChatClientContext.sprites.remove(sprite);
                        }

                        ++i;
                    }
                } else {
                    // Mode 12: while the session is ready, a notice every 40 ticks once the
                    // counter reaches its threshold; otherwise a popup with Accept (-1).
                    if (animationMode == 12) {
                        if (Engine.getSession().isReady()) {
                            if (chatDefaultY >= chatDefaultX && GameScreen.tickCount % 40 == 20) {
                                GameScreen.showMessage(Strings.NOTICE_TEXT);
                            }
                        } else {
                            GameScreen.showPopup(Strings.SELF_TEXT, new MenuItem(Strings.ACCEPT_TEXT, -1));
                        }
                    }

                }
            }
        }
    }

    // Handles key input for the current dialog state, then for the command bar.
    public final void update() {
        if (layoutMode == 0 && animationState == 0) {
            // A shown message: its soft keys and taps.
            super.update();
            return;
        }
        // Up and down move the page by stepSize, clamped to [0, pageCount].
        if (animationState == 1) {
            dialogState.normalize();
            if (GameScreen.pressedKeys[2]) {
                dialogState.pageIndex -= GameScreen.stepSize;
                if (dialogState.pageIndex < 0) {
                    dialogState.pageIndex = 0;
                }
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                dialogState.pageIndex += GameScreen.stepSize;
                if (dialogState.pageIndex > dialogState.pageCount) {
                    dialogState.pageIndex = dialogState.pageCount;
                }
                GameScreen.consumeKey(8);
            }
        } else if (animationState == 2) {
            if (AppState.activeList != null) {
                if (GameScreen.pressedKeys[2]) {
                    --this.selectedIndex;
                    GameScreen.consumeKey(2);
                } else if (GameScreen.pressedKeys[8]) {
                    ++this.selectedIndex;
                    GameScreen.consumeKey(8);
                }
                this.selectedIndex = LayoutBase
                        .clamp(this.selectedIndex, AppState.activeList.items.size() - 1, true);
                // the row the paint highlights
                cursorIndex = this.selectedIndex;
            } else {
                // With no list, the base layout is cleared.
                super.layoutMode = null;
            }
        } else if (animationState == 6 || animationState == 14) {
            if (GameScreen.pressedKeys[2]) {
                this.chatTimer.position -= GameScreen.stepSize;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                this.chatTimer.position += GameScreen.stepSize;
                GameScreen.consumeKey(8);
            }
            if (this.chatTimer.position > this.chatTimer.maxValue) {
                this.chatTimer.position = this.chatTimer.maxValue;
            }
            if (this.chatTimer.position < 0) {
                this.chatTimer.position = 0;
            }
        } else if (animationState == 4) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 2, true);
            if (GameScreen.pressedKeys[4]) {
                switch (this.selectedIndex) {
                    case 0:
                        if (sizes[0] > 10) {
                            sizes[0] -= 10;
                        }
                        break;
                    case 1:
                        if (sizes[1] > 10) {
                            sizes[1] -= 10;
                        }
                        break;
                    case 2:
                        if (lastId == 1) {
                            lastId = 0;
                        }
                        break;
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                switch (this.selectedIndex) {
                    case 0:
                        if (sizes[0] < 90) {
                            sizes[0] += 10;
                        }
                        break;
                    case 1:
                        if (sizes[1] < 90) {
                            sizes[1] += 10;
                        }
                        break;
                    case 2:
                        if (lastId == 0) {
                            lastId = 1;
                        }
                        break;
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 7) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 2, true);
            if (GameScreen.pressedKeys[4]) {
                if (this.buffer[this.selectedIndex] == 0) {
                    this.buffer[this.selectedIndex] = (byte) (ImageIds.iconIds[this.selectedIndex].length - 1);
                } else {
                    --this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                if (this.buffer[this.selectedIndex] == (byte) (ImageIds.iconIds[this.selectedIndex].length - 1)) {
                    this.buffer[this.selectedIndex] = 0;
                } else {
                    ++this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 13) {
            if (GameScreen.pressedKeys[2]) {
                --this.selectedIndex;
                GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(8);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, 1, true);
            if (GameScreen.pressedKeys[4]) {
                if (this.buffer[this.selectedIndex] == 0) {
                    this.buffer[this.selectedIndex] = 1;
                } else {
                    --this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                if (this.buffer[this.selectedIndex] == 1) {
                    this.buffer[this.selectedIndex] = 0;
                } else {
                    ++this.buffer[this.selectedIndex];
                }
                GameScreen.consumeKey(6);
            }
        } else if (animationState == 8) {
            if (GameScreen.pressedKeys[4]) {
                --this.selectedIndex;
                GameScreen.consumeKey(4);
            } else if (GameScreen.pressedKeys[6]) {
                ++this.selectedIndex;
                GameScreen.consumeKey(6);
            }
            this.selectedIndex = LayoutBase.clamp(this.selectedIndex, maxMinutes - 1, true);
        }
        if (this.commandList != null) {
            final int n = this.commandList.size();
            // On high-end devices left and right move the focused button, clamped to the list.
            if (!GameScreen.isLowDevice && n > 0) {
                final int cursor3 = this.cursor3;
                if (GameScreen.pressedKeys[4]) {
                    --this.cursor3;
                    GameScreen.consumeKey(4);
                } else if (GameScreen.pressedKeys[6]) {
                    ++this.cursor3;
                    GameScreen.consumeKey(6);
                }
                this.cursor3 = LayoutBase.clamp(this.cursor3, n - 1, false);

                // With cursorY 2 the menu command is skipped and focus returns to the first
                // button.
                if (this.cursorY == 2 && (MenuItem) this.commandList.get(this.cursor3) == this.chatMenu) {
                    this.cursor3 = 0;
                }
                // Selection flags are rewritten only when the focus moved.
                if (cursor3 != this.cursor3) {
                    for (int i = 0; i < n; ++i) {
                        ((MenuItem) this.commandList.get(i)).selected = i == this.cursor3;
                    }
                }
            }
        }
        if (GameScreen.pressedKeys[5]) {
            GameScreen.consumeKey(5);
            // Key 5 activates the focused command if its index is in the list.
            if (this.commandList != null && this.cursor3 < this.commandList.size()) {
                ((MenuItem) this.commandList.get(this.cursor3)).activate();
            }
        }
        super.update();
    }

    /**
     * 更新菜单状态交互逻辑
     */
    public final void updateMenuState() {
        int i;

        if (state == 2) {
            if (GameSession.menu != null) {
                // 根据鼠标坐标获取选中项索引
                if (GameScreen.hitTest(baseX, baseY + GameScreen.leftMargin, topMargin, leftMargin
                        - GameScreen.leftMargin)) {
                    // The tapped row is the tap's offset from the list top over the row height;
                    // 150 with top 100 and rows 25 gives row 2.
                    if ((i = (GameScreen.mouseY - (baseY + GameScreen.leftMargin)) / itemWidth) >= 0 && i
                            <= GameSession.menu.rebuildMenu.size() - 1) {
                        selectedIndex = i;

                        // 确保索引在有效范围内
                        selectedIndex = RangeUtil.clamp(selectedIndex, GameSession.menu.rebuildMenu.size() - 1, false);

                        // Sets baseIndex to 3 before opening the member menu for the tapped row.
                        baseIndex = 3;
                        showMenu();

                        // 属性重置
                        GameScreen.clickPending = false;
                    }
                }
            }

        } else if (state == 4) {
            // First row top; rows are itemWidth apart.
            i = baseY + itemWidth + 11;
            int x = baseX + 30 - (GameScreen.isLowDevice ? 10 : 0) + Fonts.TextRenderer.stringWidth(ImageIds.images[0]);

            // 数值在 10 到 90 之间循环递增
            if (GameScreen.hitTest(x, i - 5, 40, 20)) {
                if (sizes[0] < 90) {
                    sizes[0] += 10;
                } else {
                    sizes[0] = 10;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 5, 40, 20)) {
                if (sizes[1] < 90) {
                    sizes[1] += 10;
                } else {
                    sizes[1] = 10;
                }
                GameScreen.clickPending = false;

            } else if (GameScreen.hitTest(baseX + 30 - (GameScreen.isLowDevice ? 10 : 0), i + (itemWidth << 1), 120,
                    20)) {
                // The third row toggles lastId between 0 and 1.
                if (lastId == 0) {
                    lastId = 1;
                } else {
                    lastId = 0;
                }
                GameScreen.clickPending = false;
            }
        } else if (state == 7) {
            i = baseY + itemWidth + 11;

            int x = baseX;
            if (GameScreen.hitTest(x, i - 4, topMargin, 20)) {
                // Each tapped row advances its value through its bitmap list, wrapping to 0 after
                // the last.
                if (buffer[0] == (byte) (ImageIds.bitmaps[0].length - 1)) {
                    buffer[0] = 0;
                } else {
                    buffer[0]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 4, topMargin, 20)) {
                if (buffer[1] == (byte) (ImageIds.bitmaps[1].length - 1)) {
                    buffer[1] = 0;
                } else {
                    buffer[1]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + (itemWidth << 1), topMargin, 20)) {
                if (buffer[2] == (byte) (ImageIds.bitmaps[2].length - 1)) {
                    buffer[2] = 0;
                } else {
                    buffer[2]++;
                }
                GameScreen.clickPending = false;
            }
        } else if (state == 13) {
            i = baseY + itemWidth + 11;

            int x = baseX;
            if (GameScreen.hitTest(x, i - 4, topMargin, 20)) {
                // Two rows whose values toggle between 0 and 1 on tap.
                if (buffer[0] == 1) {
                    buffer[0] = 0;
                } else {
                    buffer[0]++;
                }
                GameScreen.clickPending = false;
            } else if (GameScreen.hitTest(x, i + itemWidth - 4, topMargin, 20)) {
                if (buffer[1] == 1) {
                    buffer[1] = 0;
                } else {
                    buffer[1]++;
                }
                GameScreen.clickPending = false;
            }

        } else if (state == 6 || state == 14) {
            // Scroll kinds reset their popup on tap.
            chatTimer.reset();

        } else if (state == 8) {

            i = baseY + GameScreen.leftMargin + itemWidth;
            // Icons are centred cursorIndex apart from half a slot in; the first 40 by 40 box
            // around an icon that holds the tap toggles that edge.
            int x = baseX + cursorIndex / 2;

            // 处理图标点击事件
            for (int j = 0; j < maxMinutes; j++) {

                if (GameScreen.hitTest(x + j * cursorIndex - 20, i - 20, 40, 40)) {
                    GameScreen.clickPending = false;

                    propagateFlag(j);
                    break;
                }
            }

        } else {
            // 点击整个屏幕区域
            if (state == 5 && GameScreen.hitTest(0, 0, GameScreen.screenWidth, GameScreen.screenHeight)) {
                centerY.activate();
                GameScreen.clickPending = false;
            }
        }
        // 更新命令菜单
        if (commandList != null) {
            // Every command refreshes its state, whatever the state.
            for (i = 0; i < commandList.size(); i++) {
                MenuItem x = (MenuItem) commandList.get(i);

                // 更新MenuItem
                x.refreshState();
            }
        }
    }

    /**
     * 显示菜单选择项
     */
    private void showMenu() {
        // 空数据集
        if (GameSession.menu == null) {
            return;
        }

        // 取得选中项
        ChatEntry entry = (ChatEntry) GameSession.menu.rebuildMenu.get(selectedIndex);

        // 是当前账号信息
        if (entry.text.compareTo(GameState.info.id) == 0) {
            return;
        }

        // 生成菜单列表
        final CommandList dialog = new CommandList("MsgDiaLog menu");
        // Entries use codes 9 and 14.
        dialog.add(new MenuItem(ImageIds.menuTitle, 9, this));
        dialog.add(new MenuItem(ImageIds.itemLabel, 14, this));

        // 当前账号为菜单所有者时追加一项
        if (GameState.info.id.compareTo(GameSession.menu.id) == 0) {
            String name = entry.text;
            // Long names keep 7 characters plus "...": "abcdefghij" becomes "abcdefg...".
            if (name.length() > 8) {
                name = new StringBuffer(String.valueOf(name.substring(0, 7))).append("...").toString();
            }

            // Only the menu owner gets the code-6 entry naming the member.
            dialog.add(new MenuItem(
                    new StringBuffer(String.valueOf(ImageIds.prefixText)).append(name).append(" ")
                            .append(ImageIds.suffixText).toString(),
                    6, this));
        }

        // 显示对话框
        GameScreen.dialogs.show(dialog, 2, entry.text, false, null);
    }

    /**
     * 清除当前对话框
     */
    private static void clearCurrentDialog() {
        // Clears the current dialog if there is one, otherwise the status text, never both in one
        // call.
        if (GameScreen.currentDialog != null) {
            GameScreen.currentDialog = null;

        } else {
            GameScreen.statusText = null;
        }
    }

    /** 엣지의 열림 플래그를 토글하고, 열린 엣지가 하나라도 있는지 GameSession에 반영한다. */
    private static void propagateFlag(int x) {
        // Closing rescans every edge for one still open; with edges {0, open} and {2, closed},
        // closing the first leaves anyEdgeOpen at 0.
        if (edgeTable[x][1] != SCENE_INACTIVE) {
            edgeTable[x][1] = SCENE_INACTIVE;
            GameSession.anyEdgeOpen = 0;
            for (int i = 0; i < edgeTable.length; i++) {
                if (edgeTable[i][1] == SCENE_ACTIVE) {
                    GameSession.anyEdgeOpen = 1;
                    break;
                }
            }
        } else if (GameSession.nodeLevels[edgeTable[x][0]] > 0) {
            edgeTable[x][1] = SCENE_ACTIVE;
            GameSession.anyEdgeOpen = 1;
        } else {
            // 상위 노드가 아직 열리지 않음 — 알림만 하고 이 엣지는 그대로 둔다.
            GameScreen.showMessage(ImageIds.nodeLocked);
        }
        // The router refreshes in every branch, even when the edge stays locked.
        EdgeRouter.refresh();
    }

    /** 정적 상태를 비운다. */
    public static void _clears() {
        // Unlike _cinitclone this leaves sizes null and baseOffset 0, so later builders lose the
        // 52 px base until _cinitclone runs again.
        winnerCount = 0;
        maxMinutes = 0;
        activeRecord = null;
        baseOffset = 0;
        baseIndex = 0;
        lastId = 0;
        sizes = null;
        data = null;
        edgeTable = null;
        frame = 0;
        barWidth = 0;
        barHeight = 0;
        chatScreen = null;
        channel = 0;
        debugMode = false;
    }

    /** _clears와 같은 일을 한다. */
    public static void clears() {
        winnerCount = 0;
        maxMinutes = 0;
        activeRecord = null;
        baseOffset = 0;
        baseIndex = 0;
        lastId = 0;
        sizes = null;
        data = null;
        edgeTable = null;
        frame = 0;
        barWidth = 0;
        barHeight = 0;
        chatScreen = null;
        channel = 0;
        debugMode = false;
    }
}
