package app.chat4;

public final class ChatCommandMenu extends BaseChatPanel {
    private String title2;
    private String title;
    private int cursor2 = 0;
    private boolean dirty=false;
	private boolean cancelled=false;

	private CommandList commandList = new CommandList("MsgChat cmdList");

	private ListItem actionTarget;

	private int chatSlotIndex = 0;
	private int chatOffset = 0;

	public static int heightPadding;

	private static int chatEventCount;
	private int chatLastIndex = -1;

	private int index;

	public final void buildPrimaryLayout() {
		clearState();
		// Static, so this reset applies to every instance.
		chatEventCount = 0;
        dirty = false;
        cancelled = false;
		state=7;

		chatSlotIndex = GameSession.screenFlags;

		width = GameSession.screenWidth;
		if (width > 220) {
			width = 220;
		}

		height = heightPadding-5+chatSlotIndex*3+GameSession.screenFlags;
		// Outside mobile mode the Ok button is not placed inside the box, so the box drops one
		// item row.
		if (!GameSession.isMobileMode) {
			height -= ListItem.itemWidth;
		}

		ListItem okButton = new ListItem("Ok", 9);

		baseX = GameSession.centerX - width/2;
		// Unlike the secondary layout, this one sits screenFlags higher.
		baseY = GameSession.topMargin - GameSession.screenFlags - height/2;

		ListItem textInput = this.cmdListEntry;
		if (GameSession.isMobileMode) {
			textInput.place(baseX+width-12,baseY+10, AnchorFlags.flags,"");
			commandList.add(textInput);
			okButton.place(baseX+width/2, baseY+height-ListItem.itemWidth+7-chatOffset, null, okButton.command);
			commandList.add(okButton);
		} else {
			entry = textInput;
			shownItem = okButton;
		}
	}

	public final void buildSecondaryLayout() {
		clearState();
		chatEventCount = 0;
        dirty = false;
        cancelled = false;
		state=13;

		chatSlotIndex = GameSession.screenFlags;

		width = GameSession.screenWidth;
		if (width > 180) {
			width = 180;
		}

		height = heightPadding-5+(chatSlotIndex*2)+GameSession.screenFlags;
		if (!GameSession.isMobileMode) {
			height -= ListItem.itemWidth;
		}

		ListItem okButton = new ListItem("Ok", 11);

		baseX = GameSession.centerX - width/2;
		baseY = GameSession.topMargin - height/2;

		ListItem textInput = this.cmdListEntry;
		if (GameSession.isMobileMode) {
			textInput.place(baseX+width-12,baseY+10, AnchorFlags.flags,"");
			commandList.add(textInput);
			okButton.place(baseX+width/2, baseY+height-ListItem.itemWidth+7-chatOffset, null, okButton.command);
			commandList.add(okButton);
		} else {
			entry = textInput;
			shownItem = okButton;
		}
	}

	public final void setContent(String title, ListItem entry, int x_off, int y, int chatLastIndex, int width)	{
		clearState();
		if (entry == null)	{
			GameSession.pendingDialog = null;
		}
        dirty = false;
        cancelled = false;

		state = 5;

		this.width = width;
		this.actionTarget = entry;

		// A fresh list on each call, so only actionTarget is in it afterwards.
		commandList = new CommandList("MsgChat cmdlist");
		this.actionTarget.place(
			GameSession.centerX,
			GameSession.screenHeight - ListItem.itemWidth/2,
			null,
			this.actionTarget.command
		);
		commandList.add( this.actionTarget );
		this.lines =  TextRenderer.Screen.wrap( title, width-4 );

		// One item row per wrapped line, e.g. 3 lines at itemHeight 12 give a height of 36.
		height = GameSession.itemHeight * this.lines.length;

		baseX = x_off;
		baseY = y;

		// shift the box according to its anchor
		if (chatLastIndex == 5 || chatLastIndex == 3 || chatLastIndex == 4 || chatLastIndex == 6) {
			// Anchors 3 to 6 move the box down by its whole height, so the box is drawn below the
			// given y.
			baseY+= height;
		}
		// Anchor 8 moves the box left by its width, so x becomes its right edge.
		if (chatLastIndex == 8) {
			baseX-=width;
		}
		this.chatLastIndex = chatLastIndex;
	}
}
