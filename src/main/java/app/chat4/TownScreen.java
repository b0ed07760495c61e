/*
 * Runs a two-sided exchange window drawn over the current scene. On the right is a scrollable
 * three-column list of ChatConfig.entries; on the left are two 3x3 offer grids, where slots[0]
 * holds the player's offers and slots[1] the other side's. Keys (tick2) and taps (render) move one
 * of two cursors, selectedIndex in the list or selection in the lower grid, and expanded says
 * which one is active. Picking a list entry toggles it in slots[0] and sends a request through
 * Assets.getConnection(). The static received applies the other side's messages: it opens the
 * screen, fills slots[1], advances mode, amounts and bubbles, or closes the window. initialize
 * must run before the screen is shown, because it allocates the shared static arrays, the menu
 * items and menuState.
 */
package app.chat4;


/**
 * Subclass hooks drive the screen: tick runs pageTick, processTransitions runs tick2, and
 * releaseTab runs render, while drawScreen paints the parent first and this window on top.
 */
public final class TownScreen extends ProgressBarWidget {
    /**
     * Size of each offer grid and of slotOwners; cell i sits in column i % 3 and row i / 3.
     */
    private static final byte SLOT_COUNT = 9;
    /**
     * The other player's name as passed to initialize; drawn under the lower grid and put after
     * Strings.amountPrefix in the text prompt.
     */
    public String caption;

    /**
     * Panel width, eight cells (cellSize << 3); used to centre the panel and space the mobile
     * buttons.
     */
    private int slotWidth;
    /**
     * List cursor: -1 for none, and after tick2's bounds at most ChatConfig.entries.size(), one
     * past the last entry.
     */
    private int selectedIndex;
    /**
     * Lower-grid cursor, read as column selection % 3 and row selection / 3; a tap outside the
     * cells sets it to -1.
     */
    private int selection;
    /**
     * Starts as the entry count and is raised to at least 18 (six full rows of three) only after
     * the scroll range has been computed from the real count.
     */
    private int listHeight;
    /**
     * Panel height: nine cells plus half a line and 2 pixels, or eight cells plus 6 in the compact
     * layout.
     */
    private int rowHeight;
    /**
     * Left edge of the panel, centred on GameSession.screenCenter.
     */
    private int left;
    /**
     * Top edge of the panel; if it comes out negative, initialize switches to the compact layout.
     */
    private int top;

    /**
     * For each cell of slots[0], the list index of the entry placed there, or -1; drawScreen marks
     * those list cells.
     */
    private static int[] slotOwners = null;
    /**
     * Row 0 is the player's grid and row 1 the other side's. The array is static so the static
     * received and updateSlots can reach it; it stays null until initialize and again after
     * clears.
     */
    private static ChatItem2[][] slots = null;

    /**
     * Row whose "- Ok -" mark is drawn: 0 the upper name line, 1 the lower; received sets it to 1
     * on op 5.
     */
    public int okIndex;
    /**
     * Money amounts: [0] is set by the player's amount prompt, [1] by received op 7; each is drawn
     * only when above zero.
     */
    public int[] amounts;
    /**
     * Lock state: -1 neither side has locked, 0 only the other side (received op 4), 1 only the
     * player (onAction 0), 2 both. From 1 on tick2 keeps the cursor in the grid, and at 2 the
     * mobile close button is neither drawn nor ticked.
     */
    public byte mode = -1;
    /**
     * True while the cursor is in the lower grid (selection), false while it is in the list
     * (selectedIndex).
     */
    private boolean expanded = false;
    /**
     * Info popup shown for the hovered item: lines, position, width and its own scroll bar.
     */
    private TabBase menuState;
    /**
     * Vertical scroll of the list; its offset shifts list drawing and tap-to-index mapping.
     */
    private PageState pageState;
    /**
     * Menu item with id 6; once both sides have locked, received makes it the centre soft key, and
     * firing it opens the accept confirm.
     */
    public ListItem chatEventHandler;
    /**
     * Id 0, labelled Strings.offerLabel; open routes it to onAction, which locks the player's
     * side.
     */
    private ListItem buyButton;
    /**
     * Id 1; open routes it to onAction, which opens the amount prompt.
     */
    private ListItem sellButton;
    /**
     * Id 3 with this screen as target, so handleAction's default passes it on to onTransaction
     * case 3, the text prompt.
     */
    private ListItem closeButton;
    /**
     * Prompt whose input onTransaction case 0 reads as an integer amount.
     */
    private MenuList nameField;
    /**
     * Prompt whose input onTransaction case 2 sends as a line of chat.
     */
    private MenuList priceField;
    /**
     * Touch scroll bar for the list; in mobile mode render copies its position into
     * pageState.offset.
     */
    private ScrollBar scrollBar;
    /**
     * One speech bubble per side, indexed like slots; pageTick drops each bubble once it has
     * expired.
     */
    private MessageBox[] overlays;
    /**
     * Text waiting to become a bubble for side 0 or 1; pageTick moves it into overlays and clears
     * it.
     */
    public String[] pendingText;
    /**
     * Set by initialize when the full panel would start above the screen; the title bar is then
     * left out and elements move up by lineHeight.
     */
    private boolean compact;

    static {
        // Runs once on class load, before any instance exists.
        Static.regClass(73);
        cinitclone();
    }

    /**
     * Only the arrays and pageState are made here; buttons, prompts, menuState and the static
     * grids come from initialize, and setParent dereferences menuState, so initialize has to run
     * before reset.
     */
    public TownScreen() {
        this.caption = "";
        this.okIndex = -1;
        this.amounts = new int[2];
        this.overlays = new MessageBox[2];
        this.pendingText = new String[2];
        this.compact = false;
        this.pageState = new PageState();
    }

    @Override
    public final void reset() {
        // Puts this window over whatever scene is current, which becomes the parent drawn and
        // ticked underneath.
        setParent(GameSession.sceneState);
    }

    @Override
    public final void setParent(ProgressBarWidget parent) {
        // The given screen is kept as this window's parent before its own parent is handed to the
        // base class.
        super.parent = parent;
        super.setParent(parent.parent);
        // Drops the popup's scroll bar; placeSlot builds a new one when the next popup needs it.
        this.menuState.scrollBar = null;
    }

    @Override
    public final void handleAction(int actionId, int value) {
        // Ids 6 to 9 come from the menu items built in initialize; the prompt and confirm ids fall
        // through to default.
        switch (actionId) {
        case 9:
            // The menu offers sellButton (amount prompt) and buyButton (lock), plus closeButton
            // (text prompt) when not in mobile mode, where that button is drawn on the panel
            // instead.
            CommandList transactionMenu = new CommandList("Buy_sell_scr menu");
            transactionMenu.add(this.sellButton);
            transactionMenu.add(this.buyButton);
            if (!GameSession.isMobileMode) {
                transactionMenu.add(this.closeButton);
            }
            GameSession.loginScene.show(transactionMenu, 2,
                    Strings.menuLabel, false, null);
            break;
        case 7:
            // Id 7, the centre soft key off mobile, toggles the entry under the list cursor in the
            // player's grid.
            selectCurrent();
            break;
        case 8:
            // Request 6 carries no item, slot or amount.
            Assets.getConnection().sendRequest((byte) 6, "", (byte) 0, (short) 0, 0);
            break;
        case 6:
            // Confirm step before accepting: its item has id 1 and targets this screen, so
            // confirming reaches onTransaction case 1 through the default branch.
            GameSession.showLongText(Strings.buyHeader,
                    new ListItem(Strings.buyLabel, 1, this));
            break;
        default:
            // The prompts' and the confirm's commands (0 to 3) are the transaction steps.
            onTransaction(actionId, value);
            break;
        }
        // Input is flushed after every action so that the key or tap that fired it is not handled
        // again on the next frame.
        GameSession.flushInput();
        super.handleAction(actionId, value);
    }

