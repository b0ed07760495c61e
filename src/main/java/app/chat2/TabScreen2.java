/*
 * Builds and runs a scrollable, centred list of menu commands for a tab screen, and carries out
 * the action ids of those commands. The constructor lays out the panel and creates the command
 * items with this screen as their listener. buildMenu then chooses which of these items, plus some
 * owned by the AppContext instance, go into vecConfig, based on chatEnabled and screenType, and
 * hands that list to a Scroller. update calls updateTick, which copies the scroller's selection
 * into selectedIndex, and then onFocus; draw uses that index to highlight a row. Action 0 forwards
 * the selected row's action id, and several cases chain dialogs through further ids, such as 16 to
 * 17 to 18.
 */
package app.chat2;

public final class TabScreen2 extends BoardLayout {
	/**
	 * The rows currently shown, in display order; buildMenu replaces it, and draw, handleEvent and
	 * the Scroller all index into it.
	 */
	private ItemList vecConfig;
	private int centerX;
	private int panelWidth;
	/**
	 * Row index of the highlight, or -1 for none; it is kept equal to scroller.selected in
	 * updateTick and resetState.
	 */
	private int selectedIndex;
	/**
	 * Pixel height of one row, used both for drawing and for the scroll extent computed in
	 * buildMenu.
	 */
	private int rowHeight;
	
	private MenuItem closeButton;
	private MenuItem reloadButton;
	private MenuItem titleLabel;
	private MenuItem statusLabel;
	private MenuItem typeLabel;
	private MenuItem mapItem;
	private MenuItem versionText;
	private MenuItem timeoutItem;
	private MenuItem helpCommand;
	private MenuItem modeCommand;
	/**
	 * These four are static, so each new instance overwrites them, and handleEvent on the latest
	 * instance then receives their actions.
	 */
	public static MenuItem settingsItem;
	public static MenuItem modeItem;
	public static MenuItem backCommand;
	public static MenuItem infoCommand;
	private Scroller scroller;
	
	private MenuPanel fetcher;
	
	/**
	 * Text read from the input panel in case 17, kept so that case 18 can send it after the user
	 * confirms.
	 */
	private String pendingText;

	static {
		Static.regClass(44);
		cinitclone();
	}

	public TabScreen2(String label, ItemList items, final byte type) {
		this.pendingText = "";
		this.vecConfig = new ItemList("TabConfig vecConfig");
		super.screenType = type;
		
		this.built = label;
		this.vecConfig = items;
		// Places the list below the top fifth of the screen, indented from baseX by the margin
		// plus three paddings.
		super.posX = this.baseX + BoardLayout.margin + BoardLayout.padding * 3;
		super.posY = 0 + GameClient2.screenHeight / 5 + BoardLayout.margin;
		this.centerX = BoardLayout.width / 2;
		
		// The highlight width is the board width minus a padding on each side, capped at 130 px.
		this.panelWidth = BoardLayout.width - (BoardLayout.padding << 1);
		if(this.panelWidth > 130) {
			this.panelWidth = 130;
		}
		
		this.rowHeight = GameClient2.lineHeight;
		
		// In chat mode, rows are fixed at 28 px instead of the client's line height.
		if(GameClient2.chatEnabled) {
			this.rowHeight = 28;
		}
		
		// The second argument is the action id that handleEvent receives when the item is chosen.
		this.amountItem = new MenuItem(Strings.amountLabel, -1, this);
		this.closeButton = new MenuItem(Strings.closeLabel, 0, this);
		this.reloadButton = new MenuItem(Strings.reloadLabel, 4, this);
		modeItem = new MenuItem(Strings.modeLabel, 7, this);
		this.titleLabel = new MenuItem(Strings.titleText, 10, this);
		this.statusLabel = new MenuItem(Strings.statusText, 11, this);
		new MenuItem(Strings.extraLabel, 12, this);
		settingsItem = new MenuItem(Strings.settingsLabel, 13, this);
		backCommand = new MenuItem(Strings.backLabel, 14, this);
		this.typeLabel = new MenuItem(Strings.typeText, 15, this);
		this.mapItem = new MenuItem(Strings.mapText, 16, this);
		
		this.versionText = new MenuItem(Strings.versionLabel + " " + Strings.nameText, 19, this);
		
		infoCommand = new MenuItem(Strings.infoLabel + "", 37, this);
		this.timeoutItem = new MenuItem(Strings.timeoutLabel, 40, this);
		this.helpCommand = new MenuItem(Strings.helpLabel, 45, this);
		this.modeCommand = new MenuItem(Strings.modeOffLabel, 46, this);
		
		this.buildMenu();
	}
	
