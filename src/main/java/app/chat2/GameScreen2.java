/*
 * Draws and drives a screen where two sides each fill a nine-slot grid with cards and enter an
 * amount. The player's inventory is a scrollable three-column grid on the right, this side's grid
 * sits at the upper left and the other side's grid below it. setupGame must run first, because it
 * allocates the static slot arrays and the layout that paint, update, handleKeys and paintBoard
 * read each frame. Picking an inventory card toggles it in this side's grid and sends a message,
 * while the static updateSlot applies changes to either grid. The animating flag chooses which
 * cursor the keys and the hover box follow, and phase chooses which grids are shaded and whether
 * the inventory is drawn.
 */
package app.chat2;

public final class GameScreen2 extends GameScreen {

    public String title;
    /**
     * Width of the framed panel, eight tiles, set in setupGame; paint uses it for the background,
     * and originX centres it on GameClient2.xOffset.
     */
    private int slotWidth;
    /**
     * Index of the selected inventory cell. -1 means none, and handleKeys also allows
     * CellInfo.inventory.size() (one past the end), so readers check the range before use.
     */
    private int cursorIndex;
    /**
     * Selected cell, 0 to 8, in the other side's grid (slotCards[1]); followed only while
     * animating is true, and set to -1 by a tap that maps outside 0..8.
     */
    private int gridCursor;
    /**
     * Starts as the inventory size and is then raised to at least 18, so at least six grid rows
     * (contentHeight / 3) are always ruled and striped.
     */
    private int contentHeight;
    /**
     * Panel height, distinct from GameClient2.rowHeight: nine tiles plus half a text line plus 2,
     * or eight tiles plus 6 in the compact layout.
     */
    private int rowHeight;
    /**
     * Top-left corner of the panel; originY is recomputed when the compact layout applies.
     */
    private int originX;
    private int originY;
    /**
     * 0 or 1 draws a "- Ok -" mark on the upper or the lower name row; the default -1 draws
     * neither.
     */
    public int resultCode;
    /**
     * Index 0 holds this side's entered amount and index 1 the other side's; each is drawn only
     * when above zero.
     */
    public int[] moneyAmounts;
    /**
     * For each of the nine slots of this side's grid, the inventory index of the card placed
     * there, or -1; paint shades those inventory cells. Static like slotCards, so updateSlot
     * reaches it without an instance.
     */
    private static int[] slotIndexes;
    /**
     * Two rows of nine: [0] is this side's grid and [1] the other side's; a null entry is an empty
     * slot.
     */
    private static Card[][] slotCards;
    /**
     * At -1 neither grid is shaded; 1 shades this side's grid, 0 the other side's, and 2 both. The
     * inventory is drawn only at -1 and 0, and from 1 upward handleKeys keeps the cursor in the
     * other side's grid.
     */
    public byte phase;
    /**
     * Chooses the active cursor: false follows cursorIndex in the inventory, true follows
     * gridCursor in the other side's grid.
     */
    private boolean animating;
    /**
     * Hover box for the selected card: its position, width, content arrays and optional scrollBar,
     * which the key and pointer code drop whenever the selection moves.
     */
    private BoardLayout boardLayout;
    /**
     * Vertical scroll state of the inventory column; its offset shifts both painting and pointer
     * hit-testing.
     */
    private PageState effects;
    public MenuItem exitCommand;
    private MenuItem confirmCommand;
    private MenuItem cancelCommand;
    private MenuItem backCommand;
    private MenuPanel leftPanel;
    private MenuPanel rightPanel;
    /**
     * Scroll bar beside the inventory column, ticked and fed pointer input only in quantity mode,
     * where its lineHeight becomes the inventory scroll offset.
     */
    private ScrollBar boardSprite;
    /**
     * Speech bubbles for this side (0) and the other side (1); update builds them from
     * pendingTexts and drops each one once its tick returns true.
     */
    private SpeechBubble[] textBoxes;
    /**
     * Text queued for bubbles 0 and 1; update consumes and clears it on the next frame.
     */
    public String[] pendingTexts;
    /**
     * Set by setupGame when the full layout would start above the top of the screen; it drops the
     * header line and moves the back icon.
     */
    private boolean compactLayout;

    static {
        // Runs once when the class loads: registers 73 here, then 67 through cinitclone.
        Static.regClass(73);
        cinitclone();
    }

    public GameScreen2() {
        title = "";
        // These defaults are the state paint expects before any result, amount or phase has been
        // set.
        resultCode = -1;
        moneyAmounts = new int[2];
        phase = -1;
        animating = false;
        effects = new PageState();
        textBoxes = new SpeechBubble[2];
        pendingTexts = new String[2];
        compactLayout = false;
    }

    public final void resetScreen() {
        // Re-parents onto the current screen; setupGame must already have run, because setParent
        // touches boardLayout.
        setParent(GameClient2.currentScreen);
    }

    public final void setParent(GameScreen parent) {
        // The given screen becomes super.parent, while super.setParent receives that screen's own
        // parent, so paint and update draw and tick the given screen beneath this one.
        super.parent = parent;
        super.setParent((GameScreen) parent.parent);
        // Drops any hover scroll bar so none survives the switch; boardLayout is created in
        // setupGame, so this step needs that call first.
        boardLayout.scrollBar = null;
    }

    public final void onCommand(int cmd, int arg) {
        // These ids come from the soft keys built in setupGame: 6 is the exit key, 7 the ok key, 8
        // the extra key and 9 the more key.
        switch (cmd) {
        case 6: // '\006'
            // Opens a menu with a single item whose id 1 comes back as an input event.
            GameClient2.openMenu(Strings.menuTitle, new MenuItem(Strings.menuLabel, 1, this));
            break;

        case 7: // '\007'
            pickCard();
            break;

        case 8: // '\b'
            // Sends message code 6 with no text, card or amount.
            MessageSender.instance().send((byte) 6, "", (byte) 0, (short) 0, 0);
            break;

        case 9: // '\t'
            // Builds the more menu from rows made in setupGame; the back row is left out in
            // quantity mode, where the back command is shown as an on-screen icon.
            ItemList itemlist = new ItemList("Buy_sell_scr menu");
            itemlist.add(cancelCommand);
            itemlist.add(confirmCommand);
            if (!GameClient2.isQtyMode) {
                itemlist.add(backCommand);
            }
            GameClient2.reviveHandler.showText(itemlist, 2, Strings.okLabel, false, null);
            break;
        }
        // Every command, handled here or not, marks the screen for redraw and is then passed to
        // the base class.
        GameClient2.markDirty();
        super.onCommand(cmd, arg);
    }