    @Override
    public final void onAction(int actionId, int value) {
        // Reached from buyButton (0) and sellButton (1) through the handler set in open.
        switch (actionId) {
        case 0:
            // Locking moves -1 to 1 or 0 to 2, and the unqualified chatLastIndex and chatScale are
            // this screen's menu items, not TabBase's counter; nulling them removes the left and
            // centre soft keys once the player has locked.
            if (this.mode == -1) {
                this.mode = 1;
                chatLastIndex = null;
                chatScale = null;
            } else if (this.mode == 0) {
                this.mode = 2;
                chatLastIndex = null;
                chatScale = null;
            }
            // Request 4 is sent even when mode was already 1 or 2.
            Assets.getConnection().sendRequest((byte) 4, "",
                    (byte) 0, (short) 0, 0);

            // TabBase.chatLastIndex is the shared hover counter; zero restarts the popup delay.
            TabBase.chatLastIndex = 0;
            break;
        case 1:
            // Completing this prompt fires MenuItem id 0, which onTransaction handles as case 0.
            this.nameField.setMessage(Strings.promptText,
                    new ListItem(Strings.promptLabel, 0, this), true,
                    Strings.buyLabel);
            GameSession.pendingDialog = this.nameField;
            break;
        }
    }

    @Override
    public final void onTransaction(int transactionType, int value) {
        // Ids 0 and 2 come from the prompts, 1 from the accept confirm, and 3 from closeButton.
        switch (transactionType) {
        case 0:
            // Text that does not parse, including an empty field, counts as 0, so sending nothing
            // offers zero money.
            int amount = 0;
            try {
                amount = Integer.parseInt(this.nameField.input.getValue());
            } catch (Exception e) {
                amount = 0;
            }
            // A negative amount returns with the prompt still open and nothing sent.
            if (amount < 0) {
                return;
            }
            // Amounts over GameState.limits.maxAmount only show a notice; for example with a
            // maximum of 1000, "1500" is refused and "250" stores 250 in amounts[0] and sends
            // request 7 carrying 250.
            if (amount > GameState.limits.maxAmount) {
                GameSession.showMessage(Strings.noticeText);
            } else {
                this.amounts[0] = amount;
                Assets.getConnection().sendRequest((byte) 7, "",
                        (byte) 0, (short) 0, amount);
                GameSession.clearDialogs();
            }
            break;
        case 1:
            // Request 5 carries no payload; the trade then stays open until received reports op 5
            // or 6.
            Assets.getConnection().sendRequest((byte) 5, "",
                    (byte) 0, (short) 0, 0);

            GameSession.clearDialogs();
            break;
        case 3:
            // The prompt's MenuItem id 2 routes its result back to case 2 below.
            this.priceField.setMessage(
                    new StringBuffer().append(Strings.amountPrefix)
                            .append(this.caption).toString(),
                    new ListItem(Strings.sellLabel, 2, this), false,
                    Strings.buyLabel);
            GameSession.pendingDialog = this.priceField;
            break;
        case 2:
            // A null or empty line is ignored and leaves the field as it is.
            String text = this.priceField.input.getValue();
            if ((text != null) && (text.length() != 0)) {
                Assets.getConnection().sendRequest((byte) 9, text,
                        (byte) 0, (short) 0, 0);
                // The player's own line goes into side 0's bubble on the next pageTick, and the
                // field is emptied for the next line.
                this.pendingText[0] = text;
                this.priceField.input.setText("");
            }
            break;
        }
    }

    public final void initialize(String caption) {
        // Trade limits are reset before any amount prompt can check against maxAmount.
        GameState.limits.setState();

        // Ids 6 to 9 land in handleAction; 0 and 1 are rerouted to onAction by open.
        this.chatEventHandler = new ListItem(Strings.buyLabel, 6);
        this.buyButton = new ListItem(Strings.offerLabel, 0);
        this.sellButton = new ListItem(Strings.cancelLabel, 1);
        this.closeButton = new ListItem(Strings.sellLabel, 3, this);
        if (!GameSession.isMobileMode) {
            // Off mobile the select key gets its own soft key; in mobile mode a tap on the
            // selected entry does the same job.
            chatScale = new ListItem(Strings.menuLabel, 7);

        }
        chatLastIndex = new ListItem(Strings.nameLabel, 9);

        timerState = new ListItem(Strings.timerLabel, 8);

        // Eight cells give the lower grid (three columns), the list (three columns) and a cell of
        // margin on each side.
        this.slotWidth = TabBase.cellSize << 3;
        slotOwners = new int[SLOT_COUNT];
        // -1 means no list entry owns that cell of the player's grid.
        for (int processIdx = 0; processIdx < slotOwners.length; processIdx++) {
            slotOwners[processIdx] = -1;
        }
        slots = new ChatItem2[2][];
        for (int processIdx = 0; processIdx < slots.length; processIdx++) {
            slots[processIdx] = new ChatItem2[SLOT_COUNT];
        }
        this.amounts[0] = 0;
        this.amounts[1] = 0;
        this.nameField = new MenuList();
        this.priceField = new MenuList();
        this.overlays[0] = null;
        this.overlays[1] = null;
        // With null, setSlot only empties slots[0] and sends no request; the updateSlots call
        // below does the same for slots[1].
        setSlot((ChatItem2) null);
        updateSlots(null, (byte) 0, (byte) 0);
        this.caption = caption;
        this.selectedIndex = 0;
        this.selection = 0;
        this.listHeight = ChatConfig.entries.size();
        // Example with cellSize 20 and lineHeight 16: 180 + 8 + 2 = 190 pixels, and top = centerY
        // - 8 - 95 + 2.
        this.rowHeight = TabBase.cellSize * 9
                + GameSession.lineHeight / 2 + 2;
        this.left = GameSession.screenCenter - this.slotWidth / 2;
        this.top = GameSession.centerY - GameSession.lineHeight / 2
                - this.rowHeight / 2 + 2;
        // Fall back to a compact layout without title bar when the panel does not fit
        if (this.top < 0) {
            // Without the title bar the panel is eight cells plus 6, and top is recomputed so that
            // panel and soft-key bar together are centred, with the bar taken as 20 pixels in
            // mobile mode.
            this.rowHeight = (TabBase.cellSize << 3) + 6;
            int barHeight = MenuItem.itemHeight;
            if (GameSession.isMobileMode) {
                barHeight = 20;
            }
            this.top = GameSession.centerY - this.rowHeight / 2
                    - barHeight / 2;
            this.compact = true;
        }
        // (n - 1) / 3 + 1 is the number of three-entry rows, so the maximum offset is the rows
        // beyond the six visible ones, in pixels; for example 25 entries give 9 rows and (8 - 6 +
        // 1) * cellSize, three rows of scroll.
        this.pageState.setBounds(
                0,
                ((this.listHeight - 1) / 3 - 6 + 1) * TabBase.cellSize,
                0, 0);
        // The touch scroll bar lies over the list column, six cells tall, and takes its range from
        // pageState.
        this.scrollBar = new ScrollBar(this.left + (TabBase.cellSize << 2)
                - TabBase.cellSize / 2, this.top + GameSession.lineHeight
                + TabBase.cellSize - TabBase.cellSize / 2,
                TabBase.cellSize << 2,
                TabBase.cellSize * 6, 0, 0,
                this.pageState.range);
        // Raised after the scroll range is set, so six rows of grid lines and shading are always
        // drawn even for a short list.
        if (this.listHeight < 18) {
            this.listHeight = 18;
        }
        this.mode = -1;

        // Created after the fields setParent and drawScreen rely on, and before layoutButtons.
        this.menuState = new TabBase();

        TabBase.chatLastIndex = 0;
        layoutButtons();
        if (GameSession.isMobileMode) {
            MathUtil2 iconCanvas = TabBase.icons[1];
            // The close icon goes near the top left in the compact layout and near the top right
            // corner otherwise.
            if (this.compact) {
                this.closeButton.setPosition(this.left + 15, this.top
                        + GameSession.lineHeight / 2 + 1, iconCanvas, "");
            } else {
                this.closeButton.setPosition(this.left + this.slotWidth - 25,
                        this.top + 20, iconCanvas, "");
            }
        }
    }

