/*
 * Shows a square panel for one character: its name in the frame, optional title, two text lines,
 * avatar and a grid of item slots. The grid is read from the static cache keyed by slot index plus
 * scrollOffset, which is 0 or 12, one page each. A slot is selected by touch in updateInput or by
 * keys in updateMenu; update then counts BoardState.chatLastIndex up to chatLimit, lays out a
 * tooltip in chatBuffer through setChat, and requests item details while they are absent. Menu
 * items feed onTouch (buy, page switch), handleInput (actions on the named character) and
 * handleAction (back, options menu).
 */
package app.chat3;

public final class MainHudPanel extends Scene {

    // Tooltip of the selected item slot
    private BoardState chatBuffer;
    /**
     * Holds the value given to setState, kept only when it equals activeState and stored as 0
     * otherwise; setChat and handleAction(0) test it.
     */
    private byte chatDefaultY;

    public static byte chatListener;
    /**
     * Maps the decimal string of slot index plus scrollOffset to a ChatLayout, e.g. "13" is slot 1
     * on the second page; every lookup here casts the value.
     */
    public static ObjectCache cmdListName;
    public static SpriteFrame chatCommand;

    /**
     * Set to 1 by _cinitclone and to 0 by the clears methods; setState and setChat compare
     * chatDefaultY with it.
     */
    private static byte activeState;
    /**
     * Displayed character: its name heads the frame and goes into every request in handleInput and
     * handleAction, and its buyTag goes into the buy in onTouch.
     */
    public static Countdown chatLog;
    /**
     * Left x of the panel; panelY is its top, and panelWidth serves as both width and height
     * because the frame is square.
     */
    private int cmdListEntry;
    private int panelY;
    private int panelWidth;
    private MenuItem chatDialogRef, chatPanelEntry, chatFlags, chatAlignment, topMargin, autoSize, actionButton, menuButton, itemSpacing, sideButton, tabButton;

    public static byte chatMaxCount;
    /**
     * The grid is columns by rows cells; flags is reused in draw as the step between text lines.
     */
    private int columns;
    private int rows;
    private int flags;
    private int baseY;
    private int startY;
    private int cellSize;

    /**
     * Either 0 or 12, set by onTouch; it picks which page of cache keys the slots show.
     */
    private int scrollOffset = 0;
    /**
     * Slot under selection, or -1 for none.
     */
    private int selectedIndex;
    /**
     * Cache entry of the selected slot, re-read each time the selection changes.
     */
    private ChatLayout chatEventHandler;