    public final void onMenuEvent(int i, int id) {
        // Case 0 advances phase and sends code 4; case 1 opens the amount entry panel.
        switch (i) {
        case 0: // '\0'
            // Phase -1 becomes 1 and phase 0 becomes 2; any other phase stays as it is, yet code 4
            // is still sent. Clearing the ok and more keys removes them from the soft key row.
            if (phase == -1) {
                phase = 1;
                moreCommand = null;
                okCommand = null;
            } else if (phase == 0) {
                phase = 2;
                moreCommand = null;
                okCommand = null;
            }
            MessageSender msg = MessageSender.instance();
            msg.send((byte) 4, "", (byte) 0, (short) 0, 0);
            // Restarting the idle count hides the hover box until the count passes idleLimit
            // again.
            BoardLayout.stillTicks = 0;
            break;

        case 1: // '\001'
            // The panel's item id 0 returns its text to onInputEvent case 0; setting pendingDialog
            // also stops the hover box from painting.
            leftPanel.showText(Strings.panelTitle, new MenuItem(Strings.panelItemLabel, 0, this), true, Strings.menuLabel);
            GameClient2.pendingDialog = leftPanel;
            break;
        }
    }

    /** The screen's own dialogs and rows (the leave question, the chat row) answer as input events. */
    public final void dispatchAction(int action, int param) {
        onInputEvent(action, param);
    }

    public final void onInputEvent(int panel, int state) {
        switch (panel) {
        case 0: // '\0'
            // Text that does not parse leaves mon at 0, so 0 is stored and sent; only negative
            // numbers are dropped without a message.
            int mon = 0;
            try {
                mon = Integer.parseInt(leftPanel.frame.text());
            } catch (Exception exception) {
            }
            if (mon < 0) {
                break;
            }
            // Amounts above AppContext.display.width are refused with a message, and the dialogs
            // are not cleared.
            if (mon > AppContext.display.width) {
                GameClient2.showLongMessage(Strings.invalidAmount);
                break;
            }
            moneyAmounts[0] = mon;
            // Message code 7 carries the amount in its last argument.
            MessageSender.instance().send((byte) 7, "", (byte) 0, (short) 0, mon);
            GameClient2.clearDialogs();
            break;

        case 1: // '\001'
            MessageSender messagesender = MessageSender.instance();
            // Sends code 5 and then returns to the parent screen.
            messagesender.send((byte) 5, "", (byte) 0, (short) 0, 0);
            GameClient2.returnToParent();
            break;

        case 2: // '\002'
            String chat;
            // Null or empty input sends nothing and leaves the panel as it is.
            if ((chat = rightPanel.frame.text()) == null || chat.length() == 0) {
                break;
            }
            MessageSender sender = MessageSender.instance();
            sender.send((byte) 9, chat, (byte) 0, (short) 0, 0);
            // Queues the sent line as this side's bubble, which update shows on the next frame;
            // the input field is then emptied.
            pendingTexts[0] = chat;
            rightPanel.frame.setText("");
            break;

        case 3: // '\003'
            // Opens the chat row, titled with the prefix and the screen title; its item id 2
            // returns here as case 2.
            rightPanel.showText(
                new StringBuffer().append(Strings.qtyPrefix).append(title).toString(),
                new MenuItem(Strings.backLabel, 2, this), false, Strings.menuLabel);
            GameClient2.pendingDialog = rightPanel;
            break;
        }
    }

    public final void setupGame(String title) {
        AppContext.display.clearSelection();
        exitCommand = new MenuItem(Strings.menuLabel, 6);
        // the right soft key asks to leave; its answer (1) and the back row (3) are input events
        rightCommand = exitCommand;
        // Ids 0, 1 and 3 are the rows of the more menu; only the back row has this screen as its
        // listener.
        confirmCommand = new MenuItem(Strings.confirmLabel, 0);
        cancelCommand = new MenuItem(Strings.cancelLabel, 1);
        backCommand = new MenuItem(Strings.backLabel, 3, this);
        // okCommand is created only outside quantity mode; layoutSoftKeys copes with it being
        // null.
        if (!GameClient2.isQtyMode) {
            okCommand = new MenuItem(Strings.okLabel, 7);
        }
        moreCommand = new MenuItem(Strings.moreLabel, 9);
        extraCommand = new MenuItem(Strings.extraLabel, 8);
        slotWidth = BoardLayout.tileSize << 3;
        // Both slot arrays are static and recreated here, so they exist before the two clearing
        // calls below and before any updateSlot call.
        slotIndexes = new int[9];
        for (int i = 0; i < slotIndexes.length; i++) {
            slotIndexes[i] = -1;
        }

        slotCards = new Card[2][];
        for (int i = 0; i < slotCards.length; i++) {
            slotCards[i] = new Card[9];
        }

        moneyAmounts[0] = 0;
        moneyAmounts[1] = 0;
        leftPanel = new MenuPanel();
        rightPanel = new MenuPanel();
        textBoxes[0] = null;
        textBoxes[1] = null;
        // Null clears this side's grid, and updateSlot with null clears the other side's.
        addCardToSlot((Card)null);
        updateSlot(null, (byte)0, (byte)0);
        this.title = title;
        cursorIndex = 0;
        gridCursor = 0;
        // Raw inventory count, used without the floor of 18 for the scroll bounds below.
        contentHeight = CellInfo.inventory.size();
        // Example with tileSize 20, lineHeight 20 and yOffset 100: rowHeight = 180 + 10 + 2 = 192
        // and originY = 100 - 10 - 96 + 2 = -4, which selects the compact layout.
        rowHeight = BoardLayout.tileSize * 9 + GameClient2.lineHeight / 2 + 2;
        originX = GameClient2.xOffset - slotWidth / 2;
        originY = GameClient2.yOffset - GameClient2.lineHeight / 2 - rowHeight / 2 + 2;
        // Compact layout: eight tiles plus 6 tall with no header line, centred with room for the
        // soft key row (20 in quantity mode, else MenuItem.defaultHeight). In the example,
        // rowHeight becomes 166 and originY becomes 100 - 83 - panelHeight / 2.
        if (originY < 0) {
            rowHeight = (BoardLayout.tileSize << 3) + 6;
            int panelHeight = MenuItem.defaultHeight;
            if (GameClient2.isQtyMode) {
                panelHeight = 20;
            }
            originY = GameClient2.yOffset - rowHeight / 2 - panelHeight / 2;
            compactLayout = true;
        }
        // The scroll range is the rows beyond the six visible ones: 25 cards give (24 / 3 - 6 + 1)
        // = 3 tiles. This runs before the floor to 18, so 18 cards or fewer give zero or a
        // negative value.
        effects.setBounds(
            0, (BoardLayout.tileSize * (((contentHeight - 1) / 3 - 6) + 1)), 0, 0);
        // Four tiles wide and six tall, the six visible rows, starting half a tile left of the
        // inventory column and one tile below the header.
        boardSprite = new ScrollBar(
            (originX + (BoardLayout.tileSize << 2)) - BoardLayout.tileSize / 2,
            (originY + GameClient2.lineHeight + BoardLayout.tileSize) - BoardLayout.tileSize / 2,
            BoardLayout.tileSize << 2,
            BoardLayout.tileSize * 6, 0, 0, effects.lineHeight);
        if (contentHeight < 18) {
            contentHeight = 18;
        }
        // A new BoardLayout starts with no hover box; stillTicks is static and shared, so it is
        // reset as well.
        phase = -1;
        boardLayout = new BoardLayout();
        BoardLayout.stillTicks = 0;
        layoutSoftKeys();
        // In quantity mode the back command becomes a 25×25 icon, placed at the panel's left edge
        // in the compact layout and near its top-right corner otherwise.
        if (GameClient2.isQtyMode) {
            Sprite icon = new Sprite(Alignment.icons[1], 25, 25);
            if (compactLayout) {
                backCommand.setIcon(originX + 15, originY + GameClient2.lineHeight / 2 + 1, icon, "");
                return;
            } else {
                backCommand.setIcon(originX + slotWidth - 25, originY + 20, icon, "");
                return;
            }
        } else {
            return;
        }
    }

