/*
 * Shows a square panel for one entity held in the static animationState: its icon, name line, HP,
 * an animated sprite and the entity itself, above a grid of item slots read from the shared
 * objectStore. The grid has two pages, and scrollOffset picks which of them the slot indexes point
 * to. Keys (updateDrag) or the pointer (updateTargetCoords) choose a slot, and that resets a hover
 * counter. tickCounters counts the hover up to BaseScreen.maxItems and then lays out a detail
 * popup through applyCell. Button presses come back through onPanelAction, onSubAction and
 * onSelectAction, which send messages through ActionSender keyed by the entity's spriteDef.
 */
package unnamed;

/**
 * Both the static fields and the per-instance layout are read on every frame. The statics must be
 * filled, as the static initializer does, before the panel draws or ticks.
 */
public final class PlayerShopPanel extends MenuScreen2 {
    public static AnimatedSprite animatedSprite;
    /**
     * The entity being shown, whose spriteDef goes with every command sent. When tickCounters
     * finds it null, it presses titleItem.
     */
    public static CacheConfig animationState;
    /**
     * Holds the slot cells under the decimal string of the page slot plus scrollOffset. For
     * example, slot 1 on the second page is looked up as "13".
     */
    public static ObjectStore objectStore;
    public static byte sharedCount;
    /**
     * Set to 1 by _cinitclone and compared against currentMode in setMode and applyCell.
     */
    private static byte modeOne;
    public static byte maxCells;
    private int panelX;
    private int panelY;
    /**
     * Used as both the width and the height, because the panel is drawn as a square.
     */
    private int panelWidth;
    private int columns;
    private int rows;
    private int lineHeight;
    /**
     * The slot on the current page, from 0 to Board.rowCount - 1, or -1 when nothing is selected.
     */
    private int selectedIndex;
    /**
     * selectedX and selectedY hold the top-left corner of the slot grid, not of the selected slot.
     */
    private int selectedX;
    private int selectedY;
    private MenuItem2 titleItem;
    private MenuItem2 backItem;
    private MenuItem2 closeItem;
    private MenuItem2 infoItem;
    private MenuItem2 sellItem;
    private MenuItem2 buyItem;
    private MenuItem2 actionItem;
    private MenuItem2 cancelItem;
    private MenuItem2 listItem;
    private MenuItem2 pageItem;
    private MenuItem2 nextItem;
    private BaseScreen baseScreen;
    /**
     * Holds either modeOne or 0, because setMode stores every other value as 0.
     */
    private byte currentMode;
    private int cellSize;
    /**
     * Either 0 (first page) or 12 (second page), and it is added to the slot index for every
     * objectStore lookup.
     */
    private int scrollOffset = 0;
    /**
     * The cell under the cursor. tickCounters reads it each tick to grow the hover counter and
     * open its popup.
     */
    private Cell selectedCell;

    /**
     * Desktop mode starts on slot 0 with a fresh hover count, while mobile mode starts with no
     * selection and waits for a tap.
     */
    public final void setParentScreen(MenuScreen2 screen) {
        super.setParentScreen(screen);
        if (!GameApplet.isMobileMode) {
            this.selectedIndex = 0;
            BaseScreen.itemCount = 0;
            this.selectedCell = (Cell)objectStore.get(String.valueOf(this.selectedIndex + this.scrollOffset));
        } else {
            this.selectedIndex = -1;
        }
        // Drops any popup scroll timer left over from an earlier showing.
        this.baseScreen.activeTimer = null;
        // With no cell selected, selectedCell ends up null, so no popup opens until the cursor or
        // pointer moves onto a cell.
        if (this.selectedIndex < 0) {
            this.selectedCell = null;
        }
    }

