/*
 * Runs a two-sided item trade screen. It draws a panel with the player's bag on the right, the
 * player's own offer in the upper-left 3×3 grid and the partner's offer in the lower-left grid.
 * Offer changes, money amounts, chat lines and button codes made here go out through
 * AppContext.sendTrade. initScreen must run first, since it allocates the static slot arrays and
 * sets the layout that draw, update, updateInput and handleTouch read. Keys and taps move either a
 * bag selection or a cursor on the partner's grid, chosen by the scrolling flag, while the static
 * updateSlots applies outside offer changes and pendingMessages feeds chat bubbles.
 */
package app.chat3;

public final class GameScreen extends Scene {
	
    /**
     * Text given to initScreen, drawn on the lower name row beside the partner's offer and
     * appended to the chat prompt when the chat dialog opens.
     */
    public String prefix;
    /**
     * Set only from outside: 0 draws "- Ok -" on the upper name row, 1 on the lower row, and the
     * start value -1 draws neither.
     */
    public int selection;
    /**
     * Money offered per side, index 0 for this player and 1 for the partner; each is drawn only
     * while above zero. onKeyPressed writes index 0 and initScreen zeroes both.
     */
    public int[] amounts;
    
    /**
     * Static so that updateSlots can reach it without an instance. Row 0 is this player's offer
     * and row 1 the partner's, nine cells each, null when empty; allocated by initScreen and
     * dropped by clears.
     */
    private static Item[][] slots;
    /**
     * Trade progress: -1 at start, and onKeyDown moves -1 to 1 and 0 to 2. At 1 or more the bag is
     * locked and focus is forced to the partner's grid; own offer cells are framed while it is
     * above 0, partner cells while it is 0 or 2.
     */
    public byte state;
    /**
     * Chooses which grid has focus: false means the bag and selectedIndex, true means the
     * partner's offer and cursorIndex.
     */
    private boolean scrolling;
    /**
     * For each own-offer cell, the bag index of the item placed there, or -1; draw uses it to
     * outline bag cells already on offer.
     */
    private static int[] slotIndex;
    private int panelWidth;
    private int panelHeight;
    /**
     * Bag cell holding the selection, or -1 for none; the clamp in updateInput can leave it equal
     * to bag.size(), a cell with no item.
     */
    private int selectedIndex;
    /**
     * Cell 0 to 8 on the partner's grid, or -1 after a tap that maps outside it.
     */
    private int cursorIndex;
    /**
     * Bag cell count used only for grid lines, padded by initScreen to at least 18 so six full
     * rows are drawn.
     */
    private int bagSlots;
    /**
     * Vertical scroll of the bag. Its offset shifts bag drawing and tap mapping, and its maxOffset
     * bounds the ScrollBar.
     */
    private ScrollState buffer;
    public MenuItem menuHelp;
    private MenuItem sellItem;
    private MenuItem cancelItem;
    private MenuItem backItem;
    /**
     * Money-entry dialog; onKeyPressed case 0 reads its textField.
     */
    private ReviveHandler buyList;
    /**
     * Chat dialog; onKeyPressed case 2 reads its textField.
     */
    private ReviveHandler sellList;
    private ScrollBar scroller;
    /**
     * One chat bubble per side, indexed like pendingMessages; update drops each one once it has
     * expired.
     */
    private SpeechBubble[] bubbles;
    /**
     * Chat text waiting for a bubble, index 0 for this player and 1 for the partner. On the next
     * update each non-null entry is consumed and set back to null.
     */
    public String[] pendingMessages;
    private int baseX;
    private int baseY;
    /**
     * Set by initScreen when the full panel would start above the screen; it hides the title and
     * moves the soft keys below the panel.
     */
    private boolean compact;
    /**
     * Holds the hover popup's text, position and optional scroll bar; initScreen replaces it each
     * time.
     */
    private BoardState boardState;

    static {
        Static.regClass(73);
        cinitclone();
    }

    /**
     * Only sets fields that don't depend on the screen. Menu items, dialogs, grids and layout come
     * from initScreen, which must run before the screen is drawn or gets input.
     */
    public GameScreen() {
        this.prefix = "";
        this.selection = -1;
        this.amounts = new int[2];
        this.state = -1;
        this.scrolling = false;
        this.buffer = new ScrollState();
        this.bubbles = new SpeechBubble[2];
        this.pendingMessages = new String[2];
        this.compact = false;
    }
    
    /**
     * Needs initScreen to have run, because setParent dereferences boardState.
     */
    public final void onEnter() {
        this.setParent(Game.screen);
    }
    
    /**
     * Stores the given scene as this screen's parent but passes that scene's own parent to the
     * base class. Clearing infoScroll closes any open popup scroll so old scroll bounds aren't
     * reused.
     */
    public final void setParent(final Scene parent) {
        super.parent = parent;
        super.setParent(parent.parent);
        this.boardState.infoScroll = null;
    }
    
    /**
     * Dispatches soft-key and menu codes: 9 opens the option list, 8 sends trade code 6, 7 toggles
     * the selected bag item in the offer, and 6 asks for confirmation with a MenuItem of code 1
     * bound to this screen. Other codes skip the switch but still reach the reset and the base
     * call.
     */
    public final void handleAction(final int n, final int n2) {
        switch (n) {
            case 9: {
                final GameScreen chatScr = this;
                // The list always holds the money and accept items. The chat item is added only
                // when Game.showListPoint is off, because in that mode initScreen places it as a
                // button on the panel.
                final ItemList chatItemList;
                (chatItemList = new ItemList("Buy_sell_scr menu")).addItem(chatScr.cancelItem);
                chatItemList.addItem(chatScr.sellItem);
                if (!Game.showListPoint) {
                    chatItemList.addItem(chatScr.backItem);
                }
                Game.chatView.show(chatItemList, 2, Res.selectText, false, null);
                break;
            }
            case 8: {
                AppContext.getInstance().sendTrade((byte)6, "", (byte)0, (short)0, 0);
                break;
            }
            case 7: {
                this.activateSelected();
                break;
            }
            case 6: {
                Game.showConfirm(Res.tradeConfirmText, new MenuItem(Res.tradeText, 1, this));
                break;
            }
            
        }
        // Pending keys and taps are cleared for every code, handled or not, before the base class
        // sees the action, so the press or tap that chose it doesn't reach the grids as well.
        Game.resetInput();
        super.handleAction(n, n2);
    }
    