    public final void layoutSoftKeys() {
        // Only quantity mode places soft keys, on a row just below the panel. When all three exist
        // they are spread wider (66 or 80 pixels from centre) than a partial set (a quarter of
        // slotWidth, or 50).
        if (GameClient2.isQtyMode) {
            if (compactLayout) {
                if (moreCommand != null && okCommand != null && extraCommand != null) {
                    okCommand.draw(GameClient2.xOffset, originY + rowHeight + 10, Alignment.centerAnchor, okCommand.groupId);
                    moreCommand.draw(GameClient2.xOffset - 66, originY + rowHeight + 10, Alignment.centerAnchor, moreCommand.groupId);
                    extraCommand.draw(GameClient2.xOffset + 66, originY + rowHeight + 10, Alignment.centerAnchor, extraCommand.groupId);
                } else {
                    if (moreCommand != null) {
                        moreCommand.draw(GameClient2.xOffset - slotWidth / 4, originY + rowHeight + 10, Alignment.centerAnchor, moreCommand.groupId);
                    }
                    if (okCommand != null) {
                        okCommand.draw(GameClient2.xOffset, originY + rowHeight + 10, Alignment.centerAnchor, okCommand.groupId);
                    }
                    if (extraCommand != null) {
                        extraCommand.draw(GameClient2.xOffset + slotWidth / 4, originY + rowHeight + 10, Alignment.centerAnchor, extraCommand.groupId);
                    }
                }
            } else {
                if (moreCommand != null && okCommand != null && extraCommand != null) {
                    okCommand.draw(GameClient2.xOffset, originY + rowHeight, null, okCommand.groupId);
                    moreCommand.draw(GameClient2.xOffset - 80, originY + rowHeight, null, moreCommand.groupId);
                    extraCommand.draw(GameClient2.xOffset + 80, originY + rowHeight, null, extraCommand.groupId);
                    return;
                }
                if (moreCommand != null) {
                    moreCommand.draw(GameClient2.xOffset - 50, originY + rowHeight, null, moreCommand.groupId);
                }
                if (okCommand != null) {
                    okCommand.draw(GameClient2.xOffset, originY + rowHeight, null, okCommand.groupId);
                }
                if (extraCommand != null) {
                    extraCommand.draw(GameClient2.xOffset + 50, originY + rowHeight, null, extraCommand.groupId);
                    return;
                }
            }
        }
    }