    /**
     * Lays the panel out around the screen center. For example, with panelWidth 180 and halfWidth
     * 120, panelX = 120 - 90 = 30.
     */
    public PlayerShopPanel() {
        this.baseScreen = new BaseScreen();
        this.panelWidth = 180;
        this.cellSize = BaseScreen.tileSize;
        if (GameApplet.isSmallScreen) {
            this.panelWidth = 160;
        }
        this.lineHeight = 12;
        this.columns = 6;
        this.rows = 2;
        this.panelX = GameApplet.halfWidth - this.panelWidth / 2;
        // Uses half of panelWidth again because the panel's height equals its width.
        this.panelY = GameApplet.halfHeight - this.panelWidth / 2;
        if (!GameApplet.isMobileMode) {
            // On desktop the whole panel moves up by half a button height.
            this.panelY -= MenuItem2.height / 2;
        }
        // Centers the six-column grid across the panel. With cellSize 20, the grid starts at
        // panelX + 90 - 60.
        this.selectedX = this.panelX + this.panelWidth / 2 - this.columns * this.cellSize / 2;
        // (panelWidth / 3) << 1 puts the grid two thirds of the way down. That is 60 << 1 = 120
        // pixels for width 180, or 53 << 1 = 106 for width 160.
        this.selectedY = this.panelY + (this.panelWidth / 3 << 1);
        // The second argument is the item's id. The values -1, 0 and 1 line up with the cases of
        // onPanelAction, and 0 to 4 line up with those of onSubAction.
        this.titleItem = new MenuItem2(Strings.titleLabel, -1);
        this.backItem = new MenuItem2(Strings.backLabel, 0);
        this.closeItem = new MenuItem2(Strings.closeLabel, 0);
        this.infoItem = new MenuItem2(Strings.infoLabel, 1);
        this.sellItem = new MenuItem2(Strings.sellLabel, 2);
        this.buyItem = new MenuItem2(Strings.buyLabel, 3);
        this.cancelItem = new MenuItem2(Strings.cancelLabel, 4);
        this.actionItem = new MenuItem2(Strings.actionLabel, 1);
        if (GameApplet.isMobileMode) {
            this.actionItem.setPosition(this.panelX + this.panelWidth / 2, this.panelY + this.panelWidth + MenuItem2.height / 2, null, this.actionItem.label);
            this.titleItem.setPosition(this.panelX + this.panelWidth - 12, this.panelY + 10, Icons.close, "");
        }
        // These three name this panel as their handler, so their ids 0, 1 and 2 reach
        // onSelectAction: 0 for the selected cell, 1 for page two, 2 for page one.
        this.listItem = new MenuItem2(Strings.listLabel, 0, this);
        this.nextItem = new MenuItem2(Strings.nextLabel, 1, this);
        this.pageItem = new MenuItem2(Strings.pageLabel, 2, this);
        if (GameApplet.isMobileMode) {
            // nextItem and pageItem share one spot. handleEvent and tickCounters use only the one
            // that matches the current page.
            this.nextItem.setPosition(this.panelX + MenuItem2.width / 2, this.selectedY - MenuItem2.height / 2, Icons.page, this.nextItem.label);
            this.pageItem.setPosition(this.panelX + MenuItem2.width / 2, this.selectedY - MenuItem2.height / 2, Icons.page, this.pageItem.label);
        }
        if (!GameApplet.isMobileMode) {
            this.focusedItem = this.nextItem;
        }
    }

    /**
     * Case -1 closes the panel back to the grandparent screen if there is one, or else shows the
     * parent. Case 0 opens a command list. Case 1 sends command 1 for the entity. Every case then
     * goes on to the superclass.
     */
    public final void onPanelAction(int n, int n2) {
        switch (n) {
            case -1: {
                if (((MenuScreen2) super.parentScreen).parentScreen != null) {
                    super.parentScreen.setParentScreen(((MenuScreen2) super.parentScreen).parentScreen);
                    break;
                }
                super.parentScreen.show();
                break;
            }
            case 0: {
                PlayerShopPanel panelMain = this;
                CommandList menu = new CommandList("Info_Other_Player menu");
                menu.addItem(panelMain.closeItem);
                menu.addItem(panelMain.infoItem);
                // The sell entry is offered only when MoveState.listPoint is absent or holds fewer
                // than 5 entries. With 5 or more it is left out.
                if (MoveState.listPoint == null || MoveState.listPoint.entries.count() < 5) {
                    menu.addItem(panelMain.sellItem);
                }
                menu.addItem(panelMain.buyItem);
                // The cancel entry needs mode 0 and a Channels.sellState other than 1.
                if (panelMain.currentMode == 0 && Channels.sellState != 1) {
                    menu.addItem(panelMain.cancelItem);
                }
                GameApplet.fadeOverlay.showPanel(menu, 2, Strings.dialogTitle, false, null);
                break;
            }
            case 1: {
                ActionSender.getInstance().sendCommand((byte)1, PlayerShopPanel.animationState.spriteDef);
            }
        }
        super.onPanelAction(n, n2);
    }

