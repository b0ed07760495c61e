/*
 * Builds a menu panel whose rows are MenuItem entries chosen by device class and tab type, draws
 * them with a highlight bar on the selected row, and acts on the numeric code of each entry. The
 * constructor sets the layout, creates the entries with a code and this panel as handler, then
 * calls rebuildItems. rebuildItems picks a subset into a fresh CommandList, sizes a ScrollPainter
 * over it and resets the selection. While screenState is 1, update copies the scroller's value
 * into selectedIndex and updateKeys moves or runs it. onCommand(0, ...) routes the selected row;
 * other codes change game, session and chat state, open confirm menus that call back here, or
 * relabel entries in place.
 */
package app.chat;

public final class TabPanel extends BaseScreen {

    /**
     * Layout fields must be set before rebuildItems runs at the end, since it reads originX,
     * originY and itemHeight to build the scroller.
     */
    public TabPanel(String name, CommandList commandList, byte type) {
        super.tabType = type;
        title = name;
        config = commandList;
        super.originX = gameBase + BaseScreen.xPad + BaseScreen.yPad * 3;
        super.originY = 0 + Game.screenWidth / 5 + BaseScreen.xPad;
        halfWidth = BaseScreen.panelWidth / 2;
        // contentHeight is the panel width less two yPad margins, capped at 130; e.g. panelWidth
        // 176 and yPad 8 give 160, clamped to 130. paint uses it as the width of the highlight
        // bar.
        contentHeight = BaseScreen.panelWidth - (BaseScreen.yPad << 1);
        if (contentHeight > 130) {
            contentHeight = 130;
        }
        // Rows use Game.rowHeight, except on low-end devices, where they are a fixed 28 pixels.
        itemHeight = Game.rowHeight;
        if (Game.isLowDevice) {
            itemHeight = 28;
        }
        // The second argument is the code onCommand receives when the entry runs; topItem's -1
        // makes onCommand call reset.
        topItem = new MenuItem(ImageIds.tabIcon, -1, this);
        headerElement = new MenuItem(ImageIds.headerIcon, 0, this);
        selectionModel = new MenuItem(ImageIds.selectIcon, 4, this);
        toggleItem = new MenuItem(ImageIds.toggleIcon, 7, this);
        closeElement = new MenuItem(ImageIds.closeIcon, 10, this);
        menuElement = new MenuItem(ImageIds.menuIcon, 11, this);
        new MenuItem(ImageIds.menuBack, 12, this);
        modeItem = new MenuItem(ImageIds.modeIcon, 13, this);
        backCommand = new MenuItem(ImageIds.backIcon, 14, this);
        scrollElement = new MenuItem(ImageIds.scrollIcon, 15, this);
        xElement = new MenuItem(ImageIds.xIcon, 16, this);
        yElement = new MenuItem(ImageIds.yLabel + " " + ImageIds.yValue, 19, this);
        StringBuffer infoLabel = new StringBuffer();
        infoLabel.append(ImageIds.infoLabel);
        infoCommand = new MenuItem((infoLabel).toString(), 37, this);
        tipElement = new MenuItem(ImageIds.tipIcon, 40, this);
        statusElement = new MenuItem(ImageIds.statusIcon, 45, this);
        helpElement = new MenuItem(ImageIds.helpIcon, 46, this);
        rebuildItems();
    }