    public final void layoutButtons() {
        // Places the soft-key items as on-screen buttons only in mobile mode; off mobile they stay
        // in the soft-key bar.
        if (GameSession.isMobileMode) {
            if (this.compact) {
                // With all three present the buttons sit 66 pixels apart below the compact panel;
                // otherwise each existing item is placed on its own, a quarter of the panel width
                // from the centre.
                if ((chatLastIndex != null) && (chatScale != null)
                        && (timerState != null)) {
                    chatScale.place(GameSession.screenCenter, this.top
                            + this.rowHeight + 10, Sprites.buttonFrame, chatScale.parent);
                    chatLastIndex.place(GameSession.screenCenter - 66, this.top
                            + this.rowHeight + 10, Sprites.buttonFrame, chatLastIndex.parent);
                    timerState.place(GameSession.screenCenter + 66, this.top
                            + this.rowHeight + 10, Sprites.buttonFrame, timerState.parent);
                } else {
                    if (chatLastIndex != null) {
                        chatLastIndex.place(GameSession.screenCenter - this.slotWidth
                                / 4, this.top + this.rowHeight + 10, Sprites.buttonFrame, chatLastIndex.parent);
                    }
                    if (chatScale != null) {
                    chatScale.place(GameSession.screenCenter, this.top
                                + this.rowHeight + 10, Sprites.buttonFrame, chatScale.parent);
                    }
                    if (timerState != null) {
                        timerState.place(GameSession.screenCenter + this.slotWidth / 4,
                                this.top + this.rowHeight + 10,
                                Sprites.buttonFrame,
                                timerState.parent);
                    }
                }
            } else if ((chatLastIndex != null) && (chatScale != null)
                    && (timerState != null)) {
                    chatScale.place(GameSession.screenCenter, this.top
                        + this.rowHeight,
                        null, chatScale.parent);
                chatLastIndex.place(GameSession.screenCenter - 80, this.top
                        + this.rowHeight,
                        null,
                        chatLastIndex.parent);
                timerState.place(GameSession.screenCenter + 80, this.top
                        + this.rowHeight,
                        null,
                        timerState.parent);
            } else {
                if (chatLastIndex != null) {
                    chatLastIndex.place(GameSession.screenCenter - 50,
                            this.top + this.rowHeight, null, chatLastIndex.parent);
                }
                if (chatScale != null) {
                    chatScale.place(GameSession.screenCenter, this.top
                            + this.rowHeight, null, chatScale.parent);
                }
                if (timerState != null) {
                    timerState.place(GameSession.screenCenter + 50, this.top
                            + this.rowHeight, null, timerState.parent);
                }
            }
        }
    }