    public final void paint(Graphics gfx) {
        // The parent is painted first so this screen lies over it; when another screen is current,
        // only the parent is drawn.
        if (super.parent != null) {
            super.parent.paint(gfx);
        }
        if (GameClient2.currentScreen != this) {
            return;
        }
        GameClient2.drawOverlay(gfx);
        // top is the panel's first row; it moves down one text line when the header is drawn.
        int top = originY;
        int left = originX + BoardLayout.tileSize;
        DrawUtil.drawBackground(gfx, originX, originY, slotWidth, rowHeight, 0);
        // The header plate is two 32-pixel slices of frameImages[2] or a single framed panel,
        // depending on the skin setting.
        if (!compactLayout) {
            if (!GameClient2.useFrameSkin) {
                for (int i = 0; i < 2; i++) {
                    gfx.drawRegion(BoardLayout.frameImages[2], 0, 0, 32, 14, 0, GameClient2.xOffset - 32 + (i << 5), top + 8, 0);
                }
            } else {
                BoardLayout.drawFramePanel(gfx, GameClient2.xOffset - 32, top + 8, 64, 14, 2);
            }
            Fonts.titleFont.drawText(gfx, Strings.menuLabel, GameClient2.xOffset, top + 9, 2, true);
            top = originY + GameClient2.lineHeight;
        }
        // The back icon is hidden only in phase 2.
        if (GameClient2.isQtyMode && phase != 2) {
            backCommand.drawIcon(gfx, backCommand.iconX, backCommand.iconY);
        }
        Graphics g = gfx;
        g.setColor(-4478311);
        // left is one tile in from the panel edge; the inventory column spans tiles 3 to 5 and the
        // two grids tiles 0 to 2, together six tiles tall.
        DrawUtil.drawRow(g, left + BoardLayout.tileSize * 3, top + BoardLayout.tileSize, BoardLayout.tileSize * 3, BoardLayout.tileSize * 6, (byte)2);
        DrawUtil.drawRow(g, left, top + BoardLayout.tileSize, BoardLayout.tileSize * 3, BoardLayout.tileSize * 6, (byte)1);
        g.fillRect(left, top + BoardLayout.tileSize, BoardLayout.tileSize * 6, BoardLayout.tileSize * 6);
        g.setColor(-4478311);
        // On small screens the lower name row is pulled up 2 pixels.
        int pad = 0;
        if (GameClient2.smallScreen) {
            pad = 2;
        }

        // The upper row draws AppContext.display.image as text, and the row seven tiles lower
        // draws title; each row carries its own Ok mark and amount.
        Fonts.nameFont.drawText(g, AppContext.display.image, left + (compactLayout ? 5 : 0), top + BoardLayout.tileSize / 4, 0, true);
        if (resultCode == 0) {
            Fonts.markFont.drawText(g, "- Ok -", left + BoardLayout.tileSize * 3, top + BoardLayout.tileSize / 4, 2, true);
        }
        Fonts.nameFont.drawText(g, title, left, (top + BoardLayout.tileSize / 4) + BoardLayout.tileSize * 7 - pad, 0, true);
        if (resultCode == 1) {
            Fonts.markFont.drawText(g, "- Ok -", left + BoardLayout.tileSize * 3, (top + BoardLayout.tileSize / 4) + BoardLayout.tileSize * 7 - pad, 2, true);
        }
        if (moneyAmounts[0] > 0) {
            Fonts.moneyFont.drawText(g, new StringBuffer().append(moneyAmounts[0]).append(" $").toString(), left + BoardLayout.tileSize * 6, top + BoardLayout.tileSize / 4, 1, true);
        }
        if (moneyAmounts[1] > 0) {
            Fonts.moneyFont.drawText(g, new StringBuffer().append(moneyAmounts[1]).append(" $").toString(), left + BoardLayout.tileSize * 6, (top + BoardLayout.tileSize / 4) + BoardLayout.tileSize * 7 - pad, 1, true);
        }
        g.drawFrame(left, top + BoardLayout.tileSize, BoardLayout.tileSize * 6, BoardLayout.tileSize * 6);
        // Shifts drawing up by the inventory scroll offset.
        g.translate(0, -effects.offset);
        // the grids' stripes are their backing, drawn under the cards
        g.setColor(-4478311);
        g.fillRect((left + (BoardLayout.tileSize << 2)), top + BoardLayout.tileSize, BoardLayout.tileSize, BoardLayout.tileSize * (contentHeight / 3));
        // Inventory cells and their markers are drawn only in phase -1 or 0.
        if (phase == -1 || phase == 0) {
            int i;
            // Card i sits at column i % 3 and row i / 3: with tileSize 20, i = 4 is centred at
            // left + 60 + 10 + 20 across and top + 20 + 10 + 20 down.
            for (i = 0; i < CellInfo.inventory.size(); i++) {
                Card card;
                // Kind 7 cards are drawn from their CellInfo.lookup entry; a failed lookup calls
                // CellInfo.forget and leaves the cell empty.
                if ((card = (Card) CellInfo.inventory.get(i)).kind == 7) {
                    Card pCard;
                    if ((pCard = CellInfo.lookup(card.id)) != null) {
                        pCard.draw(g, (left + BoardLayout.tileSize * 3) + (BoardLayout.tileSize / 2) + (i % 3) * BoardLayout.tileSize, (top + BoardLayout.tileSize) + (BoardLayout.tileSize / 2) + (i / 3) * BoardLayout.tileSize, BoardLayout.tileSize, 0, 0);
                    } else {
                        CellInfo.forget(card.id);
                    }
                } else {
                    card.draw(g, (left + BoardLayout.tileSize * 3) + (BoardLayout.tileSize / 2) + (i % 3) * BoardLayout.tileSize, (top + BoardLayout.tileSize) + (BoardLayout.tileSize / 2) + (i / 3) * BoardLayout.tileSize, BoardLayout.tileSize, 0, 0);
                }
                // A count of zero overlays the lock image; pickCard refuses such cards.
                if (card.count == 0) {
                    g.drawRegion(DrawUtil.lockImage, 0, 0, BoardLayout.tileSize - 1, BoardLayout.tileSize - 1, 0, (left + BoardLayout.tileSize * 3) + (BoardLayout.tileSize / 2) + (i % 3) * BoardLayout.tileSize, (top + BoardLayout.tileSize) + (BoardLayout.tileSize / 2) + (i / 3) * BoardLayout.tileSize, 3);
                }
            }

            g.setColor(-2737107);
            // Inventory cells whose card is in this side's grid, found through slotIndexes, get a
            // filled square inset 3 pixels.
            for (i = 0; i < slotIndexes.length; i++) {
                if (slotIndexes[i] >= 0) {
                    g.fillRect((left + BoardLayout.tileSize * 3) + (slotIndexes[i] % 3) * BoardLayout.tileSize + 3, (top + BoardLayout.tileSize) + (slotIndexes[i] / 3) * BoardLayout.tileSize + 3, BoardLayout.tileSize - 6, BoardLayout.tileSize - 6);
                }
            }

        }
        g.setColor(-4478311);
        // contentHeight / 3 + 1 lines rule the rows, at least seven given the floor of 18.
        for (int i = 0; i < (contentHeight / 3) + 1; i++) {
            g.drawLine(
                    (left + BoardLayout.tileSize * 3),
                    (top + BoardLayout.tileSize) + BoardLayout.tileSize * (i),
                    (left + BoardLayout.tileSize * 3) + BoardLayout.tileSize * (3),
                    (top + BoardLayout.tileSize) + BoardLayout.tileSize * (i));
        }

        g.setColor(-1);
        // The inventory cursor shows only in inventory mode, below phase 1, and when a cell is
        // selected; cursorIndex equal to the inventory size still paints one cell past the last
        // card.
        if (!animating && phase < 1 && cursorIndex >= 0) {
            g.fillRect(left + BoardLayout.tileSize * (3 + cursorIndex % 3) + 1, top + BoardLayout.tileSize * (cursorIndex / 3 + 1) + 1, BoardLayout.tileSize - 2, BoardLayout.tileSize - 2);
        }
        GameClient2.drawOverlay(g);
        g.setColor(-4478311);
        for (int i = 0; i < 3; i++) {
            g.fillRect(left, (top + BoardLayout.tileSize) + (BoardLayout.tileSize << 1) * i, BoardLayout.tileSize * (3 + (i == 3 ? 3 : 0)), BoardLayout.tileSize);
        }

        g.fillRect((left + BoardLayout.tileSize), top + BoardLayout.tileSize, BoardLayout.tileSize, BoardLayout.tileSize * 6);
        g.setColor(0);
        g.drawBar((left + BoardLayout.tileSize * 3), top + BoardLayout.tileSize + 1, 1, BoardLayout.tileSize * 6 - 1);
        g.drawBar(left + 1, top + (BoardLayout.tileSize << 2), BoardLayout.tileSize * 3, 1);
        // Both grids are drawn in one pass: slot i is column i % 3 and row i / 3, and the other
        // side's grid starts three tiles lower.
        for (int i = 0; i < slotCards[0].length; i++) {
            int cellX = (left + BoardLayout.tileSize / 2) + (i % 3) * BoardLayout.tileSize;
            int cellY = (top + BoardLayout.tileSize) + BoardLayout.tileSize / 2 + (i / 3) * BoardLayout.tileSize;
            if (slotCards[0][i] != null) {
                // A kind 7 slot card copies extraSlots and linked from its lookup entry only while
                // linked is null; unlike an inventory card, it is drawn even when the lookup
                // fails.
                if (slotCards[0][i].kind == 7) {
                    Card pCard;
                    if ((pCard = CellInfo.lookup(slotCards[0][i].id)) != null) {
                        if (slotCards[0][i].linked == null) {
                            slotCards[0][i].extraSlots = pCard.extraSlots;
                            slotCards[0][i].add(pCard.linked);
                            slotCards[0][i].linked = pCard.linked;
                        }
                    } else {
                        CellInfo.forget(slotCards[0][i].id);
                    }
                    slotCards[0][i].draw(g, cellX, cellY, BoardLayout.tileSize, 0, 0);
                } else {
                    slotCards[0][i].draw(g, cellX, cellY, BoardLayout.tileSize, 0, 0);
                }
            }
            // Phase 1 or 2 shades every slot of this side's grid, filled or not.
            if (phase > 0) {
                g.setColor(-2737107);
                g.fillRect(cellX - (BoardLayout.tileSize / 2) + 1, cellY - (BoardLayout.tileSize / 2) + 1, BoardLayout.tileSize - 2, BoardLayout.tileSize - 2);
            }

            int offerX = (left + BoardLayout.tileSize / 2) + (i % 3) * BoardLayout.tileSize;
            int offerY = ((top + (BoardLayout.tileSize << 2)) + BoardLayout.tileSize / 2) + (i / 3) * BoardLayout.tileSize;
            if (slotCards[1][i] != null) {
                if (slotCards[1][i].kind == 7) {
                    Card pCard;
                    if ((pCard = CellInfo.lookup(slotCards[1][i].id)) != null) {
                        if (slotCards[1][i].linked == null) {
                            slotCards[1][i].extraSlots = pCard.extraSlots;
                            slotCards[1][i].linked = pCard.linked;
                            slotCards[1][i].add(pCard.linked);
                        }
                    } else {
                        CellInfo.forget(slotCards[1][i].id);
                    }
                    slotCards[1][i].draw(g, offerX, offerY, BoardLayout.tileSize, 0, 0);
                } else {
                    slotCards[1][i].draw(g, offerX, offerY, BoardLayout.tileSize, 0, 0);
                }
            }
            // Phase 0 or 2 shades every slot of the other side's grid.
            if (phase == 0 || phase == 2) {
                g.setColor(-2737107);
                g.fillRect(offerX - (BoardLayout.tileSize / 2) + 1, offerY - (BoardLayout.tileSize / 2) + 1, BoardLayout.tileSize - 2, BoardLayout.tileSize - 2);
            }
        }
        g.setColor(-1);
        // The grid cursor is drawn in rows 4 to 6, over the other side's grid.
        if (animating && gridCursor >= 0) {
            g.fillRect(left + BoardLayout.tileSize * (gridCursor % 3) + 1, top + BoardLayout.tileSize * (gridCursor / 3 + 4) + 1, BoardLayout.tileSize - 2, BoardLayout.tileSize - 2);
        }
        // The hover box paints only after the idle count passes idleLimit, and only while no menu
        // or dialog is open.
        if (!GameClient2.reviveHandler.visible && GameClient2.pendingDialog == null && BoardLayout.stillTicks > BoardLayout.idleLimit) {
            g.translate(0, -effects.offset);
            boardLayout.drawInfo(g, false);
        }
        GameClient2.drawOverlay(g);
        GameClient2.drawOverlay(gfx);
        // Bubbles are drawn last, on the untranslated graphics, so they lie over the board.
        for (int i = 0; i < textBoxes.length; i++) {
            if (textBoxes[i] != null) {
                textBoxes[i].draw(gfx);
            }
        }

        super.paint(gfx);
    }

