/*
 * Builds and runs a menu tab: a vertical list of ListItem rows, a highlighted selection, and
 * action codes that the rows send back into handleAction. The constructor creates every item with
 * its code, then rebuildWidgets picks the rows to show from mobile mode, the tab kind (7 or 11)
 * and session state, and wraps them in a ScrollPainter. While BaseScreen.chatTimeout is 1, tick
 * copies the painter's index into selectedIndex and draw paints the highlight at that row.
 * processTransitions hands the keys back on left or right. The four static buttons are shared by
 * all instances, and each constructor call overwrites them.
 */
package app.chat4;

public final class VecConfigTab extends TabBase implements MenuHandler {

    /**
     * Static so their labels can be changed from outside an instance; each constructor replaces
     * them, and the clear methods set them back to null.
     */
    public static ListItem cacheButton;
    public static ListItem statusButton;
    public static ListItem noteButton;
    public static ListItem titleButton;
    private ListItem backButton;
    private ListItem scrollUpButton;
    private ListItem scrollDownButton;
    private ListItem resetButton;
    private ListItem closeButton;
    private ListItem configButton;
    private ListItem helpButton;
    private ListItem modeButton;
    private ListItem saveButton;
    private ListItem exitButton;
    /**
     * halfWidth is the x offset of the list centre, and panelWidth is the highlight width, capped
     * at 130.
     */
    private int halfWidth;
    private int panelWidth;
    private int rowHeight;
    /**
     * Index into vecConfig of the highlighted row; -1 means no row is selected, and both draw and
     * handleAction then do nothing for the selection.
     */
    private int selectedIndex;
    /**
     * Replaced by the constructor argument and then by the list that rebuildWidgets builds.
     */
    private CommandList vecConfig = new CommandList("TabConfig vecConfig");
    private ScrollPainter scrollState;
    private ReviveHandler textLoader;
    /**
     * Carries the entered text from code 17, where it is confirmed, to code 18, where it is shown.
     */
    private String loadedText = "";

    public VecConfigTab(String name, CommandList commands, byte type) {
        super.kind = type;
        title = name;
        this.vecConfig = commands;
        // Left edge is the margin plus the screen offset plus three border widths.
        super.x = leftMargin + BaseScreen.baseOffset + BaseScreen.borderWidth * 3;
        super.y = 0 + Game.fullHeight / 5 + BaseScreen.baseOffset;
        this.halfWidth = BaseScreen.screenWidth / 2;
        // Shifting left by one doubles the border, so a screen 176 wide with border 4 gives 168,
        // which the cap below cuts to 130.
        this.panelWidth = BaseScreen.screenWidth - (BaseScreen.borderWidth << 1);
        if (this.panelWidth > 130) {
            this.panelWidth = 130;
        }

        this.rowHeight = Game.labelHeight;
        if (Game.isMobileMode) {
            // Mobile rows use a fixed 28 px height instead of the label height.
            this.rowHeight = 28;
        }

        // The second argument is the action code that handleAction switches on; -1 resets the tab.
        closeItem = new ListItem(Strings.labelMain, -1, this);
        this.backButton = new ListItem(Strings.labelVecConfig, 0, this);
        this.scrollUpButton = new ListItem(Strings.labelMcmd, 4, this);
        statusButton = new ListItem(Strings.labelPage, 7, this);
        this.scrollDownButton = new ListItem(Strings.labelCycle, 10, this);
        this.resetButton = new ListItem(Strings.labelSettings, 11, this);
        new ListItem(Strings.labelHelp, 12, this);
        cacheButton = new ListItem(Strings.labelExit, 13, this);
        noteButton = new ListItem(Strings.labelRestore, 14, this);
        this.closeButton = new ListItem(Strings.labelItem, 15, this);
        this.configButton = new ListItem(Strings.labelCommand, 16, this);
        this.helpButton = new ListItem(Strings.labelAlpha + " " + Strings.labelBeta, 19, this);
        titleButton = new ListItem(Strings.labelGamma + "", 37, this);
        this.modeButton = new ListItem(Strings.labelDelta, 40, this);
        this.exitButton = new ListItem(Strings.labelEpsilon, 45, this);
        this.saveButton = new ListItem(Strings.labelZeta, 46, this);
        // Must come after all items are created, because the row list is built from them.
        this.rebuildWidgets();
    }