    /** The buttons that name the panel as their handler (fashion, the two pages). */
    public final void handleAction(int n, int n2) {
        onSelectAction(n, n2);
    }

    public final void onSelectAction(int n, int n2) {
        // Looks up the cell under the current slot and page. It is needed only by case 0, which
        // sends nothing when no cell is there.
        Cell cell = (Cell)objectStore.get(String.valueOf(this.selectedIndex + this.scrollOffset));
        switch (n) {
            case 0: {
                if (cell == null) break;
                // The entity's itemId is narrowed to short before sending, together with the
                // cell's itemId.
                ActionSender.getInstance().send(5, null, "", (short)PlayerShopPanel.animationState.itemId, cell.itemId, (byte)0);
                ItemDataStore.log(new StringBuffer("send buy fastion item to sv ").append(cell.itemId).append(" ").append(PlayerShopPanel.animationState.itemId).toString());
                break;
            }
            case 1: {
                // offset 12 shows the second page of cells
                this.scrollOffset = 12;
                // Keeps the same slot number but re-reads its cell on the new page, so the hover
                // popup starts over.
                this.selectOnPage();
                if (!GameApplet.isMobileMode) {
                    // On desktop, focus moves to the button that leads back, so the same key can
                    // flip the page again.
                    this.focusedItem = this.pageItem;
                    break;
                }
                break;
            }
            case 2: {
                this.scrollOffset = 0;
                this.selectOnPage();
                if (GameApplet.isMobileMode) break;
                this.focusedItem = this.nextItem;
            }
        }
    }

    /**
     * Each id sends a different message for the entity through ActionSender, except case 0, which
     * shows a server notice and clears the pointers.
     */
    public final void onSubAction(int n, int n2) {
        switch (n) {
            case 0: {
                GameApplet.npcPanel.showServerNotice(PlayerShopPanel.animationState.spriteDef, "", "", (byte)0, true);
                GameApplet.clearPointers();
                break;
            }
            case 1: {
                ActionSender.getInstance().send((byte)0, PlayerShopPanel.animationState.spriteDef);
                break;
            }
            case 2: {
                ActionSender.getInstance().sendSelect((byte)1, PlayerShopPanel.animationState.spriteDef);
                break;
            }
            case 3: {
                ActionSender.getInstance().send((byte)0, PlayerShopPanel.animationState.spriteDef, (byte)0, (short)0, 0);
                break;
            }
            case 4: {
                ActionSender.getInstance().sendCommand((byte)0, PlayerShopPanel.animationState.spriteDef);
            }
        }
        super.onSubAction(n, n2);
    }

    /**
     * Every mode makes titleItem the activeScreen. Only modeOne focuses actionItem, whose id 1
     * sends command 1 through onPanelAction. On mobile, focus is cleared first, so other modes end
     * with no focus there.
     */
    public final void setMode(byte b) {
        if (GameApplet.isMobileMode) {
            this.focusedItem = null;
        }
        this.currentMode = b;
        if (b == modeOne) {
            if (!GameApplet.isMobileMode) {
                this.activeScreen = this.titleItem;
                this.focusedItem = this.actionItem;
                this.listCursor = this.backItem;
            } else {
                this.focusedItem = this.actionItem;
                this.activeScreen = this.titleItem;
            }
        } else {
            // Any value other than modeOne becomes 0, which keeps the cancel check in
            // onPanelAction (mode 0) true for all such modes.
            this.currentMode = 0;
            if (!GameApplet.isMobileMode) {
                this.activeScreen = this.titleItem;
                this.listCursor = this.backItem;
            } else {
                this.activeScreen = this.titleItem;
            }
        }
    }

