/*
 * Shows another player's details over the current screen: a square window with their name, clan
 * icon, level, HP and avatar, and a six-column grid of their items. The items come from the static
 * items registry, keyed by the decimal string of cell index plus page offset. Keys or pointer
 * choose a cell, which sets selectedIndex and hoveredItem. After a hover delay, update() fills the
 * tooltip through bindItem and asks the server for item details that are still missing. The close,
 * menu and accept buttons go to onButtonClick, the menu entries to sendAction, and buy and paging
 * to onCommand; open() reuses one static panel.
 */
package app.chat;

public final class PlayerShopPanel extends LoadingScreen {
    public static TileSprite sideSprite;
    public static PlayerInfo viewedPlayer;
    /**
     * Item lookup table for the grid, read with keys such as "5" for cell 5 on the first page or
     * "17" for cell 5 on the second.
     */
    public static ObjectRegistry items;
    /**
     * Top-left corner of the window; the window is windowWidth wide and equally tall.
     */
    private int originX;
    private int originY;
    private int windowWidth;
    private int gridColumns;
    private int gridRows;
    private int rowHeight;
    /**
     * Grid cell under the cursor on the shown page, or -1 when no cell is chosen.
     */
    private int selectedIndex;
    private int gridX;
    private int gridY;
    private ListItem closeButton;
    private ListItem menuButton;
    private ListItem chatButton;
    private ListItem friendButton;
    private ListItem partyButton;
    private ListItem tradeButton;
    private ListItem acceptButton;
    private ListItem duelButton;
    private ListItem buyButton;
    private ListItem previousPageButton;
    private ListItem nextPageButton;
    private ItemTooltip tooltip;
    public static byte mode;
    private static byte modeSelect;
    public static byte chatMaxCount;
    /**
     * Either 0 or the value of modeSelect, since setPressedState turns every other value into 0;
     * it decides whether accept and duel are offered.
     */
    private byte pressedState;
    private int cellSize;
    /**
     * Page offset added to the cell index when building item keys, either 0 or 12.
     */
    private int scrollIndex = 0;
    private ItemInfo hoveredItem;

    static {
        Static.regClass(85);
        cinitclone();
    }

    public static void _cinitclone() {
        sideSprite = new TileSprite();
        viewedPlayer = new PlayerInfo();
        items = new ObjectRegistry();
        mode = 0;
        modeSelect = 1;
        chatMaxCount = 100;
    }

    public static void cinitclone() {
        NHQuyet.regClass(89);
        _cinitclone();
    }

    /**
     * A keyed device starts on cell 0 so its tooltip can open without a tap, while touch starts
     * with nothing chosen. Any scroll bar from an earlier item is dropped here.
     */
    public final void setParent(LoadingScreen screen) {
        super.setParent(screen);
        this.hoveredItem = null;
        if (!GameScreen.touchMode) {
            this.selectedIndex = 0;
            this.hoveredItem = (ItemInfo) items.get(new StringBuffer().append(this.selectedIndex + this.scrollIndex).toString());
        } else {
            this.selectedIndex = -1;
        }
        this.tooltip.scrollBar = null;
    }