	public final void buildMenu() {
		final ItemList menu = new ItemList("TabConfig mcmdTest");
		if(GameClient2.chatEnabled) {
			if(AppContext.session.pageIndex >= 0) {
				menu.add(AppContext.getInstance().infoText);
			}
			menu.add(this.titleLabel);
			if(AppContext.menuState.chatMessage != null) {
				menu.add(backCommand);
			}
			if(MapInfo.arrowValues != null) {
				menu.add(AppContext.getInstance().closeButton);
			}
			menu.add(this.mapItem);
			if(AppContext.menuState.iconType != -1) {
				menu.add(infoCommand);
			}
		}
		else if(super.screenType == 7) {
			String modeStr = Strings.mapPrefix + " " + Strings.mapSuffix;
			if(AppContext.menuState.modeFlag != 0) {
				modeStr = Strings.mapAltPrefix + " " + Strings.mapSuffix;
			}
			AppContext.getInstance().mapItem.text = modeStr;
			menu.add(AppContext.getInstance().typeLabel);
			menu.add(AppContext.getInstance().mapItem);
			menu.add(this.statusLabel);
			if(AppContext.session.pageIndex >= 0) {
				menu.add(AppContext.getInstance().infoText);
			}
			menu.add(this.titleLabel);
			if(AppContext.menuState.level >= 10) {
				menu.add(this.versionText);
			}
			menu.add(this.reloadButton);
		}
		else if(super.screenType == 11) {
			menu.add(AppContext.getInstance().statusLabel);
			settingsItem.text = Strings.settingsLabel;
			// A trailing asterisk marks the settings row while Settings.unreadCount is positive.
			if(Settings.unreadCount > 0) {
				settingsItem.text = Strings.settingsLabel + "*";
			}
			menu.add(settingsItem);
			if(AppContext.menuState.chatMessage != null) {
				menu.add(backCommand);
			}
			if(MapInfo.arrowValues != null) {
				menu.add(AppContext.getInstance().closeButton);
			}
			
			menu.add(AppContext.getInstance().titleLabel);
			menu.add(this.typeLabel);
			menu.add(this.mapItem);
			if(AppContext.menuState.iconType != -1) {
				menu.add(infoCommand);
			}
		}
		// These three rows end every variant of the menu, including a screenType that matches no
		// branch.
		menu.add(this.timeoutItem);
		menu.add(this.helpCommand);
		menu.add(this.modeCommand);
		this.vecConfig = menu;
		// Scroll extent is the list height beyond the visible board; for example, 10 rows at 28 px
		// on a 200 px board give 80, and a list that fits clamps to 0.
		int weightSum = this.vecConfig.size() * this.rowHeight - BoardLayout.height;
		if(weightSum < 0) {
			weightSum = 0;
		}
		this.selectedIndex = 0;
		// Soft keys are assigned only outside chat mode; in chat mode the list starts with no row
		// selected.
		if(!GameClient2.chatEnabled) {
			((BoardLayout) this).rightCommand = this.amountItem;
			((BoardLayout) this).centerCommand = this.closeButton;
		} 
		else {
			this.selectedIndex = -1;
		}
		// A new Scroller is built on every rebuild, so scroll position and selection start again
		// from selectedIndex.
		this.scroller = new Scroller(super.posX, super.posY, 
										BoardLayout.width, 
										BoardLayout.height, 
										this.rowHeight, 
										this.vecConfig.size(), weightSum, this.selectedIndex, this.vecConfig);
		GameScreen.sharedFont.size(0, weightSum, 0, 0);
		super.buildMenu();
	}
	