    public MainHudPanel() {
        chatBuffer = new BoardState();
        panelWidth = 180;
        cellSize = BoardState.boardCellSize;

        if (GameClient.isSmallScreen) {
            panelWidth = 160;
        }
        flags = 12;
        columns = 6;
        rows = 2;

        // Centres the square frame: with centerX 120 and panelWidth 180 the left edge is 30.
        cmdListEntry = GameClient.centerX - (panelWidth / 2);
        panelY = GameClient.centerY - (panelWidth / 2);
        // Without showListPoint the panel is raised by half itemSpacing.
        if (!GameClient.showListPoint) {
            panelY -= MenuItem.itemSpacing / 2;
        }

        // Top left corner of the slot grid
        baseY = cmdListEntry + (panelWidth / 2) - ((columns * cellSize) / 2);
        // The grid starts two thirds down the panel, e.g. (180 / 3) << 1 = 120 below panelY; its
        // left edge is the panel centre minus half the grid width, so 6 cells of 24 start 72 left
        // of centre.
        startY = panelY + ((panelWidth / 3) << 1);

        chatDialogRef = new MenuItem(Res.iconChat, -1);
        // The indices 0 to 4 of chatFlags through menuButton match the cases of handleInput, and
        // chatDialogRef's -1 and actionButton's 1 match handleAction.
        chatPanelEntry = new MenuItem(Res.iconPanel, 0);
        chatFlags = new MenuItem(Res.iconBack, 0);

        chatAlignment = new MenuItem(Res.iconMenu, 1);
        topMargin = new MenuItem(Res.iconChatScroll, 2);
        autoSize = new MenuItem(Res.iconTab, 3);
        menuButton = new MenuItem(Res.iconTabB, 4);
        actionButton = new MenuItem(Res.iconItem, 1);

        // With showListPoint, actionButton gets a point centred under the panel and chatDialogRef
        // one 12 in from the right edge and 10 below the top.
        if (GameClient.showListPoint) {
            actionButton.draw(cmdListEntry + panelWidth / 2, (panelY + panelWidth) + MenuItem.itemSpacing / 2, null, actionButton.hoverSprite);
            chatDialogRef.draw(cmdListEntry + panelWidth - 12, panelY + 10, AnimatedView.flags, "");
        }
        // These items take this panel as a further argument; their indices 0, 1 and 2 match the
        // cases of onTouch.
        itemSpacing = new MenuItem(Res.hpBar, 0, this);
        tabButton = new MenuItem(Res.hpLabel, 1, this);
        sideButton = new MenuItem(Res.chatCount, 2, this);

        // tabButton and sideButton get the same point above the grid; update and draw only use the
        // one for the current page.
        if (GameClient.showListPoint) {
            tabButton.draw(cmdListEntry + MenuItem.panelWidth / 2, startY - MenuItem.itemSpacing / 2, AnimatedView.baseY, tabButton.hoverSprite);
            sideButton.draw(cmdListEntry + MenuItem.panelWidth / 2, startY - MenuItem.itemSpacing / 2, AnimatedView.baseY, sideButton.hoverSprite);
        }
        // Without showListPoint, tabButton fills the centre key at start; onTouch swaps it with
        // sideButton when the page changes.
        if (!GameClient.showListPoint) {
            center = tabButton;
        }
    }

    @Override
    public final void setParent(Scene aParent) {
        super.setParent(aParent);
        // Without showListPoint slot 0 starts selected and its entry is loaded, so the tooltip
        // countdown begins at once; with it, nothing is selected until a tap.
        if (!GameClient.showListPoint) {
            selectedIndex = 0;
            BoardState.chatLastIndex = 0;
            chatEventHandler = (ChatLayout) cmdListName.get(String.valueOf(selectedIndex + scrollOffset));
        } else {
            selectedIndex = -1;
            chatEventHandler = null;
        }
        // Drops any scroll bar left from an earlier visit.
        chatBuffer.chatText = null;
    }