    public PlayerShopPanel() {
        this.tooltip = new ItemTooltip();
        this.windowWidth = 180;
        this.cellSize = ItemTooltip.slotSize;
        if (Game.isLowDevice) {
            this.windowWidth = 160;
        }
        this.rowHeight = 12;
        this.gridColumns = 6;
        this.gridRows = 2;
        // Both offsets use windowWidth because the window is square, so a 180 wide window is
        // centered on the screen in both directions.
        this.originX = Game.centerX - this.windowWidth / 2;
        this.originY = Game.centerY - this.windowWidth / 2;
        // Without touch, the window moves up by half a button height, which leaves room for the
        // softkey bar.
        if (!GameScreen.touchMode) {
            this.originY -= ListItem.buttonHeight / 2;
        }
        // Centers the grid horizontally, for example originX + 90 - 6 * cellSize / 2 when the
        // width is 180.
        this.gridX = this.originX + this.windowWidth / 2 - this.gridColumns * this.cellSize / 2;
        // Puts the grid two thirds of the way down the window, for example originY + (60 << 1) =
        // originY + 120 when the width is 180.
        this.gridY = this.originY + (this.windowWidth / 3 << 1);
        // The numbers given to these buttons match the cases of onButtonClick (-1 close, 0 menu, 1
        // accept) and of sendAction (0 to 4 for the menu entries).
        this.closeButton = new ListItem(Strings.close, -1);
        this.menuButton = new ListItem(Strings.menu, 0);
        this.chatButton = new ListItem(Strings.chat, 0);
        this.friendButton = new ListItem(Strings.addFriend, 1);
        this.partyButton = new ListItem(Strings.inviteParty, 2);
        this.tradeButton = new ListItem(Strings.trade, 3);
        this.duelButton = new ListItem(Strings.duel, 4);
        this.acceptButton = new ListItem(Strings.accept, 1);
        if (GameScreen.touchMode) {
            this.acceptButton.place(this.originX + this.windowWidth / 2, this.originY + this.windowWidth + ListItem.buttonHeight / 2, null, this.acceptButton.label);
            this.closeButton.place(this.originX + this.windowWidth - 12, this.originY + 10, AnchorFlags.rightAlign, "");
        }

        // Numbers 0, 1 and 2 here match the buy, next page and previous page cases of onCommand.
        this.buyButton = new ListItem(Strings.buy, 0, this);
        this.nextPageButton = new ListItem(Strings.nextPage, 1, this);
        this.previousPageButton = new ListItem(Strings.previousPage, 2, this);
        if (GameScreen.touchMode) {
            // Both page buttons sit at the same spot; render and update only touch the one that
            // fits the current page.
            this.nextPageButton.place(this.originX + ListItem.buttonWidth / 2, this.gridY - ListItem.buttonHeight / 2, AnchorFlags.centerAlign, this.nextPageButton.label);
            this.previousPageButton.place(this.originX + ListItem.buttonWidth / 2, this.gridY - ListItem.buttonHeight / 2, AnchorFlags.centerAlign, this.previousPageButton.label);
        }

        if (!GameScreen.touchMode) {
            centerCommand = this.nextPageButton;
        }
    }

    public final void onButtonClick(int action, int index) {
        switch (action) {
            case -1:
                // Close hands the parent back to its own parent when there is one; otherwise it
                // just shows the parent.
                if (((LoadingScreen) super.parent).parent != null) {
                    super.parent.setParent(((LoadingScreen) super.parent).parent);
                    break;
                }

                super.parent.show();
                break;
            case 0: {
                CommandList menu = new CommandList("Info_Other_Player menu");
                menu.add(this.chatButton);
                menu.add(this.friendButton);
                // Party invite is offered only when there is no active group or the group has
                // fewer than 5 members.
                if (AppState.activeGroup == null || AppState.activeGroup.members.size() < 5) {
                    menu.add(this.partyButton);
                }

                menu.add(this.tradeButton);
                // Duel is offered only outside the accept state, and only when combatState is not
                // 1.
                if (this.pressedState == 0 && Formatter.combatState != 1) {
                    menu.add(this.duelButton);
                }

                Game.dialogs.showDialog(menu, 2, Strings.options, false, null);
                break;
            }
            case 1:
                // Accept answers a duel with the viewed player, using 1 where the menu's duel
                // request uses 0.
                PacketSender.instance().sendDuel((byte) 1, viewedPlayer.name);
                break;
            default:
                break;
        }

        super.onButtonClick(action, index);
    }

    public final void onCommand(int action, int index) {
        // The item is looked up before the switch, but only the buy case uses it; buying with an
        // empty cell sends nothing.
        ItemInfo item = (ItemInfo) items.get(new StringBuffer().append(this.selectedIndex + this.scrollIndex).toString());
        switch (action) {
            case 0:
                if (item != null) {
                    PacketSender.instance().sendBuy(5, null, "", (short) viewedPlayer.charId, item.id, (byte) 0);
                    Clock.log(new StringBuffer("send buy fastion item to sv ").append(item.id).append(" ").append(viewedPlayer.charId).toString());
                    return;
                }
                break;
            case 1:
                // Shows the second page, which covers keys 12 and up, and on keyed devices makes
                // the center softkey go back.
                this.scrollIndex = 12;
                this.hoverOnPage();
                if (!GameScreen.touchMode) {
                    centerCommand = this.previousPageButton;
                    return;
                }
                break;
            case 2:
                this.scrollIndex = 0;
                this.hoverOnPage();
                if (!GameScreen.touchMode) {
                    centerCommand = this.nextPageButton;
                }
                break;
            default:
                break;
        }
    }