    public final void rebuildWidgets() {
        // A fresh list on every call, so calling again after session state changes re-evaluates
        // which optional rows appear; rows are drawn in the order they are added.
        CommandList list = new CommandList("TabConfig mcmdTest");
        String sessionTitle;
        if (Game.isMobileMode) {
            if (GameState.pageCount.visitCount >= 0) {
                list.add(GameState.getTimeSeconds().pathNext);
            }

            list.add(this.scrollDownButton);
            if (GameState.session.linked != null) {
                list.add(noteButton);
            }

            if (GameSession.pendingDialog != null) {
                list.add(GameState.getTimeSeconds().pathPoints);
            }

            list.add(this.configButton);
            if (GameState.session.mapLevelCode != -1) {
                list.add(titleButton);
            }
        } else if (super.kind == 7) {
            // The kind-7 title uses the alternate label when auto recovery is non-zero.
            sessionTitle = Strings.labelFromSession + " " + Strings.labelSessionSuffix;
            if (GameState.session.autoRecoverEnabled != 0) {
                sessionTitle = Strings.labelSessionAlt + " " + Strings.labelSessionSuffix;
            }

            GameState.getTimeSeconds().menuTitle.text = sessionTitle;
            list.add(GameState.getTimeSeconds().zoneSlot);
            list.add(GameState.getTimeSeconds().menuTitle);
            list.add(this.resetButton);
            if (GameState.pageCount.visitCount >= 0) {
                list.add(GameState.getTimeSeconds().pathNext);
            }

            list.add(this.scrollDownButton);
            if (GameState.session.level >= 10) {
                list.add(this.helpButton);
            }

            list.add(this.scrollUpButton);
        } else if (super.kind == 11) {
            list.add(GameState.getTimeSeconds().pathMenu);
            // The label is reset before the check, so the trailing "*" appears only while
            // Flags.pendingCount is positive and disappears on the next rebuild.
            cacheButton.text = Strings.labelExit;
            if (Flags.pendingCount > 0) {
                cacheButton.text = Strings.labelExit + "*";
            }

            list.add(cacheButton);
            if (GameState.session.linked != null) {
                list.add(noteButton);
            }

            if (GameSession.pendingDialog != null) {
                list.add(GameState.getTimeSeconds().pathPoints);
            }

            list.add(GameState.getTimeSeconds().pathHint);
            list.add(this.closeButton);
            list.add(this.configButton);
            if (GameState.session.mapLevelCode != -1) {
                list.add(titleButton);
            }
        }

        // These three rows are appended in every branch, so a kind other than 7 or 11 outside
        // mobile mode shows only them.
        list.add(this.modeButton);
        list.add(this.exitButton);
        list.add(this.saveButton);
        this.vecConfig = list;
        int maxScroll;
        // Scroll range is the list height beyond the screen: 10 rows of 28 px on a 200 px screen
        // give 80, while 6 rows give 168 − 200 < 0, which is clamped to 0.
        if ((maxScroll = this.vecConfig.size() * this.rowHeight - BaseScreen.screenHeight) < 0) {
            maxScroll = 0;
        }

        this.selectedIndex = 0;
        // Outside mobile mode the first row starts selected and the tab's cancel and select
        // commands are wired; in mobile mode nothing is selected until the painter reports a row.
        if (!Game.isMobileMode) {
            ((TabBase) this).cancelCommand = closeItem;
            ((TabBase) this).selectCommand = this.backButton;
        } else {
            this.selectedIndex = -1;
        }

        this.scrollState = new ScrollPainter(super.x, super.y, BaseScreen.screenWidth, BaseScreen.screenHeight, this.rowHeight, this.vecConfig.size(), maxScroll, this.selectedIndex, this.vecConfig);
        // Registers the same 0..maxScroll range with the shared scroller.
        ProgressBarWidget.scroller.add(0, maxScroll, 0, 0);
        super.rebuildWidgets();
    }

    public final void reset() {
        // Zeroing chatTimeout stops draw from painting the highlight and stops tick from tracking
        // the painter's index.
        BaseScreen.chatTimeout = 0;
        this.selectedIndex = 0;
        super.reset();
    }