    private void addCardToSlot(Card card) {
        // Null empties this side's grid but leaves slotIndexes unchanged.
        if (card == null) {
            for (int i = 0; i < slotCards[0].length; i++) {
                slotCards[0][i] = null;
            }
            return;
        }

        // A card already in the grid (same kind and id) is toggled off: code 3 is sent, the slot
        // is emptied and its inventory marker cleared.
        for (int i = 0; i < slotCards[0].length; i++) {
            if (slotCards[0][i] != null && slotCards[0][i].kind == card.kind && slotCards[0][i].id == card.id) {
                MessageSender msg = MessageSender.instance();
                msg.send((byte) 3, "", (byte) card.kind, (short) card.id, 0);
                slotCards[0][i] = null;
                slotIndexes[i] = -1;
                return;
            }
        }

        // Otherwise the card fills the first empty slot, code 2 is sent and the inventory index
        // under the cursor is recorded; with all nine slots full, nothing happens. Codes 2 and 3
        // match updateSlot's add and remove actions.
        for (int i = 0; i < slotCards[0].length; i++) {
            if (slotCards[0][i] == null) {
                slotCards[0][i] = card;
                MessageSender msg = MessageSender.instance();
                msg.send((byte) 2, "", (byte) card.kind, (short) card.id, 0);
                slotIndexes[i] = cursorIndex;
                return;
            }
        }
    }

