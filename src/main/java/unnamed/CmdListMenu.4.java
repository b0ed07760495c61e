package unnamed;

public final class CmdListMenu extends WidgetBase {
	private String text;
	private String label = "";
	private int cursor = 0;
	private int itemCount;
	private int mode;
	private byte align;
	private boolean dirty = false;
	private boolean bordered = false;
	private ItemList cmdList = new ItemList("MsgChat cmdList");
	private ChatBuffer buffer2 = new ChatBuffer();
	private int extraHeight;
	private int indent = 0;

	public static int padding;

	private GameFont formatter = GameFont.defaultFont;
	private int columns = 1;
	private int selectedIndex;

	public final void setTextWithName(String string, String name) {
		resetState();
		label = name;
		dirty = false;
		bordered = false;
		layoutState = 0;
		topMargin = GameApplet.width - 30;
		if (this.topMargin > 200)
			this.topMargin = 200;

		cmdList = new ItemList("MsgChat cmdlist3");
		ListItem item = new ListItem(Strings.iconList, 12, this);
		cmdList.add(item);
		cmdList.add(primaryListItem);
		int count = cmdList.size();
		// widen the dialog so that all items fit side by side
		if (this.topMargin < count * ListItem.itemWidth + (count - 1) * 10 + 10)
			this.topMargin = count * ListItem.itemWidth + (count - 1) * 10 + 10;

		// Applied after widening, so on narrow screens the screen width wins over fitting every
		// item.
		if (this.topMargin > GameApplet.width)
			this.topMargin = GameApplet.width;

		super.lines = formatter.wrap(string, this.topMargin - 20);
		// 15 px per wrapped line plus padding, e.g. 3 lines with padding 10 gives 55.
		textWidth = 15 * super.lines.length + padding;
		// Centres the box horizontally, e.g. halfWidth 120 and width 200 gives 20.
		needsRedraw = GameApplet.halfWidth - this.topMargin / 2;
		// Bottom edge sits 5 px above a band two button heights tall.
		baseY = GameApplet.height - (GameApplet.buttonHeight << 1) - textWidth - 5;
		layoutButtons(0);
	}

	public final void setTextWithItem(String string, ListItem item) {
		resetState();
		dirty = true;
		bordered = false;
		layoutState = 0;
		topMargin = GameApplet.width - 30;
		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		cmdList = new ItemList("MsgChat cmdList7");
		this.extraHeight = 0;
		if (item != null) {
			cmdList.add(item);
			this.extraHeight = ListItem.itemHeight;
		}

		super.lines = formatter.wrap(string, this.topMargin - 20);
		textWidth = 15 * super.lines.length + padding + this.extraHeight;
		needsRedraw = GameApplet.halfWidth - this.topMargin / 2;
		baseY = (GameApplet.height - (GameApplet.buttonHeight << 1) - textWidth) - 5;
		layoutButtons(0);
	}

	public final void setTextWithMenu(String string, ItemList menu) {
		resetState();
		if (menu == null || menu.size() <= 0) {
			GameApplet.activeDialog = null;
		}
		dirty = false;
		bordered = false;
		layoutState = 0;
		this.cmdList = menu;
		topMargin = GameApplet.width - 30;

		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		int count = this.cmdList.size();
		// Width is reserved for two items side by side whatever the menu size.
		if (this.topMargin < 2 * ListItem.itemWidth + 10) {
			this.topMargin = 2 * ListItem.itemWidth + 10;
		}
		if (this.topMargin > GameApplet.width) {
			this.topMargin = GameApplet.width;
		}
		int listHeight = 0;
		if (this.cmdList.size() > 2) {
			listHeight = ListItem.itemHeight;
		}

		super.lines = formatter.wrap(string, this.topMargin - 20);
		textWidth = 15 * super.lines.length + padding + listHeight;
		needsRedraw = GameApplet.halfWidth - this.topMargin / 2;
		baseY = (GameApplet.height - (GameApplet.buttonHeight << 1) - textWidth - 5
				+ (count > 2 ? ListItem.itemHeight + 5 : 0));
		layoutButtons(0);
	}

	public final void setTitledText(String message, String title, int count,
			int mode, byte flags) {
		resetState();
		indent = 2;
		itemCount = count;
		this.mode = mode;
		align = flags;
		bordered = true;
		ListItem item = new ListItem(Strings.iconAccept, 2);

		// mode 1 shows a single button; otherwise a second one is added when flags == 1
		if (mode == 1) {
			item.icon = Strings.iconDefault;
			cmdList.add(item);
		} else {
			cmdList.add(item);
			ListItem secondItem = new ListItem(Strings.iconItem, 1);
			if (flags == 1) {
				cmdList.add(secondItem);
			}
		}
		text = title;
		GameFont.cache.setText(title);
		dirty = false;
		layoutState = 1;
		columns = 1;
		// Shift binds after division: four fifths of the screen width, e.g. 240 gives 48 << 2 =
		// 192.
		topMargin = GameApplet.width / 5 << 2;
		if (this.topMargin > 200) {
			this.topMargin = 200;
		}
		super.lines = GameFont.defaultFont.wrap(message, this.topMargin - 20);

		textWidth = GameApplet.lineHeight * (super.lines.length + 1) + padding + 20
				+ (cmdList.size() > 2 ? ListItem.itemHeight + 5 : 0);
		// Box height is capped at half the screen plus 10, even when the wrapped message needs
		// more.
		if (textWidth > GameApplet.height / 2 + 10) {
			textWidth = GameApplet.height / 2 + 10;
		}
		// Offset is the text height (line height times lines plus one, plus 30) minus the capped
		// box height, so it grows more negative as the cap cuts off more content.
		buffer2.setText(0, GameApplet.lineHeight * (super.lines.length + 1) + 30 - textWidth, 0,
				0);
		needsRedraw = GameApplet.halfWidth - this.topMargin / 2;
		baseY = GameApplet.topMargin - GameApplet.buttonHeight - textWidth / 2;
		layoutButtons(0);
	}
}