    @Override
    public final void update() {
        if (GameClient.showListPoint) {
            // On the first page only tabButton is updated, whose onTouch case moves to page 12; on
            // the second only sideButton, which moves back.
            if (scrollOffset < 12) {
                tabButton.update();
            } else {
                sideButton.update();
            }
        }

        if (chatLog == null) {
            // With no character to show, chatDialogRef is performed, the item whose index -1
            // matches the back case of handleAction.
            chatDialogRef.perform();
        }

        // The screen below keeps being updated first.
        parent.update();
        if (chatBuffer.chatText != null) {
            chatBuffer.chatText.tick();
        }

        if (chatEventHandler != null) {
            ChatLayout dialog = chatEventHandler;
            MainHudPanel menu = this;
            // Open the tooltip once the selection has been held long enough
            if (BoardState.chatLastIndex < BoardState.chatLimit + 2) {
                if (++BoardState.chatLastIndex == BoardState.chatLimit) {
                    ChatLayout dialog2 = dialog;
                    MainHudPanel menu2 = menu;
                    // With no selection the counter restarts at 0, so no tooltip is built.
                    if (menu.selectedIndex < 0) {
                        BoardState.chatLastIndex = 0;
                    } else {
                        // Clearing these lets the block below reload them from the entry.
                        menu2.chatBuffer.text = null;
                        menu2.chatBuffer.textColor = null;
                        menu2.chatBuffer.textFont = null;

                        int n = menu2.selectedIndex;
                        if (dialog2 == null) {
                            BoardState.chatLastIndex = 0;
                        } else if (dialog2.isEmpty()) {
                            BoardState.chatLastIndex = 0;
                        } else {
                            menu2.chatBuffer.chatY = dialog2.tooltipWidth;
                            // Centres the tooltip over the slot's column: slot 8 with 6 columns is
                            // column 2, so with grid left 48 and cells of 24 the centre is 48 + 48
                            // + 12 = 108, and a width of 100 gives x 58.
                            menu2.chatBuffer.chatX = menu2.baseY + n % menu2.columns * menu2.cellSize + BoardState.boardCellSize / 2 - menu2.chatBuffer.chatY / 2;
                            if (menu2.chatBuffer.chatX < 0) {
                                menu2.chatBuffer.chatX = 0;
                            }
                            // The right clamp runs after the left one, so it decides the position
                            // when the tooltip is wider than the screen.
                            if (menu2.chatBuffer.chatX + menu2.chatBuffer.chatY > GameClient.screenWidth) {
                                menu2.chatBuffer.chatX = GameClient.screenWidth - menu2.chatBuffer.chatY;
                            }
                            // setChat first fixes the row and any scroll bar; the text metrics of
                            // the entry are copied after it.
                            menu2.setChat(dialog2);
                            menu2.chatBuffer.textWidth = dialog2.textWidth;
                            menu2.chatBuffer.textFont = dialog2.chatTargets;
                            menu2.chatBuffer.textHeight = dialog2.textHeight;
                            menu2.chatBuffer.textLength = dialog2.textLength;
                            menu2.chatBuffer.chatDuration = dialog2.chatLine;
                        }
                    }
                }
            }
            // Entries of chatType 5 never load details here.
            if (chatBuffer.text == null && chatEventHandler != null && chatEventHandler.chatType != 5) {
                if (chatEventHandler.chatTargetSet == null) {
                    // Item details not loaded yet: ask for them periodically
                    if (chatEventHandler.chatTimer % 100 == 3) {
                        if (chatBuffer.chatSlot == 0) {
                            AppContext.getInstance().requestItemInfo((byte) 0, (byte) chatEventHandler.id);
                        }
                        chatEventHandler.chatTimer++;
                    } else {
                        chatEventHandler.chatTimer++;
                    }
                } else {
                    // Once details have arrived they are copied in and setChat lays the tooltip
                    // out again for the new line count.
                    chatBuffer.chatDuration = chatEventHandler.chatLine;
                    chatBuffer.text = chatEventHandler.chatTargetSet;
                    chatBuffer.chatType = chatEventHandler.chatCount;
                    setChat(chatEventHandler);
                }
            }
        }
        if (chatBuffer != null) {
            chatBuffer.update();
        }
    }