    /** The selected cell's item on the page now shown; its tooltip waits the hover delay again. */
    private void hoverOnPage() {
        // With no cell chosen (-1), hoveredItem and the scroll bar stay as they were.
        if (this.selectedIndex >= 0) {
            ItemTooltip.hoverTicks = 0;
            this.hoveredItem = (ItemInfo) items.get(new StringBuffer().append(this.selectedIndex + this.scrollIndex).toString());
            this.tooltip.scrollBar = null;
        }
    }

    public final void sendAction(int action, int index) {
        switch (action) {
            case 0:
                // Chat opens a private chat with the viewed player and leaves this panel for the
                // game view.
                GameScreen.chatWindow.openChat(viewedPlayer.name, "", "", (byte) 0, true);
                Game.returnToGame();
                break;
            case 1:
                PacketSender.instance().sendFriend((byte) 0, viewedPlayer.name);
                break;
            case 2:
                PacketSender.instance().sendParty((byte) 1, viewedPlayer.name);
                break;
            case 3:
                PacketSender.instance().sendTrade((byte) 0, viewedPlayer.name, (byte) 0, (short) 0, 0);
                break;
            case 4:
                PacketSender.instance().sendDuel((byte) 0, viewedPlayer.name);
                break;
            default:
                break;
        }

        // The base class gets every action after the packet is sent, including ones no case
        // matches.
        super.sendAction(action, index);
    }

    public final void setPressedState(byte state) {
        // On touch, the center softkey is cleared first, so only the accept state puts a button
        // there. For example, open() passes 0, which leaves just close on the left.
        if (GameScreen.touchMode) {
            centerCommand = null;
        }

        this.pressedState = state;
        // With the accept state on a keyed device, close, accept and menu go left, center and
        // right.
        if (state == modeSelect) {
            if (!GameScreen.touchMode) {
                leftCommand = this.closeButton;
                centerCommand = this.acceptButton;
                rightCommand = this.menuButton;
                return;
            }

            centerCommand = this.acceptButton;
        } else {
            this.pressedState = 0;
            if (!GameScreen.touchMode) {
                leftCommand = this.closeButton;
                rightCommand = this.menuButton;
                return;
            }
        }

        leftCommand = this.closeButton;
    }

    public final void render(Canvas g) {
        // The parent is drawn first so the panel overlays it. When another screen is on top, only
        // the parent is drawn.
        super.parent.render(g);
        if (Game.gameCanvas != this) {
            return;
        }

        Game.renderBackground(g);
        int y = this.originY;
        int x = this.originX;
        Draw.drawFrame(g, x, y, this.windowWidth, this.windowWidth, viewedPlayer.name);
        x += 10;
        int textY = y + (Game.headerHeight + 2);
        if (viewedPlayer.clanIcon != null) {
            viewedPlayer.drawClanIcon(g, x - 10 + this.windowWidth / 2, textY + 7, -2);
            // A clan icon takes one row, pushing the level and HP lines down by rowHeight.
            textY += this.rowHeight;
        }

        TextDrawer.smallFont.drawString(g, new StringBuffer(String.valueOf(ImageIds.levelLabel)).append(viewedPlayer.level).toString(), x, textY, 0, false);
        int hpY = textY + this.rowHeight;
        TextDrawer.smallFont.draw(g, new StringBuffer("HP: ").append(viewedPlayer.hp).append("/").append(viewedPlayer.maxHp).toString(), x, hpY, 0, false);
        if (sideSprite != null) {
            sideSprite.draw(g, this.originX + this.windowWidth / 2 + 30, this.originY + 90 - ItemTooltip.slotSize / 2 + 5, ItemTooltip.slotSize / 2, 0);
        }

        viewedPlayer.drawAvatar(g, this.originX + this.windowWidth / 2, this.originY + 90, 0);

        // Cells run row by row across gridColumns; slot 7 with 6 columns lands at column 1, row 1.
        for (byte slot = 0; slot < AccountInfo.maxItems; ++slot) {
            int cellX = this.gridX + slot % this.gridColumns * this.cellSize;
            int cellY = this.gridY + slot / this.gridColumns * this.cellSize;
            ItemInfo item;
            if ((item = (ItemInfo) items.get(new StringBuffer().append(slot + this.scrollIndex).toString())) != null) {
                if (item.id > -1) {
                    item.draw(g, cellX + ItemTooltip.slotSize / 2, cellY + ItemTooltip.slotSize / 2, ItemTooltip.slotSize, 0, 0);
                } else if (this.scrollIndex < 12) {
                    g.drawRegion(ItemTooltip.slotFrames[6], 0, slot * 20, 20, 20, 0, cellX + ItemTooltip.slotSize / 2, cellY + ItemTooltip.slotSize / 2, 3);
                }
            } else if (this.scrollIndex < 12) {
                g.drawRegion(ItemTooltip.slotFrames[6], 0, slot * 20, 20, 20, 0, cellX + ItemTooltip.slotSize / 2, cellY + ItemTooltip.slotSize / 2, 3);
            }

            g.setColor(ItemTooltip.colors[4]);
            g.drawRect(cellX, cellY, this.cellSize, this.cellSize);
        }

        g.setColor(ItemTooltip.colors[3]);
        // The chosen cell gets two outlines in different colors, the inner one one pixel smaller
        // on each side.
        if (this.selectedIndex >= 0) {
            int cellX = this.gridX + this.selectedIndex % this.gridColumns * this.cellSize;
            int cellY = this.gridY + this.selectedIndex / this.gridColumns * this.cellSize;
            g.drawRect(cellX, cellY, this.cellSize, this.cellSize);
            g.setColor(ItemTooltip.colors[2]);
            g.drawRect(cellX + 1, cellY + 1, this.cellSize - 2, this.cellSize - 2);
        }

        if (GameScreen.touchMode) {
            if (this.scrollIndex < 12) {
                this.nextPageButton.draw(g, this.originX + ListItem.buttonWidth / 2, this.gridY - ListItem.buttonHeight / 2);
            } else {
                this.previousPageButton.draw(g, this.originX + ListItem.buttonWidth / 2, this.gridY - ListItem.buttonHeight / 2);
            }
        }

        // The tooltip is drawn only when no dialog or popup is open and the hover count has passed
        // the delay.
        if (!Game.dialogs.visible && Game.activePopup == null && ItemTooltip.hoverTicks > ItemTooltip.hoverDelay) {
            this.tooltip.draw(g, false);
        }

        super.render(g);
    }