    @Override
    public final void drawScreen(Graphics gc) {
        // The parent is painted first so this window overlays it; when another scene is on top,
        // only the parent is drawn.
        if (super.parent != null) {
            super.parent.drawScreen(gc);
        }
        if (GameSession.sceneState != this) {
            return;
        }
        GameSession.flushDraw(gc);
        int y = this.top;
        int x = this.left + TabBase.cellSize;
        ChatLayout.drawBar(gc, this.left, this.top, this.slotWidth,
                this.rowHeight, 0);
        // The title bar appears only in the full layout, and below it everything moves down by
        // lineHeight.
        if (!this.compact) {
            if (!GameSession.isLowDevice) {
                // On capable devices the title background is two 32-pixel copies of the same icon
                // strip side by side; on low devices a plain panel replaces them.
                for (int processIdx = 0; processIdx < 2; processIdx++) {
                    gc.drawImage(TabBase.icons[2], 0, 0, 32, 14, 0,
                            GameSession.screenCenter - 32 + (processIdx << 5),
                            y + 8, 0);
                }
            } else {
                TabBase.drawPanel(gc, GameSession.screenCenter - 32, y + 8, 64,
                        14, 2);
            }
            Fonts.fontBig.draw(gc, Strings.buyLabel,
                    GameSession.screenCenter, y + 9, 2, true);
            y = this.top + GameSession.lineHeight;
        }
        if ((GameSession.isMobileMode) && (this.mode != 2)) {
            this.closeButton.render(gc);
        }
        gc.setColor(-4478311);
        ChatLayout.fillPanel(gc, x + TabBase.cellSize * 3, y + TabBase.cellSize,
                TabBase.cellSize * 3, TabBase.cellSize * 6, (byte) 2);
        ChatLayout.fillPanel(gc, x, y + TabBase.cellSize, TabBase.cellSize * 3,
                TabBase.cellSize * 6, (byte) 1);
        gc.fillRect(x, y + TabBase.cellSize, TabBase.cellSize * 6,
                TabBase.cellSize * 6);
        gc.setColor(-4478311);
        int yOffset = 0;
        // With the small font the lower name line is lifted 2 pixels to stay within the panel.
        if (GameSession.isSmallFont) {
            yOffset = 2;
        }
        // Upper line: the limits' name next to the player's grid; lower line: caption next to the
        // other side's grid.
        Fonts.fontNormal.draw(gc, GameState.limits.name,
                x + (this.compact ? 5 : 0), y + TabBase.cellSize / 4, 0, true);
        if (this.okIndex == 0) {
            Fonts.fontHighlight.draw(gc, "- Ok -", x + TabBase.cellSize * 3, y
                    + TabBase.cellSize / 4, 2, true);
        }
        Fonts.fontNormal.draw(gc, this.caption, x, y + TabBase.cellSize / 4
                + TabBase.cellSize * 7 - yOffset, 0, true);
        if (this.okIndex == 1) {
            Fonts.fontHighlight.draw(gc, "- Ok -", x + TabBase.cellSize * 3, y
                    + TabBase.cellSize / 4 + TabBase.cellSize * 7 - yOffset, 2,
                    true);
        }
        // Money is drawn right-aligned at the panel edge, and only for positive amounts.
        if (this.amounts[0] > 0) {
            Fonts.fontMoney.draw(gc, new StringBuffer().append(
                    this.amounts[0]).append(" $").toString(),
                    x + TabBase.cellSize * 6, y + TabBase.cellSize / 4, 1,
                    true);
        }
        if (this.amounts[1] > 0) {
            Fonts.fontMoney.draw(gc, new StringBuffer().append(
                    this.amounts[1]).append(" $").toString(),
                    x + TabBase.cellSize * 6, y + TabBase.cellSize / 4
                            + TabBase.cellSize * 7 - yOffset, 1, true);
        }
        // Everything up to the next flushDraw is clipped to the six visible list rows and shifted
        // up by the scroll offset.
        gc.setClip(x, y + TabBase.cellSize, TabBase.cellSize * 6,
                TabBase.cellSize * 6);
        gc.translate(0, -this.pageState.offset);

        // the list's shaded column lies under its entries
        gc.setColor(-4478311);
        gc.fillRect(x + (TabBase.cellSize << 2), y + TabBase.cellSize, TabBase.cellSize,
                TabBase.cellSize * (this.listHeight / 3));
        // Entries are drawn only before the player locks; list cell i sits in column i % 3, row i
        // / 3, so entry 7 lands in column 1 of row 2.
        if ((this.mode == -1) || (this.mode == 0)) {
            for (int processIdx = 0; processIdx < ChatConfig.entries.size(); processIdx++) {
                ChatItem2 item = (ChatItem2) ChatConfig.entries.get(processIdx);
                // A kind-7 entry is drawn through its ChatConfig.findItem match; when no match
                // exists it is removed from ChatConfig instead.
                if (item.kind == 7) {
                    ChatItem2 slotItem = ChatConfig.findItem(item.id);
                    if (slotItem != null) {
                        slotItem.draw(gc, x + TabBase.cellSize * 3
                                + TabBase.cellSize / 2 + processIdx % 3
                                * TabBase.cellSize, y + TabBase.cellSize
                                + TabBase.cellSize / 2 + processIdx / 3
                                * TabBase.cellSize, TabBase.cellSize,
                                0, 0);
                    } else {
                        ChatConfig.removeItem(item.id);
                    }
                } else {
                    item.draw(gc, x + TabBase.cellSize * 3 + TabBase.cellSize / 2
                            + processIdx % 3 * TabBase.cellSize, y + TabBase.cellSize
                            + TabBase.cellSize / 2 + processIdx / 3
                            * TabBase.cellSize, TabBase.cellSize, 0, 0);
                }
                // Entries with state 0 get the grey mask; selectCurrent also refuses them.
                if (item.state == 0) {
                    gc.drawImage(ChatLayout.greyMask, 0, 0, TabBase.cellSize - 1,
                            TabBase.cellSize - 1, 0, x + TabBase.cellSize * 3
                                    + TabBase.cellSize / 2
                                    + processIdx % 3 * TabBase.cellSize, y
                                    + TabBase.cellSize + TabBase.cellSize / 2
                                    + processIdx / 3 * TabBase.cellSize, 3);
                }
            }
            gc.setColor(-2737107);
            // List cells whose entry is already in the player's grid get a square in the colour
            // -2737107, inset 3 pixels.
            for (int processIdx = 0; processIdx < slotOwners.length; processIdx++) {
                if (slotOwners[processIdx] >= 0) {
                    gc.fillRect(
                            x + TabBase.cellSize * 3 + slotOwners[processIdx] % 3
                                    * TabBase.cellSize + 3,
                            y + TabBase.cellSize + slotOwners[processIdx] / 3
                                    * TabBase.cellSize + 3, TabBase.cellSize - 6,
                            TabBase.cellSize - 6);
                }
            }
        }
        gc.setColor(-4478311);
        // One horizontal line per list row plus one closing line.
        for (int processIdx = 0; processIdx < this.listHeight / 3 + 1; processIdx++) {
            gc
                    .drawLine(x + TabBase.cellSize * 3, y + TabBase.cellSize + TabBase.cellSize
                            * processIdx, x + TabBase.cellSize * 3 + TabBase.cellSize
                            * 3, y + TabBase.cellSize
                            + TabBase.cellSize * processIdx);
        }
        gc.setColor(-1);
        // The list cursor is drawn only while it is active, the player has not locked, and an
        // entry is selected.
        if ((!this.expanded) && (this.mode < 1) && (this.selectedIndex >= 0)) {
            gc.fillRect(
                    x
                            + TabBase.cellSize
                            * (3 + this.selectedIndex % 3) + 1,
                    y + TabBase.cellSize
                            * (this.selectedIndex / 3 + 1) + 1,
                    TabBase.cellSize - 2, TabBase.cellSize - 2);
        }
        GameSession.flushDraw(gc);
        // the grids' shaded rows and column lie under the offers
        gc.setColor(-4478311);
        for (int processIdx = 0; processIdx < 3; processIdx++) {
            // Shades rows 0, 2 and 4 of the grid area (two cells apart) and then the middle
            // column.
            gc.fillRect(x, y + TabBase.cellSize + (TabBase.cellSize << 1) * processIdx,
                    TabBase.cellSize * (3 + (processIdx == 3 ? 3 : 0)),
                    TabBase.cellSize);
        }
        gc.fillRect(x + TabBase.cellSize, y + TabBase.cellSize, TabBase.cellSize,
                TabBase.cellSize * 6);

        // Both grids are drawn in one pass: index i is cell (i % 3, i / 3) of the upper grid and
        // of the lower grid, which starts three cells further down.
        for (int processIdx = 0; processIdx < slots[0].length; processIdx++) {
            int cellX = x + TabBase.cellSize / 2 + processIdx % 3
                    * TabBase.cellSize;
            int cellY = y + TabBase.cellSize + TabBase.cellSize / 2
                    + processIdx / 3 * TabBase.cellSize;
            if (slots[0][processIdx] != null) {
                if (slots[0][processIdx].kind == 7) {
                    ChatConfig slotItem = ChatConfig
                            .findItem(slots[0][processIdx].id);
                    if (slotItem != null) {
                        // A kind-7 offer takes its label and overlay from its ChatConfig match
                        // once, while it still has no overlay.
                        if (slots[0][processIdx].overlay == null) {
                            slots[0][processIdx].label = slotItem.label;
                            slots[0][processIdx].setOverlay(slotItem.overlay);
                            slots[0][processIdx].overlay = slotItem.overlay;
                        }
                    } else {
                        ChatConfig.removeItem(slots[0][processIdx].id);
                    }
                    slots[0][processIdx].draw(gc, cellX, cellY,
                            TabBase.cellSize, 0, 0);
                } else {
                    slots[0][processIdx].draw(gc, cellX, cellY,
                            TabBase.cellSize, 0, 0);
                }
            }
            // The player's grid is covered once the player has locked (mode 1 or 2), the other
            // grid once the other side has (mode 0 or 2).
            if (this.mode > 0) {
                gc.setColor(-2737107);
                gc.fillRect(cellX - TabBase.cellSize / 2 + 1, cellY
                        - TabBase.cellSize / 2 + 1, TabBase.cellSize - 2,
                        TabBase.cellSize - 2);
            }
            cellX = x + TabBase.cellSize / 2 + processIdx % 3
                    * TabBase.cellSize;
            cellY = y + (TabBase.cellSize << 2) + TabBase.cellSize / 2 + processIdx / 3
                    * TabBase.cellSize;
            if (slots[1][processIdx] != null) {
                if (slots[1][processIdx].kind == 7) {
                    ChatConfig slotItem = ChatConfig
                            .findItem(slots[1][processIdx].id);
                    if (slotItem != null) {
                        if (slots[1][processIdx].overlay == null) {
                            slots[1][processIdx].label = slotItem.label;
                            slots[1][processIdx].overlay = slotItem.overlay;
                            slots[1][processIdx]
                                    .setOverlay(slotItem.overlay);
                        }
                    } else {
                        ChatConfig.removeItem(slots[1][processIdx].id);
                    }
                    slots[1][processIdx].draw(gc, cellX, cellY,
                            TabBase.cellSize, 0, 0);
                } else {
                    slots[1][processIdx].draw(gc, cellX, cellY,
                            TabBase.cellSize, 0, 0);
                }
            }
            if ((this.mode == 0) || (this.mode == 2)) {
                gc.setColor(-2737107);
                gc.fillRect(cellX - TabBase.cellSize / 2 + 1, cellY
                        - TabBase.cellSize / 2 + 1, TabBase.cellSize - 2,
                        TabBase.cellSize - 2);
            }
        }
        gc.setColor(0);
        gc.drawRect(x + TabBase.cellSize * 3, y + TabBase.cellSize + 1, 1,
                TabBase.cellSize * 6 - 1);
        gc.drawRect(x + 1, y + (TabBase.cellSize << 2), TabBase.cellSize * 3,
                1);
        gc.setColor(-1);
        // Lower-grid cursor: row selection / 3 is drawn at cell row + 4 because the lower grid
        // starts four cells below y.
        if ((this.expanded) && (this.selection >= 0)) {
            gc.fillRect(
                    x
                            + TabBase.cellSize
                            * (this.selection % 3) + 1,
                    y + TabBase.cellSize
                            * (this.selection / 3 + 4) + 1,
                    TabBase.cellSize - 2, TabBase.cellSize - 2);
        }
        // The info popup draws only with no dialog open, after the hover counter passes
        // maxLimit and once it has the item's lines.
        if ((!GameSession.loginScene.visible)
                && (GameSession.pendingDialog == null)
                && (TabBase.chatLastIndex > TabBase.maxLimit) && (this.menuState.lines != null)) {
            gc.translate(0, -this.pageState.offset);
            this.menuState.draw(gc, false);
        }
        GameSession.flushDraw(gc);
        GameSession.flushDraw(gc);
        // Bubbles go above everything else in the window.
        for (int processIdx = 0; processIdx < this.overlays.length; processIdx++) {
            if (this.overlays[processIdx] != null) {
                this.overlays[processIdx].draw(gc);
            }
        }
        super.drawScreen(gc);
    }