    @Override
    public final void draw(Canvas g) {
        parent.draw(g);
        // The parent is still drawn when another screen is on top; the panel itself only when this
        // is the current screen.
        if (GameClient.screen != this) {
            return;
        }
        GameClient.resetTouchPoint(g);

        int baseX, baseY;
        baseX = cmdListEntry;
        baseY = panelY;
        CommandParser.drawFrame(g, baseX, baseY, panelWidth, panelWidth, chatLog.name);
        // Text starts 10 in from the frame and under the title bar; the title takes a line only
        // when present.
        baseX += 10;
        baseY += (GameClient.titleHeight + 2);

        if (chatLog.title != null) {
            chatLog.drawTitle(g, baseX - 10 + panelWidth / 2, baseY + 7, -2);
            baseY += flags;
        }
        TextMeasure.smallFont.drawText(g, Res.hpPrefix + chatLog.chatCount, baseX, baseY, 0, false);
        baseY += flags;
        TextMeasure.smallFont.drawText(g, "HP: " + chatLog.hp + "/" + chatLog.maxHp, baseX, baseY, 0, false);
        if (chatCommand != null) {
            // The sprite sits 30 right of the avatar's centre, half a cell high.
            chatCommand.draw(g, cmdListEntry + panelWidth / 2 + 30, panelY + 90 - BoardState.boardCellSize / 2 + 5, BoardState.boardCellSize / 2, 0);
        }
        chatLog.drawAvatar(g, cmdListEntry + panelWidth / 2, panelY + 90, 0);
        int column, index;
        // Slot i sits at column i % columns and row i / columns, and its entry is read with key i
        // + scrollOffset.
        for (byte i = 0; i < Equipment.slotCount; i++) {
            column = this.baseY + (i % columns) * cellSize;
            index = startY + (i / columns) * cellSize;
            ChatLayout entry;
            if ((entry = (ChatLayout) cmdListName.get(String.valueOf(i + scrollOffset))) != null) {
                if (entry.id > -1) {
                    entry.draw(g, column + BoardState.boardCellSize / 2, index + BoardState.boardCellSize / 2, BoardState.boardCellSize, 0, 0);
                } else if (scrollOffset < 12) {
                    // The placeholder is cut from frames[6] at height i * 20, so each slot index
                    // has its own 20 by 20 cell.
                    g.drawRegion(BoardState.frames[6], 0, i * 20, 20, 20, 0, column + BoardState.boardCellSize / 2, index + BoardState.boardCellSize / 2, 3);
                }
            } else {
                // Empty slot placeholder, only on the first page
                if (scrollOffset < 12) {
                    g.drawRegion(BoardState.frames[6], 0, i * 20, 20, 20, 0, column + BoardState.boardCellSize / 2, index + BoardState.boardCellSize / 2, 3);
                }
            }
            // Every cell gets a border, filled or not.
            g.setColor(BoardState.colors[4]);
            g.drawRect(column, index, cellSize, cellSize);
        }
        g.setColor(BoardState.colors[3]);
        // The selection frame is drawn after the grid so it covers that cell's border.
        if (selectedIndex >= 0) {
            column = this.baseY + (selectedIndex % columns) * cellSize;
            index = startY + (selectedIndex / columns) * cellSize;
            g.drawRect(column, index, cellSize, cellSize);
            g.setColor(BoardState.colors[2]);
            // A frame of colour 3 around an inset frame of colour 2 marks the selected slot, its
            // item still seen.
            g.drawRect(column + 1, index + 1, cellSize - 2, cellSize - 2);
        }
        if (GameClient.showListPoint) {
            if (scrollOffset < 12) {
                tabButton.paint(g, cmdListEntry + MenuItem.panelWidth / 2, startY - MenuItem.itemSpacing / 2);
            } else {
                sideButton.paint(g, cmdListEntry + MenuItem.panelWidth / 2, startY - MenuItem.itemSpacing / 2);
            }
        }
        // The tooltip shows only past chatLimit, that is after the tick that built it, and not
        // while the input overlay or a dialog is up.
        if ((!GameClient.chatInputEntry.attached) && (GameClient.currentDialog == null) && (BoardState.chatLastIndex > BoardState.chatLimit)) {
            chatBuffer.draw(g, false);
        }
        // Drawn last, so the parent scene's content lies over the panel.
        super.draw(g);
    }