    public final void update() {
        // The parent is ticked first, just as paint draws it first.
        super.parent.update();

        if (boardLayout.scrollBar != null) {
            boardLayout.scrollBar.tick();
        }

        // Quantity mode scrolls through boardSprite; otherwise effects.reset() runs on every
        // frame.
        if (GameClient2.isQtyMode) {
            boardSprite.tick();
        } else {
            effects.reset();
        }

        for (int i = 0; i < textBoxes.length; i++) {
            if (textBoxes[i] != null && textBoxes[i].tick()) {
                textBoxes[i] = null;
            }
        }

        // Each queued text is shown once and then cleared; an empty string is cleared without
        // creating a bubble.
        for (int i = 0; i < pendingTexts.length; i++) {
            if (pendingTexts[i] != null) {
                String text = pendingTexts[i];
                byte slot = (byte)i;
                if (text != null && text.length() != 0) {
                    if (textBoxes[slot] == null) {
                        textBoxes[slot] = new SpeechBubble();
                    }

                    textBoxes[slot].setText(text, true);
                    int topY = originY;
                    if (!compactLayout) {
                        topY = originY + GameClient2.lineHeight;
                    }

                    int baseX = originX + BoardLayout.tileSize;
                    // This side's bubble hangs from the top row with tailSide 1, shifted by its
                    // bottomOffset; the other side's bubble sits at the lower name row, seven
                    // tiles down.
                    if (slot == 0) {
                        textBoxes[slot].tailSide = 1;
                        textBoxes[slot].setOrigin(baseX + BoardLayout.tileSize, topY + BoardLayout.tileSize + textBoxes[slot].bottomOffset);
                    } else {
                        textBoxes[slot].setOrigin(baseX + BoardLayout.tileSize, topY + BoardLayout.tileSize * 7);
                    }
                }

                pendingTexts[i] = null;
            }
        }

    }

