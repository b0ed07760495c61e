package app.chat;

public final class ChatCommandHandler extends BaseDialog {
	
	public static TileSprite chatScreen;
	private MenuItem listItem;
	
	private String commandName;
	private String label;
	private int state = 0;
	private int cursor3;
	private boolean wrapped = false;

	private boolean active = false;

	/** Danh sách command con */
	private CommandList eventList = new CommandList("MsgChat cmdList");

	private ChatPopupWindow chatTimer;
	private int itemWidth = 0;

	private int baseOffset2 = 0;

	public static int baseOffset;

	private TextDrawer layoutSpec = TextDrawer.Screen;

	private int limitValue;

	public static int chatDefaultY ;

	public static int chatDefaultX;
	public static byte channel;
	private static int barWidth;
	private static int barHeight;
	/** Vị trí x đầu tiên của lệnh */
	private int firstItemX;
	private int itemGap;

	public final void setUp() {
		this.label = Strings.labelText;
		chatDefaultY = 0;
		chatDefaultX = 20;
		resetState();
		wrapped = false;
		active = false;
		chatSlotIndex = 12;
		// A 320-pixel screen gives 290, which is capped to 240, so barWidth becomes 180.
		topMargin = GameScreen.screenWidth - 30;
		if (topMargin > 240)
			topMargin = 240;
		barWidth = (topMargin / 4) * 3;
		barHeight = 16;

		eventList = new CommandList("MsgDiaLog cmdList4");
		super.chatCommand = layoutSpec.wrap(Strings.messageText, topMargin - 20);
		flags = 30 + baseOffset;

		RouteHandler = GameScreen.centerX - topMargin / 2;
		baseY = GameScreen.centerY - flags / 2;
	}

	public final void showMessage(TileSprite dlg, byte MsgDialog) {
		if (MsgDialog != -1)
			channel = MsgDialog;
		chatScreen = dlg;
		label = dlg.cmdListName;
		itemWidth = GameScreen.itemStep;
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

		eventList = new CommandList("MsgDiaLog cmdList");
		eventList.add(listItem);
		int h;
		// Height grows with the option count. With 3 options, itemStep 20 and baseOffset 0, h =
		// 10*20 + 10 = 210. If that exceeds the screen height minus both margins, the box is
		// clamped and h - flags is passed to the popup as the overflow.
		if ((h = ((dlg.options.length + 7) * GameScreen.itemStep + baseOffset + 10)) > GameScreen.screenHeight - (GameScreen.screenMargin << 1)) {
			// Too tall for the screen: clamp the height and let the popup scroll the rest
			flags = GameScreen.screenHeight - (GameScreen.screenMargin << 1) ;
			RouteHandler = GameScreen.centerX - topMargin / 2;
			baseY = GameScreen.centerY - flags / 2;
			chatTimer = new ChatPopupWindow(RouteHandler, baseY, topMargin, flags, 0, 0, h - flags);
		} else {
			flags = h;
			RouteHandler = GameScreen.centerX - topMargin / 2;
			baseY = GameScreen.centerY - flags / 2;
			chatTimer = new ChatPopupWindow(RouteHandler, baseY, topMargin, flags, 0, 0, 0);
		}
		// On low devices the rows are laid out before chatMenu is added, so layoutRows places only
		// listItem and chatMenu is then pinned near the top-right corner. Otherwise both are laid
		// out together.
		if (GameScreen.isLowDevice) {
			layoutRows(4);
		}
		eventList.add(this.chatMenu);
		if (GameScreen.isLowDevice) {
			this.chatMenu.place(RouteHandler + topMargin - 12, baseY + 10, GameAssets.menuIcon, "");
		} else {
			layoutRows(0);
		}
}

	
	// Places the command items two per row; with three items the last one is centred.
	private void layoutRows(int bg) {
		cursor3 = 0;
		
		if (eventList.size() > 0) {
			int n = eventList.size();
			
			if (n == 1) {
				firstItemX = RouteHandler + topMargin / 2;
				itemGap = 0;
			}
			else {
				itemGap = 10;
				// Two columns straddle the centre with itemGap between them. Each item goes to
				// column i%2 and row i/2, and the rows are lifted by (n-1)/2 rows.
				firstItemX = RouteHandler + topMargin / 2 - itemGap / 2 - MenuItem.itemHeight / 2;
			}
			for (int i = 0; i < n; i++) {
				MenuItem item = (MenuItem) eventList.get(i);
				item.selected = false;
				if (n == 3 && i == 2) 
					item.place(RouteHandler + topMargin / 2, baseY + flags - MenuItem.itemPadding - (n - 1) / 2 * (MenuItem.itemPadding + 5
							) + 7 - baseOffset2 + (i / 2) * ((MenuItem.itemPadding + 5)) - (active ? 4:0) + bg, null, item.text);
				else 
					item.place(firstItemX + (i % 2) * (MenuItem.itemHeight + itemGap), baseY + flags - MenuItem.itemPadding - (n - 1) / 2 * (MenuItem.itemPadding + 5
							) + 7 - baseOffset2 + (i / 2) * ((MenuItem.itemPadding + 5)) - (active ? 4:0) + bg, null, item.text);
				// Only the first item starts selected.
				if (i == 0) {
					item.selected = true;
				}
			}
		}
	}
}