	/**
	 * Leaves list mode and selects the first row in both this screen and the scroller, so the two
	 * stay in agreement.
	 */
	public final void resetState() {
		BoardLayout.boardMode = 0;
		this.selectedIndex = 0;
		this.scroller.selected = 0;
		super.resetState();
	}
	
	// event ids are the action ids given to the menu items
	public final void handleEvent(final int event, final int flag) {
		switch (event) {
		case -1:
			this.resetState();
			break;
		case 0:
			// Only a selected item without a submenu acts; its own listener wins, otherwise the
			// current screen performs the id.
			if(this.selectedIndex > -1) {
				final MenuItem cmd = (MenuItem) this.vecConfig.get(this.selectedIndex);
				if(cmd != null && cmd.subMenu == null) {
					if(cmd.listener != null) {
						cmd.listener.handleEvent(cmd.actionId, cmd.param);
					}
					else {
						GameClient2.currentScreen.performAction(cmd.actionId, cmd.param);
					}
				}
			}
			break;
		case 4:
			// Drops the session state: menu state, cache and login, then a fresh default MapInfo
			// and cleared connection flags.
			AppContext.menuState.clear();
			Cache.getInstance().clear();
			GameClient2.loginScreen.reset();
			AppContext.menuState = new MapInfo(0, (byte) 0, "unname", 0, 0);
			ServerSession.sendDeadline = 0L;
			ServerSession.connected = false;
			ServerSession.sending = false;
			PetState.active = false;
			break;
		case 6:
			Combat.open();
			break;
		case 7:
			// Toggles the feature, updates sound, relabels the item, invalidates the client cache
			// and persists the setting.
			Settings.featureOn = !Settings.featureOn;
			Sound.update();
			if(Settings.featureOn) {
				modeItem.text = Strings.modeLabel + Strings.onSuffix;
			}
			else {
				modeItem.text = Strings.modeLabel + Strings.offSuffix;
			}
			GameClient2.cacheValid = false;
			Settings.save();
			break;
		case 9:
			Display.getInstance().sendOption((byte)flag);
			break;
		case 10:
			GameClient2.showMessage(Strings.noticeHeader, Strings.titleText);
			break;
		case 11:
			AppContext.getInstance().openPanel();
			break;
		case 13:
			GameClient2.settingsScreen.init();
			GameClient2.settingsScreen.show(GameClient2.currentScreen);
			break;
		case 14:
			if(AppContext.menuState.chatMessage != null) {
				Display.getInstance().sendRequest((byte)15, AppContext.menuState.chatMessage.id);
				GameClient2.showDialog(Strings.chatSentText, new MenuItem(Strings.okLabel, -1));
			}
			break;
		case 15:
			// the zone list (ZONES, read by ZoneSelector.chooseZone)
			MessageSender.getSender().sendAction((byte) 1);
			break;
		// Opens a text input whose send button fires action 17 back to this screen.
		case 16:
			this.fetcher = new MenuPanel();
			this.fetcher.setup(Strings.inputTitle, new MenuItem(Strings.sendLabel, 17, this), false, Strings.mapText);
			GameClient2.pendingDialog = this.fetcher;
			break;
		case 17: {
			// Empty or null input does nothing, and the input panel stays open.
			this.pendingText = this.fetcher.textField.getText();
			if(this.pendingText != null && this.pendingText.length() > 0) {
				GameClient2.showConfirm(Strings.confirmPrefix + " (" + Strings.versionPrefix + AppInfo.version + " " + Strings.nameText + ")" + Strings.confirmSuffix + "\n" + this.pendingText, new MenuItem(Strings.sendLabel, 18, this));
				break;
			}
			break;
		}
		// Sends the text stored by case 17, so it must follow case 17.
		case 18:
			Display.getInstance().sendText(this.pendingText);
			GameClient2.closeDialog();
			break;
		case 19:
			Display.getInstance().sendCommand((byte)(-56));
			GameClient2.showNotice(Strings.waitText);
			break;
		case 20:
			break;
		case 36: {
			GameClient2.openExtras();
			break;
		}
		// Yes fires 38 and no fires 39; both then dismiss one dialog layer through clearPending.
		case 37: {
			final ItemList vec3 = new ItemList("TabConfig vec3");
			vec3.add(new MenuItem(Strings.confirmLabel, 38, this));
			vec3.add(new MenuItem(Strings.cancelLabel, 39, this));
			GameClient2.showMenu(Strings.clearQuestion, vec3);
			break;
		}
		case 38:
			Display.getInstance().sendConfirm((byte)(-1));
			clearPending();
			break;
		case 39:
			clearPending();
			break;
		// With logging off, the question offered depends on optionEnabled. With it on, either flag
		// leads to the disable question, and otherwise a two-choice popup appears between 41 and
		// 44.
		case 40: {
			if(!Logger.enabled) {
				if(AppContext.optionEnabled) {
					final ItemList vec6 = new ItemList();
					final MenuItem item1 = new MenuItem(Strings.confirmLabel, 43, this);
					final MenuItem item2 = new MenuItem(Strings.closeDialogLabel, 42, this);
					vec6.add(item1);
					vec6.add(item2);
					GameClient2.showMenu(Strings.disableQuestion, vec6);
					break;
				}
				final ItemList vec7 = new ItemList();
				final MenuItem item3 = new MenuItem(Strings.confirmLabel, 41, this);
				final MenuItem item4 = new MenuItem(Strings.closeDialogLabel, 42, this);
				vec7.add(item3);
				vec7.add(item4);
				GameClient2.showMenu(Strings.enableQuestion, vec7);
				break;
			}
			else {
				if(AppContext.optionEnabled || AppContext.optionLocked) {
					final ItemList vec8 = new ItemList();
					final MenuItem item5 = new MenuItem(Strings.confirmLabel, 43, this);
					final MenuItem item6 = new MenuItem(Strings.closeDialogLabel, 42, this);
					vec8.add(item5);
					vec8.add(item6);
					GameClient2.showMenu(Strings.disableQuestion, vec8);
					break;
				}
				final ItemList vec9 = new ItemList();
				final MenuItem item7 = new MenuItem(Strings.optionOneLabel, 41, this);
				final MenuItem item8 = new MenuItem(Strings.optionTwoLabel, 44, this);
				vec9.add(item7);
				vec9.add(item8);
				GameClient2.menuPopup.open(vec9, 2, Strings.timeoutLabel, false, null);
				break;
			}
		}
		// Cases 41 and 44 each set one flag and mark the timeout row active, while 43 clears both
		// flags and restores the plain label.
		case 41:
			AppContext.optionEnabled = true;
			this.timeoutItem.text = Strings.timeoutActiveLabel;
			GameClient2.closeDialog();
			break;
		case 42:
			GameClient2.closeDialog();
			break;
		case 43:
			AppContext.optionEnabled = false;
			AppContext.optionLocked = false;
			this.timeoutItem.text = Strings.timeoutLabel;
			GameClient2.closeDialog();
			break;
		case 44:
			AppContext.optionLocked = true;
			this.timeoutItem.text = Strings.timeoutActiveLabel;
			GameClient2.closeDialog();
			break;
		case 45:
			Display.getInstance().sendPair((byte)5, (byte)0);
			break;
		case 46:
			// Only 0 turns the mode on; any other value, including unexpected ones, turns it off.
			if(Options.autoMode == 0) {
				Options.autoMode = 1;
				this.modeCommand.text = Strings.modeOnLabel;
				break;
			}
			Options.autoMode = 0;
			this.modeCommand.text = Strings.modeOffLabel;
			break;
		}
	}