    public final void handleAction(int action, int param) {
        ListItem item;
        // Codes 16→17→18, 37→38/39 and 40→41..44 form chains: the first code opens a dialog or
        // list whose items carry the follow-up codes back to this handler.
        switch(action) {
            case -1:
                this.reset();
                return;
            case 0:
                // Acts only on a selected row with no sub list: a row with a target forwards its
                // two arguments there, and any other row goes to the scene's key-release handler.
                if (this.selectedIndex > -1 && (item = (ListItem)this.vecConfig.get(this.selectedIndex)) != null && item.sub == null) {
                    if (item.target != null) {
                        item.target.handleAction(item.arg1, item.arg2);
                        return;
                    } else {
                        Game.sceneState.onKeyRelease(item.arg1, item.arg2);
                        return;
                    }
                }
                break;
            case 4:
                // The old session's menu is reset before GameState.session is replaced by a new
                // Cell, and then the connection flags and retry deadline are cleared.
                GameState.session.resetMenu();
                ServerConnection.getState().tickNow();
                Game.cache.clearAll();
                GameState.session = new Cell(0, (byte)0, "unname", 0, 0);
                ServerSession.retryDeadline = 0L;
                ServerSession.offline = false;
                ServerSession.connecting = false;
                ServerSession.busy = false;
                return;
            case 6:
                MapInfo.clearAll();
                return;
            case 7:
                // Toggles the flag, refreshes assets, and rewrites the status label with the on or
                // off suffix to match.
                Flags.flagged = !Flags.flagged;
                Assets.refresh();
                if (Flags.flagged) {
                    statusButton.text = Strings.labelPage + Strings.labelOnSuffix;
                } else {
                    statusButton.text = Strings.labelPage + Strings.labelOffSuffix;
                }

                Game.isLowDevice = false;
                Flags.showTimed();
                return;
            case 9:
                Display.getState().handleCommand((byte)param);
                return;
            case 10:
                Game.showInfo(Strings.labelNotice, Strings.labelCycle);
                return;
            case 11:
                GameState.getTimeSeconds().clearState();
                return;
            case 13:
                Game.highlight.reset();
                Game.highlight.setParent(Game.sceneState);
                return;
            case 14:
                // Without a linked session this code does nothing.
                if (GameState.session.linked != null) {
                    Display.getState().showMessage((byte)15, GameState.session.linked.bufferTable);
                    Game.showAlert(Strings.labelReset, new ListItem(Strings.labelGo, -1));
                    return;
                }
                break;
            case 15:
                ChatPacket.getState().refreshList();
                return;
            case 16:
                this.textLoader = new ReviveHandler();
                // The Load item carries code 17, so pressing it returns here to read what was
                // typed.
                this.textLoader.showMessage(Strings.labelText, new ListItem(Strings.labelLoad, 17, this), false, Strings.labelCommand);
                Game.pendingDialog = this.textLoader;
                return;
            case 17:
                this.loadedText = this.textLoader.loadedText.getText();
                // Empty or null text ends here with no confirmation; otherwise the confirm dialog
                // shows the text and offers code 18.
                if (this.loadedText != null && this.loadedText.length() > 0) {
                    Game.showConfirm(Strings.labelSendTitle + " (" + Strings.labelSendDetail + AppInfo.versionText + " " + Strings.labelBeta + ")" + Strings.labelSendNote + "\n" + this.loadedText, new ListItem(Strings.labelLoad, 18, this));
                    return;
                }
                break;
            case 18:
                Display.getState().showText(this.loadedText);
                Game.refresh();
                return;
            case 19:
                Display.getState().sendCommand((byte)-56);
                Game.showMessage(Strings.labelDone);
                return;
            case 20:
                return;
            case 36:
                Game.clearAll();
                return;
            case 37:
                CommandList questionList = new CommandList("TabConfig vec3");
                questionList.add(new ListItem(Strings.labelAccept, 38, this));
                questionList.add(new ListItem(Strings.labelCancel, 39, this));
                Game.showList(Strings.labelQuestion, questionList);
                return;
            case 38:
                Display.getState().send((byte)-1);
                clearFocus();
                return;
            case 39:
                clearFocus();
                return;
            case 40:
                CommandList modeList;
                // Three lists are possible. When Options.flagA is false, the list offers to turn
                // on (41) if flagB is off, or to turn off (43) if it is on. When flagA is true and
                // neither flagB nor flagC is set, a two-mode chooser (41 or 44) is shown through
                // the login scene. Otherwise the turn-off list is shown.
                if (!Options.flagA) {
                    if (!GameState.flagB) {
                        modeList = new CommandList();
                        ListItem acceptItem = new ListItem(Strings.labelAccept, 41, this);
                        ListItem cancelItem = new ListItem(Strings.labelCancel, 42, this);
                        modeList.add(acceptItem);
                        modeList.add(cancelItem);
                        Game.showList(Strings.labelSub, modeList);
                        return;
                    }

                    modeList = new CommandList();
                    ListItem turnOffItem = new ListItem(Strings.labelAccept, 43, this);
                    ListItem keepItem = new ListItem(Strings.labelCancel, 42, this);
                    modeList.add(turnOffItem);
                    modeList.add(keepItem);
                    Game.showList(Strings.labelSub2, modeList);
                    return;
                }

                if (!GameState.flagB && !GameState.flagC) {
                    modeList = new CommandList();
                    ListItem firstModeItem = new ListItem(Strings.labelFirstMode, 41, this);
                    ListItem secondModeItem = new ListItem(Strings.labelSecondMode, 44, this);
                    modeList.add(firstModeItem);
                    modeList.add(secondModeItem);
                    GameSession.loginScene.show(modeList, 2, Strings.labelDelta, false, null);
                    return;
                }

                modeList = new CommandList();
                ListItem offItem = new ListItem(Strings.labelAccept, 43, this);
                ListItem stayItem = new ListItem(Strings.labelCancel, 42, this);
                modeList.add(offItem);
                modeList.add(stayItem);
                    Game.showList(Strings.labelSub2, modeList);
                return;
            case 41:
                // Codes 41 and 44 each set one mode flag and show the "yes" label; code 43 clears
                // both flags and restores the default label.
                GameState.flagB = true;
                this.modeButton.text = Strings.labelYes;
                Game.refresh();
                return;
            case 42:
                Game.refresh();
                return;
            case 43:
                GameState.flagB = false;
                GameState.flagC = false;
                this.modeButton.text = Strings.labelDelta;
                Game.refresh();
                return;
            case 44:
                GameState.flagC = true;
                this.modeButton.text = Strings.labelYes;
                Game.refresh();
                return;
            case 45:
                Display.getState().showMenu((byte)5, (byte)0);
                return;
            case 46:
                // Toggles AnimClock.counter between 0 and 1, and the button label follows it.
                if (AnimClock.counter == 0) {
                    AnimClock.counter = 1;
                    this.saveButton.text = Strings.labelSaved;
                    return;
                }

                AnimClock.counter = 0;
                this.saveButton.text = Strings.labelZeta;
            default:
        }
    }