    public final void update() {
        if (GameScreen.touchMode) {
            if (this.scrollIndex < 12) {
                this.nextPageButton.update();
            } else {
                this.previousPageButton.update();
            }
        }

        // The panel closes itself once the viewed player has been cleared.
        if (viewedPlayer == null) {
            this.closeButton.perform();
        }

        // The parent keeps updating beneath the panel.
        super.parent.update();
        if (this.tooltip.scrollBar != null) {
            this.tooltip.scrollBar.update();
        }

        if (this.hoveredItem != null) {
            ItemInfo selected = this.hoveredItem;
            // the tooltip opens once the selection has been held for the hover delay
            if (ItemTooltip.hoverTicks < ItemTooltip.hoverDelay + 2 && ++ItemTooltip.hoverTicks == ItemTooltip.hoverDelay) {
                ItemInfo item = selected;
                if (this.selectedIndex < 0) {
                    ItemTooltip.hoverTicks = 0;
                } else {
                    this.tooltip.descriptionLines = null;
                    this.tooltip.attributeLines = null;
                    this.tooltip.extraLines = null;
                    int index = this.selectedIndex;
                    if (item == null) {
                        ItemTooltip.hoverTicks = 0;
                    } else if (item.isEmpty()) {
                        ItemTooltip.hoverTicks = 0;
                    } else {
                        this.tooltip.width = item.tooltipWidth;
                        // Centers the tooltip over the chosen cell's column, then clamps it so it
                        // stays within the screen width on both sides.
                        this.tooltip.x = this.gridX + index % this.gridColumns * this.cellSize + ItemTooltip.slotSize / 2 - this.tooltip.width / 2;
                        if (this.tooltip.x < 0) {
                            this.tooltip.x = 0;
                        }

                        if (this.tooltip.x + this.tooltip.width > Game.screenWidth) {
                            this.tooltip.x = Game.screenWidth - this.tooltip.width;
                        }

                        this.bindItem(item);
                        this.tooltip.lineColors = item.lineColors;
                        this.tooltip.extraLines = item.extraLines;
                        this.tooltip.extraColors = item.extraColors;
                        this.tooltip.icon = item.icon;
                        this.tooltip.title = item.title;
                    }
                }
            }

            // Items of type 5 never ask for details. Others without description lines count
            // infoRequestTicks and send a request at counts 3, 103, 203 and so on, but only while
            // the tooltip's state is 0.
            if (this.tooltip.descriptionLines == null && selected != null && selected.type != 5) {
                if (selected.descriptionLines == null) {
                    // the item details are not loaded yet, ask the server for them now and then
                    if (selected.infoRequestTicks % 100 == 3) {
                        if (this.tooltip.state == 0) {
                            PacketSender.instance().requestItemInfo((byte) 0, (byte) selected.id);
                        }

                        ++selected.infoRequestTicks;
                    } else {
                        ++selected.infoRequestTicks;
                    }
                } else {
                    // Once details have arrived, they are copied into the tooltip and placed again
                    // through bindItem.
                    this.tooltip.title = selected.title;
                    this.tooltip.descriptionLines = selected.descriptionLines;
                    this.tooltip.subtitle = selected.subtitle;
                    this.bindItem(selected);
                }
            }
        }

        if (this.tooltip != null) {
            this.tooltip.update();
        }
    }