    /**
     * Each call replaces config with a new list, so the order of the add calls is both the
     * on-screen row order and the index that onCommand(0) looks up.
     */
    public final void rebuildItems() {
        CommandList newConfig = new CommandList("TabConfig mcmdTest");
        // The low-device test comes first, so tabType is ignored on those devices; tab types other
        // than 7 and 11 get only the three trailing entries.
        if (Game.isLowDevice) {
            // The selected area's id entry is offered only when an area index is selected, that is
            // 0 or more.
            if (GameState.selectedArea.selectedIndex >= 0) {
                newConfig.add(GameState.selectedAreaEntry().id);
            }
            newConfig.add(closeElement);
            if (GameState.menuData.wrapped != null) {
                newConfig.add(backCommand);
            }
            if (MapInfo.helpCommand != null) {
                // The row added depends on MapInfo.helpCommand being non-null but is the selected
                // area's headerElement, not helpCommand itself.
                newConfig.add(GameState.selectedAreaEntry().headerElement);
            }
            newConfig.add(xElement);
            if (GameState.menuData.targetIndex != -1) {
                newConfig.add(infoCommand);
            }
        } else if (super.tabType == 7) {
            // The zone label is rebuilt here from the lock label and suffix, switching to the
            // alternate label when flagA is non-zero, so it matches the current state before the
            // zone row is added.
            StringBuffer label = new StringBuffer();
            label.append(ImageIds.lockLabel);
            label.append(" ");
            label.append(ImageIds.lockSuffix);
            if (GameState.menuData.flagA != 0) {
                label = new StringBuffer();
                label.append(ImageIds.lockLabelAlt);
                label.append(" ");
                label.append(ImageIds.lockSuffix);
            }
            GameState.selectedAreaEntry().zone.label = label.toString();
            newConfig.add(GameState.selectedAreaEntry().lockEntry);
            newConfig.add(GameState.selectedAreaEntry().zone);
            newConfig.add(menuElement);
            if (GameState.selectedArea.selectedIndex >= 0) {
                newConfig.add(GameState.selectedAreaEntry().id);
            }
            newConfig.add(closeElement);
            // This entry is offered only once attackCount (the level) reaches 10.
            if (GameState.menuData.attackCount >= 10) {
                newConfig.add(yElement);
            }
            newConfig.add(selectionModel);
        } else if (super.tabType == 11) {
            newConfig.add(GameState.selectedAreaEntry().titleElement);
            modeItem.label = ImageIds.modeIcon;
            // Mark the mode entry when there is something pending
            if (Flags.headerCount > 0) {
                modeItem.label = ImageIds.modeIcon + "*";
            }
            newConfig.add(modeItem);
            if (GameState.menuData.wrapped != null) {
                newConfig.add(backCommand);
            }
            if (MapInfo.helpCommand != null) {
                newConfig.add(GameState.selectedAreaEntry().headerElement);
            }
            newConfig.add(GameState.selectedAreaEntry().infoList);
            newConfig.add(scrollElement);
            newConfig.add(xElement);
            if (GameState.menuData.targetIndex != -1) {
                newConfig.add(infoCommand);
            }
        }
        // These three are added in every branch, so config is never empty and size() - 1 in
        // updateKeys stays at 0 or more.
        newConfig.add(tipElement);
        newConfig.add(statusElement);
        newConfig.add(helpElement);
        config = newConfig;
        // Scroll range is total row height minus visible height, floored at 0; e.g. 9 rows of 28
        // px = 252, minus a panelHeight of 200 gives 52, while 5 rows (140) give -60 and become 0.
        int scrollExtent = (config.size() * itemHeight) - BaseScreen.panelHeight;
        if (scrollExtent < 0) {
            scrollExtent = 0;
        }
        // Low-end devices start with no row selected (-1); others start at row 0 and point
        // lastScroll and lastHeader at the top and header entries.
        selectedIndex = 0;
        if (!Game.isLowDevice) {
            super.lastScroll = topItem;
            super.lastHeader = headerElement;
        } else {
            selectedIndex = -1;
        }
        int originX = super.originX;
        int originY = super.originY;
        int width = BaseScreen.panelWidth;
        int visibleHeight = BaseScreen.panelHeight;
        int pageSize = itemHeight;
        int pageCount = config.size();
        // The scroller gets the panel rectangle, row height, row count, scroll range, starting
        // index and the list; update later reads its value back as the selection.
        textLoader = new ScrollPainter(originX, originY,
                width, visibleHeight, pageSize, pageCount,
                scrollExtent, selectedIndex,
                config);
        Renderer.sharedTexture.setBounds(0, scrollExtent, 0, 0);
        super.rebuildItems();
    }