    public final void handleEvent(Canvas g) {
        int n;
        // The parent screen is drawn first as a backdrop. The panel itself is drawn only while it
        // is the active screen.
        super.parentScreen.render(g);
        if (GameApplet.screenState != this) {
            return;
        }
        GameApplet.flipPointer(g);
        int n2 = this.panelX;
        int n3 = this.panelY;
        ChatLog.drawPanel(g, n2, n3, this.panelWidth, this.panelWidth, PlayerShopPanel.animationState.spriteDef);
        n2 += 10;
        n3 += GameApplet.fontHeight + 2;
        // When an icon is present it takes one line, and the text lines below it move down by
        // lineHeight.
        if (PlayerShopPanel.animationState.iconId != null) {
            PlayerShopPanel.animationState.drawIcon(g, n2 - 10 + this.panelWidth / 2, n3 + 7, -2);
            n3 += this.lineHeight;
        }
        TextRenderer.font.drawString(g, new StringBuffer(String.valueOf(Strings.statusPrefix)).append(PlayerShopPanel.animationState.itemName).toString(), n2, n3, 0, false);
        n3 += this.lineHeight;
        TextRenderer.font.drawString(g, new StringBuffer("HP: ").append(PlayerShopPanel.animationState.hp).append("/").append(PlayerShopPanel.animationState.maxHp).toString(), n2, n3, 0, false);
        if (animatedSprite != null) {
            animatedSprite.draw(g, this.panelX + this.panelWidth / 2 + 30, this.panelY + 90 - BaseScreen.tileSize / 2 + 5, BaseScreen.tileSize / 2, 0);
        }
        // The entity is drawn centered at panelY + 90. updateTargetCoords tests that same area for
        // taps.
        PlayerShopPanel.animationState.render(g, this.panelX + this.panelWidth / 2, this.panelY + 90, 0);
        byte by = 0;
        // Each slot's column is by % columns and its row is by / columns. For example, slot 7 with
        // 6 columns sits at column 1, row 1, so it is drawn at (selectedX + cellSize, selectedY +
        // cellSize).
        while (by < Board.rowCount) {
            int n4 = this.selectedX + by % this.columns * this.cellSize;
            int n5 = this.selectedY + (n = by / this.columns) * this.cellSize;
            Cell op = (Cell)objectStore.get(String.valueOf(by + this.scrollOffset));
            if (op != null) {
                // Only cells with itemId of 0 or more draw an item. On the first page, empty or
                // missing slots show a placeholder frame cut from images[6] at y = by * 20. On the
                // second page they show only the border.
                if (op.itemId > -1) {
                    op.draw(g, n4 + BaseScreen.tileSize / 2, n5 + BaseScreen.tileSize / 2, BaseScreen.tileSize, 0, 0);
                } else if (this.scrollOffset < 12) {
                    g.drawSprite(BaseScreen.images[6], 0, by * 20, 20, 20, 0, n4 + BaseScreen.tileSize / 2, n5 + BaseScreen.tileSize / 2, 3);
                }
            } else if (this.scrollOffset < 12) {
                g.drawSprite(BaseScreen.images[6], 0, by * 20, 20, 20, 0, n4 + BaseScreen.tileSize / 2, n5 + BaseScreen.tileSize / 2, 3);
            }
            g.setColor(BaseScreen.colors[4]);
            g.drawRect(n4, n5, this.cellSize, this.cellSize);
            ++by;
        }
        g.setColor(BaseScreen.colors[3]);
        // The selected slot gets a full fill, then an inner fill inset by one pixel, which leaves
        // a one-pixel outline in colors[3].
        if (this.selectedIndex >= 0) {
            n = this.selectedX + this.selectedIndex % this.columns * this.cellSize;
            int n6 = this.selectedY + this.selectedIndex / this.columns * this.cellSize;
            g.fillRect(n, n6, this.cellSize, this.cellSize);
            g.setColor(BaseScreen.colors[2]);
            g.fillRect(n + 1, n6 + 1, this.cellSize - 2, this.cellSize - 2);
        }
        if (GameApplet.isMobileMode) {
            if (this.scrollOffset < 12) {
                this.nextItem.drawText(g, this.panelX + MenuItem2.width / 2, this.selectedY - MenuItem2.height / 2);
            } else {
                this.pageItem.drawText(g, this.panelX + MenuItem2.width / 2, this.selectedY - MenuItem2.height / 2);
            }
        }
        // The scroll bar appears only while the hover popup is open (itemCount above maxItems) and
        // no fade overlay or dialog is covering the panel.
        if (!(GameApplet.fadeOverlay.isActive || GameApplet.activeDialog != null || BaseScreen.itemCount <= BaseScreen.maxItems)) {
            this.baseScreen.drawScrollBar(g, false);
        }
        super.handleEvent(g);
    }

