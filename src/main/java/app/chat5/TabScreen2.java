/*
 * Builds a scrolling, vertically listed menu of MenuItem rows from global app state, draws it with
 * a highlight bar under the selected row, and runs each row's numeric action code in handleAction.
 * The constructor creates the items once, each with its action code and this screen as target,
 * then calls rebuildMenu. rebuildMenu picks the rows by qty mode and kind, sizes the scroll range
 * and creates a ScrollPainter. update copies the painter's position into selectedIndex, which
 * render and action 0 both read. Calling rebuildMenu again after state changes recomputes which
 * rows appear and their labels.
 */
package app.chat5;

public final class TabScreen2 extends BaseScreen {

    private MenuItem backButton;
    private MenuItem homeButton;
    private MenuItem optionButton;
    private MenuItem commandButton;
    private MenuItem exitButton;
    private MenuItem mapButton;
    private MenuItem chatMaxLength;
    private MenuItem chatTimeout;
    private MenuItem helpCommand;
    private MenuItem modeButton;
    /**
     * These four items are static, so each constructor call replaces them and they belong to the
     * most recently built screen; the clears methods null them.
     */
    public static MenuItem chatColorTable;
    public static MenuItem muteButton;
    public static MenuItem helpButton;
    public static MenuItem submenuButton;
    /**
     * Replaced by the constructor argument and then by rebuildMenu's list, so these initial
     * contents are never drawn.
     */
    private CommandList commandList = new CommandList("TabConfig vecConfig");
    /**
     * selectedIndex is a row index into commandList, or -1 for no selection; halfWidth is the x
     * offset where row text is drawn; panelWidth is the highlight bar width.
     */
    private int selectedIndex, halfWidth, panelWidth, rowHeight;
    private ScrollPainter scrollPainter;
    /**
     * Written by action 17 and sent by action 18, so 18 relies on 17 having run first.
     */
    private String loadedText = "";
    /**
     * Created by action 16 and read by action 17; 17 assumes 16 has already run.
     */
    private ListMenu listMenu;

    public TabScreen2(String title, CommandList list, byte kind) {
        this.kind = kind;
        this.title = title;
        this.commandList = list;
        originX = leftMargin + sidePad + edgePad * 3;
        // For example, a screen height of 320 and a sidePad of 4 place the first row at y = 64 + 4
        // = 68.
        originY = 0 + GameMain.screenHeight / 5 + sidePad;
        halfWidth = screenW / 2;
        // The width is the screen width minus one edgePad on each side, capped at 130; for
        // example, screenW 240 and edgePad 8 give 224, which the cap lowers to 130.
        panelWidth = screenW - (edgePad << 1);
        if (panelWidth > 130) {
            panelWidth = 130;
        }
        rowHeight = GameMain.fontHeight;
        // Qty mode uses a fixed 28-pixel row in place of the font height, which changes both the
        // list's total height and its scroll range.
        if (GameMain.isQtyMode) {
            rowHeight = 28;
        }
        // The second argument of each MenuItem is the code handleAction receives; the root item
        // uses -1, which resets the screen's state.
        menuRootItem = new MenuItem(Strings.menuLabel, -1, this);
        backButton = new MenuItem(Strings.backLabel, 0, this);
        homeButton = new MenuItem(Strings.homeLabel, 4, this);
        muteButton = new MenuItem(Strings.muteLabel, 7, this);
        optionButton = new MenuItem(Strings.cmdLabel, 10, this);
        commandButton = new MenuItem(Strings.extraLabel, 11, this);
        new MenuItem(Strings.clearLabel, 12, this);
        chatColorTable = new MenuItem(Strings.starLabel, 13, this);
        helpButton = new MenuItem(Strings.refreshLabel, 14, this);
        exitButton = new MenuItem(Strings.pageLabel, 15, this);
        mapButton = new MenuItem(Strings.cancelLabel, 16, this);
        chatMaxLength = new MenuItem(new StringBuffer().append(Strings.infoPrefix).append(" ").append(Strings.infoSuffix).toString(), 19, this);
        submenuButton = new MenuItem(new StringBuffer().append(Strings.altLabel).toString(), 37, this);
        chatTimeout = new MenuItem(Strings.timeoutLabel, 40, this);
        helpCommand = new MenuItem(Strings.helpLabel, 45, this);
        modeButton = new MenuItem(Strings.modeOffLabel, 46, this);
        rebuildMenu();
    }