    /**
     * Case 0 sends trade code 4 in any state. From -1 it moves to 1 and removes the left and
     * center soft keys; from 0 it moves to 2 and makes menuHelp (code 6) the left key. Case 1
     * opens the money dialog.
     */
    public final void onKeyDown(final int n, final int n2) {
        switch (n) {
            case 0: {
                if (this.state == -1) {
                    this.state = 1;
                    this.left = null;
                    this.center = null;
                }
                else if (this.state == 0) {
                    this.state = 2;
                    this.left = this.menuHelp;
                    this.center = null;
                }
                AppContext.getInstance().sendTrade((byte)4, "", (byte)0, (short)0, 0);
                // Restarts the hover timer, so a popup chosen before the state change isn't shown
                // at once.
                BoardState.hoverTicks = 0;
                break;
            }
            case 1: {
                this.buyList.show(Res.enterMoneyText, new MenuItem(Res.okText, 0, this), true, Res.tradeText);
                // While a dialog is recorded as current, draw hides the hover popup.
                Game.currentDialog = this.buyList;
                break;
            }
        }
    }
    
    /**
     * Case 3 opens the chat dialog, case 2 sends its text, case 1 sends trade code 5 and closes
     * the dialog, and case 0 checks and sends the typed money amount.
     */
    public final void onKeyPressed(final int n, final int n2) {
        switch (n) {
            case 3: {
                this.sellList.show(new StringBuffer(String.valueOf(Res.chatPromptText)).append(this.prefix).toString(), new MenuItem(Res.chatText, 2, this), false, Res.tradeText);
                Game.currentDialog = this.sellList;
                break;
            }
            case 2: {
                final String text;
                // Null or empty text sends nothing and leaves the field unchanged.
                if ((text = this.sellList.textField.getText()) == null || text.length() == 0) {
                    break;
                }
                AppContext.getInstance().sendTrade((byte)9, text, (byte)0, (short)0, 0);
                // Queues the line for a bubble on this player's side; the next update places it.
                this.pendingMessages[0] = text;
                this.sellList.textField.setText("");
                break;
            }
            case 1: {
                AppContext.getInstance().sendTrade((byte)5, "", (byte)0, (short)0, 0);
                Game.closeDialog();
                break;
            }
            case 0: {
                // Text that doesn't parse leaves 0, so "abc" offers zero money instead of failing.
                // By contrast, "500" with 300 in Session.player.money shows the not-enough message
                // and keeps the dialog open.
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(this.buyList.textField.getText());
                }
                catch (Exception ex) {}
                // A negative amount is dropped silently and the dialog stays open.
                if (parseInt < 0) {
                    break;
                }
                if (parseInt > Session.player.money) {
                    Game.showMessage(Res.notEnoughMoneyText);
                    break;
                }
                // The local amount is set before code 7 is sent, so the panel shows the new figure
                // on the next draw.
                this.amounts[0] = parseInt;
                AppContext.getInstance().sendTrade((byte)7, "", (byte)0, (short)0, parseInt);
                Game.closeDialog();
                break;
            }
        }
    }
    
    /**
     * Builds everything the screen needs: menu items, fresh static grids, dialogs, panel size and
     * position, bag scroll range and soft-key places. Calling it again empties both offers and
     * zeroes both amounts.
     */
    public final void initScreen(final String prefix) {
        Session.player.prepareTrade();
        this.menuHelp = new MenuItem(Res.tradeText, 6);
        this.sellItem = new MenuItem(Res.acceptText, 0);
        this.cancelItem = new MenuItem(Res.moneyText, 1);
        this.backItem = new MenuItem(Res.chatText, 3, this);
        if (!Game.showListPoint) {
            this.center = new MenuItem(Res.selectText, 7);
        }
        this.left = new MenuItem(Res.menuText, 9);
        this.right = new MenuItem(Res.readyText, 8);
        this.panelWidth = BoardState.cell << 3;
        // Every own-offer cell starts unmapped.
        GameScreen.slotIndex = new int[9];
        for (int i = 0; i < GameScreen.slotIndex.length; ++i) {
            GameScreen.slotIndex[i] = -1;
        }
        GameScreen.slots = new Item[2][];
        for (int i = 0; i < GameScreen.slots.length; ++i) {
            GameScreen.slots[i] = new Item[9];
        }
        this.amounts[0] = 0;
        this.amounts[1] = 0;
        this.buyList = new ReviveHandler();
        this.sellList = new ReviveHandler();
        this.bubbles[0] = null;
        this.bubbles[1] = null;
        this.toggleSlot(null);
        updateSlots(null, (byte)0, (byte)0);
        this.prefix = prefix;
        this.selectedIndex = 0;
        this.cursorIndex = 0;
        this.bagSlots = ItemTemplate.bag.size();
        // Nine cell rows plus half a text row, centred. With cell 20 and rowHeight 20 the height
        // is 192, so with centerY 160, baseY = 160 - 10 - 96 + 2 = 56.
        this.panelHeight = BoardState.cell * 9 + Game.rowHeight / 2 + 2;
        this.baseX = Game.centerX - this.panelWidth / 2;
        this.baseY = Game.centerY - Game.rowHeight / 2 - this.panelHeight / 2 + 2;
        // Screen too short for the full panel: shrink it and drop the title bar
        if (this.baseY < 0) {
            // Eight rows plus 6 px, re-centred against the soft-key bar height (20 when
            // showListPoint is set) instead of the title row.
            this.panelHeight = (BoardState.cell << 3) + 6;
            int softKeyHeight = MenuItem.barHeight;
            if (Game.showListPoint) {
                softKeyHeight = 20;
            }
            this.baseY = Game.centerY - this.panelHeight / 2 - softKeyHeight / 2;
            this.compact = true;
        }
        // The scroll range is the bag rows beyond the six visible ones, measured on the real bag
        // size before it is padded below. For example, 30 items give (29/3 - 5) = 4 rows of cell
        // each, and 18 items give 0.
        this.buffer.configure(0, ((this.bagSlots - 1) / 3 - 6 + 1) * BoardState.cell, 0, 0);
        // The bar's last argument is the buffer's maxOffset, so dragging it covers the same range
        // that handleTouch copies back into buffer.offset.
        this.scroller = new ScrollBar(this.baseX + (BoardState.cell << 2) - BoardState.cell / 2, this.baseY + Game.rowHeight + BoardState.cell - BoardState.cell / 2, BoardState.cell << 2, BoardState.cell * 6, 0, 0, this.buffer.maxOffset);
        // Padding comes after the scroll range is set, so a short bag still draws six empty rows
        // without gaining scroll room.
        if (this.bagSlots < 18) {
            this.bagSlots = 18;
        }
        this.state = -1;
        this.boardState = new BoardState();
        BoardState.hoverTicks = 0;
        // Soft keys are placed only now, when baseY, panelHeight and compact are final.
        this.drawBubbles();
        // In this mode the chat item becomes a 25×25 sprite button on the panel: beside the name
        // row in the compact layout, near the top-right corner otherwise.
        if (Game.showListPoint) {
            final Sprite bubble = new Sprite(Images.sheets[1], 25, 25);
            if (this.compact) {
                this.backItem.place(this.baseX + 15, this.baseY + Game.rowHeight / 2 + 1, bubble, "");
                return;
            }
            this.backItem.place(this.baseX + this.panelWidth - 25, this.baseY + 20, bubble, "");
        }
    }
    
    /**
     * Lays out the left, center and right soft keys below the panel, and only when
     * Game.showListPoint is set. With all three present they sit 66 px (compact) or 80 px (full)
     * from the centre. Otherwise each present key sits a quarter panel width or 50 px from the
     * centre. Compact keys also get a background image and sit 10 px lower.
     */
    public final void drawBubbles() {
        if (!Game.showListPoint) {
            return;
        }
        if (this.compact) {
            if (this.left != null && this.center != null && this.right != null) {
                this.center.place(Game.centerX, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.center.label);
                this.left.place(Game.centerX - 66, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.left.label);
                this.right.place(Game.centerX + 66, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.right.label);
                return;
            }
            if (this.left != null) {
                this.left.place(Game.centerX - this.panelWidth / 4, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.left.label);
            }
            if (this.center != null) {
                this.center.place(Game.centerX, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.center.label);
            }
            if (this.right != null) {
                this.right.place(Game.centerX + this.panelWidth / 4, this.baseY + this.panelHeight + 10, Images.softKeyBackground, this.right.label);
            }
        }
        else {
            if (this.left != null && this.center != null && this.right != null) {
                this.center.place(Game.centerX, this.baseY + this.panelHeight, null, this.center.label);
                this.left.place(Game.centerX - 80, this.baseY + this.panelHeight, null, this.left.label);
                this.right.place(Game.centerX + 80, this.baseY + this.panelHeight, null, this.right.label);
                return;
            }
            if (this.left != null) {
                this.left.place(Game.centerX - 50, this.baseY + this.panelHeight, null, this.left.label);
            }
            if (this.center != null) {
                this.center.place(Game.centerX, this.baseY + this.panelHeight, null, this.center.label);
            }
            if (this.right != null) {
                this.right.place(Game.centerX + 50, this.baseY + this.panelHeight, null, this.right.label);
            }
        }
    }
    
    /**
     * Draws the parent scene first and then, only while this is Game.screen, the panel on top. The
     * order is title, names and amounts, the clipped and scrolled bag, both offer grids, focus
     * frames, the hover popup, chat bubbles and lastly the base class.
     */
    public final void draw(final Canvas g) {
        if (super.parent != null) {
            super.parent.draw(g);
        }
        if (Game.screen != this) {
            return;
        }
        Game.resetClip(g);
        // n is the top of the grid area; the full layout pushes it down one text row to make room
        // for the title.
        int n = this.baseY;
        final int left = this.baseX + BoardState.cell;
        UiUtils.drawPanel(g, this.baseX, this.baseY, this.panelWidth, this.panelHeight, 0);
        if (!this.compact) {
            if (!Game.lowDevice) {
                for (int i = 0; i < 2; ++i) {
                    g.drawRegion(BoardState.iconIds[2], 0, 0, 32, 14, 0, Game.centerX - 32 + (i << 5), this.baseY + 8, 0);
                }
            }
            else {
                BoardState.drawFrame(g, Game.centerX - 32, this.baseY + 8, 64, 14, 2);
            }
            TextMeasure.titleFont.drawText(g, Res.tradeText, GameClient.centerX, this.baseY + 9, 2, true);
            n = this.baseY + Game.rowHeight;
        }
        // The chat button is hidden in state 2, matching handleTouch, which stops checking it
        // then.
        if (Game.showListPoint && this.state != 2) {
            this.backItem.draw(g, this.backItem.posX, this.backItem.posY);
        }
        final GameScreen chatScr = this;
        final Canvas g2 = g;
        final int y = n;
        final int x = left;
        g2.setColor(-4478311);
        UiUtils.drawBox(g2, x + BoardState.cell * 3, y + BoardState.cell, BoardState.cell * 3, BoardState.cell * 6, (byte)2);
        UiUtils.drawBox(g2, x, y + BoardState.cell, BoardState.cell * 3, BoardState.cell * 6, (byte)1);
        g2.drawRect(x, y + BoardState.cell, BoardState.cell * 6, BoardState.cell * 6);
        g2.setColor(-4478311);
        int n2 = 0;
        // Small screens lift the lower name row and amount by 2 px.
        if (Game.isSmallScreen) {
            n2 = 2;
        }
        TextMeasure.normalFont.drawText(g2, Session.player.name, x + (chatScr.compact ? 5 : 0), y + BoardState.cell / 4, 0, true);
        if (chatScr.selection == 0) {
            TextMeasure.highlightFont.drawText(g2, "- Ok -", x + BoardState.cell * 3, y + BoardState.cell / 4, 2, true);
        }
        TextMeasure.normalFont.drawText(g2, chatScr.prefix, x, y + BoardState.cell / 4 + BoardState.cell * 7 - n2, 0, true);
        if (chatScr.selection == 1) {
            TextMeasure.highlightFont.drawText(g2, "- Ok -", x + BoardState.cell * 3, y + BoardState.cell / 4 + BoardState.cell * 7 - n2, 2, true);
        }
        if (chatScr.amounts[0] > 0) {
            TextMeasure.moneyFont.drawText(g2, String.valueOf(String.valueOf(chatScr.amounts[0])) + " $", x + BoardState.cell * 6, y + BoardState.cell / 4, 1, true);
        }
        if (chatScr.amounts[1] > 0) {
            TextMeasure.moneyFont.drawText(g2, String.valueOf(String.valueOf(chatScr.amounts[1])) + " $", x + BoardState.cell * 6, y + BoardState.cell / 4 + BoardState.cell * 7 - n2, 1, true);
        }
        // Clips to the six visible grid rows before applying the scroll offset, so bag items
        // shifted up or down are cut at the grid edges.
        g2.clipRect(x, y + BoardState.cell, BoardState.cell * 6, BoardState.cell * 6);
        g2.translate(0, -chatScr.buffer.offset);
        // Own bag on the right half, scrolled by the buffer
        if (chatScr.state == -1 || chatScr.state == 0) {
            // Skipped once state reaches 1, which leaves only the grid lines on the right.
            for (int i = 0; i < ItemTemplate.bag.size(); ++i) {
                final Item item = (Item)ItemTemplate.bag.get(i);
                // Type 7 entries draw through their template looked up by itemId. When none is
                // loaded yet, it is requested and the cell stays blank until it arrives.
                if (item.type == 7) {
                    final Item template = ItemTemplate.find(item.itemId);
                    if (template != null) {
                        template.draw(g2, x + BoardState.cell * 3 + BoardState.cell / 2 + i % 3 * BoardState.cell, y + BoardState.cell + BoardState.cell / 2 + i / 3 * BoardState.cell, BoardState.cell, 0, 0);
                    }
                    else {
                        ItemTemplate.request(item.itemId);
                    }
                }
                else {
                    item.draw(g2, x + BoardState.cell * 3 + BoardState.cell / 2 + i % 3 * BoardState.cell, y + BoardState.cell + BoardState.cell / 2 + i / 3 * BoardState.cell, BoardState.cell, 0, 0);
                }
                // tradeFlag 0 marks items that activateSelected refuses; they get the lock icon
                // over their cell.
                if (item.tradeFlag == 0) {
                    g2.drawRegion(UiUtils.lockIcon, 0, 0, BoardState.cell - 1, BoardState.cell - 1, 0, x + BoardState.cell * 3 + BoardState.cell / 2 + i % 3 * BoardState.cell, y + BoardState.cell + BoardState.cell / 2 + i / 3 * BoardState.cell, 3);
                }
            }
            g2.setColor(-2737107);
            // Bag cells already placed in the own offer get an inner frame, inset 3 px.
            for (int j = 0; j < GameScreen.slotIndex.length; ++j) {
                if (GameScreen.slotIndex[j] >= 0) {
                    g2.drawRect(x + BoardState.cell * 3 + GameScreen.slotIndex[j] % 3 * BoardState.cell + 3, y + BoardState.cell + GameScreen.slotIndex[j] / 3 * BoardState.cell + 3, BoardState.cell - 6, BoardState.cell - 6);
                }
            }
        }
        g2.setColor(-4478311);
        g2.drawRect(x + (BoardState.cell << 2), y + BoardState.cell, BoardState.cell, BoardState.cell * (chatScr.bagSlots / 3));
        for (int i = 0; i < chatScr.bagSlots / 3 + 1; ++i) {
            g2.drawLine(x + BoardState.cell * 3, y + BoardState.cell + BoardState.cell * i, x + BoardState.cell * 3 + BoardState.cell * 3, y + BoardState.cell + BoardState.cell * i);
        }
        g2.setColor(-1);
        // The bag selection frame shows only while the bag has focus and before state 1.
        if (!chatScr.scrolling && chatScr.state < 1 && chatScr.selectedIndex >= 0) {
            g2.drawRect(x + BoardState.cell * (3 + chatScr.selectedIndex % 3) + 1, y + BoardState.cell * (chatScr.selectedIndex / 3 + 1) + 1, BoardState.cell - 2, BoardState.cell - 2);
        }
        Game.pushClip(g2);
        // Own offer (top left) and partner's offer (bottom left)
        for (int i = 0; i < GameScreen.slots[0].length; ++i) {
            final int n3 = x + BoardState.cell / 2 + i % 3 * BoardState.cell;
            final int n4 = y + BoardState.cell + BoardState.cell / 2 + i / 3 * BoardState.cell;
            if (GameScreen.slots[0][i] != null) {
                // Type 7 offer entries copy their name and icon from the template the first time
                // it is available. Later frames skip the copy because icon is then set.
                if (GameScreen.slots[0][i].type == 7) {
                    final ItemTemplate template = ItemTemplate.find(GameScreen.slots[0][i].itemId);
                    if (template != null) {
                        if (GameScreen.slots[0][i].icon == null) {
                            GameScreen.slots[0][i].itemName = template.itemName;
                            GameScreen.slots[0][i].setIcon(template.icon);
                            GameScreen.slots[0][i].icon = template.icon;
                        }
                    }
                    else {
                        ItemTemplate.request(GameScreen.slots[0][i].itemId);
                    }
                    GameScreen.slots[0][i].draw(g2, n3, n4, BoardState.cell, 0, 0);
                }
                else {
                    GameScreen.slots[0][i].draw(g2, n3, n4, BoardState.cell, 0, 0);
                }
            }
            // Frames every own cell while state is above 0.
            if (chatScr.state > 0) {
                g2.setColor(-2737107);
                g2.drawRect(n3 - BoardState.cell / 2 + 1, n4 - BoardState.cell / 2 + 1, BoardState.cell - 2, BoardState.cell - 2);
            }
            final int n5 = x + BoardState.cell / 2 + i % 3 * BoardState.cell;
            final int n6 = y + (BoardState.cell << 2) + BoardState.cell / 2 + i / 3 * BoardState.cell;
            if (GameScreen.slots[1][i] != null) {
                if (GameScreen.slots[1][i].type == 7) {
                    final ItemTemplate template = ItemTemplate.find(GameScreen.slots[1][i].itemId);
                    if (template != null) {
                        if (GameScreen.slots[1][i].icon == null) {
                            GameScreen.slots[1][i].itemName = template.itemName;
                            GameScreen.slots[1][i].icon = template.icon;
                            GameScreen.slots[1][i].setIcon(template.icon);
                        }
                    }
                    else {
                        ItemTemplate.request(GameScreen.slots[1][i].itemId);
                    }
                    GameScreen.slots[1][i].draw(g2, n5, n6, BoardState.cell, 0, 0);
                }
                else {
                    GameScreen.slots[1][i].draw(g2, n5, n6, BoardState.cell, 0, 0);
                }
            }
            // Frames every partner cell in states 0 and 2.
            if (chatScr.state == 0 || chatScr.state == 2) {
                g2.setColor(-2737107);
                g2.drawRect(n5 - BoardState.cell / 2 + 1, n6 - BoardState.cell / 2 + 1, BoardState.cell - 2, BoardState.cell - 2);
            }
        }
        g2.setColor(-4478311);
        // Outlines rows 1, 3 and 5 of the left grids; together with the middle-column outline
        // below, they form the 3×3 cell pattern.
        for (int i = 0; i < 3; ++i) {
            g2.drawRect(x, y + BoardState.cell + (BoardState.cell << 1) * i, BoardState.cell * (3 + ((i == 3) ? 3 : 0)), BoardState.cell);
        }
        g2.drawRect(x + BoardState.cell, y + BoardState.cell, BoardState.cell, BoardState.cell * 6);
        g2.setColor(0);
        // Black dividers between the left grids and the bag, and between the own offer and the
        // partner's offer.
        g2.fillRect(x + BoardState.cell * 3, y + BoardState.cell + 1, 1, BoardState.cell * 6 - 1);
        g2.fillRect(x + 1, y + (BoardState.cell << 2), BoardState.cell * 3, 1);
        g2.setColor(-1);
        // The cursor frame sits on the partner's grid, which starts four cell rows down.
        if (chatScr.scrolling && chatScr.cursorIndex >= 0) {
            g2.drawRect(x + BoardState.cell * (chatScr.cursorIndex % 3) + 1, y + BoardState.cell * (chatScr.cursorIndex / 3 + 4) + 1, BoardState.cell - 2, BoardState.cell - 2);
        }
        // The popup appears only after the hover delay has passed and while no list or dialog is
        // open. It is drawn after another scroll translate because placeSlot measures popupY
        // against buffer.offset.
        if (!Game.chatView.isShowing && Game.currentDialog == null && BoardState.hoverTicks > BoardState.hoverDelay) {
            g2.translate(0, -chatScr.buffer.offset);
            chatScr.boardState.drawPopup(g2, false);
        }
        // Clips are reset before the bubbles are drawn, so they can extend past the grid.
        Game.resetClip(g2);
        Game.resetClip(g);
        for (int i = 0; i < this.bubbles.length; ++i) {
            if (this.bubbles[i] != null) {
                this.bubbles[i].draw(g);
            }
        }
        super.draw(g);
    }
    
    /**
     * Null empties the own offer without touching slotIndex or sending anything. Otherwise a cell
     * matching type and id is withdrawn with code 3, or, if none matches, the item fills the first
     * empty cell with code 2. That slotIndex comes from selectedIndex, so the caller must have the
     * selection on the item's bag cell. With all nine cells full, nothing changes and nothing is
     * sent.
     */
    private void toggleSlot(final Item item) {
        if (item == null) {
            for (int i = 0; i < GameScreen.slots[0].length; ++i) {
                GameScreen.slots[0][i] = null;
            }
            return;
        }
        for (int i = 0; i < GameScreen.slots[0].length; ++i) {
            if (GameScreen.slots[0][i] != null && GameScreen.slots[0][i].type == item.type && GameScreen.slots[0][i].itemId == item.itemId) {
                AppContext.getInstance().sendTrade((byte)3, "", (byte)item.type, (short)item.itemId, 0);
                GameScreen.slots[0][i] = null;
                GameScreen.slotIndex[i] = -1;
                return;
            }
        }
        for (int i = 0; i < GameScreen.slots[0].length; ++i) {
            if (GameScreen.slots[0][i] == null) {
                GameScreen.slots[0][i] = item;
                AppContext.getInstance().sendTrade((byte)2, "", (byte)item.type, (short)item.itemId, 0);
                GameScreen.slotIndex[i] = this.selectedIndex;
                return;
            }
        }
    }
    
    /**
     * Per-tick work in order: parent, popup scroll, bag scroll (the ScrollBar when showListPoint
     * is set, the buffer otherwise), bubble expiry, then placing queued chat text.
     */
    public final void update() {
        super.parent.update();
        if (this.boardState.infoScroll != null) {
            this.boardState.infoScroll.update();
        }
        if (Game.showListPoint) {
            this.scroller.update();
        }
        else {
            this.buffer.update();
        }
        for (int i = 0; i < this.bubbles.length; ++i) {
            // Expiry runs first, so a side whose bubble has just run out gets a new one below.
            if (this.bubbles[i] != null && this.bubbles[i].isExpired()) {
                this.bubbles[i] = null;
            }
        }
        for (int j = 0; j < this.pendingMessages.length; ++j) {
            if (this.pendingMessages[j] != null) {
                final String text = this.pendingMessages[j];
                final byte side = (byte)j;
                // An empty string is discarded without creating a bubble.
                if (text != null && text.length() != 0) {
                    if (this.bubbles[side] == null) {
                        this.bubbles[side] = new SpeechBubble();
                    }
                    this.bubbles[side].setText(text, true);
                    int top = this.baseY;
                    if (!this.compact) {
                        top = this.baseY + Game.rowHeight;
                    }
                    final int bubbleX = this.baseX + BoardState.cell;
                    // The own bubble uses direction 1 and sits over the top offer, pushed down by
                    // its own height; the partner's sits at the lower name row.
                    if (side == 0) {
                        this.bubbles[side].direction = 1;
                        this.bubbles[side].setPosition(bubbleX + BoardState.cell, top + BoardState.cell + this.bubbles[side].height);
                    }
                    else {
                        this.bubbles[side].setPosition(bubbleX + BoardState.cell, top + BoardState.cell * 7);
                    }
                }
                this.pendingMessages[j] = null;
            }
        }
    }
    
    /**
     * Handles keys in the mode chosen by scrolling, then finds the hovered item, runs the hover
     * timer that builds the popup, and fetches missing descriptions before the base class runs.
     */
    public final void updateInput() {
        // From state 1 on, focus is forced to the partner's grid on every call, since the bag
        // can't be used then.
        if (this.state >= 1) {
            this.scrolling = true;
        }
        if (this.scrolling) {
            final int cursorIndex = this.cursorIndex;
            // While a popup scroll is open, keys 2 and 8 scroll it by one text line, stopping at 0
            // and maxScroll, instead of moving a row.
            if (this.boardState.infoScroll != null) {
                if (Game.keyPressed[2]) {
                    if (this.boardState.infoScroll.scrollPos > 0) {
                        this.boardState.infoScroll.scrollPos -= Game.lineHeight;
                    }
                    else {
                        this.boardState.infoScroll.scrollPos = 0;
                    }
                    Game.clearKey(2);
                }
                else if (Game.keyPressed[8]) {
                    if (this.boardState.infoScroll.scrollPos < this.boardState.infoScroll.maxScroll) {
                        this.boardState.infoScroll.scrollPos += Game.lineHeight;
                    }
                    else {
                        this.boardState.infoScroll.scrollPos = this.boardState.infoScroll.maxScroll;
                    }
                    Game.clearKey(8);
                }
            }
            else if (Game.keyPressed[2]) {
                this.cursorIndex -= 3;
                Game.clearKey(2);
            }
            else if (Game.keyPressed[8]) {
                this.cursorIndex += 3;
                Game.clearKey(8);
            }
            // Key 4 steps one cell left. Key 6 steps right, except that from the right column
            // before state 1 it hands focus to the bag.
            if (Game.keyPressed[4]) {
                --this.cursorIndex;
                Game.clearKey(4);
            }
            else if (Game.keyPressed[6]) {
                if (this.cursorIndex % 3 == 2 && this.state < 1) {
                    this.scrolling = false;
                    BoardState.hoverTicks = 0;
                }
                else {
                    ++this.cursorIndex;
                }
                Game.clearKey(6);
            }
            // UiUtils.wrap is given 8, the last cell of the 3×3 grid. Any change of cell restarts
            // the hover timer and closes the popup scroll.
            this.cursorIndex = UiUtils.wrap(this.cursorIndex, 8, false);
            if (this.cursorIndex != cursorIndex) {
                BoardState.hoverTicks = 0;
                this.boardState.infoScroll = null;
            }
        }
        else {
            final int selectedIndex = this.selectedIndex;
            if (this.boardState.infoScroll != null) {
                if (Game.keyPressed[2]) {
                    if (this.boardState.infoScroll.scrollPos > 0) {
                        this.boardState.infoScroll.scrollPos -= Game.lineHeight;
                    }
                    else {
                        this.boardState.infoScroll.scrollPos = 0;
                    }
                    Game.clearKey(2);
                }
                else if (Game.keyPressed[8]) {
                    if (this.boardState.infoScroll.scrollPos < this.boardState.infoScroll.maxScroll) {
                        this.boardState.infoScroll.scrollPos += Game.lineHeight;
                    }
                    else {
                        this.boardState.infoScroll.scrollPos = this.boardState.infoScroll.maxScroll;
                    }
                    Game.clearKey(8);
                }
            }
            else if (Game.keyPressed[2]) {
                this.selectedIndex -= 3;
                Game.clearKey(2);
            }
            else if (Game.keyPressed[8]) {
                this.selectedIndex += 3;
                Game.clearKey(8);
            }
            // From the left bag column, key 4 moves focus to the partner's grid instead of
            // stepping.
            if (Game.keyPressed[4]) {
                if (this.selectedIndex % 3 == 0) {
                    this.scrolling = true;
                    BoardState.hoverTicks = 0;
                }
                else {
                    --this.selectedIndex;
                }
                Game.clearKey(4);
            }
            else if (Game.keyPressed[6]) {
                ++this.selectedIndex;
                Game.clearKey(6);
            }
            // With showListPoint set, only the clamp applies. With 10 items, for example, 9 + 3 =
            // 12 becomes 10, a cell with no item, and anything below -1 becomes -1.
            if (!Game.showListPoint) {
                this.selectedIndex = UiUtils.wrap(this.selectedIndex, ItemTemplate.bag.size() - 1, false);
            }
            if (this.selectedIndex < -1) {
                this.selectedIndex = -1;
            }
            else if (this.selectedIndex > ItemTemplate.bag.size() - 1) {
                this.selectedIndex = ItemTemplate.bag.size();
            }
            // A newly chosen cell scrolls the bag toward putting it three rows below the top. For
            // example, index 15 is row 5, which gives a target offset of 2 cells.
            if (this.selectedIndex != selectedIndex && this.selectedIndex >= 0) {
                this.buffer.scrollTo(0, (this.selectedIndex / 3 - 3) * BoardState.cell);
                BoardState.hoverTicks = 0;
            }
        }
        // The hovered item comes from the bag when it has focus and from the partner's offer
        // otherwise; an empty or out-of-range cell gives null.
        int n = this.selectedIndex;
        if (this.scrolling) {
            n = this.cursorIndex;
        }
        Item mSelectedItem = null;
        if (!this.scrolling) {
            if (n >= 0 && n < ItemTemplate.bag.size()) {
                mSelectedItem = (Item)ItemTemplate.bag.get(n);
            }
        }
        else if (n >= 0 && n < GameScreen.slots[1].length) {
            mSelectedItem = GameScreen.slots[1][n];
        }
        // Show the info popup once the cursor has rested on an item long enough
        if (BoardState.hoverTicks < BoardState.hoverDelay + 2 && ++BoardState.hoverTicks == BoardState.hoverDelay) {
            this.boardState.descriptionLines = null;
            this.boardState.headerLines = null;
            this.boardState.extraLines = null;
            if (mSelectedItem == null) {
                BoardState.hoverTicks = 0;
            }
            else if (mSelectedItem.isPlaceholder()) {
                BoardState.hoverTicks = 0;
            }
            else {
                // The popup goes on the far side from the focused grid. It is placed right of the
                // left grids and kept 3 px inside the screen's right edge, or left of the bag and
                // kept at least 3 px from the left edge.
                this.boardState.popupWidth = mSelectedItem.infoWidth;
                if (this.scrolling) {
                    this.boardState.popupX = this.baseX + (BoardState.cell << 2) + 3;
                    if (this.boardState.popupX + this.boardState.popupWidth > Game.screenWidth - 3) {
                        this.boardState.popupX = Game.screenWidth - 3 - this.boardState.popupWidth;
                    }
                }
                else {
                    this.boardState.popupX = this.baseX + (BoardState.cell << 2) - this.boardState.popupWidth - 3;
                    if (this.boardState.popupX < 3) {
                        this.boardState.popupX = 3;
                    }
                }
                this.placeSlot(mSelectedItem);
                this.boardState.itemName = mSelectedItem.itemName;
                this.boardState.extraLines = mSelectedItem.extraLines;
                this.boardState.details = mSelectedItem.details;
                this.boardState.footer = mSelectedItem.footer;
            }
        }
        // Type 5 items never fetch descriptions. Until one arrives, the item's infoWaitTicks
        // counts calls, and a detail request goes out whenever that count mod 100 is 3, so repeats
        // are 100 calls apart. The request is also held back while boardState.detailState isn't 0.
        if (this.boardState.descriptionLines == null && mSelectedItem != null && mSelectedItem.type != 5) {
            if (mSelectedItem.descriptionLines == null) {
                if (mSelectedItem.infoWaitTicks % 100 != 3) {
                    ++mSelectedItem.infoWaitTicks;
                }
                else {
                    if (this.boardState.detailState == 0) {
                        AppContext.getInstance().requestItemDetail((byte)0, (byte)mSelectedItem.itemId);
                    }
                    ++mSelectedItem.infoWaitTicks;
                }
            }
            else {
                // Once lines arrive they are copied over, and placeSlot recomputes the height and
                // scroll for the longer popup.
                this.boardState.descriptionLines = mSelectedItem.descriptionLines;
                this.boardState.descriptionColors = mSelectedItem.descriptionColors;
                this.placeSlot(mSelectedItem);
            }
        }
        super.updateInput();
    }
    
    /**
     * A drag inside the popup scroll goes to that scroll and skips the grids. Otherwise taps
     * select bag cells or partner cells. The chat button check and the base handling run in every
     * case.
     */
    public final void handleTouch() {
        final int cellX = this.baseX + BoardState.cell;
        int cellY = this.baseY + BoardState.cell;
        if (!this.compact) {
            cellY += Game.rowHeight;
        }
        boolean b = false;
        if (this.boardState.infoScroll != null && Game.isDraggingIn(this.boardState.infoScroll.x, this.boardState.infoScroll.y, this.boardState.infoScroll.width, this.boardState.infoScroll.height)) {
            this.boardState.infoScroll.handleDrag();
            b = true;
        }
        if (!b) {
            // Any pointer movement restarts the hover delay.
            if (Game.pointerMoved) {
                BoardState.hoverTicks = 0;
            }
            // In this mode the ScrollBar owns the bag offset; copying it into buffer keeps tap
            // mapping and drawing in step.
            if (Game.showListPoint) {
                this.scroller.handleDrag();
                this.buffer.offset = this.scroller.offset;
            }
            // Bag taps count only before state 1. The index is the column plus the scrolled row
            // times 3. With cell 20, a tap 25 px right of the bag's left edge and 50 px down at
            // offset 40 gives 1 + (90/20)×3 = 13.
            if (this.state < 1 && Game.isTappedIn(cellX + 3 * BoardState.cell, cellY, 3 * BoardState.cell, 6 * BoardState.cell)) {
                final int n = (Game.tileX - (cellX + 3 * BoardState.cell)) / BoardState.cell + (this.buffer.offset + Game.tileY - cellY) / BoardState.cell * 3;
                final int count = ItemTemplate.bag.size();
                // Coming from the partner's grid clears the selection first. The first tap then
                // only selects, and a second tap on the same cell toggles the item in the offer.
                if (this.scrolling) {
                    this.selectedIndex = -1;
                }
                this.scrolling = false;
                if (n >= 0 && n < count) {
                    Game.isFastForward = false;
                    if (n == this.selectedIndex) {
                        this.activateSelected();
                    }
                    else {
                        this.selectedIndex = n;
                        BoardState.hoverTicks = 0;
                        this.boardState.infoScroll = null;
                    }
                }
                else {
                    // Taps beyond the bag's last item deselect and close the popup.
                    this.selectedIndex = -1;
                    BoardState.hoverTicks = 0;
                    this.boardState.infoScroll = null;
                }
                Game.isFastForward = false;
            }
            else if (Game.isTappedIn(cellX, cellY + 3 * BoardState.cell, 3 * BoardState.cell, 3 * BoardState.cell)) {
                // Partner grid taps work in any state; the area starts three cells below the grid
                // top.
                final int n2 = (Game.tileX - cellX) / BoardState.cell + (Game.tileY - (cellY + 3 * BoardState.cell)) / BoardState.cell * 3;
                if (!this.scrolling) {
                    BoardState.hoverTicks = 0;
                }
                this.scrolling = true;
                if (n2 >= 0 && n2 < 9) {
                    Game.isFastForward = false;
                    if (n2 != this.cursorIndex) {
                        this.cursorIndex = n2;
                        BoardState.hoverTicks = 0;
                    }
                }
                else {
                    this.cursorIndex = -1;
                    BoardState.hoverTicks = 0;
                }
                Game.isFastForward = false;
            }
        }
        if (Game.showListPoint && this.state != 2) {
            this.backItem.checkTouch();
        }
        super.handleTouch();
    }
    
    /**
     * Applies an offer change to slots row side; initScreen must have allocated slots first. A
     * null item clears only the partner's row, whatever side is passed. Action 3 removes the first
     * cell matching type and id, and unmaps slotIndex on side 0. Action 2 fills the first empty
     * cell without setting slotIndex and drops the item when all nine are full. Other actions do
     * nothing, and nothing is sent.
     */
    public static void updateSlots(final Item item, final byte action, final byte side) {
        if (item == null) {
            for (int i = 0; i < GameScreen.slots[1].length; ++i) {
                GameScreen.slots[1][i] = null;
            }
            return;
        }
        if (action == 3) {
            for (int i = 0; i < GameScreen.slots[side].length; ++i) {
                if (GameScreen.slots[side][i] != null && GameScreen.slots[side][i].type == item.type && GameScreen.slots[side][i].itemId == item.itemId) {
                    GameScreen.slots[side][i] = null;
                    if (side == 0) {
                        GameScreen.slotIndex[i] = -1;
                    }
                    return;
                }
            }
            return;
        }
        if (action == 2) {
            for (int i = 0; i < GameScreen.slots[side].length; ++i) {
                if (GameScreen.slots[side][i] == null) {
                    GameScreen.slots[side][i] = item;
                    return;
                }
            }
        }
    }
    
    /**
     * Sets the popup's vertical position for the focused cell and adds a scroll bar when it is too
     * tall. n counts one base line plus the description and extra lines.
     */
    private void placeSlot(final Item item) {
        int n = 1;
        this.boardState.descriptionLines = item.descriptionLines;
        this.boardState.descriptionColors = item.descriptionColors;
        if (item.descriptionLines != null) {
            n += this.boardState.descriptionLines.length;
        }
        if (item.extraLines != null) {
            n += item.extraLines.length;
        }
        int selectedIndex = this.selectedIndex;
        int i = 0;
        // Partner cells are treated as indices 9 to 17 so their rows fall on the lower grid. The
        // scroll offset is added because popupY is measured in the bag's scrolled frame.
        if (this.scrolling) {
            selectedIndex = this.cursorIndex + 9;
            i = this.buffer.offset;
        }
        // The top is placed so the text ends at the bottom of the cell's row. With cell 20,
        // lineHeight 12, n 4, selectedIndex 7, baseY 10, rowHeight 20 and offset 0, this gives
        // 3×20 - 48 + 10 + 20 = 42. The clamp keeps it at least 3 px down once the offset is taken
        // off.
        this.boardState.popupY = (selectedIndex / 3 + 1) * BoardState.cell - n * Game.lineHeight + this.baseY + Game.rowHeight + i;
        if (this.boardState.popupY - this.buffer.offset < 3) {
            this.boardState.popupY = 3 + this.buffer.offset;
        }
        this.boardState.infoScroll = null;
        // One extra line is counted. For example, n 9 with lineHeight 12 needs 120 px, so a
        // maxPopupHeight of 100 gives a scroll range of 20.
        if ((n + 1) * Game.lineHeight > BoardState.maxPopupHeight) {
            this.boardState.infoScroll = new ScrollBar(this.boardState.popupX, this.boardState.popupY, this.boardState.popupWidth, BoardState.maxPopupHeight, 0, 0, (n + 1) * Game.lineHeight - BoardState.maxPopupHeight);
        }
    }
    
    /**
     * Toggles the selected bag item in the own offer. Out-of-range selections, including -1 and
     * bag.size(), do nothing, and items with tradeFlag 0 show the cannot-trade message instead.
     */
    private void activateSelected() {
        if (this.selectedIndex < 0 || this.selectedIndex >= ItemTemplate.bag.size()) {
            return;
        }
        final Item item = (Item)ItemTemplate.bag.get(this.selectedIndex);
        if (item.tradeFlag == 0) {
            Game.showMessage(Res.cannotTradeText);
            return;
        }
        this.toggleSlot(item);
    }

    public static void _cinitclone() {}

    public static void cinitclone() {
        Static.regClass(67);
        _cinitclone();
    }

    public static void _clears() {
        slotIndex = null;
        slots = null;
    }

    /**
     * Drops the static grids; after this, draw, input and updateSlots fail until initScreen
     * allocates them again.
     */
    public static void clears() {
        slotIndex = null;
        slots = null;
    }
    
   // members the callers use
   public static MenuLayout tutorialView;
}