    @Override
    public final void updateInput() {
        // The tooltip's scroll bar takes touches inside its own rectangle.
        if ((chatBuffer.chatText != null) && (GameClient.isTileInRect(chatBuffer.chatText.chatX, chatBuffer.chatText.chatRow, chatBuffer.chatText.chatSize, chatBuffer.chatText.chatHeight))) {
            chatBuffer.chatText.handleTouch();
        }
        // a tap on the shown tooltip's button (buy) is taken before the slots under it
        if ((chatBuffer.chatFont != null) && (chatBuffer.text != null) && (BoardState.chatLastIndex > BoardState.chatLimit)) {
            chatBuffer.chatFont.update();
        }

        if (GameClient.isTileInRectIfEnabled(this.baseY, startY, cellSize * columns, cellSize * rows)) {
            // Clearing isFastForward keeps the avatar check below from also taking this tap.
            GameClient.isFastForward = false;

            // Column comes from tileX against the grid's left edge and row from tileY against
            // startY. Example: with cellSize 24, offsets 50 and 30 give 2 + 1
            // * 6 = slot 8.
            byte b = (byte) (((GameClient.tileX - this.baseY) / cellSize) + ((GameClient.tileY - startY) / cellSize) * columns);
            // Tapping the already selected slot does not restart the tooltip countdown.
            if ((b >= 0) && (b < Equipment.slotCount) && (b != selectedIndex)) {
                selectedIndex = b;
                BoardState.chatLastIndex = 0;

                chatEventHandler = (ChatLayout) cmdListName.get(String.valueOf(selectedIndex + scrollOffset));
                chatBuffer.chatText = null;
            }
        }

        // Touching the character opens the action menu
        if (GameClient.isFastForward && GameClient.isTileInRect(cmdListEntry + (panelWidth / 2) - 25, panelY + 90 - 60, 50, 70)) {
            chatPanelEntry.perform();
            GameClient.isFastForward = false;
        }

        super.updateInput();
    }

    @Override
    public final void updateMenu() {
        int oldIndex = selectedIndex;
        // While the tooltip has a scroll bar, up and down move it by lineHeight and do not move
        // the selection; a press at 0 or below sets 0, and at rows or above sets rows.
        if (chatBuffer.chatText != null) {
            // Up/down scroll the tooltip while it is open
            if (GameClient.keyPressed[2]) {
                if (chatBuffer.chatText.chatY > 0) {
                    chatBuffer.chatText.chatY -= GameClient.lineHeight;
                } else {
                    chatBuffer.chatText.chatY = 0;
                }
                GameClient.clearKeyPressedAt(2);
            } else if (GameClient.keyPressed[8]) {
                if (chatBuffer.chatText.chatY < chatBuffer.chatText.rows) {
                    chatBuffer.chatText.chatY += GameClient.lineHeight;
                } else {
                    chatBuffer.chatText.chatY = chatBuffer.chatText.rows;
                }
                GameClient.clearKeyPressedAt(8);
            }
        } else if (GameClient.keyPressed[2]) {
            // Up and down move a whole row and only when that row exists.
            if (selectedIndex >= columns) {
                selectedIndex -= columns;
            }
            GameClient.clearKeyPressedAt(2);
        } else if (GameClient.keyPressed[8]) {
            if (selectedIndex < Equipment.slotCount - columns) {
                selectedIndex += columns;
            }
            GameClient.clearKeyPressedAt(8);
        }

        // Left and right may leave the range; the check below handles it.
        if (GameClient.keyPressed[4]) {
            selectedIndex--;
            GameClient.clearKeyPressedAt(4);
        } else if (GameClient.keyPressed[6]) {
            selectedIndex++;
            GameClient.clearKeyPressedAt(6);
        }
        if (oldIndex != selectedIndex) {
            // Moving left from slot 0 gives -1, which clears the selection instead of wrapping;
            // other values go through CommandParser.clamp with limit slotCount - 1.
            if (selectedIndex >= 0) {
                selectedIndex = (byte) CommandParser.clamp(selectedIndex, Equipment.slotCount - 1, false);
                BoardState.chatLastIndex = 0;
                chatEventHandler = (ChatLayout) cmdListName.get(String.valueOf(selectedIndex + scrollOffset));
            } else {
                selectedIndex = -1;
            }
            // Any change of selection drops the scroll bar.
            chatBuffer.chatText = null;
        }
        super.updateMenu();
    }