    /**
     * With null, empties the player's grid without requests. Otherwise it toggles: an offer of the
     * same kind and id is taken back (request 3, owner cleared); if there is none, the target goes
     * into the first free cell (request 2) with selectedIndex recorded as its owner. With all nine
     * cells full nothing happens. For example entry 4 picked while cells 0 and 1 are used goes to
     * cell 2 and slotOwners[2] becomes 4.
     */
    private void setSlot(ChatItem2 target) {
        if (target == null) {

            for (int processIdx = 0; processIdx < slots[0].length; processIdx++) {
                slots[0][processIdx] = null;
            }
        } else {
            for (int processIdx = 0; processIdx < slots[0].length; processIdx++) {
                if ((slots[0][processIdx] != null)
                        && (slots[0][processIdx].kind == target.kind)
                        && (slots[0][processIdx].id == target.id)) {
                    Assets.getConnection().sendRequest((byte) 3,
                            "", (byte) target.kind, (short) target.id, 0);
                    slots[0][processIdx] = null;
                    slotOwners[processIdx] = -1;
                    return;
                }
            }
            for (int processIdx = 0; processIdx < slots[0].length; processIdx++) {
                if (slots[0][processIdx] == null) {
                    slots[0][processIdx] = target;
                    Assets.getConnection().sendRequest((byte) 2,
                            "", (byte) target.kind, (short) target.id, 0);

                    slotOwners[processIdx] = this.selectedIndex;
                    return;
                }
            }
        }
    }

    @Override
    public final void pageTick() {
        // The scene underneath keeps running while the window is open.
        super.parent.pageTick();
        if (this.menuState.scrollBar != null) {
            this.menuState.scrollBar.tick();
        }
        // In mobile mode the touch scroll bar moves the list; otherwise pageState animates toward
        // its scroll target.
        if (GameSession.isMobileMode) {
            this.scrollBar.tick();
        } else {
            this.pageState.update();
        }
        // Expired bubbles are dropped before new text is handled, so a new line gets a fresh box.
        for (byte processIdx = 0; processIdx < this.overlays.length; processIdx++) {
            if ((this.overlays[processIdx] != null)
                    && (this.overlays[processIdx].expired())) {
                this.overlays[processIdx] = null;
            }
        }
        for (byte processIdx = 0; processIdx < this.pendingText.length; processIdx++) {
            if (this.pendingText[processIdx] != null) {
                String text = this.pendingText[processIdx];
                int slot = processIdx;
                if ((text != null) && (text.length() != 0)) {
                    if (this.overlays[slot] == null) {
                        this.overlays[slot] = new MessageBox();
                    }
                    this.overlays[slot].setText(text, true);
                    int baseY = this.top;
                    if (!this.compact) {
                        baseY = this.top + GameSession.lineHeight;
                    }
                    int slotRight = this.left + TabBase.cellSize;
                    // Side 0's bubble is anchored by its right side (anchorX 1) beside the upper
                    // row, lifted by its text height; side 1's sits level with the bottom of the
                    // lower grid.
                    if (slot == 0) {
                        this.overlays[slot].anchorX = 1;
                        this.overlays[slot].setAnchor(slotRight + TabBase.cellSize, baseY
                                + TabBase.cellSize + this.overlays[slot].textHeight);
                    } else {
                        this.overlays[slot]
                                .setAnchor(slotRight + TabBase.cellSize,
                                        baseY + TabBase.cellSize * 7);
                    }
                }
                // Cleared after use so each line is shown only once.
                this.pendingText[processIdx] = null;
            }
        }
    }