    public final void updateKeys() {
        int previousIndex = this.selectedIndex;
        // While the tooltip scrolls, buttons 2 and 8 move it by one lineHeight and are clamped to
        // 0 and maxOffset. The selection then moves only left or right.
        if (this.tooltip.scrollBar != null) {
            if (Game.buttonState[2]) {
                if (this.tooltip.scrollBar.offset > 0) {
                    this.tooltip.scrollBar.offset -= Game.lineHeight;
                } else {
                    this.tooltip.scrollBar.offset = 0;
                }

                Game.clearButtonState(2);
            } else if (Game.buttonState[8]) {
                if (this.tooltip.scrollBar.offset < this.tooltip.scrollBar.maxOffset) {
                    this.tooltip.scrollBar.offset += Game.lineHeight;
                } else {
                    this.tooltip.scrollBar.offset = this.tooltip.scrollBar.maxOffset;
                }

                Game.clearButtonState(8);
            }
        } else if (Game.buttonState[2]) {
            // Moving up a row needs a row above, and moving down needs a row below within
            // maxItems; otherwise the key is used up with no effect.
            if (this.selectedIndex >= this.gridColumns) {
                this.selectedIndex -= this.gridColumns;
            }

            Game.clearButtonState(2);
        } else if (Game.buttonState[8]) {
            if (this.selectedIndex < AccountInfo.maxItems - this.gridColumns) {
                this.selectedIndex += this.gridColumns;
            }

            Game.clearButtonState(8);
        }

        if (Game.buttonState[4]) {
            --this.selectedIndex;
            Game.clearButtonState(4);
        } else if (Game.buttonState[6]) {
            ++this.selectedIndex;
            Game.clearButtonState(6);
        }

        if (previousIndex != this.selectedIndex) {
            // A moved selection is passed through Draw.wrap against the last slot. Stepping left
            // from cell 0 gives -1, which clears the selection instead.
            if (this.selectedIndex >= 0) {
                this.selectedIndex = (byte) Draw.wrap(this.selectedIndex, AccountInfo.maxItems - 1, false);
                ItemTooltip.hoverTicks = 0;
                // Changing cells restarts the hover count and drops any scroll bar, so the tooltip
                // waits for the delay again.
                this.hoveredItem = (ItemInfo) items.get(new StringBuffer().append(this.selectedIndex + this.scrollIndex).toString());
            } else {
                this.selectedIndex = -1;
            }

            this.tooltip.scrollBar = null;
        }

        super.updateKeys();
    }

