package unnamed;

public final class CmdListMenu extends WidgetBase {

	private String message;
	private String caption;
	
	private int cursor = 0;
	
	private boolean dirty = false;
	private boolean bordered = false;
	
	public static int padding; 	// extra height added to the box
	private static int counter2;
	
	private CommandList cmdList = new CommandList("MsgChat cmdList");
	private MenuItem2 pendingAction;

	private int cursorX = 0;
	private int indent = 0;
	private int kind = -1;	// menu-type identifier
	
	private int baseY;
	

	public final void layoutNarrow()
	{
		resetState();
		
		counter2 = 0; // reset
		dirty = bordered = false; // reset
		animationState = 7;
		cursorX = GameApplet.frameCap;
		width = GameApplet.width;
		if (width > 220) {
			width = 220;
		}// maxwidth
		// Height uses three frame caps (cursorX is frameCap) plus padding, less 5, plus one more
		// cap; frameCap 20 and padding 0 give 60 - 5 + 20 = 75.
		flags = cursorX * 3 + padding - 5 + GameApplet.frameCap;
		if (!GameApplet.isMobileMode) {
			flags -= MenuItem2.itemHeight;
		}
		MenuItem2 okBtn = new MenuItem2("Ok", 9);
		posX = GameApplet.halfWidth - width / 2;
		// Centred vertically, then raised a further frameCap.
		posY = GameApplet.halfHeight - GameApplet.frameCap - flags / 2;
		MenuItem2 defaultTile = primaryListItem;
		if (GameApplet.isMobileMode) {// mobile mode
			defaultTile.place(posX + width - 12, posY + 10, Align.flags, "");
			cmdList.add(defaultTile);
			okBtn.place(posX + width / 2, posY + flags - MenuItem2.itemHeight + 7 - indent, null, okBtn.text);
			cmdList.add(okBtn);
		} else {
			super.counter = defaultTile;
			super.menuItem = okBtn;
		}
	}

	public final void layoutWide() {
		resetState();
		counter2 = 0;
		dirty = (bordered = false);
		animationState = 13;
		cursorX = GameApplet.frameCap;
		width = GameApplet.width;
		if (width > 180) {
			width = 180;
		}
		// Same rule with two caps: frameCap 20 and padding 0 give 40 - 5 + 20 = 55.
		flags = (((cursorX << 1) + padding) - 5) + GameApplet.frameCap;
		if (!GameApplet.isMobileMode) {
			flags -= MenuItem2.itemHeight;
		}
		MenuItem2 okBtn = new MenuItem2("Ok", 11);
		posX = GameApplet.halfWidth - width / 2;
		posY = GameApplet.halfHeight - flags / 2;
		MenuItem2 defaultTile = primaryListItem;
		if (GameApplet.isMobileMode) {
			defaultTile.place(posX + width - 12, posY + 10, Align.flags, "");
			cmdList.add(defaultTile);
			okBtn.place(posX + width / 2, posY + flags - MenuItem2.itemHeight + 7 - indent, null, okBtn.text);
			cmdList.add(okBtn);
		} else {
			super.counter = defaultTile;
			super.menuItem = okBtn;
		}
	}

	
	
	public final void setLabel(String label, MenuItem2 listItem, int x, int y, int kind, int tick2) {
		resetState();
		if (listItem == null) {
			GameApplet.activeDialog = null;
		}
		dirty = bordered = false;
		animationState = 5;
		width = tick2; 
		pendingAction = listItem;
		// The new list drops items added by an earlier layout.
		cmdList = new CommandList("MsgChat cmdlist");
		pendingAction.place(GameApplet.halfWidth, GameApplet.height - MenuItem2.itemHeight / 2, null,
				pendingAction.text);
		cmdList.add(pendingAction);
		// Wrap width is 4 less than the box width.
		super.text = TextRenderer.Screen.wrap(label, width - 4);
		// Box height is one retryDelay per wrapped line, so 3 lines at a retryDelay of 12 give 36.
		flags = GameApplet.retryDelay * super.text.length;
		posX = x;
		posY = y;
		
		// these kinds shift the anchor by the box size
		if ((kind == 5) || (kind == 3) || (kind == 4) || (kind == 6)) {
			posY += flags;
		}
		if (kind == 8) {
			// Kind 8 treats x as the right edge of the box.
			posX -= width;
		}
		this.kind = kind;
	}
}