    @Override
    public final void tick2() {
        // The keypad's 2, 4, 6 and 8 (slots 22 to 28) move the cursors as the arrows do.
        for (int key = 2; key <= 8; key += 2) {
            if (GameSession.keyDownStates[key + 20]) {
                GameSession.keyDownStates[key + 20] = false;
                GameSession.keyDownStates[key] = true;
            }
        }
        // After the player has locked only the lower grid can be browsed.
        if (this.mode >= 1) {
            this.expanded = true;
        }
        if (this.expanded) {
            int prevSelection = this.selection;
            // While the popup has a scroll bar, up and down scroll the popup by one text row, kept
            // within 0 and maxOffset, instead of moving the cursor.
            if (this.menuState.scrollBar != null) {
                if (GameSession.keyDownStates[2]) {
                    if (this.menuState.scrollBar.scrollOffset > 0) {
                        this.menuState.scrollBar.scrollOffset -= GameSession.rowHeight;
                    } else {
                        this.menuState.scrollBar.scrollOffset = 0;
                    }
                    GameSession.releaseDownKey(2);
                } else if (GameSession.keyDownStates[8]) {
                    if (this.menuState.scrollBar.scrollOffset < this.menuState.scrollBar.maxOffset) {
                        this.menuState.scrollBar.scrollOffset += GameSession.rowHeight;
                    } else {
                        this.menuState.scrollBar.scrollOffset = this.menuState.scrollBar.maxOffset;
                    }
                    GameSession.releaseDownKey(8);
                }
            } else if (GameSession.keyDownStates[2]) {
                this.selection -= 3;
                GameSession.releaseDownKey(2);
            } else if (GameSession.keyDownStates[8]) {
                this.selection += 3;
                GameSession.releaseDownKey(8);
            }
            if (GameSession.keyDownStates[4]) {
                this.selection -= 1;
                GameSession.releaseDownKey(4);
            } else if (GameSession.keyDownStates[6]) {
                // Right from the last column returns to the list, unless the player has locked.
                if ((this.selection % 3 == 2) && (this.mode < 1)) {
                    this.expanded = false;
                    TabBase.chatLastIndex = 0;
                } else {
                    this.selection += 1;
                }
                GameSession.releaseDownKey(6);
            }
            // ChatLayout.clamp bounds the cursor with 8, the last cell of the 3x3 grid.
            this.selection = ChatLayout.clamp(this.selection, 8, false);
            // Any cursor move restarts the popup delay and drops the old popup's scroll bar.
            if (this.selection != prevSelection) {
                TabBase.chatLastIndex = 0;
                this.menuState.scrollBar = null;
            }
        } else {
            int prevSelection = this.selectedIndex;
            if (this.menuState.scrollBar != null) {
                if (GameSession.keyDownStates[2]) {
                    if (this.menuState.scrollBar.scrollOffset > 0) {
                        this.menuState.scrollBar.scrollOffset -= GameSession.rowHeight;
                    } else {
                        this.menuState.scrollBar.scrollOffset = 0;
                    }
                    GameSession.releaseDownKey(2);
                } else if (GameSession.keyDownStates[8]) {
                    if (this.menuState.scrollBar.scrollOffset < this.menuState.scrollBar.maxOffset) {
                        this.menuState.scrollBar.scrollOffset += GameSession.rowHeight;
                    } else {
                        this.menuState.scrollBar.scrollOffset = this.menuState.scrollBar.maxOffset;
                    }
                    GameSession.releaseDownKey(8);
                }
            } else if (GameSession.keyDownStates[2]) {
                this.selectedIndex -= 3;
                GameSession.releaseDownKey(2);
            } else if (GameSession.keyDownStates[8]) {
                this.selectedIndex += 3;
                GameSession.releaseDownKey(8);
            }
            if (GameSession.keyDownStates[4]) {
                // Left from the first list column moves the cursor into the lower grid.
                if (this.selectedIndex % 3 == 0) {
                    this.expanded = true;
                    TabBase.chatLastIndex = 0;
                } else {
                    this.selectedIndex -= 1;
                }
                GameSession.releaseDownKey(4);
            } else if (GameSession.keyDownStates[6]) {
                this.selectedIndex += 1;
                GameSession.releaseDownKey(6);
            }

            // Only off mobile is the cursor clamped to the last entry; the bounds below then keep
            // it between -1 and the entry count.
            if (!GameSession.isMobileMode) {
                this.selectedIndex = ChatLayout.clamp(this.selectedIndex,
                        ChatConfig.entries.size() - 1, false);
            }
            if (this.selectedIndex < -1) {
                this.selectedIndex = -1;
            } else if (this.selectedIndex > ChatConfig.entries.size() - 1) {
                this.selectedIndex = ChatConfig.entries.size();
            }

            if ((this.selectedIndex != prevSelection)
                    && (this.selectedIndex >= 0)) {
                // Scrolls so that the selected row sits three rows below the top of the six-row
                // view; for example entry 14 is in row 4, giving an offset of one cell.
                this.pageState.scrollTo(0,
                        (this.selectedIndex / 3 - 3) * TabBase.cellSize);
                TabBase.chatLastIndex = 0;
            }
        }
        int selected = this.selectedIndex;
        if (this.expanded) {
            selected = this.selection;
        }
        ChatItem2 chatItem = null;
        if (!this.expanded) {
            // The hovered item is the list entry under the cursor, or the other side's offer under
            // the grid cursor.
            if ((selected >= 0) && (selected < ChatConfig.entries.size())) {
                chatItem = (ChatItem2) ChatConfig.entries.get(selected);
            }
        } else {
            chatItem = slots[1][selected];
        }
        ChatItem2 activeItem = chatItem;
        // Open the item's info popup once the hover delay has elapsed
        if (TabBase.chatLastIndex < TabBase.maxLimit + 2) {
            TabBase.chatLastIndex += 1;
            if (TabBase.chatLastIndex == TabBase.maxLimit) {
                ChatItem2 validatedItem = activeItem;
                TownScreen parent = this;
                {
                    parent.menuState.lines = null;
                    parent.menuState.pageCount = null;
                    parent.menuState.pageText = null;
                    // With nothing to show, the counter restarts and the delay runs again.
                    if (validatedItem == null) {
                        TabBase.chatLastIndex = 0;
                    } else if (validatedItem.isFinished()) {
                        TabBase.chatLastIndex = 0;
                    } else {
                        // timerInfo is used as the popup width; a grid item's popup opens to the
                        // right of the grid and is pulled back 3 pixels inside the screen edge,
                        // and a list item's popup opens to its left, but never left of x = 3.
                        parent.menuState.timerState = validatedItem.timerInfo;
                        if (parent.expanded) {
                            parent.menuState.popupX = parent.left
                                    + (TabBase.cellSize << 2) + 3;
                            if (parent.menuState.popupX
                                    + parent.menuState.timerState > GameSession.screenWidth - 3) {
                                parent.menuState.popupX = GameSession.screenWidth - 3
                                        - parent.menuState.timerState;
                            }
                        } else {
                            parent.menuState.popupX = parent.left + (TabBase.cellSize << 2)
                                    - parent.menuState.timerState - 3;
                            if (parent.menuState.popupX < 3) {
                                parent.menuState.popupX = 3;
                            }
                        }
                        parent.placeSlot(validatedItem);

                        parent.menuState.label = validatedItem.label;
                        parent.menuState.pageText = validatedItem.pages;
                        parent.menuState.offset = validatedItem.offset;
                        parent.menuState.chatScale = validatedItem.widget;
                    }
                }
            }
        }
        // While the popup has no lines, the item's details are fetched: the request fires when
        // tickCounter % 100 is 3 (ticks 3, 103, 203 and so on) and menuState.chatEventHandler is
        // 0, and as soon as items arrive they become the popup's lines.
        if ((this.menuState.lines == null) && (activeItem != null)
                && (activeItem.kind != 5)) {
            if (activeItem.items == null) {
                if (activeItem.tickCounter % 100 == 3) {
                    if (this.menuState.chatEventHandler == 0) {
                        Assets.getConnection().requestInfo((byte) 0, (byte) activeItem.id);
                    }
                    activeItem.tickCounter += 1;
                } else {
                    activeItem.tickCounter += 1;
                }
            } else {
                this.menuState.lines = activeItem.items;
                this.menuState.text = activeItem.detail;
                placeSlot(activeItem);
            }
        }
        super.tick2();
    }