    // places the tooltip below the selected cell and adds a scroll bar when its lines do not fit
    private void bindItem(ItemInfo item) {
        // Counts tooltip lines as 2 plus description and extra lines; for example, 3 description
        // lines and 1 extra line give 6.
        int lineCount = 2;
        this.tooltip.descriptionLines = item.descriptionLines;
        this.tooltip.title = item.title;
        this.tooltip.subtitle = item.subtitle;
        if (item.descriptionLines != null) {
            lineCount = 2 + item.descriptionLines.length;
        }

        if (item.extraLines != null) {
            lineCount += item.extraLines.length;
        }

        int index = this.selectedIndex;
        // The tooltip starts just below the chosen cell's row. It is moved up if it would pass the
        // screen bottom, or the softkey bar when not on touch.
        this.tooltip.y = this.gridY + (index / this.gridColumns + 1) * this.cellSize;
        if (GameScreen.touchMode) {
            if (this.tooltip.y + lineCount * Game.lineHeight > Game.screenHeight) {
                this.tooltip.y = Game.screenHeight - lineCount * Game.lineHeight;
            }
        } else if (this.tooltip.y + lineCount * Game.lineHeight > Game.screenHeight - ListItem.buttonHeight) {
            this.tooltip.y = Game.screenHeight - ListItem.buttonHeight - lineCount * Game.lineHeight;
        }

        // In the accept state on touch, the tooltip is also kept inside the window's bottom edge.
        if (this.pressedState == modeSelect && GameScreen.touchMode && this.tooltip.y + lineCount * GameScreen.lineHeight > this.originY + this.windowWidth) {
            this.tooltip.y = this.originY + this.windowWidth - lineCount * Game.lineHeight;
        }

        this.tooltip.scrollBar = null;
        // A scroll bar is added when the lines plus one exceed maxHeight; its last argument is the
        // overflow. With lineHeight 12, 6 lines need 84, so a maxHeight of 60 gives 24.
        if ((lineCount + 1) * Game.lineHeight > ItemTooltip.maxHeight) {
            this.tooltip.scrollBar = new ScrollBar(this.tooltip.x, this.tooltip.y, this.tooltip.width, ItemTooltip.maxHeight, 0, 0, (lineCount + 1) * Game.lineHeight - ItemTooltip.maxHeight);
        }

        // Items for sale widen the tooltip by half a button and attach the buy button; other items
        // clear the button and its position.
        if (item.forSale == 1) {
            this.tooltip.width += ListItem.buttonWidth / 2;
            this.tooltip.actionButton = this.buyButton;
            return;
        }

        this.tooltip.actionButton = null;
        this.tooltip.buttonX = 0;
        this.tooltip.buttonY = 0;
    }

    public final void updatePointer() {
        if (this.tooltip.scrollBar != null && Game.hitTest(this.tooltip.scrollBar.x, this.tooltip.scrollBar.y, this.tooltip.scrollBar.width, this.tooltip.scrollBar.height)) {
            this.tooltip.scrollBar.onClick();
        }

        // A press inside the grid takes the tap away from the avatar test below.
        if (Game.isPressedIn(this.gridX, this.gridY, this.cellSize * this.gridColumns, this.cellSize * this.gridRows)) {
            Game.tapPending = false;
            byte slot;
            // The cell comes from column plus row times gridColumns. A press 30 px right and 25 px
            // down with cellSize 20 gives 1 + 1 * 6 = 7. Pressing the cell already chosen changes
            // nothing.
            if ((slot = (byte) ((Game.pointerX - this.gridX) / this.cellSize + (Game.pointerY - this.gridY) / this.cellSize * this.gridColumns)) >= 0
                    && slot < AccountInfo.maxItems
                    && slot != this.selectedIndex) {
                this.selectedIndex = slot;
                ItemTooltip.hoverTicks = 0;
                this.hoveredItem = (ItemInfo) items.get(new StringBuffer().append(this.selectedIndex + this.scrollIndex).toString());
                this.tooltip.scrollBar = null;
            }
        }

        // tapping the avatar opens the player menu
        if (Game.tapPending && Game.hitTest(this.originX + this.windowWidth / 2 - 25, this.originY + 90 - 60, 50, 70)) {
            this.menuButton.perform();
            Game.tapPending = false;
        }

        super.updatePointer();
    }

    public static void _clears() {
        sideSprite = null;
        viewedPlayer = null;
        items = null;
        mode = 0;
        // After this, modeSelect is 0 instead of the 1 set by _cinitclone, so setPressedState(0)
        // would then count as the accept state.
        modeSelect = 0;
        chatMaxCount = 0;
    }

    public static void clears() {
        sideSprite = null;
        viewedPlayer = null;
        items = null;
        mode = 0;
        modeSelect = 0;
        chatMaxCount = 0;
    }

    /**
     * Panel kept and reused by open().
     */
    public static PlayerShopPanel instance;

    /** Shows the info the server sent over the current screen. */
    public static void open() {
        if (instance == null) {
            instance = new PlayerShopPanel();
        }
        // Attaches to the current screen only when the panel is not already active, which would
        // otherwise make it its own parent.
        if (Game.gameCanvas != instance) {
            instance.setParent(Game.gameCanvas);
        }
        instance.setPressedState((byte) 0);
    }
}