    /**
     * Rebuilds the visible rows from current state, then recomputes the scroll limit, the initial
     * selection and the soft-key commands before passing control to the base class.
     */
    public final void rebuildMenu() {
        // A fresh list is built on every call, so a row whose condition no longer holds disappears
        // on the next rebuild.
        CommandList cmds = new CommandList("TabConfig mcmdTest");
        if (GameMain.isQtyMode) {
            // The tab row is added only while a tab is active, meaning an index of 0 or more.
            if (AppContext.tabs.activeIndex >= 0) {
                cmds.add(AppContext.getMapInfo().tabHeight);
            }
            cmds.add(optionButton);
            if (AppContext.menuState.clearFlag != null) {
                cmds.add(helpButton);
            }
            if (GameSession.pendingMessage != null) {
                cmds.add(AppContext.getMapInfo().mapTitle);
            }
            cmds.add(mapButton);
            if (AppContext.menuState.slotNum != -1) {
                cmds.add(submenuButton);
            }
        } else if (kind == 7) {
            // The mapName row's label is rewritten on every rebuild: the state prefix normally, or
            // the muteOff prefix when slotCount is nonzero.
            String s = new StringBuffer().append(Strings.statePrefix).append(" ").append(Strings.stateSuffix).toString();
            if (AppContext.menuState.slotCount != 0) {
                s = new StringBuffer().append(Strings.muteOffPrefix).append(" ").append(Strings.stateSuffix).toString();
            }
            AppContext.getMapInfo().mapName.text = s;
            cmds.add(AppContext.getMapInfo().chatLevel);
            cmds.add(AppContext.getMapInfo().mapName);
            cmds.add(commandButton);
            if (AppContext.tabs.activeIndex >= 0) {
                cmds.add(AppContext.getMapInfo().tabHeight);
            }
            cmds.add(optionButton);
            // The max-length row appears only once stepCount reaches 10.
            if (AppContext.menuState.stepCount >= 10) {
                cmds.add(chatMaxLength);
            }
            cmds.add(homeButton);
        } else if (kind == 11) {
            cmds.add(AppContext.getMapInfo().infoItem);
            // The label is reset before the conditional suffix is added, so repeated rebuilds
            // never stack more than one asterisk.
            chatColorTable.text = Strings.starLabel;
            if (Align.slotCount > 0) {
                chatColorTable.text = new StringBuffer().append(Strings.starLabel).append("*").toString();
            }
            cmds.add(chatColorTable);
            if (AppContext.menuState.clearFlag != null) {
                cmds.add(helpButton);
            }
            if (GameSession.pendingMessage != null) {
                cmds.add(AppContext.getMapInfo().mapTitle);
            }
            cmds.add(AppContext.getMapInfo().optionItem);
            cmds.add(exitButton);
            cmds.add(mapButton);
            if (AppContext.menuState.slotNum != -1) {
                cmds.add(submenuButton);
            }
        } else {
            // the player's own settings: the sound and the way home (log out)
            cmds.add(muteButton);
            cmds.add(homeButton);
        }
        // These three items end every list, whatever the mode. A kind other than 7 or 11 outside
        // qty mode shows the sound and home rows before these three.
        cmds.add(chatTimeout);
        cmds.add(helpCommand);
        cmds.add(modeButton);
        commandList = cmds;
        int maxY;
        // The scroll limit is the list's height beyond the screen, floored at 0; for example, 9
        // rows of 28 pixels with screenH 200 give 52, while 4 rows give 112 - 200, which is
        // clamped to 0, so there is no scrolling.
        if ((maxY = commandList.size() * rowHeight - screenH) < 0) {
            maxY = 0;
        }
        // Outside qty mode the first row starts selected and the soft keys are set; in qty mode
        // nothing starts selected.
        selectedIndex = 0;
        if (!GameMain.isQtyMode) {
            leftCommand = menuRootItem;
            centerCommand = backButton;
        } else {
            selectedIndex = -1;
        }
        // The painter and TouchScroll get the same maxY, so both scroll limits agree.
        scrollPainter = new ScrollPainter(originX, originY, screenW, screenH, rowHeight, commandList.size(), maxY, selectedIndex, commandList);
        TouchScroll.instance.setRange(0, maxY, 0, 0);
        super.rebuildMenu();
    }