    @Override
    public final void render() {
        // Same origin as drawScreen's list area: one cell in from the panel, below the title bar
        // when there is one.
        int baseX = this.left + TabBase.cellSize;
        int baseY = this.top + TabBase.cellSize;
        if (!this.compact) {
            baseY += GameSession.lineHeight;
        }
        boolean scrollBarHandled = false;
        // A press on the popup's scroll bar is handled there and nothing else reacts to it.
        if ((this.menuState.scrollBar != null)
                && (GameSession.isPressedIn(this.menuState.scrollBar.x,
                        this.menuState.scrollBar.y,
                        this.menuState.scrollBar.width,
                        this.menuState.scrollBar.height))) {
            this.menuState.scrollBar.update();
            scrollBarHandled = true;
        }
        if (!scrollBarHandled) {
            // Dragging restarts the popup delay so no popup opens during a swipe.
            if (GameSession.pointerDragged) {
                TabBase.chatLastIndex = 0;
            }
            if (GameSession.isMobileMode) {
                this.scrollBar.update();
                this.pageState.offset = this.scrollBar.position;
            }
            // List taps count only before the player locks.
            if ((this.mode < 1)
                    && (GameSession.isInTouchRect(baseX + 3 * TabBase.cellSize, baseY,
                            3 * TabBase.cellSize, 6 * TabBase.cellSize))) {
                // one tap counts once, not again each frame
                GameSession.cacheFlag = false;
                // Column plus row times three, with the scroll offset added to y; for example
                // cellSize 20, a tap 45 pixels in and 30 down with offset 40 gives 2 + (70 / 20) *
                // 3 = 11.
                int itemIndex = (GameSession.curX - (baseX + 3 * TabBase.cellSize))
                        / TabBase.cellSize
                        + (this.pageState.offset + GameSession.curY - baseY)
                        / TabBase.cellSize * 3;
                int itemCount = 0;
                itemCount = ChatConfig.entries.size();
                // Coming from the grid clears the list cursor, so the first tap only selects and
                // never selects the entry at once.
                if (this.expanded) {
                    this.selectedIndex = -1;
                }
                this.expanded = false;
                if ((itemIndex >= 0) && (itemIndex < itemCount)) {
                    GameSession.isFocused = false;
                    // A second tap on the entry already selected toggles it in the player's grid.
                    if (itemIndex == this.selectedIndex) {
                        selectCurrent();
                    } else {
                        this.selectedIndex = itemIndex;
                        TabBase.chatLastIndex = 0;
                        this.menuState.scrollBar = null;
                    }
                } else {
                    this.selectedIndex = -1;
                    TabBase.chatLastIndex = 0;
                    this.menuState.scrollBar = null;
                }
                GameSession.isFocused = false;
            } else if (GameSession.isInTouchRect(baseX, baseY + 3 * TabBase.cellSize,
                    3 * TabBase.cellSize, 3 * TabBase.cellSize)) {
                GameSession.cacheFlag = false;
                int itemIndex = (GameSession.curX - baseX)
                        / TabBase.cellSize
                        + (GameSession.curY - (baseY + 3 * TabBase.cellSize))
                        / TabBase.cellSize * 3;
                if (!this.expanded) {
                    TabBase.chatLastIndex = 0;
                }
                this.expanded = true;
                // Only the nine cells are valid; anything else clears the grid cursor.
                if ((itemIndex >= 0) && (itemIndex < 9)) {
                    GameSession.isFocused = false;
                    if (itemIndex != this.selection) {
                        this.selection = itemIndex;
                        TabBase.chatLastIndex = 0;
                    }
                } else {
                    this.selection = -1;
                    TabBase.chatLastIndex = 0;
                }
                GameSession.isFocused = false;
            }
        }
        // The close button works only until both sides have locked.
        if ((GameSession.isMobileMode) && (this.mode != 2)) {
            this.closeButton.tick();
        }
        super.render();
    }

    /**
     * Changes a grid by request code: null empties slots[1]; code 3 takes the first offer of the
     * same kind and id out of row action, freeing its owner when the row is the player's; code 2
     * puts the target into the first empty cell of row action, and does nothing when the row is
     * full. Other codes change nothing.
     */
    public static void updateSlots(ChatItem2 target, byte target2, byte action) {
        if (target == null) {
            for (int processIdx = 0; processIdx < slots[1].length; processIdx++) {
                slots[1][processIdx] = null;
            }
        } else if (target2 == 3) {
            for (int processIdx = 0; processIdx < slots[action].length; processIdx++) {
                if ((slots[action][processIdx] != null)
                        && (slots[action][processIdx].kind == target.kind)
                        && (slots[action][processIdx].id == target.id)) {
                    slots[action][processIdx] = null;
                    if (action == 0) {
                        slotOwners[processIdx] = -1;
                    }
                    return;
                }
            }
        } else if (target2 == 2) {
            for (int processIdx = 0; processIdx < slots[action].length; processIdx++) {
                if (slots[action][processIdx] == null) {
                    slots[action][processIdx] = target;

                    return;
                }
            }
        }
    }