    /**
     * Setting screenState to 0 leaves the row-navigation mode that update, updateKeys and the
     * highlight in paint check for.
     */
    public final void reset() {
        BaseScreen.screenState = 0;
        selectedIndex = 0;
        super.reset();
    }

    /**
     * eventType is the entry's code; arg is read only by case 9, as a byte.
     */
    public final void onCommand(int eventType, int arg) {
        switch (eventType) {
            case -1:
                reset();
                break;
            case 0: {
                // Run the selected entry, either through its own handler or the current screen
                MenuItem item;
                // An entry with listItemMenu set is skipped, as is a null entry; otherwise its own
                // handler takes its code and arg, or the canvas does when there is none.
                if ((selectedIndex > -1) && ((item = (MenuItem) config.get(selectedIndex)) != null) && (item.listItemMenu == null)) {
                    if (item.listItemHandler != null) {
                        item.listItemHandler.onCommand(item.listItemCode, item.listItemArg);
                    } else {
                        GameScreen.gameCanvas.sendAction(item.listItemCode, item.listItemArg);
                    }
                }
                break;
            }
            case 4:
                // clearSelection runs on the old menuData before it is replaced by a fresh
                // MapInfo, and the session flags are cleared after.
                GameState.menuData.clearSelection();
                Engine.getInstance().resetSession();
                Game.selectionHolder.clear();
                GameState.menuData = new MapInfo(0, (byte) 0, "unname", 0, 0);
                SessionState.lastTickTime = 0L;
                SessionState.isGameReady = false;
                SessionState.isLoggedIn = false;
                GameSession.fastTravel = false;
                break;
            case 6:
                MapCache.clearAll();
                break;
            case 7:
                // The flag is flipped first so the label gets the on or off suffix for the new
                // state.
                Flags.toggleState = !Flags.toggleState;
                Display.refreshMenu();
                if (Flags.toggleState) {
                    StringBuffer label = new StringBuffer();
                    label.append(ImageIds.toggleIcon);
                    label.append(ImageIds.toggleOnSuffix);
                    toggleItem.label = (label).toString();
                } else {
                    StringBuffer label = new StringBuffer();
                    label.append(ImageIds.toggleIcon);
                    label.append(ImageIds.toggleOffSuffix);
                    toggleItem.label = (label).toString();
                }
                Game.showingMenu = false;
                Flags.showMenuSelection();
                break;
            case 9:
                PacketSender.getInstance().sendChatPacket((byte) arg);
                break;
            case 10:
                Game.handleChatEvent(ImageIds.chatEventA, ImageIds.closeIcon);
                break;
            case 11:
                GameState.selectedAreaEntry().showSessionMenu();
                break;
            case 13:
                Game.modeScreen.resetTicks();
                Game.modeScreen.setParent(Game.canvasFrame);
                break;
            case 14:
                // Nothing is sent without a wrapped entry, because its id is the request's
                // payload.
                if (GameState.menuData.wrapped != null) {
                    PacketSender.getInstance().sendRequest((byte) 15, GameState.menuData.wrapped.id);
                    MenuItem menuItem = new MenuItem(ImageIds.actionLabel, -1);
                    Game.sendAction(ImageIds.actionCode, menuItem);
                }
                break;
            case 15:
                ZoneSelector.getInstance().sendMapRequest();
                break;
            case 16:
                // Steps 16, 17 and 18 form a chain: this window's entry carries code 17, which
                // shows the typed text for confirmation with an entry carrying code 18.
                chatWindow = new ChatWindow();
                chatWindow.getPage(ImageIds.pageTitle, new MenuItem(ImageIds.pageLabel, 17, this), false, ImageIds.xIcon);
                Game.currentDialog = chatWindow;
                break;
            case 17: {
                // pageText is kept in a field so that case 18 can send the same text after the
                // confirm dialog; empty or null text stops the chain here.
                pageText = chatWindow.pageBody.getText();
                if ((pageText != null) && (pageText.length() > 0)) {
                    StringBuffer 
                            s
                            = new StringBuffer();
                    s.append(ImageIds.pageHeader);
                    s.append(" (");
                    s.append(ImageIds.pageDetail);
                    s.append(Strings.zoneHint);
                    s.append(" ");
                    s.append(ImageIds.yValue);
                    s.append(")");
                    s.append(ImageIds.pageFooter);
                    s.append("\n");
                    s.append(pageText);
                    Game.showDialog((

                            s
                            .toString()), new MenuItem(ImageIds.pageLabel, 18, this));
                }
                break;
            }
            case 18:
                PacketSender.getInstance().sendReport(pageText);
                Game.closeDialog();
                break;
            case 19:
                PacketSender.getInstance().sendTravel((byte) -56);
                Game.showMessage(ImageIds.travelCommand);
                break;
            case 20:
                break;
            case 36:
                Game.handleInput();
                break;
            case 37: {
                // Code 38 sends the confirm packet and then clears the dialog; code 39 only clears
                // it.
                CommandList confirmConfig = new CommandList("TabConfig vec3");
                confirmConfig.add(new MenuItem(ImageIds.confirmLabel, 38, this));
                confirmConfig.add(new MenuItem(ImageIds.infoIcon, 39, this));
                Game.openMenu(ImageIds.confirmTitle, confirmConfig);
                break;
            }
            case 38: {
                PacketSender.getInstance().sendConfirm((byte) -1);
                TabPanel.clearPendingState();
                break;
            }
            case 39: {
                TabPanel.clearPendingState();
                break;
            }
            case 40: {
                // While the clock is not running, a confirm menu offers to turn chat on (41) when
                // it is closed or off (43) when open. While it runs and chat is neither open nor
                // visible, the choice is open (41) or visible (44). In any other case it offers
                // off (43). Code 42 closes without change.
                if (!Clock.isRunning) {
                    if (!GameState.chatOpen) {
                        CommandList tipConfig = new CommandList();
                        MenuItem confirmItem = new MenuItem(ImageIds.confirmLabel, 41, this);
                        MenuItem cancelItem = new MenuItem(ImageIds.cancelLabel, 42, this);
                        tipConfig.add(confirmItem);
                        tipConfig.add(cancelItem);
                        Game.openMenu(ImageIds.chatOnTitle, tipConfig);
                    } else {
                        CommandList tipConfig = new CommandList();
                        MenuItem confirmItem = new MenuItem(ImageIds.confirmLabel, 43, this);
                        MenuItem cancelItem = new MenuItem(ImageIds.cancelLabel, 42, this);
                        tipConfig.add(confirmItem);
                        tipConfig.add(cancelItem);
                        Game.openMenu(ImageIds.chatOffTitle, tipConfig);
                    }
                } else if (!GameState.chatOpen && !GameState.chatVisible) {
                    CommandList tipConfig = new CommandList();
                    MenuItem confirmItem = new MenuItem(ImageIds.chatOpenOption, 41, this);
                    MenuItem cancelItem = new MenuItem(ImageIds.chatVisibleOption, 44, this);
                    tipConfig.add(confirmItem);
                    tipConfig.add(cancelItem);
                    GameScreen.dialogs.show(tipConfig, 2, ImageIds.tipIcon, false, null);
                } else {
                    CommandList tipConfig = new CommandList();
                    MenuItem confirmItem = new MenuItem(ImageIds.confirmLabel, 43, this);
                    MenuItem cancelItem = new MenuItem(ImageIds.cancelLabel, 42, this);
                    tipConfig.add(confirmItem);
                    tipConfig.add(cancelItem);
                    Game.openMenu(ImageIds.chatOffTitle, tipConfig);
                }
                break;
            }
            case 41: {
                GameState.chatOpen = true;
                tipElement.label = ImageIds.chatOnLabel;
                Game.closeDialog();
                break;
            }
            case 42: {
                Game.closeDialog();
                break;
            }
            case 43: {
                // Turning chat off clears both flags and restores the default tip label that 41
                // and 44 replace.
                GameState.chatOpen = false;
                GameState.chatVisible = false;
                tipElement.label = ImageIds.tipIcon;
                Game.closeDialog();
                break;
            }
            case 44: {
                GameState.chatVisible = true;
                tipElement.label = ImageIds.chatOnLabel;
                Game.closeDialog();
                break;
            }
            case 45: {
                PacketSender.getInstance().sendStatus((byte) 5, (byte) 0);
                break;
            }
            case 46: {
                // passCount toggles between 0 and 1; any non-zero value goes back to 0.
                if (ChatCommandHandler.passCount == 0) {
                    ChatCommandHandler.passCount = 1;
                    helpElement.label = ImageIds.helpOnLabel;
                } else {
                    ChatCommandHandler.passCount = 0;
                    helpElement.label = ImageIds.helpIcon;
                }
                break;
            }
        }
    }