    /**
     * Returns the screen to its inactive state with the first row selected before the base class
     * resets its own state.
     */
    public final void resetState() {
        tabActive = 0;
        selectedIndex = 0;
        super.resetState();
    }

    /**
     * Runs the action whose code a MenuItem carries; arg is read only by code 9, and codes not
     * listed do nothing.
     */
    public final void handleAction(int code, int arg) {
        switch(code) {
            case -1:
                resetState();
                break;

            case 0: {
                MenuItem item;
                // Runs the selected row only when a selection exists, the list holds an item at
                // that index, and the item has no submenu; an item with a target performs itself,
                // and any other item is forwarded to the current screen's showItem with its own
                // code and argument.
                if (selectedIndex > -1 && (item = (MenuItem) commandList.get(selectedIndex)) != null && item.subMenu == null) {
                    if (item.target != null) {
                        item.perform();
                        break;
                    } else {
                        GameMain.currentScreen.showItem(item.actionCode, item.actionArg);
                        return;
                    }
                }
                break;
            }

            case 4:
                // Going home stops the session's timers and the engine's, empties the chat log,
                // installs a fresh default GameSession, and clears the request deadline, the debug
                // and pending-request flags and the chat flag.
                AppContext.menuState.stopTimers();
                Engine.getInstance().resetTimers();
                GameMain.chatLog.clearAll();
                AppContext.menuState = new GameSession(0, (byte) 0, "unname", 0, 0);
                GameState.requestDeadline = 0;
                GameState.debugMode = false;
                GameState.pendingRequest = false;
                ChatMenuScreen.chatEnabled = false;
                break;

            case 6:
                TileInfo.clearState();
                break;

            case 7:
                // The flag is flipped first, so the label suffix that follows reflects the new
                // value.
                Align.toggled = !Align.toggled;
                ChatPacketUtil.updateState();
                if (Align.toggled) {
                    muteButton.text = new StringBuffer().append(Strings.muteLabel).append(Strings.muteOnSuffix).toString();
                } else {
                    muteButton.text = new StringBuffer().append(Strings.muteLabel).append(Strings.muteOffSuffix).toString();
                }
                GameMain.refreshFlag = false;
                Align.clearPendingState();
                break;

            case 9:
                // The argument is narrowed to a byte, so only its low 8 bits reach setTabIndex.
                Display.getWindow().setTabIndex((byte) arg);
                break;

            case 10:
                GameMain.showMessage(Strings.warpCommand, Strings.cmdLabel);
                break;

            case 11:
                AppContext.getMapInfo().clearOptions();
                break;
            case 13:
                GameMain.chatPanel.reset();
                GameMain.chatPanel.setParent(GameMain.currentScreen);
                break;
            case 14:
                if (AppContext.menuState.clearFlag != null) {
                    // Sends packet type 15 with the clear flag's id, then shows a dialog whose
                    // close item carries code -1; nothing happens when there is no clear flag.
                    Display.getWindow().sendPacket((byte) 15, AppContext.menuState.clearFlag.id);
                    GameMain.showDialog(Strings.dialogTitle, new MenuItem(Strings.closeLabel, -1));
                }
                break;
            case 15:
                Sound.getPlayer().playClick();
                break;
            case 16:
                listMenu = new ListMenu();
                // Opens a text input whose confirm item carries code 17, which reads the entered
                // text.
                listMenu.initTextItem(Strings.textHint, new MenuItem(Strings.textLabel, 17, this), false, Strings.cancelLabel);
                GameMain.pendingDialog = listMenu;
                break;
            case 17:
                loadedText = listMenu.singleItem.getText();
                // Empty or null input ends here; otherwise an alert shows a composed heading
                // followed by the text, and its item carries code 18, which sends it.
                if (loadedText != null && loadedText.length() > 0) {
                    GameMain.showAlert(new StringBuffer().append(Strings.titleLabel).append(" (").append(Strings.versionLabel).append(ChatMessageList.sepText).append(" ").append(Strings.infoSuffix).append(")").append(Strings.lineBreak).append("\n").append(loadedText).toString(), new MenuItem(Strings.textLabel, 18, this));
                }
                break;
            case 18:
                Display.getWindow().sendPacketStr(loadedText);
                GameMain.closeDialog();
                break;
            case 19:
                Display.getWindow().sendCommand((byte) -56);
                GameMain.showInfo(Strings.statusMsg);
                break;
            case 20:
                break;
            case 36:
                GameMain.renderAll();
                break;
            case 37: {
                // Offers two choices: code 38 sends byte -1 and then clears, while code 39 only
                // clears.
                CommandList item = new CommandList("TabConfig vec3");
                item.add(new MenuItem(Strings.yesLabel, 38, this));
                item.add(new MenuItem(Strings.editLabel, 39, this));
                GameMain.showCommands(Strings.subTitle, item);
                break;
            }
            case 38:
                Display.getWindow().sendByte((byte) -1);
                clearPending();
                break;
            case 39:
                clearPending();
                break;

            case 40:
                // Four cases: with no pending check and the menu closed, yes is 41 and no is 42;
                // with the menu open, yes is 43 under the help title; with a pending check, the
                // menu closed and no login pending, the dialog offers confirm 44 and decline 41.
                // The early returns behave like break, because nothing follows the switch.
                if (!GameUtil.pendingCheck) {
                    if (!AppContext.menuOpen) {
                        CommandList item;
                        (item = new CommandList()).add(new MenuItem(Strings.yesLabel, 41, this));
                        item.add(new MenuItem(Strings.noLabel, 42, this));
                        GameMain.showCommands(Strings.timeoutConfirmTitle, item);
                        return;
                    }
                    CommandList item;
                    (item = new CommandList()).add(new MenuItem(Strings.yesLabel, 43, this));
                    item.add(new MenuItem(Strings.noLabel, 42, this));
                    GameMain.showCommands(Strings.helpTitle, item);
                    return;
                } else {
                    if (!AppContext.menuOpen && !AppContext.loginPending) {
                        CommandList item;
                        (item = new CommandList()).add(new MenuItem(Strings.confirmLabel, 44, this));
                        item.add(new MenuItem(Strings.declineLabel, 41, this));
                        GameMain.dialog.showCommandList(item, 2, Strings.timeoutLabel, false, null);
                        return;
                    }
                    CommandList item;
                    (item = new CommandList()).add(new MenuItem(Strings.yesLabel, 43, this));
                    item.add(new MenuItem(Strings.noLabel, 42, this));
                    GameMain.showCommands(Strings.helpTitle, item);
                    return;
                }

            case 41:
                // Codes 41 and 44 both show the "on" timeout label but set different flags; code
                // 43 clears both flags and restores the plain label.
                AppContext.menuOpen = true;
                chatTimeout.text = Strings.timeoutOnLabel;
                GameMain.closeDialog();
                break;

            case 42:
                GameMain.closeDialog();
                break;

            case 43:
                AppContext.menuOpen = false;
                AppContext.loginPending = false;
                chatTimeout.text = Strings.timeoutLabel;
                GameMain.closeDialog();
                break;

            case 44:
                AppContext.loginPending = true;
                chatTimeout.text = Strings.timeoutOnLabel;
                GameMain.closeDialog();
                break;
            case 45:
                Display.getWindow().sendPair((byte) 5, (byte) 0);
                break;
            case 46:
                // Flips between 0 and 1; any value other than 0 is treated as on and set back to
                // 0.
                if (DisplayMode.modeState == 0) {
                    DisplayMode.modeState = 1;
                    modeButton.text = Strings.modeOnLabel;
                } else {
                    DisplayMode.modeState = 0;
                    modeButton.text = Strings.modeOffLabel;
                }
                break;
        }
    }