    public final void tickCounters() {
        if (GameApplet.isMobileMode) {
            if (this.scrollOffset < 12) {
                this.nextItem.tick();
            } else {
                this.pageItem.tick();
            }
        }
        // When the entity has been cleared, pressing titleItem (id -1) leaves the panel.
        if (PlayerShopPanel.animationState == null) {
            this.titleItem.press();
        }
        super.parentScreen.tick();
        if (this.baseScreen.activeTimer != null) {
            this.baseScreen.activeTimer.run();
        }
        if (this.selectedCell != null) {
            Cell op = this.selectedCell;
            PlayerShopPanel panelMain = this;
            // open the details of the selected cell once the hover delay runs out
            if (BaseScreen.itemCount < BaseScreen.maxItems + 2) {
                if (++BaseScreen.itemCount == BaseScreen.maxItems) {
                    Cell op2 = op;
                    PlayerShopPanel panelMain2 = panelMain;
                    // With no selection, or with a missing or sold cell, the counter goes back to
                    // 0 and keeps counting towards another try.
                    if (panelMain.selectedIndex < 0) {
                        BaseScreen.itemCount = 0;
                    } else {
                        // Clears the previous popup's label lists before this cell fills them.
                        panelMain2.baseScreen.scrollX = null;
                        panelMain2.baseScreen.scrollY = null;
                        panelMain2.baseScreen.scrollZ = null;
                        int i = panelMain2.selectedIndex;
                        if (op2 == null) {
                            BaseScreen.itemCount = 0;
                        } else if (op2.isSold()) {
                            BaseScreen.itemCount = 0;
                        } else {
                            // offsetY holds the popup width taken from the cell's cost. The popup
                            // is centered under the slot and then kept on screen. For example, a
                            // slot center at x 40 with width 100 gives -10, which is clamped to 0.
                            panelMain2.baseScreen.offsetY = op2.cost;
                            panelMain2.baseScreen.offsetX = panelMain2.selectedX + i % panelMain2.columns * panelMain2.cellSize + BaseScreen.tileSize / 2 - panelMain2.baseScreen.offsetY / 2;
                            if (panelMain2.baseScreen.offsetX < 0) {
                                panelMain2.baseScreen.offsetX = 0;
                            }
                            if (panelMain2.baseScreen.offsetX + panelMain2.baseScreen.offsetY > GameApplet.width) {
                                panelMain2.baseScreen.offsetX = GameApplet.width - panelMain2.baseScreen.offsetY;
                            }
                            panelMain2.applyCell(op2);
                            panelMain2.baseScreen.icon = op2.icon;
                            panelMain2.baseScreen.scrollZ = op2.optionLabels;
                            panelMain2.baseScreen.info = op2.info;
                            panelMain2.baseScreen.extra = op2.extra;
                            panelMain2.baseScreen.category = op2.category;
                        }
                    }
                }
            }
            // While the cell's labels have not arrived, it sends a message with the cell's itemId
            // when op.timer % 100 == 3 (timer 3, 103, 203 and so on), but only if
            // baseScreen.itemId is 0. Once labels exist, they are copied in and the popup is laid
            // out again.
            if (panelMain.baseScreen.scrollX == null && op != null && op.kind != 5) {
                if (op.labels == null) {
                    if (op.timer % 100 == 3) {
                        if (panelMain.baseScreen.itemId == 0) {
                            ActionSender.getInstance().send((byte)0, (byte)op.itemId);
                        }
                        ++op.timer;
                    } else {
                        ++op.timer;
                    }
                } else {
                    panelMain.baseScreen.category = op.category;
                    panelMain.baseScreen.scrollX = op.labels;
                    panelMain.baseScreen.text = op.text;
                    panelMain.applyCell(op);
                }
            }
        }
        if (this.baseScreen != null) {
            this.baseScreen.tick();
        }
    }

