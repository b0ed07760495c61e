package app.chat3;

public final class MenuLayout extends MenuBase
{

    private ItemList	entries;		// lista de opciones del layout
    private int 	selected;				// opcion seleccionada
    private int 	index;		// tipo de layout (0-4)
    private int 	offset;
    public boolean active1;
    private boolean active2;
    private boolean active3;
    private int 	cursor;
    private int 	correction;
    private int 	x;				// posicion X del layout
    private int 	y;				// posicion Y del layout
    private int 	width;
    private int 	lineSpacing;
    private int 	height;
    private int 	halign;
    private int 	valign;
    private int 	itemId;
    private int 	groupId;
    private int 	position;
    private final int[] pseudoDigits = new int[3];


	public final void handleCommand(int command, int value) {
		ItemList items = ChatLayout.inventory;
		switch(command) {
		case 0: // '\0'
			this.active1 = false;
			// selected must be a valid index into entries.
			MenuItem item = (MenuItem)this.entries.get(this.selected);
			selectEntry(item);
			break;

		case 1: // '\001'
			this.reset();
			break;

		case 2: // '\002'
			// The casts narrow itemId to short and groupId and selected to byte; larger values
			// wrap.
			AppContext.getAudio().play((short)this.itemId, (byte)this.groupId, (byte)this.selected);
			this.active1 = false;
			GameClient.baseY = false;
			Clock.log("fuck");
			break;

		case 3: // '\003'
			this.active1 = false;
			AppState.getSession().resetState();
			break;

		case 4: // '\004'
			this.active1 = false;
			AppState.getSession().region.initRegions();
			break;

		case 5: // '\005'
			this.active1 = false;
			AppState.getSession().scrollOffset.update();
			break;

		case 6: // '\006'
			this.active1 = false;
			ConfigScreen.panel.open();
			break;

		case 7: // '\007'
			AppState.getSession().closeCommand.run();
			break;

		case 8: // '\b'
			ConfigScreen.okButton.press();
			break;

		case 9: // '\t'
			ConfigScreen.cancelButton.press();
			break;

		case 10: // '\n'
			AppState.getSession().travel.restoreTarget();
			break;

		case 11: // '\013'
			AppContext.getAudio().playCue((byte)-56);
			GameClient.showAlert(Res.msgError);
			break;

		case 12: // '\f'
			// The old session is reset before it is replaced, so the new one starts from "unname"
			// with zeroed fields.
			AppState.chatSession.reset();
			Session.getServer().connect();
			GameClient.hud.clear();
			AppState.chatSession = new ChatSession(0, (byte)0, "unname", 0, 0);
			break;

		case 14: // '\016'
			ItemList matches = new ItemList("Menu2 vecngua");
			this.active1 = false;
			// Any choice other than -1 shows the warning and builds no list.
			if(AppState.chatSession.choice != -1) {
				ConfigScreen.warningDialog.show();
			} else {
				// collect the entries of kind 4 whose code lies in 62..66
				for(int i = 0; i < items.size(); i++) {
					ChatLayout entry = (InventoryEntry)items.get(i);
					if(entry != null && entry.kind == 4) {
						short s;
						switch(s = (short)entry.code) {
							case 62: // '>'
							case 63: // '?'
							case 64: // '@'
							case 65: // 'A'
							case 66: // 'B'
								break;

							default:
								continue;
						}
						matches.add(entry);
					}
				}

				// With no match, an alert is shown and the session list is left as it was.
				if(matches.size() > 0) {
					AppState.getSession().setList(matches);
				} else {
					GameClient.showAlert(Res.msgEmpty);
				}
			}
			break;
		}
		// Runs after every command, including ones not matched above, so the base class always
		// handles the command too.
		super.handleCommand(command, value);
	}


	private void resetState() {
		for(int i = 0; i < this.pseudoDigits.length; i++) {
			this.pseudoDigits[i] = 0;
		}

		this.offset = 0;
		this.position = 0;
		this.active2 = false;
		this.active3 = false;
		this.cursor=0;
        this.correction=0;
	}


	// places the panel on screen according to its layout type
	private void updatePosition() {
		// Any index other than 0 to 4 leaves x and y unchanged.
		switch(this.index) {
		case 0: // '\0'
			this.x = 2;
			// Keeps the panel 2px above the bottom bar, e.g. 320-20-100-2 = 198.
			this.y = GameClient.screenHeight - GameClient.frameRate - this.height - 2;
			if(GameClient.showListPoint) {
				this.y += GameClient.frameRate;
			}
			break;

		case 1: // '\001'
			this.x = GameClient.screenWidth - this.width - 2;
			this.y = GameClient.screenHeight - GameClient.frameRate - this.height - 2;
			if(GameClient.showListPoint) {
				this.y += GameClient.frameRate;
			}
			break;

		case 2: // '\002'
		case 4: // '\004'
			this.x = GameClient.centerX - this.width / 2;
			// Integer division truncates, e.g. 320/2-100/2-2+10/2 = 113, then 119.
			this.y = GameClient.screenHeight / 2 - this.height / 2 - 2 + this.lineSpacing / 2;
			this.y += 6;
			break;

		case 3: // '\003'
			this.x = 2;
			this.y = 2;
			break;
		}

	}
}