	/**
	 * Dismisses one layer per call: the pending dialog if there is one, otherwise the overlay.
	 */
	private static void clearPending() {
		if(GameClient2.pendingDialog != null) {
			GameClient2.pendingDialog = null;
		}
		else {
			GameClient2.overlay = null;
		}
	}
	
	public final void draw(final Graphics g) {
		// Clips to the board so that scrolled rows outside it are not painted.
		g.setClip(super.posX, super.posY, BoardLayout.width, BoardLayout.height);
		// Shifts drawing up by the scroll offset so rows can be placed at content coordinates.
		g.translate(0, -this.scroller.scrollY);
		// The highlight appears only in list mode with a valid row; it is a 22 px bar centred on
		// that row's midline.
		if(BoardLayout.boardMode == 1 && this.selectedIndex > -1) {
			g.setColor(BoardLayout.colors[5]);
			g.fillRect(
														super.posX + this.centerX - this.panelWidth / 2 - 1, 
														super.posY + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 11, 
													this.panelWidth + 2, 
													22);
			if(!GameClient2.simpleGraphics) {
				// Tiles are 24 px wide, and the last one is right-aligned so the strip ends
				// exactly at the panel edge; with a width of 130, five tiles start at offsets 0 to
				// 96 and the sixth starts at 106, overlapping the fifth.
				for(int i = 0; i <= this.panelWidth / 24; ++i) {
					int x = super.posX + this.centerX - this.panelWidth / 2 + i * 24;
					if(i == this.panelWidth / 24) {
						x = super.posX + this.centerX + this.panelWidth / 2 - 24;
					}
					g.drawRegion(BoardLayout.images[8], 0, 0, 24, 20, 0, x, super.posY + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 10, 0);
				}
			}
			else {
				BoardLayout.drawFrame(
																g, 
																super.posX + this.centerX - this.panelWidth / 2, 
																super.posY + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 10, 
															this.panelWidth, 
															20, 
															4);
			}
		}
		// Each row's text is drawn centred on centerX, 6 px above the row's midline.
		for(int j = 0; j < this.vecConfig.size(); ++j) {
			final MenuItem cmd = (MenuItem) this.vecConfig.get(j);
			Fonts.normal.drawString(
																g, 
																cmd.text, 
																super.posX + this.centerX, 
																super.posY + this.rowHeight / 2 + j * this.rowHeight - 6, 
															2, 
															true);
			// Separators are 1 px lines inset 8 px on each side, drawn between rows but not after
			// the last one.
			if(j < this.vecConfig.size() - 1) {
				g.setColor(BoardLayout.colors[4]);
				g.fillRect(
																super.posX + 8, 
																super.posY + (j + 1) * this.rowHeight - 1, 
																BoardLayout.width - 16, 1);
			}
		}
	}
	
