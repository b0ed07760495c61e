package app.chat2;

public final class ChatCommandScreen extends BaseScreen
{
	private String chatCommand;
	private String Flags = "";
	public static int chatStatus;
	private int screenState = 0;
	private boolean chatEnabled = false;
	private boolean cancelled = false;
	private CommandList cmdListName = new CommandList("MsgChat cmdList");
	private ListItem chatBlockEntry;
	private PageState chatBuffer = new PageState();
	private int chatSlotIndex = 0;
	private int chatOffset = 0;
	public static int chatMaxCount;
	private static int chatEventCount;
	private ChatItem chatEventHandler;
	private int chatScale = 1;
	private int slot;

	// Lays out the dialog that shows a single chat message.
	public final void setMessage(ChatItem chatEventHandler)
	{
		resetLayout();
		chatOffset = 2;
		chatCommand = chatEventHandler.cmdListEntry;
		this.chatEventHandler = chatEventHandler;
		cancelled = true;
		TextDrawer.Screen.setText(chatCommand);
		chatEnabled = false;
		AnimationState = 1;
		chatScale = 2;
		// Four fifths of the screen width, capped at 200; a width of 320 gives 64 << 2 = 256,
		// which is clipped to 200.
		topMargin = (GameClient2.screenWidth / 5) << 2;
		if (topMargin > 200)
		{
			topMargin = 200;
		}
		ListItem i = new ListItem(Strings.messageActionLabel, 3);
		cmdListName.add(i);
		cmdListName.add(chatPanelEntry);
		cmdListName.add(cmdListEntry);
		if (!GameClient2.isQtyMode)
		{
			super.headerItem = new ListItem(Strings.messageHeaderLabel, -1, this);
		}
		super.lines = TextDrawer.font.wrapText(chatEventHandler.cancelled, topMargin - 20);
		// The extra ListItem.centerX + 5 is reserved only when more than two entries were added
		// above.
		flags = ((GameClient2.itemHeight * (super.lines.length + 1)) + chatMaxCount) + 15 + ((cmdListName.size() > 2) ? ListItem.centerX + 5 : 0);
		// the dialog never takes more than six sevenths of the screen height
		if (!GameClient2.isQtyMode && flags > (GameClient2.screenHeight * 6) / 7)
		{
			flags = (GameClient2.screenHeight * 6) / 7;
		}
		// This uses flags after the cap, so a clipped height makes this value larger by the
		// clipped amount.
		chatBuffer.add(0, ((GameClient2.itemHeight * (super.lines.length + 1)) + 45 - flags) + ListItem.centerX * chatScale, 0, 0);
		centerX = GameClient2.centerX - (topMargin / 2);
		baseY = GameClient2.idleTicks - (flags / 2);
		layoutItems(4);
	}

	public final void buildCommandList()
	{
		resetLayout();
		chatEventCount = 0;
		chatEnabled = false;
		cancelled = true;
		AnimationState = 2;
		chatSlotIndex = GameClient2.flags + 5;
		// Three quarters of the screen width, capped at 180; a width of 200 gives 150.
		topMargin = (GameClient2.screenWidth / 4) * 3;
		if (topMargin > 180)
		{
			topMargin = 180;
		}
		// Without a list point chatStatus is 0, so the height reduces to chatMaxCount - 10 +
		// GameClient2.flags.
		if (GameSession.listPoint != null)
		{
			chatStatus = GameSession.listPoint.getValues.currentSeconds();
		}
		else
		{
			chatStatus = 0;
		}
		flags = chatSlotIndex * chatStatus + chatMaxCount - 10 + GameClient2.flags;
		ListItem i = new ListItem(Strings.commandActionLabel, 4);
		chatBlockEntry = new ListItem(Strings.commandBlockLabel, 8);
		centerX = GameClient2.centerX - (topMargin / 2);
		baseY = ((GameClient2.idleTicks - GameClient2.flags) - (flags / 2)) + (GameClient2.isQtyMode ? GameClient2.flags : 0);
		ListItem cmdListEntry = this.cmdListEntry;
		// When isQtyMode is set, the entry sits 12 pixels in from the right edge and 10 below the
		// top, and the action item and header are left out.
		if (GameClient2.isQtyMode)
		{
			cmdListName.add(chatBlockEntry);
			layoutItems(4);
			cmdListEntry.add((centerX + topMargin) - 12, baseY + 10, Alignment.flags, "");
			cmdListName.add(cmdListEntry);
			return;
		}
		cmdListName.add(chatBlockEntry);
		cmdListName.add(i);
		layoutItems(0);
		super.headerItem = cmdListEntry;
	}

	public final void update()
	{
		resetLayout();
		chatEventCount = 0;
		chatEnabled = false;
		cancelled = false;
		AnimationState = 4;
		chatSlotIndex = GameClient2.flags;
		// The full screen width, capped at 220.
		topMargin = GameClient2.screenWidth;
		if (topMargin > 220)
		{
			topMargin = 220;
		}
		flags = ((chatSlotIndex * 3) + chatMaxCount) + GameClient2.flags - 5;
		if (!GameClient2.isQtyMode)
		{
			flags -= ListItem.centerX;
		}
		ListItem i = new ListItem("Ok", 5);
		centerX = GameClient2.centerX - (topMargin / 2);
		baseY = (GameClient2.idleTicks - GameClient2.flags) - (flags / 2);
		ListItem cmdListEntry = this.cmdListEntry;
		if (GameClient2.isQtyMode)
		{
			cmdListEntry.add((centerX + topMargin) - 12, baseY + 10, Alignment.flags, "");
			cmdListName.add(cmdListEntry);
			// setMessage sets chatOffset to 2, which raises the button by two pixels.
			i.add(centerX + (topMargin / 2), ((((baseY + flags) - ListItem.centerX) + 7) - chatOffset), null, i.cmdListEntry);
			cmdListName.add(i);
			return;
		}
		super.headerItem = cmdListEntry;
		super.footerItem = i;
	}
}
