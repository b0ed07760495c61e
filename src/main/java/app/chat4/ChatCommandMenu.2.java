package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget
{
	private String chatText;
	private String inputText = "";
	private String statusText;
	public static int menuState;
	private int commandId;
	private int commandArg;
	private int chatMaxLength;
	private byte commandType;
	public static byte slotCount;
	private ItemList cmdList = new ItemList("MsgChat cmdList");
	private MenuItem primaryItem;
	private MenuItem secondaryItem;
	private InputField inputField;
	private static int toggleFlag;
	private byte[] chatBytes = new byte[3];
	public static int[][] layoutTable;
	private ChatItem2[] chatItems;
	private int selectedIndex;
	private int scrollOffset = 0;
	public static boolean chatReady;

	/**
	 * Dispatches a menu event. Most branches end with mapData2(), but cases 4, 8 and 10 do not.
	 */
	public final void handleCommand(int event, int data)
	{
		// These two calls run for every event, including those that return early.
		GameSession.updateFrame();
		GameSession.clearAll();
		switch(event)
		{
		case 0:
			if (GameSession.sceneState != GameSession.idleScene && GameSession.sceneState != GameSession.lobbyScene)
			{
				if (DataType.chatCommand)
				{
					GameSession.idleScene.resetInput();
					byte[] pass;
					// Null means nothing is stored under "user_pass", so the menu just closes.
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
						Assets.rebuildMenu().login(CharacterInfo.chatBlockEntry.chatFlags(), CharacterInfo.chatPanelEntry.chatFlags(), MapData.chatCommand, "0", "0", "0", DataType.cmdListName, Config.chatBlockEntry);
						ChatLayout.layoutData.updateTimer();
						if (GameData.cmdListName == null || SoundPlayer.chatGridTable == null)
							Assets.rebuildMenu().sendStatus((byte)61);
						mapData2();
					}
				}
			} else
			{
				if (GameSession.sceneState != GameSession.idleScene)
					GameSession.idleScene.resetInput();
				mapData2();
			}
			// Cases 0, -1/7 and 6 all reset the retry deadline and the connection flags in the
			// same way.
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

		case 5: // '\005'
			Cell.sceneActive = true;
			Cell.cells[Cell.cellIndex][4].chatCommand = SlotKind.kindFirst;
			Cell.cells[Cell.cellIndex][3].chatCommand = SlotKind.kindFirst;
			// Both kinds get the same flag, where non-zero means true.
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

		case 9: // '\t'
			byte primary = -1;
			// Only values below the last index of ChatConstants.secondary[0] pass through; the
			// last index and anything above it become -1. With a length of 5, values 0 to 3 pass
			// and 4 gives -1.
			if (chatBytes[0] < (byte)(ChatConstants.secondary[0].length - 1))
				primary = chatBytes[0];
			Cell.effectKind = new EffectKind(primary, chatBytes[1], chatBytes[2]);
			Scheduler.updateFrame();
			mapData2();
			break;

		case 10: // '\n'
			// chatMaxLength serves as the entry index here. An out-of-range value returns at once
			// and leaves the menu as it is.
			if (chatMaxLength >= 0 && chatMaxLength < slotCount)
				selectEntry(chatMaxLength);
			else
				return;
			break;

		case 8: // '\b'
			if (Cell.menuEntry == null)
				return;
			// The longer menu is built only when the entry's name equals
			// ChatLayout.layoutData.name.
			if (ChatLayout.layoutData.name.compareTo(Cell.menuEntry.name) == 0)
			{
				if (Cell.menuEntry != null)
				{
					CommandItem chatlog = (CommandItem)Cell.menuEntry.childTable.chatCommand(chatMaxLength);
					ItemList first = new ItemList("MsgChat menu2");
					// The extra item is added only when the child's label differs from
					// ChatLayout.layoutData.name.
					if (chatlog.label.compareTo(ChatLayout.layoutData.name) != 0)
					{
						String encodeBase = chatlog.label;
						// A label over 8 characters keeps its first 7 plus "...", so "abcdefghij"
						// becomes "abcdefg...". A label of exactly 8 is kept whole.
						if (encodeBase.length() > 8)
							encodeBase = (new StringBuffer(String.valueOf(encodeBase.substring(0, 7)))).append("...").toString();
						first.chatCommand(new MenuItem((new StringBuffer(String.valueOf(ChatConstants.chatCommand))).append(" ").append(encodeBase).append(" ").append(ChatConstants.chatCommandEntry).toString(), 6, this));
					}
					first.chatCommand(new MenuItem(ChatConstants.chatCommandEntry, 8, this));
					first.chatCommand(new MenuItem(ChatConstants.chatCommandHead, 7, this));
					first.chatCommand(new MenuItem(ChatConstants.optionLabel, 15, this));
					GameSession.chatCommand.chatCommand(first, 2, ChatConstants.chatCommandList, false, null);
				}
			} else
			{
				ItemList second = new ItemList("MsgChat menu");
				second.chatCommand(new MenuItem(ChatConstants.chatCommandEntry, 8, this));
				second.chatCommand(new MenuItem(ChatConstants.optionLabel, 15, this));
				GameSession.chatCommand.chatCommand(second, 2, ChatConstants.chatCommandList, false, null);
			}
			break;

		case 16: // '\020'
			mapData2();
			// The old cell's icon is cleared before the cell is replaced by a placeholder.
			ChatLayout.layoutData.clearCachedIcon();
			Connection2.rebuildMenu().updateTimer();
			GameSession.idleScene.resetInput();
			ChatLayout.layoutData = new Cell(0, (byte)0, "unname", 0, 0);
			DataType.chatBlockEntry = false;
			DataType.chatFlags = false;
			return;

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
}