    public final void handleKeys() {
        // From phase 1 upward the cursor is forced into the other side's grid.
        if (phase >= 1) animating = true;
        // Buttons 2 and 8 step one row (3 cells) up or down, and 4 and 6 one cell left or right;
        // while the hover box has its own scroll bar, 2 and 8 scroll that box instead.
        if (animating) {
            int old = gridCursor;
            if (boardLayout.scrollBar != null) {
                if (GameClient2.buttonStates[2]) {
                    // A step can overshoot below 0 or above maxHeight by less than a row; the next
                    // press in the same direction snaps it to the limit.
                    if (boardLayout.scrollBar.pageHeight > 0) {
                        ScrollBar scrollbar = boardLayout.scrollBar;
                        scrollbar.pageHeight -= GameClient2.rowHeight;
                    } else {
                        boardLayout.scrollBar.pageHeight = 0;
                    }
                    GameClient2.setButtonState(2);
                } else if (GameClient2.buttonStates[8]) {
                    if (boardLayout.scrollBar.pageHeight < boardLayout.scrollBar.maxHeight) {
                        ScrollBar scrollbar1 = boardLayout.scrollBar;
                        scrollbar1.pageHeight += GameClient2.rowHeight;
                    } else {
                        boardLayout.scrollBar.pageHeight = boardLayout.scrollBar.maxHeight;
                    }
                    GameClient2.setButtonState(8);
                }
            } else if (GameClient2.buttonStates[2]) {
                gridCursor -= 3;
                GameClient2.setButtonState(2);
            } else if (GameClient2.buttonStates[8]) {
                gridCursor += 3;
                GameClient2.setButtonState(8);
            }
            if (GameClient2.buttonStates[4]) {
                gridCursor--;
                GameClient2.setButtonState(4);
            } else if (GameClient2.buttonStates[6]) {
                // Right from the third column moves to the inventory, but only below phase 1;
                // otherwise the cursor advances and the clamp below limits it.
                if (gridCursor % 3 == 2 && phase < 1) {
                    animating = false;
                    BoardLayout.stillTicks = 0;
                } else {
                    gridCursor++;
                }
                GameClient2.setButtonState(6);
            }
            // 8 is the last cell of the 3×3 grid; any real move closes the hover box and restarts
            // its delay.
            gridCursor = DrawUtil.clamp(gridCursor, 8, false);
            if (gridCursor != old) {
                BoardLayout.stillTicks = 0;
                boardLayout.scrollBar = null;
            }
        } else {
            int old = cursorIndex;
            if (boardLayout.scrollBar != null) {
                if (GameClient2.buttonStates[2]) {
                    if (boardLayout.scrollBar.pageHeight > 0) {
                        ScrollBar scrollbar2 = boardLayout.scrollBar;
                        scrollbar2.pageHeight -= GameClient2.rowHeight;
                    } else {
                        boardLayout.scrollBar.pageHeight = 0;
                    }
                    GameClient2.setButtonState(2);
                } else if (GameClient2.buttonStates[8]) {
                    if (boardLayout.scrollBar.pageHeight < boardLayout.scrollBar.maxHeight) {
                        ScrollBar scrollbar3 = boardLayout.scrollBar;
                        scrollbar3.pageHeight += GameClient2.rowHeight;
                    } else {
                        boardLayout.scrollBar.pageHeight = boardLayout.scrollBar.maxHeight;
                    }
                    GameClient2.setButtonState(8);
                }
            } else if (GameClient2.buttonStates[2]) {
                cursorIndex -= 3;
                GameClient2.setButtonState(2);
            } else if (GameClient2.buttonStates[8]) {
                cursorIndex += 3;
                GameClient2.setButtonState(8);
            }
            if (GameClient2.buttonStates[4]) {
                // Left from the first inventory column switches to the other side's grid.
                if (cursorIndex % 3 == 0) {
                    animating = true;
                    BoardLayout.stillTicks = 0;
                } else {
                    cursorIndex--;
                }
                GameClient2.setButtonState(4);
            } else if (GameClient2.buttonStates[6]) {
                cursorIndex++;
                GameClient2.setButtonState(6);
            }
            // Outside quantity mode the cursor is clamped with the last card index as the limit;
            // the bounds below then allow -1 and one past the end. Example in quantity mode: with
            // 10 cards, a right press from 9 gives 10, which is kept.
            if (!GameClient2.isQtyMode) {
                cursorIndex = DrawUtil.clamp(cursorIndex, CellInfo.inventory.size() - 1, false);
            }
            if (cursorIndex < -1) {
                cursorIndex = -1;
            } else if (cursorIndex > CellInfo.inventory.size() - 1) {
                cursorIndex = CellInfo.inventory.size();
            }
            if (cursorIndex != old && cursorIndex >= 0) {
                // Scrolls so the selected row sits three rows below the top: cursor 13 is row 4,
                // giving an offset of one tile.
                effects.scrollTo(0, (cursorIndex / 3 - 3) * BoardLayout.tileSize);
                BoardLayout.stillTicks = 0;
            }
        }
        // The hovered card comes from the inventory or from the other side's grid, following the
        // active cursor; an inventory index outside the list gives null.
        int sel = cursorIndex;
        if (animating) {
            sel = gridCursor;
        }

        Card sel2;
        if (!animating) {
            sel2 = (sel >= 0 && sel < CellInfo.inventory.size()) ? (Card) CellInfo.inventory.get(sel) : null;
        } else {
            sel2 = slotCards[1][sel];
        }

        Card card = sel2;
        // stillTicks counts frames without movement and stops at idleLimit + 2; at exactly
        // idleLimit the hover box is rebuilt for the hovered card.
        if (BoardLayout.stillTicks < BoardLayout.idleLimit + 2) {
            if (++BoardLayout.stillTicks == BoardLayout.idleLimit) {
                Card card2 = card;
                BoardLayout layout2;
                (layout2 = boardLayout).hoverIds = null;
                layout2.hoverSprite = null;
                layout2.hoverSprites = null;

                // No card, or an empty one, restarts the count, so the box is tried again after
                // another idleLimit frames.
                if (card2 == null) {
                    BoardLayout.stillTicks = 0;
                } else if (card2.isEmpty()) {
                    BoardLayout.stillTicks = 0;
                } else {
                    layout2.cellWidth = card2.width;
                    // Adjust horizontal position
                    if (animating) {
                        // On the grid side the box opens to the right of the inventory column's
                        // edge, pulled in to stay 3 pixels from the right of the screen; on the
                        // inventory side it opens to the left, no closer than 3 pixels to the left
                        // edge.
                        layout2.boxX = originX + (BoardLayout.tileSize << 2) + 3;
                        if (layout2.boxX + layout2.cellWidth > GameClient2.screenWidth - 3) {
                            layout2.boxX = GameClient2.screenWidth - 3 - layout2.cellWidth;
                        }
                    } else {
                        layout2.boxX = (originX + (BoardLayout.tileSize << 2)) - layout2.cellWidth - 3;
                        if (layout2.boxX < 3) {
                            layout2.boxX = 3;
                        }
                    }
                    // arrangeCard needs boxX and cellWidth set first, because the scroll bar it
                    // may create uses them.
                    arrangeCard(card2);
                    layout2.hoverExtra = card2.extraSlots;
                    layout2.hoverSprites = card2.options;
                    layout2.hoverVariant = card2.variant;
                    layout2.hoverImage = card2.sprite;

                }
            }
        }

        // Kind 5 cards get no detail rows. Cards without slot data call requestInfo when timer is
        // 3, 103, 203 and so on, and only while requestState is 0; once slots exist they fill the
        // hover box.
        if (boardLayout.hoverIds == null && card != null && card.kind != 5) {
            // Update cell info
            if (card.slots == null) {
                if (card.timer % 100 == 3) {
                    if (boardLayout.requestState == 0) {
                        MessageSender msg = MessageSender.instance();
                        msg.requestInfo((byte) 0, (byte) card.id);
                    }
                    card.timer++;
                } else {
                    card.timer++;
                }
            } else {
                boardLayout.hoverIds = card.slots;
                boardLayout.hoverIcons = card.sprites;
                arrangeCard(card);
            }
        }
        super.handleKeys();
    }

    /** The screen's key step: the cursor keys, then a tap on the grids. */
    public final void navigate() {
        handleKeys();
        paintBoard();
    }