    /**
     * Keys 2 and 8 scroll an open popup timer by cellHeight, kept within 0 to duration. Without a
     * timer they move the selection up or down one row inside the grid. Keys 4 and 6 move one slot
     * left or right. Each key is cleared once it is handled, so one press moves one step.
     */
    public final void updateDrag() {
        int n = this.selectedIndex;
        if (this.baseScreen.activeTimer != null) {
            if (GameApplet.keyState[2]) {
                if (this.baseScreen.activeTimer.remaining > 0) {
                    ActionTimer mx = this.baseScreen.activeTimer;
                    mx.remaining -= GameApplet.cellHeight;
                } else {
                    this.baseScreen.activeTimer.remaining = 0;
                }
                GameApplet.clearKey(2);
            } else if (GameApplet.keyState[8]) {
                if (this.baseScreen.activeTimer.remaining < this.baseScreen.activeTimer.duration) {
                    ActionTimer mx = this.baseScreen.activeTimer;
                    mx.remaining += GameApplet.cellHeight;
                } else {
                    this.baseScreen.activeTimer.remaining = this.baseScreen.activeTimer.duration;
                }
                GameApplet.clearKey(8);
            }
        } else if (GameApplet.keyState[2]) {
            // Moving up from the top row is ignored. For example, slot 3 stays at 3, while slot 9
            // becomes 3.
            if (this.selectedIndex >= this.columns) {
                this.selectedIndex -= this.columns;
            }
            GameApplet.clearKey(2);
        } else if (GameApplet.keyState[8]) {
            if (this.selectedIndex < Board.rowCount - this.columns) {
                this.selectedIndex += this.columns;
            }
            GameApplet.clearKey(8);
        }
        if (GameApplet.keyState[4]) {
            // Left and right are not bounds-checked here. Going left from slot 0 gives -1, which
            // is stored as -1 below and means no selection.
            --this.selectedIndex;
            GameApplet.clearKey(4);
        } else if (GameApplet.keyState[6]) {
            ++this.selectedIndex;
            GameApplet.clearKey(6);
        }
        if (n != this.selectedIndex) {
            if (this.selectedIndex >= 0) {
                // A non-negative result goes through ChatLog.clamp with rowCount - 1, restarts the
                // hover count and re-reads the cell.
                this.selectedIndex = (byte)ChatLog.clamp(this.selectedIndex, Board.rowCount - 1, false);
                BaseScreen.itemCount = 0;
                this.selectedCell = (Cell)objectStore.get(String.valueOf(this.selectedIndex + this.scrollOffset));
            } else {
                this.selectedIndex = -1;
            }
            // Any change of selection drops the popup scroll timer.
            this.baseScreen.activeTimer = null;
        }
        super.updateDrag();
    }

    private void selectOnPage() {
        // With no selection there is nothing to refresh, so turning the page leaves the state as
        // it is.
        if (this.selectedIndex >= 0) {
            BaseScreen.itemCount = 0;
            this.selectedCell = (Cell)objectStore.get(String.valueOf(this.selectedIndex + this.scrollOffset));
            this.baseScreen.activeTimer = null;
        }
    }

    /**
     * Positions the popup for the selected slot. n counts 2 lines plus one for each label and each
     * option, so 3 labels and 2 options give 7. The popup top, listX, starts at the row just below
     * the slot and is then raised until n lines of cellHeight fit on screen.
     */
    private void applyCell(Cell op) {
        int n = 2;
        this.baseScreen.scrollX = op.labels;
        this.baseScreen.category = op.category;
        this.baseScreen.text = op.text;
        if (op.labels != null) {
            n += op.labels.length;
        }
        if (op.optionLabels != null) {
            n += op.optionLabels.length;
        }
        int n2 = this.selectedIndex;
        this.baseScreen.listX = this.selectedY + (n2 / this.columns + 1) * this.cellSize;
        if (GameApplet.isMobileMode) {
            if (this.baseScreen.listX + n * GameApplet.cellHeight > GameApplet.height) {
                this.baseScreen.listX = GameApplet.height - n * GameApplet.cellHeight;
            }
        } else if (this.baseScreen.listX + n * GameApplet.cellHeight > GameApplet.height - MenuItem2.height) {
            this.baseScreen.listX = GameApplet.height - MenuItem2.height - n * GameApplet.cellHeight;
        }
        // In modeOne on mobile, the popup is also kept inside the panel bottom at panelY +
        // panelWidth.
        if (this.currentMode == modeOne && GameApplet.isMobileMode && this.baseScreen.listX + n * GameApplet.cellHeight > this.panelY + this.panelWidth) {
            this.baseScreen.listX = this.panelY + this.panelWidth - n * GameApplet.cellHeight;
        }
        this.baseScreen.activeTimer = null;
        // When n + 1 lines are taller than scrollLimit, a timer covering the popup area is made
        // with the overflow as its range. For example, 8 lines of 15 = 120 against a limit of 100
        // gives a range of 20, which updateDrag then scrolls.
        if ((n + 1) * GameApplet.cellHeight > BaseScreen.scrollLimit) {
            this.baseScreen.activeTimer = new ActionTimer(this.baseScreen.offsetX, this.baseScreen.listX, this.baseScreen.offsetY, BaseScreen.scrollLimit, 0, 0, (n + 1) * GameApplet.cellHeight - BaseScreen.scrollLimit);
        }
        // Cells with actionType 1 get listItem as the popup button, and the popup widens by half a
        // button. Its id 0 is the cell action in onSelectAction. Other cells clear the button and
        // reset the option cursor.
        if (op.actionType == 1) {
            this.baseScreen.offsetY += MenuItem2.width / 2;
            this.baseScreen.button = this.listItem;
        } else {
            this.baseScreen.button = null;
            this.baseScreen.selectedOption = 0;
            this.baseScreen.optionOffset = 0;
        }
    }