    /**
     * Sets the popup's lines and vertical position: one row for the label plus the lines and
     * pages, with a scroll bar when that is taller than TabBase.maxHeight.
     */
    private void placeSlot(ChatItem2 item) {
        int itemCount = 1;
        this.menuState.lines = item.items;
        this.menuState.text = item.detail;
        if (item.items != null) {
            itemCount += this.menuState.lines.length;
        }
        if (item.pages != null) {
            itemCount += item.pages.length;
        }
        int slot = this.selectedIndex;
        int base = 0;
        if (this.expanded) {
            // Grid cells are taken as list rows three to five (selection + 9), with
            // pageState.offset added since the grid itself does not scroll.
            slot = this.selection + 9;
            base = this.pageState.offset;
        }
        // The popup ends at the bottom of the hovered row; for example row 2 with cellSize 20,
        // four items of 12 pixels, top 50 and lineHeight 16 gives 60 - 48 + 50 + 16 = 78.
        this.menuState.popupY = (slot / 3 + 1) * TabBase.cellSize
                - itemCount * GameSession.rowHeight + this.top
                + GameSession.lineHeight + base;

        // Kept at least 3 pixels below the top of the visible area.
        if (this.menuState.popupY - this.pageState.offset < 3) {
            this.menuState.popupY = 3 + this.pageState.offset;
        }
        this.menuState.scrollBar = null;
        // The scroll range is the part of the popup beyond maxHeight, counting one extra row.
        if ((itemCount + 1) * GameSession.rowHeight > TabBase.maxHeight) {
            this.menuState.scrollBar = new ScrollBar(this.menuState.popupX,
                    this.menuState.popupY,
                    this.menuState.timerState, TabBase.maxHeight, 0, 0,
                    (itemCount + 1) * GameSession.rowHeight - TabBase.maxHeight);
        }
    }

    /**
     * Expects selectedIndex to index ChatConfig.entries; entries with state 0 only show a message
     * and leave the grid unchanged.
     */
    private void selectCurrent() {
        ChatItem2 item;
        if ((item = (ChatItem2) ChatConfig.entries.get(this.selectedIndex)).state == 0) {
            GameSession.showMessage(Strings.notUsableText);
            return;
        }
        setSlot(item);
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        // Registration first, then the hook, which has no body.
        NHQuyet.regClass(67);
        _cinitclone();
    }

    public static void _clears() {
        // After either clear, slot returns null and received ignores everything but op 0 until
        // initialize allocates the grids again.
        slotOwners = null;
        slots = null;
    }

    public static void clears() {
        slotOwners = null;
        slots = null;
    }

    /**
     * Left, centre and right soft keys, reassigned on each processTransitions; these instance
     * fields share names with TabBase's statics but are separate.
     */
    public MenuItem chatLastIndex;
    public MenuItem chatScale;
    public MenuItem timerState;

    // ---- the trade as the server carries it (TRADE 9 out, TRADE 57 in) ----

    /** A bag entry of the list: item id and count. */
    public static ChatItem2 entry(int itemId, int count) {
        // The kind is 4, and state 1 only when count is above zero, so an empty entry is drawn
        // greyed and refused by selectCurrent; for example entry(12, 3) is labelled "#12 x3".
        ChatItem2 e = new ChatItem2();
        e.id = e.itemId = itemId;
        e.count = count;
        e.kind = 4;
        e.state = count > 0 ? 1 : 0;
        e.name = e.label = "#" + itemId + " x" + count;
        return e;
    }

    /** The offer in a slot: side 0 is the player's row, 1 the other player's. */
    public static ChatItem2 slot(int side, int index) {
        // Null until initialize and after clears; side must be 0 or 1 and index 0 to 8.
        return slots == null ? null : slots[side][index];
    }

    /** The chat bubble by a side's row (0 the player's, 1 the other's), or null. */
    public MessageBox bubble(int side) {
        // Null when that side has no bubble or it has expired.
        return this.overlays[side];
    }

    /** Opens the trade window with the other player over the current screen. */
    public static TownScreen open(String other) {
        // initialize runs before reset, since reset reaches setParent, which needs menuState.
        TownScreen screen = new TownScreen();
        screen.initialize(other);
        // Final copy for the anonymous handler below.
        final TownScreen s = screen;
        // The transaction menu's two entries are the offer commands.
        screen.buyButton.target = screen.sellButton.target = new MenuHandler() {
            public void handleAction(int action, int value) {
                s.onAction(action, value);
            }
        };
        // closeButton's id 3 then goes through handleAction to onTransaction case 3, the text
        // prompt.
        screen.closeButton.target = screen;
        // Registered so the static received can find this window.
        GameSession.townScreen = screen;
        screen.reset();
        return screen;
    }

    /** Back to the screen under the trade window. */
    public void close() {
        if (GameSession.townScreen == this) {
            GameSession.townScreen = null;
        }
        // Only the window currently on top hands control back.
        if (GameSession.sceneState == this && super.parent != null) {
            super.parent.setParent(null);
        }
    }

    /**
     * A trade message of the other side: 0 the trade starts, 2 and 3 an item offered and taken
     * back, 4 locked, 5 accepted (the trade is done), 6 cancelled, 7 money, 9 a line of chat.
     */
    public static void received(byte op, String name, byte slot, short item, int money) {
        TownScreen screen = GameSession.townScreen;
        // op 0 opens the window only when none is open yet.
        if (op == 0) {
            if (screen == null) {
                open(name);
            }
            return;
        }
        // Every other op needs an open window with its grids allocated.
        if (screen == null || slots == null) {
            return;
        }
        switch (op) {
        case 2:
        case 3:
            // The op code is passed straight through as updateSlots' code, 2 adding and 3
            // removing, on the other side's row.
            ChatItem2 offer = entry(item, 1);
            offer.kind = 4;
            updateSlots(offer, op, (byte) 1);
            break;
        case 4:
            // The other side locking moves -1 to 0 or 1 to 2.
            if (screen.mode == -1) {
                screen.mode = 0;
            } else if (screen.mode == 1) {
                screen.mode = 2;
            }
            if (screen.mode == 2) {
                // Both sides locked: fire asks to accept.
                screen.chatScale = screen.chatEventHandler;
                // The accept item now targets this screen, so its id 6 reaches handleAction and
                // opens the accept confirm.
                screen.chatEventHandler.target = screen;
            }
            break;
        case 5:
            screen.okIndex = 1;
            screen.close();
            GameSession.showMessage(Strings.labelDone);
            break;
        case 6:
            screen.close();
            GameSession.showMessage(Strings.cancelLabel);
            break;
        case 7:
            screen.amounts[1] = money;
            break;
        case 9:
            // For op 9 the name argument carries the chat line; it becomes side 1's bubble on the
            // next pageTick.
            screen.pendingText[1] = name;
            break;
        default:
            break;
        }
    }

    /** Each frame: the parent runs underneath and the bubbles age. */
    public void tick() {
        pageTick();
    }

    /** Keys move the cursors; the soft keys are the menu, select and cancel buttons. */
    public void processTransitions() {
        // Soft keys are assigned after tick2 each frame, so any item that onAction or received has
        // replaced or nulled takes effect at once.
        tick2();
        super.leftCommand = this.chatLastIndex;
        super.centerCommand = this.chatScale;
        super.rightCommand = this.timerState;
        super.processTransitions();
    }

    /** Taps pick list entries and grid cells. */
    public void releaseTab() {
        render();
    }
}