    /**
     * Clears at most one thing per call: the pending dialog if there is one, otherwise the message
     * box.
     */
    private static void clearPending() {
        if (GameMain.pendingDialog != null) {
            GameMain.pendingDialog = null;
            return;
        }
        GameMain.closeDialog();
    }

    /**
     * Clips to the list area, then shifts drawing up by the scroll offset so rows can be drawn at
     * their unscrolled positions.
     */
    public final void render(Canvas canvas) {
        canvas.setClip(originX, originY, screenW, screenH);
        canvas.translate(0, -scrollPainter.scrollY);
        if (tabActive == 1 && selectedIndex > -1) {
            Canvas g = canvas;
            TabScreen2 self = this;
            g.setColor(icons[5]);
            // The bar is 22 pixels high, centred on the selected row; for example, with rowHeight
            // 28, originY 68 and row 2, its top is 68 + 56 + 14 - 11 = 127.
            g.fillRect(self.originX + self.halfWidth - self.panelWidth / 2 - 1, self.originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 11, self.panelWidth + 2, 22);
            if (!GameMain.skipAnimation) {
                // Tiles the bar with 24-pixel sprites; the last tile is pinned to the right edge,
                // so a 130-pixel panel gets tiles at offsets 0, 24, 48, 72, 96 and then 106.
                for (int i = 0; i <= self.panelWidth / 24; i++) {
                    int x = self.originX + self.halfWidth - self.panelWidth / 2 + i * 24;
                    if (i == self.panelWidth / 24) {
                        x = self.originX + self.halfWidth + self.panelWidth / 2 - 24;
                    }
                    g.drawImage(sprites[8], 0, 0, 24, 20, 0, x, self.originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 10, 0);
                }
            } else {
                BaseScreen.drawFrame(g, self.originX + self.halfWidth - self.panelWidth / 2, self.originY + self.selectedIndex * self.rowHeight + self.rowHeight / 2 - 10, self.panelWidth, 20, 4);
            }
        }

        for (int i = 0; i < commandList.size(); i++) {
            MenuItem item = (MenuItem) commandList.get(i);

            TextRenderer.renderer.drawString(canvas, item.text, originX + halfWidth, originY + rowHeight / 2 + i * rowHeight - 6, 2, true);
            // A one-pixel separator goes under every row except the last, inset 8 pixels on each
            // side.
            if (i < commandList.size() - 1) {
                canvas.setColor(icons[4]);
                canvas.fillRect(originX + 8, originY + (i + 1) * rowHeight - 1, screenW - 16, 1);
            }
        }
    }