    private void setChat(ChatLayout i) {
        // Line count: 2 plus the lines of chatTargetSet and chatTargets; e.g. 3 and 2 give 7,
        // which at lineHeight 14 need 98 pixels.
        int n = 2;
        chatBuffer.text = i.chatTargetSet;
        chatBuffer.chatDuration = i.chatLine;
        chatBuffer.chatType = i.chatCount;
        if (i.chatTargetSet != null) {
            n += i.chatTargetSet.length;
        }
        if (i.chatTargets != null) {
            n += i.chatTargets.length;
        }

        int index_chon = selectedIndex;
        // The tooltip opens just under the selected row: slot 8 in row 1 gives startY + 2 *
        // cellSize.
        chatBuffer.chatRow = startY + (index_chon / columns + 1) * cellSize;

        // Keep the tooltip inside the screen
        if (GameClient.showListPoint) {
            if ((chatBuffer.chatRow + n * GameClient.lineHeight) > GameClient.screenHeight) {
                chatBuffer.chatRow = GameClient.screenHeight - n * GameClient.lineHeight;
            }
        } else {
            if ((chatBuffer.chatRow + n * GameClient.lineHeight) > (GameClient.screenHeight - MenuItem.itemSpacing)) {
                chatBuffer.chatRow = GameClient.screenHeight - MenuItem.itemSpacing - n * GameClient.lineHeight;
            }
        }
        // In the active state on touch screens it is also kept inside the panel's bottom edge.
        if ((chatDefaultY == activeState) && (GameClient.showListPoint)) {
            if ((chatBuffer.chatRow + n * GameClient.lineHeight) > (panelY + panelWidth)) {
                chatBuffer.chatRow = (panelY + panelWidth) - n * GameClient.lineHeight;
            }
        }

        chatBuffer.chatText = null;
        // A scroll bar is added when n + 1 lines exceed maxPopupHeight, and its range is the
        // excess: 8 lines of 14 are 112, so a limit of 100 leaves 12.
        if ((n + 1) * GameClient.lineHeight > BoardState.maxPopupHeight) {
            chatBuffer.chatText = new ScrollBar(chatBuffer.chatX, chatBuffer.chatRow, chatBuffer.chatY, BoardState.maxPopupHeight, 0, 0, (n + 1) * GameClient.lineHeight - BoardState.maxPopupHeight);
        }
        // Entries with chatEnabled 1 widen the tooltip by half the item width and attach
        // itemSpacing, whose index 0 matches the buy case of onTouch; updateInput updates it while
        // the tooltip shows.
        if (i.chatEnabled == 1) {
            chatBuffer.chatY += MenuItem.panelWidth / 2;
            chatBuffer.chatFont = itemSpacing;
        } else {
            chatBuffer.chatFont = null;
            chatBuffer.offsetX = 0;
            chatBuffer.offsetY = 0;
        }
    }

    public final void onTouch(int n, int index) {
        int i;
        // The entry is read from the current selection and page when the touch arrives.
        ChatLayout dialog = (ChatLayout) cmdListName.get(String.valueOf(selectedIndex + scrollOffset));
        switch (n) {
            case 0:
                // Sends the selected entry's id together with the character's buyTag.
                if (dialog != null) {
                    i = dialog.id;
                    AppContext.getInstance().buyItem(5, null, "", (short) chatLog.buyTag, i, (byte) 0);
                    ChatLog.log("send buy fastion item to sv " + i + " " + chatLog.buyTag);
                }
                return;
            case 1:
                scrollOffset = 12;
                // Without showListPoint the centre key becomes the button that returns to the
                // other page.
                if (!GameClient.showListPoint) {
                    center = sideButton;
                }
                return;
            case 2:
                scrollOffset = 0;
                if (!GameClient.showListPoint) {
                    center = tabButton;
                }
                return;
            default:
                break;
        }
    }

    public final void setState(byte b) {
        // On touch screens the centre key is cleared and set again only in the active state.
        if (GameClient.showListPoint) {
            center = null;
        }
        // Any value other than activeState is stored as 0; after _cinitclone, 1 is active and 3
        // becomes 0.
        if ((chatDefaultY = b) == activeState) {
            if (!GameClient.showListPoint) {
                right = chatDialogRef;
                center = actionButton;
                left = chatPanelEntry;
            } else {
                center = actionButton;
            }
        } else {
            chatDefaultY = 0;
            if (!GameClient.showListPoint) {
                right = chatDialogRef;
                left = chatPanelEntry;
            }
        }
        if (GameClient.showListPoint) {
            right = chatDialogRef;
        }
    }