    private static void clearFocus() {
        // Clears Game.pendingDialog when GameSession reports a pending dialog, and otherwise
        // clears GameSession.activeMenu.
        if (GameSession.pendingDialog != null) {
            Game.pendingDialog = null;
        } else {
            GameSession.activeMenu = null;
        }
    }

    public final void draw(Graphics g) {
        // Clips to the tab area and shifts up by the scroll offset, so rows can be placed at plain
        // list coordinates.
        g.setClip(super.x, super.y, BaseScreen.screenWidth, BaseScreen.screenHeight);
        g.translate(0, -this.scrollState.scrollOffset);
        int row;
        // The highlight is painted only while this tab holds the keys and a row is selected.
        if (BaseScreen.chatTimeout == 1 && this.selectedIndex > -1) {
            g.setColor(BaseScreen.colorTable[5]);
            // A 22 px bar centred on the row's middle, one pixel wider than the panel on each
            // side.
            g.fillRect(super.x + this.halfWidth - this.panelWidth / 2 - 1, super.y + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 11, this.panelWidth + 2, 22);
            if (!Game.plainHighlight) {
                // Draws panelWidth / 24 + 1 tiles of 24 px. With a width of 130, tiles 0 to 4
                // start at left + 0 through left + 96, and tile 5 starts at right − 24 = left +
                // 106, so the tiles overlap and leave no gap.
                for(row = 0; row <= this.panelWidth / 24; ++row) {
                    int tileX;
                    // the last tile is aligned to the right edge of the highlight
                    if (row == this.panelWidth / 24) {
                        tileX = super.x + this.halfWidth + this.panelWidth / 2 - 24;
                    } else {
                        tileX = super.x + this.halfWidth - this.panelWidth / 2 + row * 24;
                    }

                    g.drawImage(BaseScreen.chatBytes[8], 0, 0, 24, 20, 0, tileX, super.y + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 10, 0);
                }
            } else {
                // The plain style draws a single progress-bar shape across the panel width in
                // place of the tiles.
                BaseScreen.drawProgressBar(g, super.x + this.halfWidth - this.panelWidth / 2, super.y + this.selectedIndex * this.rowHeight + this.rowHeight / 2 - 10, this.panelWidth, 20, 4);
            }
        }

        ListItem entry;
        for(row = 0; row < this.vecConfig.size(); ++row) {
            entry = (ListItem)this.vecConfig.get(row);
            // Each label is drawn at the list's centre x, 6 px above the row's middle.
            Fonts.menuFont.draw(g, entry.text, super.x + this.halfWidth, super.y + this.rowHeight / 2 + row * this.rowHeight - 6, 2, true);
            // A 1 px separator goes under every row except the last, inset 8 px from each side.
            if (row < this.vecConfig.size() - 1) {
                g.setColor(BaseScreen.colorTable[4]);
                g.fillRect(super.x + 8, super.y + (row + 1) * this.rowHeight - 1, BaseScreen.screenWidth - 16, 1);
            }
        }

    }