    public final void paintBoard() {
        // boardX and boardY mark the first tile row of the board, matching paint's left and top +
        // tileSize.
        int boardX = originX + BoardLayout.tileSize;
        int boardY = originY + BoardLayout.tileSize;
        if (!compactLayout) boardY += GameClient2.lineHeight;
        boolean skip = false;
        // A press inside the hover box's scroll bar goes only to that bar, and the grids ignore
        // it.
        if (boardLayout.scrollBar != null && GameClient2.isPointerDownIn(boardLayout.scrollBar.x, boardLayout.scrollBar.y, boardLayout.scrollBar.w, boardLayout.scrollBar.h)) {
            boardLayout.scrollBar.onPointer();
            skip = true;
        }
        if (!skip) {
            if (GameClient2.flagged) {
                BoardLayout.stillTicks = 0;
            }
            // In quantity mode a drag on boardSprite sets the inventory scroll offset directly.
            if (GameClient2.isQtyMode) {
                boardSprite.onPointer();
                effects.offset = boardSprite.lineHeight;
            }
            if (phase < 1 && GameClient2.isInRect(boardX + 3 * BoardLayout.tileSize, boardY, 3 * BoardLayout.tileSize, 6 * BoardLayout.tileSize)) {
                // Selection pointer
                int index = (GameClient2.viewX - (boardX + 3 * BoardLayout.tileSize)) / BoardLayout.tileSize + (effects.offset + GameClient2.viewY - boardY) / BoardLayout.tileSize * 3;
                // The index adds the scroll offset to the row: with tileSize 20, a press 45 pixels
                // into the column and 30 below boardY at offset 40 gives column 2, row 3, index
                // 11.
                int count = CellInfo.inventory.size();
                // Coming from the grid, cursorIndex is first set to -1, so this tap only selects;
                // a second tap on the same cell picks the card.
                if (animating) {
                    cursorIndex = -1;
                }
                animating = false;

                if (index >= 0 && index < count) {
                    GameClient2.overlayOpen = false;
                    if (index == cursorIndex) {
                        pickCard();
                    } else {
                        cursorIndex = index;
                        BoardLayout.stillTicks = 0;
                        boardLayout.scrollBar = null;
                    }
                } else {
                    // A tap on an empty cell past the last card clears the selection and the hover
                    // box.
                    cursorIndex = -1;
                    BoardLayout.stillTicks = 0;
                    boardLayout.scrollBar = null;
                }
                GameClient2.overlayOpen = false;
            } else if (GameClient2.isInRect(boardX, boardY + 3 * BoardLayout.tileSize, 3 * BoardLayout.tileSize, 3 * BoardLayout.tileSize)) {
                // Selection pointer
                int index = (GameClient2.viewX - boardX) / BoardLayout.tileSize + (GameClient2.viewY - (boardY + 3 * BoardLayout.tileSize)) / BoardLayout.tileSize * 3;
                // The other side's grid accepts taps in any phase; entering it from the inventory
                // restarts the hover delay.
                if (!animating) {
                    BoardLayout.stillTicks = 0;
                }
                animating = true;

                if (index >= 0 && index < 9) {
                    GameClient2.overlayOpen = false;
                    if (index != gridCursor) {
                        gridCursor = index;
                        BoardLayout.stillTicks = 0;
                    }
                } else {
                    // An index outside 0..8 clears the grid cursor.
                    gridCursor = -1;
                    BoardLayout.stillTicks = 0;
                }
                GameClient2.overlayOpen = false;
            }
        }

        // The back icon takes pointer input in every phase except 2.
        if (GameClient2.isQtyMode && phase != 2) {
            backCommand.updateIcon();
        }

        super.paintBoard();
    }

    public static void updateSlot(Card card, byte action, byte side) {
        // Null clears only the other side's grid, whatever the action and side.
        if (card == null) {
            for (int i = 0; i < slotCards[1].length; i++) {
                slotCards[1][i] = null;
            }
            return;
        }

        // Action 3 removes the first slot on that side that holds the same kind and id, and on
        // side 0 also clears its inventory marker; a card that is not found changes nothing.
        if (action == 3) {
            for (int i = 0; i < slotCards[side].length; i++) {
                if (slotCards[side][i] != null && slotCards[side][i].kind == card.kind && slotCards[side][i].id == card.id) {
                    slotCards[side][i] = null;
                    if (side == 0) {
                        slotIndexes[i] = -1;
                    }
                    return;
                }
            }

            return;
        }

        // Action 2 places the card in the first empty slot; a full side and any other action are
        // ignored. Unlike addCardToSlot, it records no inventory marker and sends nothing.
        if (action == 2) {
            for (int i = 0; i < slotCards[side].length; i++) {
                if (slotCards[side][i] == null) {
                    slotCards[side][i] = card;
                    return;
                }
            }

        }
    }

    private void arrangeCard(Card card) {
        // One row for the card itself, plus one for each slot and each option.
        int count = 1;
        boardLayout.hoverIds = card.slots;
        boardLayout.hoverIcons = card.sprites;
        if (card.slots != null) {
            count += boardLayout.hoverIds.length;
        }
        if (card.options != null) {
            count += card.options.length;
        }
        // Grid cells count nine further on, so their row lies three below the inventory's:
        // gridCursor 1 becomes 10, row 3. Grid rows also add the scroll offset, since paint draws
        // them under that translation.
        int sel = cursorIndex;
        int extra = 0;
        if (animating) {
            sel = gridCursor + 9;
            extra = effects.offset;
        }
        // The bottom of the box meets the lower edge of the selected row: with tileSize 20,
        // GameClient2.rowHeight 15, cursorIndex 7, three rows, originY 10 and lineHeight 20, boxY
        // = 60 - 45 + 30 = 45.
        boardLayout.boxY = (sel / 3 + 1) * BoardLayout.tileSize - count * GameClient2.rowHeight + originY + GameClient2.lineHeight + extra;
        // Kept at least 3 pixels below the visible top.
        if (boardLayout.boxY - effects.offset < 3) {
            boardLayout.boxY = 3 + effects.offset;
        }
        boardLayout.scrollBar = null;
        // A box taller than BoardLayout.maxHeight gets a scroll bar over the excess: 10 rows at 15
        // pixels need 165, so with maxHeight 120 it scrolls 45.
        if ((count + 1) * GameClient2.rowHeight > BoardLayout.maxHeight) {
            boardLayout.scrollBar = new ScrollBar(boardLayout.boxX, boardLayout.boxY, boardLayout.cellWidth, BoardLayout.maxHeight, 0, 0, (count + 1) * GameClient2.rowHeight - BoardLayout.maxHeight);
        }
    }

    private void pickCard() {
        Card card;
        // Only a cursor on a real inventory card goes on; -1 and the one-past-end position do
        // nothing.
        if (cursorIndex < 0 || cursorIndex >= CellInfo.inventory.size()) {
            return;
        }
        if ((card = (Card) CellInfo.inventory.get(cursorIndex)).count == 0) {
            GameClient2.showLongMessage(Strings.lockedMessage);
            return;
        }
        // Adds the card to this side's grid, or removes it if it is already there.
        addCardToSlot(card);
    }

    public static void _cinitclone() {}

    /**
     * Called from the static block; registers 67 and then runs the empty _cinitclone.
     */
    public static void cinitclone() {
        Static.regClass(67);
        _cinitclone();
    }

    /**
     * Drops the shared slot arrays; setupGame must run again before paint, updateSlot or the key
     * code use them.
     */
    public static void _clears() {
        slotIndexes = null;
        slotCards = null;
    }

    /**
     * Has the same effect as _clears.
     */
    public static void clears() {
        slotIndexes = null;
        slotCards = null;
    }
}