    @Override
    public final void handleInput(int n, int index) {
        switch (n) {
            case 0:
                // Cases 0 to 4 match the indices of chatFlags, chatAlignment, topMargin, autoSize
                // and menuButton, and each passes the character's name.
                GameClient.inputHandler.launch(chatLog.name, "", "", (byte) 0, true);
                GameClient.resetMapView();
                break;
            case 1:
                AppContext.getInstance().showDialog((byte) 0, chatLog.name);
                break;
            case 2:
                AppContext.getInstance().handleAction((byte) 1, chatLog.name);
                break;
            case 3:
                AppContext.getInstance().sendPlayerAction((byte) 0, chatLog.name, (byte) 0, (short) 0, 0);
                break;
            case 4:
                AppContext.getInstance().openPanel((byte) 0, chatLog.name);
                break;
            default:
                break;
        }
        // The parent scene handles every index after the cases here.
        super.handleInput(n, index);
    }

    @Override
    public final void handleAction(int n, int index) {
        switch (n) {
            case -1:
                // Back to the previous screen
                if (parent.parent != null) {
                    parent.setParent(parent.parent);
                    break;
                }
                parent.activate();
                break;
            case 0:
                MainHudPanel self = this;
                ItemList menu;
                (menu = new ItemList("Info_Other_Player menu")).setText(self.chatFlags);
                menu.setText(self.chatAlignment);
                // chatFlags, chatAlignment and autoSize are always listed; topMargin only with no
                // session entry or fewer than 5 in its chatFlags, and menuButton only when
                // setState stored 0 and CombatTimer.topMargin is not 1.
                if ((ChatSession.chatPanelEntry == null) || (ChatSession.chatPanelEntry.chatFlags.size() < 5)) {
                    menu.setText(self.topMargin);
                }
                menu.setText(self.autoSize);
                if ((self.chatDefaultY == 0) && (CombatTimer.topMargin != 1)) {
                    menu.setText(self.menuButton);
                }
                // The options menu is shown with 2 as an argument.
                GameClient.chatInputEntry.showDialog(menu, 2, Res.chatEmpty, false, null);
                break;
            case 1:
                AppContext.getInstance().openPanel((byte) 1, chatLog.name);
                break;
            default:
                break;
        }
        super.handleAction(n, index);
    }

    public static void _clears() {
        // Resets the same six statics as clears, leaving chatLog and cmdListName null until
        // _cinitclone runs.
        chatCommand = null;
        chatLog = null;
        cmdListName = null;
        chatListener = 0;
        activeState = 0;
        chatMaxCount = 0;
    }

    public static void clears() {
        MainHudPanel.chatCommand = null;
        MainHudPanel.chatLog = null;
        MainHudPanel.cmdListName = null;
        MainHudPanel.chatListener = 0;
        MainHudPanel.activeState = 0;
        MainHudPanel.chatMaxCount = 0;
    }

    public static void _cinitclone() {
        // Installs fresh objects, makes 1 the active state and sets chatMaxCount to 100.
        MainHudPanel.chatCommand = new SpriteFrame();
        MainHudPanel.chatLog = new Countdown();
        MainHudPanel.cmdListName = new ObjectCache();
        MainHudPanel.chatListener = 0;
        MainHudPanel.activeState = 1;
        MainHudPanel.chatMaxCount = 100;
    }

    public static void cinitclone() {
        // Registers 89 with Static before the statics are rebuilt.
        Static.regClass(89);
        _cinitclone();
    }

    static {
        // Loading the class registers 85 and runs cinitclone, so chatLog and cmdListName are set
        // before any panel is built and stay so until a clears method runs.
        Static.regClass(85);
        cinitclone();
    }
   // members the callers use
}