	public final void updateTick() {
		GameScreen.sharedFont.update();
		if(BoardLayout.boardMode == 1) {
			// Scrolling pauses while a popup, dialog or overlay is open, or when another screen is
			// current.
			if(GameClient2.menuPopup.visible || GameClient2.pendingDialog != null || GameClient2.overlay != null || GameClient2.currentScreen != GameClient2.tabScreen) {
				return;
			}
			this.scroller.update();
			this.selectedIndex = this.scroller.selected;
			// A selection past the end of the list is cleared to -1 in both places.
			if(this.selectedIndex >= this.vecConfig.size()) {
				this.selectedIndex = -1;
				this.scroller.selected = -1;
			}
		}
	}
	
	public final void onFocus() {
		// Key 4 or 6 while in list mode leaves list mode and selects the first row.
		if(BoardLayout.boardMode == 1 && (GameClient2.keyPressed[4] || GameClient2.keyPressed[6])) {
			BoardLayout.boardMode = 0;
			this.selectedIndex = 0;
			// Clears the keys so they are handled only once.
			GameClient2.clearKey(4);
			GameClient2.clearKey(6);
		}
		super.onFocus();
	}

	public static void _cinitclone() {
	}

	public static void cinitclone() {
		Static.regClass(28);
		_cinitclone();
	}

	/**
	 * Both methods null the four shared items; later reads of these fields before a new instance
	 * is constructed see null.
	 */
	public static void _clears() {
		settingsItem = null;
		modeItem = null;
		backCommand = null;
		infoCommand = null;
	}

	public static void clears() {
		settingsItem = null;
		modeItem = null;
		backCommand = null;
		infoCommand = null;
	}

    /** The game menu's config row (Menu2 action 6): opens the config tab (13). */
    public static MenuItem gameTitle;

	/** The config tab draws its rows with draw (the tab container draws the soft keys). */
	public void paint(Graphics g) {
		draw(g);
	}

	/** One frame of the tab: the list scrolls and the focus keys. */
	public void update() {
		updateTick();
		onFocus();
	}
}