    public final void updateTargetCoords() {
        // the open popup lies over the slots: a tap on its button is the popup's
        if (BaseScreen.itemCount > BaseScreen.maxItems)
            this.baseScreen.tick();
        // A tap inside the scroll timer's area calls cancel on it.
        if (this.baseScreen.activeTimer != null && GameApplet.pointInRect(this.baseScreen.activeTimer.x, this.baseScreen.activeTimer.y, this.baseScreen.activeTimer.width, this.baseScreen.activeTimer.height)) {
            this.baseScreen.activeTimer.cancel();
        }
        // Clearing isDrawingLocked after a hit in the grid keeps the same tap from also reaching
        // the entity check below.
        if (GameApplet.isInsideRegionChecked(this.selectedX, this.selectedY, this.cellSize * this.columns, this.cellSize * this.rows)) {
            GameApplet.isDrawingLocked = false;
            // cell under the pointer
            byte by;
            // The column comes from GameApplet.panelY and the row from GameApplet.scrollX,
            // measured from the grid origin. For example, 45 px right and 25 px down with cellSize
            // 20 gives column 2, row 1, so slot 8. Tapping the slot that is already selected
            // changes nothing.
            if ((by = (byte)((GameApplet.panelY - this.selectedX) / this.cellSize + (GameApplet.scrollX - this.selectedY) / this.cellSize * this.columns)) >= 0 && by < Board.rowCount && by != this.selectedIndex) {
                this.selectedIndex = by;
                BaseScreen.itemCount = 0;
                this.selectedCell = (Cell)objectStore.get(String.valueOf(this.selectedIndex + this.scrollOffset));
                this.baseScreen.activeTimer = null;
            }
        }
        // A 50 by 70 box around the entity, starting 60 px above its drawing point, presses
        // backItem.
        if (GameApplet.isDrawingLocked && GameApplet.pointInRect(this.panelX + this.panelWidth / 2 - 25, this.panelY + 90 - 60, 50, 70)) {
            this.backItem.press();
            GameApplet.isDrawingLocked = false;
        }
        super.updateTargetCoords();
    }

    /**
     * Nulls the shared statics and zeroes the byte fields, the same as clears.
     */
    public static void _clears() {
        animatedSprite = null;
        animationState = null;
        objectStore = null;
        sharedCount = 0;
        modeOne = 0;
        maxCells = 0;
    }

    /**
     * Gives the statics fresh empty objects and sets modeOne to 1 and maxCells to 100.
     */
    public static void _cinitclone() {
        animatedSprite = new AnimatedSprite();
        animationState = new CacheConfig();
        objectStore = new ObjectStore();
        sharedCount = 0;
        modeOne = 1;
        maxCells = 100;
    }

    public static void clears() {
        animatedSprite = null;
        animationState = null;
        objectStore = null;
        sharedCount = 0;
        modeOne = 0;
        maxCells = 0;
    }

    static {
        // Registers the class and fills its statics as soon as it loads, so the static fields are
        // ready before any panel is made.
        Static.regClass(85);
        PlayerShopPanel.cinitclone();
    }

    public static void cinitclone() {
        // Registers under id 89 and then fills the statics through _cinitclone.
        NHQuyet.regClass(89);
        PlayerShopPanel._cinitclone();
    }
}