    /**
     * Only one reference is cleared per call: the current dialog when set, else the pending one.
     */
    private static void clearPendingState() {
        if (Game.currentDialog != null) {
            Game.currentDialog = null;
        } else {
            Game.pendingDialog = null;
        }
    }

    public final void paint(Canvas g) {
        g.setColor(super.originX, super.originY, BaseScreen.panelWidth, BaseScreen.panelHeight);
        g.drawLine(0, -textLoader.halfWidth);
        // Highlight bar behind the selected row
        if ((BaseScreen.screenState == 1) && (selectedIndex > -1)) {
            Canvas g2 = g;
            TabPanel tabItem = this;
            g2.setFont((BaseScreen.offsetTable[5]));
            // The bar is centred on the panel and the row: left edge originX + halfWidth -
            // contentHeight/2 - 1, width contentHeight + 2, 22 px tall, top 11 px above the row's
            // midpoint.
            g2.drawText(((BaseScreen) tabItem).originX + tabItem.halfWidth - tabItem.contentHeight / 2 - 1, ((BaseScreen) tabItem).originY + tabItem.selectedIndex * tabItem.itemHeight + tabItem.itemHeight / 2 - 11, tabItem.contentHeight + 2, 22);
            if (!Game.simpleFrames) {
                // Tiles 24-px border pieces across the bar; the last one is pinned to the right
                // edge. With contentHeight 130 and 130/24 = 5, tiles sit at offsets 0 to 96 and
                // the sixth at 106, overlapping its neighbour to end flush.
                for (int i = 0; i <= tabItem.contentHeight / 24; i++) {
                    int x = ((BaseScreen) tabItem).originX + tabItem.halfWidth - tabItem.contentHeight / 2 + i * 24;
                    if (i == tabItem.contentHeight / 24) {
                        x = ((BaseScreen) tabItem).originX + tabItem.halfWidth + tabItem.contentHeight / 2 - 24;
                    }
                    g2.drawImage((BaseScreen.borders[8]), 0, 0, 24, 20, 0, x, ((BaseScreen) tabItem).originY + tabItem.selectedIndex * tabItem.itemHeight + tabItem.itemHeight / 2 - 10, 0);
                }
            } else {
                Draw.drawBox(g2, ((BaseScreen) tabItem).originX + tabItem.halfWidth - tabItem.contentHeight / 2, ((BaseScreen) tabItem).originY + tabItem.selectedIndex * tabItem.itemHeight + tabItem.itemHeight / 2 - 10, tabItem.contentHeight, 20, 4);
            }
        }
        for (int i = 0; i < config.size(); i++) {
            MenuItem element = (MenuItem) config.get(i);
            // Text sits 6 px above each row's midpoint; a 1-px separator with 8-px insets is drawn
            // under every row but the last.
            int y = super.originY + itemHeight / 2 + i * itemHeight - 6;
            int x = super.originX + halfWidth;
            TextDrawer.instance.draw(g, (element.label), x, y, 2, true);
            if (i < config.size() - 1) {
                g.setFont(BaseScreen.offsetTable[4]);
                g.drawText((super.originX + 8), (super.originY + ((i + 1) * itemHeight) - 1), (BaseScreen.panelWidth - 16), 1);
            }
        }
    }

