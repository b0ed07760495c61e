package app.chat4;

public final class ChatCommandMenu extends BaseMenuWidget
{
	private String title2;
	private String title;
	private int screenState = 0;
	private boolean chatEnabled = false;
	private boolean closed = false;
	public static byte colorIndex;
	private CommandList commandList = new CommandList("MsgChat cmdList");
	private ListItem actionTarget;
	private ScrollBar itemLayout;
	private int verticalPadding = 0;
	public static int baseX;
	private static int cursor;
	private int columnWidth = 0;
	private TextRenderer chatMode = TextRenderer.Screen;
	private byte alignment;
	private int availableHeight = 0;
	private int chatHeight;
	private int[][] buttonBounds;
	private ChatItem2[] items;
	private int buttonSpacing;
	private int chatItemOffset = 0;
	private int counter = 0;
	private byte resetFlag = 0;
	public static byte level;

	public final void showMessage(String text, ListItem item, boolean flag, String titleText) {
		resetScreen();
		this.title = titleText;
		this.chatEnabled = false;
		this.closed = false;
		super.animationState = 6;
		super.topMargin = GameSession.screenWidth - 30;
		if (super.topMargin > 200) {
			super.topMargin = 200;
		}
		this.commandList = new CommandList("MsgChat cmdlist4");
		this.commandList.add(item);
		if (!GameSession.isMobileMode) {
			new ListItem(ChatConstants.messageLabel, -1, this);
			Object placeholder = null;
			super.tileInfo = item;
		}
		int count = this.commandList.size();
		// The width grows to fit every command plus 10 between and around them, then is capped at
		// the screen width.
		if (super.topMargin < count * ListItem.lineHeight + (count - 1) * 10 + 10) {
			super.topMargin = count * ListItem.lineHeight + (count - 1) * 10 + 10;
		}
		if (super.topMargin > GameSession.screenWidth) {
			super.topMargin = GameSession.screenWidth;
		}
		super.chatCommand = TextRenderer.Screen.wrapText(text, super.topMargin - 20);
		// The height has one row per wrapped line plus one extra row, the padding and 20.
		super.flags = GameSession.rowHeight * (super.chatCommand.length + 1) + ListItem.padding + 20;
		// Too tall for the view: clamp the height and let the rest scroll
		if (super.flags > GameSession.viewHeight - GameSession.flags) {
			super.flags = GameSession.viewHeight - GameSession.flags;
			super.posX = GameSession.centerX - super.topMargin / 2;
			super.posY = GameSession.topMargin - super.flags / 2;
			// The scroll range is the part of the full height cut off by the clamp.
			this.itemLayout = new ScrollBar(super.posX, super.posY, super.topMargin, super.flags, 0, 0, GameSession.rowHeight * (super.chatCommand.length + 1) + ListItem.padding + 20 - super.flags);
		} else {
			super.posX = GameSession.centerX - super.topMargin / 2;
			super.posY = GameSession.topMargin - super.flags / 2;
			this.itemLayout = new ScrollBar(super.posX, super.posY, super.topMargin, super.flags, 0, 0, 0);
		}
		layoutItems(GameSession.isMobileMode ? 4 : 0);
	}

	public final void showTimed() {
		resetScreen();
		cursor = 0;
		this.chatEnabled = false;
		this.closed = false;
		super.animationState = 8;
		this.verticalPadding = GameSession.flags;
		super.topMargin = colorIndex * 60;
		if (super.topMargin > 220) {
			super.topMargin = 220;
		}
		// colorIndex must be nonzero. For example, 3 gives a width of 180 and columns of 60, while
		// 4 is capped to 220 and gives columns of 55.
		this.columnWidth = super.topMargin / colorIndex;
		// verticalPadding equals GameSession.flags here, so the height is three times that value.
		super.flags = (this.verticalPadding << 1) + GameSession.flags;
		super.posX = GameSession.centerX - super.topMargin / 2;
		super.posY = GameSession.topMargin - GameSession.flags - super.flags / 2;
		// In mobile mode the slot joins the command list and the method returns before
		// secondaryItem and tileInfo are set.
		if (GameSession.isMobileMode) {
			this.defaultSlot.place(super.posX + super.topMargin - 12, super.posY + 10, Gravity.flags, "");
			this.commandList.add(this.defaultSlot);
			return;
		}
		super.secondaryItem = new ListItem(ChatConstants.timedLabel, 10);
		super.tileInfo = this.defaultSlot;
	}

	public final void showList(String title, ChatItem2[] chatItemArray, String extra, byte flag, byte align) {
		LanguageManager.instance.refresh();
		resetScreen();
		this.chatEnabled = false;
		this.closed = false;
		this.alignment = align;
		this.resetFlag = flag;
		this.title = title;
		this.items = chatItemArray;
		this.availableHeight = 0;
		this.chatHeight = 0;
		this.chatItemOffset = 0;
		this.counter = 0;
		super.animationState = 11;
		super.topMargin = GameSession.screenWidth - 30;
		if (super.topMargin > 240) {
			super.topMargin = 240;
		}
		if (extra != null) {
			super.chatCommand = this.chatMode.wrapText(extra, super.topMargin - 20);
		} else {
			super.chatCommand = null;
		}
		this.commandList = new CommandList("MsgDiaLog cmdList3");
		super.flags = baseX + 60;
		if (super.chatCommand != null) {
			super.flags += super.chatCommand.length * GameSession.rowHeight;
		}
		super.posX = GameSession.centerX - super.topMargin / 2;
		super.posY = GameSession.topMargin - super.flags / 2;
		this.buttonSpacing = 55;
		// Spacing drops from 55 to 30 when the spread between the first and last button would
		// exceed the width minus 30.
		if (this.buttonSpacing * (chatItemArray.length - 1) > super.topMargin - 30) {
			this.buttonSpacing = 30;
		}
		// Buttons are centred horizontally; an even count is shifted by half a step
		int centerOffset = 0;
		if (chatItemArray.length % 2 == 0) {
			centerOffset = this.buttonSpacing / 2;
		}
		// With an even count the half-step offset keeps the row centred: four buttons at spacing
		// 55 give halfSpan 27 + 1 * 55 = 82, so their x offsets from the centre are -82, -27, 28
		// and 83.
		int halfSpan = centerOffset + (chatItemArray.length - 1) / 2 * this.buttonSpacing;
		this.buttonBounds = new int[this.items.length][2];
		for (int k = 0; k < this.buttonBounds.length; k++) {
			this.buttonBounds[k][0] = super.posX + super.topMargin / 2 - halfSpan + k * this.buttonSpacing;
			this.buttonBounds[k][1] = super.posY + super.flags - GameSession.flags - 45;
		}
	}
}