    public final void tick() {
        // The shared scroller is reset on every tick, before the early return below.
        ProgressBarWidget.scroller.reset();
        if (BaseScreen.chatTimeout == 1) {
            // While a chat box, dialog, menu or another scene is in front, the selection is left
            // unchanged.
            if (GameSession.chatBox.visible || GameSession.pendingDialog != null || GameSession.activeMenu != null || GameSession.sceneState != GameSession.mainScene) {
                return;
            }

            this.scrollState.reset();
            // The painter owns the selection; an index past the end of the list is turned into -1
            // in both places, so nothing is highlighted or activated.
            this.selectedIndex = this.scrollState.index;
            if (this.selectedIndex >= this.vecConfig.size()) {
                this.selectedIndex = -1;
                this.scrollState.index = -1;
            }
        }

    }

    public final void processTransitions() {
        // Left or right gives the keys back to the list of tabs, with the selection on the first
        // row; the keys are used up.
        if (BaseScreen.chatTimeout == 1 && (Game.keyPressed[4] || Game.keyPressed[6])) {
        // The keys are released in both Game and GameSession, so neither the tab list nor this tab
        // sees the same press again.
        BaseScreen.chatTimeout = 0;
            this.selectedIndex = 0;
            Game.releaseKey(4);
            Game.releaseKey(6);
            GameSession.releaseDownKey(4);
            GameSession.releaseDownKey(6);
        }

        // The base transitions run after this tab's own key handling.
        super.processTransitions();
    }

	/**
	 * Drops the four shared static buttons; the same body appears in clears below.
	 */
	public static void _clears() {
		cacheButton = statusButton = noteButton = titleButton = null;
	}

	static {
		// Runs once when the class loads: it registers id 44 with Static, then cinitclone
		// registers 28 with NHQuyet and calls the empty hook.
		int id = 44;
		Static.regClass(id);
		cinitclone();
	}

	public static void _cinitclone() { }
	
	public static void cinitclone() {
		int v = 28;
		NHQuyet.regClass(v);
		{
			_cinitclone();
			return;
		}


	}
	public static void clears() {
		cacheButton = statusButton = noteButton = titleButton = null;
	}
	

    /**
     * title is set from the constructor's name, and closeItem becomes the cancel command outside
     * mobile mode.
     */
    public String title;
    public int leftMargin;
    public MenuItem closeItem;
}