    public final void update() {
        // The shared texture is reset every frame, whether or not the panel is navigating.
        Renderer.sharedTexture.reset();
        if (BaseScreen.screenState == 1) {
            // Selection is frozen while any dialog is visible or pending, or another frame holds
            // the canvas.
            if (GameScreen.dialogs.visible
                    || (Game.currentDialog != null)
                    || (Game.pendingDialog != null)
                    || (Game.canvasFrame
                            != Game.lockedSlot)) {
                return;
            }
            textLoader.reset();
            selectedIndex = textLoader.value;
            // A scroller index past the last row means no selection, so both copies are set to -1.
            if (selectedIndex
                    >= (config.size())) {
                selectedIndex = -1;
                textLoader.value = -1;
            }
        }
    }

    public final void updateKeys() {
        // Keys 4 and 6 leave navigation mode, reset the selection to 0, and pass both actions on
        // to Game.
        if (screenState == 1 && (GameScreen.pressedKeys[4] || GameScreen.pressedKeys[6])) {
            screenState = 0;
            selectedIndex = 0;
            Game.handleAction(4);
            Game.handleAction(6);
        }
        // keys 2 and 8 move the highlight over the entries, 5 runs the highlighted one
        if (screenState == 1 && GameScreen.pressedKeys[2]) {
            GameScreen.consumeKey(2);
            // Movement wraps: key 2 from row 0 (or from -1) goes to the last row, and key 8 from
            // the last row goes to 0. The scroller is updated so that update reads back the same
            // index.
            selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : config.size() - 1;
            textLoader.value = selectedIndex;
        } else if (screenState == 1 && GameScreen.pressedKeys[8]) {
            GameScreen.consumeKey(8);
            selectedIndex = selectedIndex < config.size() - 1 ? selectedIndex + 1 : 0;
            textLoader.value = selectedIndex;
        } else if (screenState == 1 && GameScreen.pressedKeys[5]) {
            // Each key is consumed before it acts, so it is not handled again; only one of keys 2,
            // 8 and 5 is acted on per call.
            GameScreen.consumeKey(5);
            onCommand(0, 0);
        }
        super.updateKeys();
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(28);
        _cinitclone();
    }

    public static void _clears() {
        modeItem = null;
        toggleItem = null;
        backCommand = null;
        infoCommand = null;
    }

    public static void clears() {
        modeItem = null;
        toggleItem = null;
        backCommand = null;
        infoCommand = null;
    }

    /**
     * Holds the rows in display order; the constructor and rebuildItems replace it, and onCommand
     * and paint index into it by selectedIndex.
     */
    private CommandList config = new CommandList("TabConfig vecConfig");
    private int halfWidth, contentHeight,
            selectedIndex;
    private int itemHeight;
    private MenuItem headerElement,
            selectionModel, closeElement, menuElement,
            scrollElement, xElement, 
            yElement,
            tipElement, statusElement, helpElement;
    /**
     * These entries are static, so every constructor call overwrites them and all instances share
     * the last ones created.
     */
    public static MenuItem modeItem,
            toggleItem, backCommand, infoCommand;
    private ScrollPainter textLoader;
    private ChatWindow chatWindow;
    /**
     * Holds the text typed in step 17 until step 18 sends it.
     */
    private String pageText = "";

    static {
        // Runs when the class loads, registering it and then running cinitclone.
        Static.regClass(44);
        cinitclone();
    }
}
