package unnamed;

public final class CmdListMenu extends WidgetBase {
	public final void initLayout() {
		caption = Strings.defaultCaption;
		baseX = 0;
		lastClockMillis = 20;
		resetState();
		dirty = false;
		bordered = false;
		this.AnimationState = 12;
		if ((tick = GameApplet.width - 30) > 240) {
			tick = 240;
		}
		// For example, tick 170 gives barWidth 170 / 4 * 3 = 126.
		barWidth = tick / 4 * 3;
		barHeight = 16;
		cmdList = new CommandList("MsgDiaLog cmdList4");
		super.lines = formatter.wrap(Strings.defaultText, tick - 20);
		flags = 30 + padding;
		RouteHandler = GameApplet.halfWidth - tick / 2;
		baseY = GameApplet.halfHeight - flags / 2;
	}

	public final void show(AnimatedSprite sprite, byte b) {
		// Passing -1 keeps the current gravity.
		if (b != -1) {
			gravity = b;
		}

		handler = sprite;
		caption = sprite.caption;
		cursorX = GameApplet.selector;
		resetState();
		dirty = false;
		bordered = false;
		this.AnimationState = 14;
		tick = GameApplet.width - 30;
		barHeight = 8;
		if (tick > 200) {
			tick = 200;
		}

		barWidth = tick / 2;
		primaryListItem = new ListItem(Strings.defaultIcon, 16, this);
		cmdList = new CommandList("MsgDiaLog cmdList");
		cmdList.add(primaryListItem);
		int contentHeight;
		// Content taller than the available screen height gets a scrollable area
		if ((contentHeight = (7 + sprite.lines.length) * GameApplet.selector + padding + 10) > GameApplet.height - (GameApplet.flags << 1)) {
			flags = GameApplet.height - (GameApplet.flags << 1);
			RouteHandler = GameApplet.halfWidth - tick / 2;
			baseY = GameApplet.halfHeight - flags / 2;
			// The last argument is how far the content overflows the visible height, and it is 0
			// when everything fits.
			actionTimer = new ActionTimer(RouteHandler, baseY, tick, flags, 0, 0, contentHeight - flags);
		} else {
			flags = contentHeight;
			RouteHandler = GameApplet.halfWidth - tick / 2;
			baseY = GameApplet.halfHeight - flags / 2;
			actionTimer = new ActionTimer(RouteHandler, baseY, tick, flags, 0, 0, 0);
		}

		// On mobile, buttons are laid out before leftButton is added, so leftButton is excluded
		// and placed on its own near the right edge.
		if (GameApplet.isMobileMode) {
			this.layoutButtons(4);
		}

		cmdList.add(leftButton);
		if (GameApplet.isMobileMode) {
			leftButton.place(RouteHandler + tick - 12, baseY + 10, AnchorFlags.BOTTOM, "");
		} else {
			// On other platforms, layout runs after leftButton is added, so it joins the grid.
			this.layoutButtons(0);
		}

	}

	// Places the buttons in two columns near the bottom edge; a third button is centred below
	private void layoutButtons(int offsetY) {
		buttonCount = 0;
		if (cmdList.size() > 0) {
			int count;
			if ((count = cmdList.size()) == 1) {
				buttonX = RouteHandler + tick / 2;
				buttonGap = 0;
			} else {
				buttonGap = 10;
				buttonX = RouteHandler + tick / 2 - buttonGap / 2 - ListItem.width / 2;
			}

			int y;
			for (y = 0; y < count; ++y) {
				ListItem item;
				(item = (ListItem) cmdList.get(y)).selected = false;
				if (count == 3 && y == 2) {
					// With exactly three items, the third takes row y/2 = 1 but sits at the
					// horizontal centre rather than in a column.
					item.place(RouteHandler + tick / 2, baseY + flags - ListItem.rowHeight - (count - 1) / 2 * (ListItem.rowHeight + 5) + 7 - indent + y / 2 * (ListItem.rowHeight + 5) - (bordered ? 4 : 0) + offsetY, null, item.text);
				} else {
					// Items fill two columns (y % 2) and rows (y / 2) of rowHeight + 5. The first
					// row is lifted (count - 1) / 2 rows above the bottom row, so 4 items give two
					// rows.
					item.place(buttonX + y % 2 * (ListItem.width + buttonGap), baseY + flags - ListItem.rowHeight - (count - 1) / 2 * (ListItem.rowHeight + 5) + 7 - indent + y / 2 * (ListItem.rowHeight + 5) - (bordered ? 4 : 0) + offsetY, null, item.text);
				}

				if (y == 0) {
					item.selected = true;
				}
			}

		}
	}

	private String text;
	private String caption;
	private int cursor = 0;
	private int buttonCount;
	private boolean dirty = false;
	private boolean bordered = false;
	private CommandList cmdList = new CommandList("MsgChat cmdList");
	private ListItem primaryListItem;
	private ActionTimer actionTimer;
	private int cursorX = 0;
	private int indent = 0;
	public static int padding;
	private TextRenderer formatter = TextRenderer.Screen;
	private int layoutState;
	public static int lastClockMillis;
	public static int baseX;
	private static int barWidth;
	private static int barHeight;
	public static AnimatedSprite handler;
	public static byte gravity;
	private int buttonX;
	private int buttonGap;
}