    public final void update() {
        // TouchScroll is reset each frame, whether or not the screen is active.
        TouchScroll.instance.reset();
        if (tabActive == 1) {
            // Input is ignored while the popup menu, the input dialog or the message box is up, or when
            // another screen is current, so the list does not scroll behind them.
            if (GameMain.popupMenu.visible || GameMain.pendingDialog != null || GameMain.dialog != null || GameMain.currentScreen != AppContext.tabs) {
                return;
            }
            scrollPainter.update();
            selectedIndex = scrollPainter.position;
            // A painter position past the end, such as 5 in a 5-row list, becomes -1 in both
            // places so the two stay in step.
            if (selectedIndex >= commandList.size()) {
                selectedIndex = -1;
                scrollPainter.position = -1;
            }
        }
    }

    public final void onEscape() {
        // Leaving the active state needs key 4 or key 6 held; pressKey is then called for both
        // keys, and the base handler always runs afterwards.
        if (tabActive == 1 && (GameMain.keyDown[4] || GameMain.keyDown[6])) {
            tabActive = 0;
            selectedIndex = 0;
            GameMain.pressKey(4);
            GameMain.pressKey(6);
        }
        super.onEscape();
    }

    static {
        // regClass is called with 44 here and then with 28 through cinitclone, in that order, when
        // the class loads.
        Static.regClass(44);
        cinitclone();
    }

    public static void _cinitclone() {}

    public static void cinitclone() {
        NHQuyet.regClass(28);
        _cinitclone();
    }

    /**
     * Nulls the four shared items; after this or clears, a new TabScreen2 must be constructed
     * before rebuildMenu or handleAction reads them again.
     */
    public static void _clears() {
        chatColorTable = null;
        muteButton = null;
        helpButton = null;
        submenuButton = null;
    }

    /**
     * Does the same as _clears on the same four fields.
     */
    public static void clears() {
        chatColorTable = null;
        muteButton = null;
        helpButton = null;
        submenuButton = null;
    }
}
