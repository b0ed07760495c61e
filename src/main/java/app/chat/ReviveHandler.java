/*
 * Collects text from the player in a framed dialog with three layouts: one wrapped prompt over a
 * single field, a column of labelled fields, and a quantity field whose total line is rebuilt as
 * the player types. Each show method resets the mode flags and soft-key commands, then sizes and
 * places the frame from GameScreen metrics and builds the LineItem fields. Each frame, update runs
 * key handling, pointer handling, the field updates and then the base update, while paint draws
 * the frame, prompts and fields, shifted by the shared Display.scroller offset in the scrolled
 * layout. onCommand sends the field texts through PacketSender. The layout statics are shared by
 * every instance and are written by the constructor, the show methods and clears.
 */
package app.chat;

public class ReviveHandler extends BaseDialog
{
    /**
     * True after showInputs or showFilledInputs, when the fields live in chatLog; false for the
     * single chatCommand field. It selects the branch taken by paint, keyPressed, update and
     * updatePointer.
     */
    private boolean itemsMode;
    /**
     * Set when there are more than three fields; switches to a fixed-height frame whose rows
     * scroll with Display.scroller and chatColorTable.
     */
    private boolean multiColumn;
    /**
     * True only for the two quantity dialogs; update then rebuilds the total line whenever the
     * typed text changes.
     */
    private boolean cancelled;
    /**
     * Unit amount that update multiplies by the typed quantity; showQuantity stores 0 here,
     * showQuantityWithPrice the given amount.
     */
    private long elapsed;
    /**
     * Single input field for the non-list modes; stays null until showInput or a quantity method
     * runs, which is why update and updatePointer check it.
     */
    public LineItem chatCommand;
    /**
     * Title passed to Draw.drawFrame; in touch mode showInput also copies it to the field's title.
     */
    private String chatDialogRef;
    /**
     * Prompt text of the quantity dialogs, kept so update can wrap it again with a new total.
     */
    private String chatEnabled;
    /**
     * Text appended after the total amount in the quantity dialogs.
     */
    private String chatFlags;
    /**
     * Id sent with both submit commands; 0 until a list dialog sets it.
     */
    private short chatBuffer;
    /**
     * Starts at -1; command 1 sends it and compares it with Game.timestampedType to decide whether
     * date and time are appended.
     */
    private short chatPanelEntry;
    /**
     * Extra height reserved at the bottom for the touch button, shared by all instances; 0 unless
     * an instance was built in touch mode, then buttonHeight + 5 (a 30 px button gives 35).
     */
    private static int chatListener;
    /**
     * Top padding added to every dialog height and to each field's y offset; 15 once any instance
     * is built, 0 after clears.
     */
    private static int chatMaxCount;
    /**
     * Row height of the scrolled list, set to 50 by the list methods and used for the scroller
     * bounds, the paint clip and pointer-to-row mapping.
     */
    private static int itemHeight;
    private TextDrawer chatEventHandler;
    /**
     * Touch drag helper, created only in the scrolled layout; its offsetY is copied into
     * Display.scroller on every pointer update.
     */
    private ChatPopupWindow chatColorTable;
    /**
     * One field per prompt, index-aligned with super.lines.
     */
    public LineItem[] chatLog;
    /**
     * Cancel item built in the constructor; in touch mode it sits at the top-right corner,
     * otherwise it becomes the right soft key.
     */
    private MenuItem chatStatus;
    /**
     * Last text seen in chatCommand; update compares against it to detect edits.
     */
    private String chatInputEntry;
    /**
     * Index of the field focused by key navigation; a change triggers a scroll to that row.
     */
    private int chatLastIndex;
    
    static {
        // Runs at class load: registers the class, then cinitclone zeroes chatListener and
        // chatMaxCount until a constructor sets them.
        Static.regClass(100);
        cinitclone();
    }
    
    /**
     * Zeroes only the two padding statics; itemHeight is left as it was.
     */
    public static void _cinitclone() {
        ReviveHandler.chatListener = 0;
        ReviveHandler.chatMaxCount = 0;
    }
    
    /**
     * Registers the class with NHQuyet before zeroing the statics.
     */
    public static void cinitclone() {
        NHQuyet.regClass(66);
        _cinitclone();
    }
    
    /**
     * Writes the shared statics, so building any instance changes the layout of every other
     * instance. chatListener is raised only in touch mode and is not reset to 0 here, so an
     * earlier touch value is kept.
     */
    public ReviveHandler() {
        this.itemsMode = false;
        this.cancelled = false;
        this.chatBuffer = 0;
        this.chatPanelEntry = -1;
        this.chatEventHandler = TextDrawer.defaultDrawer;
        this.chatLastIndex = 0;
        this.chatStatus = new MenuItem(ImageIds.cancelLabel, -1);
        ReviveHandler.chatMaxCount = 15;
        if (GameScreen.touchMode) {
            ReviveHandler.chatListener = MenuItem.buttonHeight + 5;
        }
    }
    
    /**
     * Clears one screen slot per call: activeDialog if it is set, otherwise activeInputDialog.
     */
    public static void closeDialog() {
        if (GameScreen.activeDialog != null) {
            GameScreen.activeDialog = null;
        }
        else {
            GameScreen.activeInputDialog = null;
        }
    }
    
    /**
     * Case -1 closes; case 0 sends every field text with chatBuffer and leaves the dialog open;
     * case 1 saves and sends the texts as a list, then closes. Cases 0 and 1 read chatLog, so they
     * need a list dialog. Every command, including those handled here, also reaches
     * super.onCommand.
     */
    @Override
    public void onCommand(final int chatDialogRef, final int n) {
        switch (chatDialogRef) {
            case -1: {
                closeDialog();
                break;
            }
            case 0: {
                // Index-aligned with chatLog; a field with empty text contributes "".
                final String[] array = new String[this.chatLog.length];
                for (int i = 0; i < array.length; ++i) {
                    array[i] = "";
                    if (this.chatLog[i].getText().length() > 0) {
                        array[i] = this.chatLog[i].getText();
                    }
                }
                PacketSender.getInstance().sendInputs(this.chatBuffer, array);
                // Only a confirmation message is shown; the dialog is not closed by this command.
                GameScreen.showMessage(ImageIds.submittedText, new MenuItem(ImageIds.cancelLabel, -1));
                break;
            }
            case 1: {
                final CommandList list = new CommandList();
                // Only a dialog whose chatPanelEntry equals the timestamped type gets the date and
                // time entries.
                final boolean b = this.chatPanelEntry == Game.timestampedType;
                for (int j = 0; j < this.chatLog.length; ++j) {
                    String chatText = "";
                    if (this.chatLog[j].getText().length() > 0) {
                        chatText = this.chatLog[j].getText();
                    }
                    // Each text is passed to SaveManager before it is added, so saving follows
                    // field order.
                    SaveManager.save(chatText);
                    list.add(chatText);
                }
                // Date and time go after the field values, so n fields produce n + 2 entries.
                if (b) {
                    list.add(Clock.getDateText());
                    list.add(Clock.getTimeText());
                }
                PacketSender.getInstance().sendInputList(this.chatPanelEntry, this.chatBuffer, list);
                closeDialog();
                break;
            }
        }
        super.onCommand(chatDialogRef, n);
    }
    
    /**
     * Builds the single-field dialog: the prompt is wrapped to width - 20, the frame is sized from
     * the line count and anchored near the bottom, and the field sits above the touch button
     * strip. Example with screenWidth 240: width 210 is capped to 200; three lines with lineHeight
     * 20, headerHeight 20, chatListener 0 and chatMaxCount 15 give height 45+10+20+20+0+15 = 110.
     * A true b sets constraint 1 on the field, and lastChatStatus becomes the title.
     */
    public final void showInput(final String text, final ListItem chatStatus, final boolean b, final String lastChatStatus) {
        this.itemsMode = false;
        this.cancelled = false;
        this.multiColumn = false;
        this.rightCommand = null;
        this.centerCommand = null;
        this.leftCommand = null;
        if (chatStatus == null) {
            GameScreen.activeDialog = null;
        }
        this.width = GameScreen.screenWidth - 30;
        if (this.width > 200) {
            this.width = 200;
        }
        super.lines = this.chatEventHandler.wrapText(text, this.width - 20);
        this.chatDialogRef = lastChatStatus;
        this.height = super.lines.length * 15 + 10 + LineItem.getLineHeight() + GameScreen.headerHeight + ReviveHandler.chatListener + ReviveHandler.chatMaxCount;
        this.x = GameScreen.centerX - this.width / 2;
        // Anchors the frame to the bottom: with screenHeight 320, header 20 and height 110, y =
        // 320-40-110+15 = 185.
        this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
        // The field's top is the frame bottom minus the button strip minus lineHeight + 8, so it
        // sits just above the touch button.
        this.chatCommand = new LineItem(this.x + 10, this.y + this.height - ReviveHandler.chatListener - (LineItem.getLineHeight() + 8), this.width - 20);
        this.chatCommand.setMaxLength(100);
        if (b) {
            this.chatCommand.setConstraints(1);
        }
        this.chatCommand.setText("");
        // In touch mode the given command becomes a centred bottom button and the cancel item a
        // top-right icon. Without touch, the given command is the left key, cancel the right key,
        // and the focused field supplies the centre key.
        if (GameScreen.touchMode) {
            chatStatus.place(this.x + this.width / 2, this.y + this.height - ListItem.buttonHeight / 2 - 5, null, chatStatus.label);
            this.chatStatus.place(this.x + this.width - 13, this.y + 10, AnchorFlags.flags, "");
            this.centerCommand = this.chatStatus;
            this.rightCommand = chatStatus;
            this.chatCommand.title = this.chatDialogRef;
        }
        else {
            this.leftCommand = chatStatus;
            this.rightCommand = this.chatStatus;
            this.chatCommand.setFocused(true);
            this.centerCommand = this.chatCommand.command;
        }
    }
    
    /**
     * Same layout as showInputs, then fills the fields: with hintMode 0 each prompt also becomes
     * its field's hint, and each field's text is set from values, which needs at least as many
     * entries as array. In touch mode the cancel item becomes the centre command only when
     * currentMode differs from defaultMode.
     */
    public final void showFilledInputs(final String[] array, final ListItem chatStatus, final short chatBuffer, final short chatPanelEntry, final String lastChatStatus, final String[] values, final byte hintMode) {
        this.itemsMode = true;
        this.cancelled = false;
        this.multiColumn = false;
        this.rightCommand = null;
        this.centerCommand = null;
        this.leftCommand = null;
        this.chatLog = null;
        // Shared row height for the scrolled list, set before the layout below reads it.
        ReviveHandler.itemHeight = 50;
        this.chatBuffer = chatBuffer;
        this.chatPanelEntry = chatPanelEntry;
        if (chatStatus == null) {
            GameScreen.activeInputDialog = null;
        }
        this.width = GameScreen.screenWidth - 30;
        if (this.width > 140) {
            this.width = 140;
        }
        this.chatLog = new LineItem[array.length];
        super.lines = array;
        this.chatDialogRef = lastChatStatus;
        // Four or more fields switch to the scrolled layout.
        if (this.chatLog.length > 3) {
            this.multiColumn = true;
        }
        if (this.multiColumn) {
            this.width = GameScreen.screenWidth / 4 * 3;
            // Height is four fifths of the screen, (screenHeight/5)<<2, clamped to 210..280; a 320
            // px screen gives 64<<2 = 256.
            this.height = GameScreen.screenHeight / 5 << 2;
            this.width = GameScreen.screenWidth - 30;
            if (this.width > 140) {
                this.width = 140;
            }
            if (this.height < 210) {
                this.height = 210;
            }
            else if (this.height > 280) {
                this.height = 280;
            }
            if (this.height < 210) {
                this.height = 210;
            }
            else if (this.height > 280) {
                this.height = 280;
            }
            // Centred on screen, kept at least 20 px from the top, and pinned to 0 in full-screen
            // mode.
            this.x = GameScreen.centerX - this.width / 2;
            this.y = GameScreen.centerY - this.height / 2;
            if (this.y < 20) {
                this.y = 20;
            }
            if (GameScreen.fullScreen) {
                this.y = 0;
            }
        }
        else {
            // Each field takes lineHeight + 18; three fields with lineHeight 20, header 20,
            // chatListener 0 and chatMaxCount 15 give 6+114+20+0+15 = 155.
            this.height = 6 + (LineItem.getLineHeight() + 18) * super.lines.length + GameScreen.headerHeight + ReviveHandler.chatListener + ReviveHandler.chatMaxCount;
            this.x = GameScreen.centerX - this.width / 2;
            this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
        }
        for (int i = 0; i < this.chatLog.length; ++i) {
            // Fields stack at lineHeight + 18 pitch starting below the header and top padding,
            // matching the prompt rows drawn by paint.
            this.chatLog[i] = new LineItem(this.x + 10, this.y + 8 + (LineItem.getLineHeight() + 18) * i + ReviveHandler.chatMaxCount + GameScreen.headerHeight, this.width - 20);
            this.chatLog[i].setText("");
        }
        if (GameScreen.touchMode) {
            chatStatus.place(this.x + this.width / 2, this.y + this.height - ListItem.buttonHeight / 2 - 5, null, chatStatus.label);
            this.chatStatus.place(this.x + this.width - 13, this.y + 10, AnchorFlags.flags, "");
            if (GameScreen.currentMode != GameScreen.defaultMode) {
                this.centerCommand = this.chatStatus;
            }
            this.rightCommand = chatStatus;
        }
        else {
            this.leftCommand = chatStatus;
            this.rightCommand = this.chatStatus;
        }
        // Without touch, the first field gets focus and supplies the centre command, so at least
        // one prompt is required.
        if (!GameScreen.touchMode) {
            this.chatLog[0].setFocused(true);
            this.centerCommand = this.chatLog[0].command;
        }
        if (this.multiColumn) {
            // Maximum scroll is rows * itemHeight - height + header + 30; six rows, height 256 and
            // header 20 give 300-256+20+30 = 94.
            Display.scroller.setBounds(0, this.chatLog.length * ReviveHandler.itemHeight - this.height + GameScreen.headerHeight + 30, 0, 0);
            // The drag helper starts from the scroller's current state, so touch and key scrolling
            // share one offset.
            this.chatColorTable = new ChatPopupWindow(this.x, this.y, this.width, this.height, ReviveHandler.itemHeight, 0, Display.scroller.scrollState);
        }
        if (hintMode == 0) {
            for (int j = 0; j < this.chatLog.length; ++j) {
                this.chatLog[j].setHint(array[j]);
            }
        }
        for (int j = 0; j < this.chatLog.length; ++j) {
            this.chatLog[j].setText(values[j]);
        }
    }
    
    /**
     * Builds a list dialog with one empty field per prompt; the layout and command rules are those
     * of showFilledInputs, except that in touch mode the cancel item always becomes the centre
     * command.
     */
    public final void showInputs(final String[] array, final ListItem chatStatus, final short chatBuffer, final short chatPanelEntry, final String lastChatStatus) {
        this.itemsMode = true;
        this.cancelled = false;
        this.multiColumn = false;
        this.rightCommand = null;
        this.centerCommand = null;
        this.leftCommand = null;
        this.chatLog = null;
        ReviveHandler.itemHeight = 50;
        this.chatBuffer = chatBuffer;
        this.chatPanelEntry = chatPanelEntry;
        if (chatStatus == null) {
            GameScreen.activeInputDialog = null;
        }
        this.width = GameScreen.screenWidth - 30;
        if (this.width > 140) {
            this.width = 140;
        }
        this.chatLog = new LineItem[array.length];
        super.lines = array;
        this.chatDialogRef = lastChatStatus;
        if (this.chatLog.length > 3) {
            this.multiColumn = true;
        }
        if (this.multiColumn) {
            this.width = GameScreen.screenWidth / 4 * 3;
            this.height = GameScreen.screenHeight / 5 << 2;
            this.width = GameScreen.screenWidth - 30;
            if (this.width > 140) {
                this.width = 140;
            }
            if (this.height < 210) {
                this.height = 210;
            }
            else if (this.height > 280) {
                this.height = 280;
            }
            if (this.height < 210) {
                this.height = 210;
            }
            else if (this.height > 280) {
                this.height = 280;
            }
            this.x = GameScreen.centerX - this.width / 2;
            this.y = GameScreen.centerY - this.height / 2;
            if (this.y < 20) {
                this.y = 20;
            }
            if (GameScreen.fullScreen) {
                this.y = 0;
            }
        }
        else {
            this.height = 6 + (LineItem.getLineHeight() + 18) * super.lines.length + GameScreen.headerHeight + ReviveHandler.chatListener + ReviveHandler.chatMaxCount;
            this.x = GameScreen.centerX - this.width / 2;
            this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
        }
        for (int i = 0; i < this.chatLog.length; ++i) {
            this.chatLog[i] = new LineItem(this.x + 10, this.y + 8 + (LineItem.getLineHeight() + 18) * i + ReviveHandler.chatMaxCount + GameScreen.headerHeight, this.width - 20);
            this.chatLog[i].setText("");
        }
        if (GameScreen.touchMode) {
            chatStatus.place(this.x + this.width / 2, this.y + this.height - ListItem.buttonHeight / 2 - 5, null, chatStatus.label);
            this.chatStatus.place(this.x + this.width - 13, this.y + 10, AnchorFlags.flags, "");
            this.centerCommand = this.chatStatus;
            this.rightCommand = chatStatus;
        }
        else {
            this.leftCommand = chatStatus;
            this.rightCommand = this.chatStatus;
        }
        if (!GameScreen.touchMode) {
            this.chatLog[0].setFocused(true);
            this.centerCommand = this.chatLog[0].command;
        }
        if (this.multiColumn) {
            Display.scroller.setBounds(0, this.chatLog.length * ReviveHandler.itemHeight - this.height + GameScreen.headerHeight + 30, 0, 0);
            this.chatColorTable = new ChatPopupWindow(this.x, this.y, this.width, this.height, ReviveHandler.itemHeight, 0, Display.scroller.scrollState);
        }
    }
    
    /**
     * Quantity dialog without a price: elapsed is zeroed and the title emptied, so the total
     * rebuilt by update always reads 0. The prompt is wrapped with a trailing space, and the field
     * is centred with width - 100 pixels, never less than 40 (width 160 gives 60, width 120 gives
     * 40).
     */
    public final void showQuantity(final String text, final ListItem chatStatus, final boolean b, final int n, final long elapsed, final String chatFlags) {
        this.itemsMode = false;
        this.cancelled = true;
        this.multiColumn = false;
        this.rightCommand = null;
        this.centerCommand = null;
        this.leftCommand = null;
        if (chatStatus == null) {
            GameScreen.activeDialog = null;
        }
        this.elapsed = 0L;
        this.chatEnabled = text;
        this.chatDialogRef = "";
        this.chatFlags = chatFlags;
        // Two thirds of the screen, capped at 160: a 180 px screen gives (180/3)<<1 = 120.
        this.width = GameScreen.screenWidth / 3 << 1;
        if (this.width > 160) {
            this.width = 160;
        }
        super.lines = this.chatEventHandler.wrapText(new StringBuffer(String.valueOf(text)).append(" ").append("").toString(), this.width - 20);
        this.height = super.lines.length * 15 + 10 + LineItem.getLineHeight() + GameScreen.headerHeight + ReviveHandler.chatListener + ReviveHandler.chatMaxCount;
        this.x = GameScreen.centerX - this.width / 2;
        this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
        int topMargin;
        if ((topMargin = this.width - 100) < 40) {
            topMargin = 40;
        }
        this.chatCommand = new LineItem(this.x + this.width / 2 - topMargin / 2, this.y + this.height - ReviveHandler.chatListener - (LineItem.getLineHeight() + 8), topMargin);
        // Snapshot of the field text, so update's total rebuild fires only after the player edits
        // it.
        this.chatInputEntry = this.chatCommand.getText();
        if (GameScreen.touchMode) {
            chatStatus.place(this.x + this.width / 2, this.y + this.height - ListItem.buttonHeight / 2 - 5, null, chatStatus.label);
            this.chatStatus.place(this.x + this.width - 12, this.y + 10, AnchorFlags.flags, "");
            this.centerCommand = this.chatStatus;
            this.rightCommand = chatStatus;
        }
        else {
            this.leftCommand = chatStatus;
            this.rightCommand = this.chatStatus;
            this.chatCommand.setFocused(true);
            this.centerCommand = this.chatCommand.command;
        }
    }
    
    /**
     * Quantity dialog with a unit price: the first total shows elapsed itself, and update later
     * shows elapsed times the typed number. The field gets constraint 1 and is sized and centred
     * as in showQuantity.
     */
    public final void showQuantityWithPrice(final String text, final ListItem chatStatus, final boolean b, final int n, final long elapsed, final String chatDialogRef, final String chatFlags) {
        this.itemsMode = false;
        this.cancelled = true;
        this.multiColumn = false;
        this.rightCommand = null;
        this.centerCommand = null;
        this.leftCommand = null;
        if (chatStatus == null) {
            GameScreen.activeDialog = null;
        }
        this.elapsed = elapsed;
        this.chatEnabled = text;
        this.chatDialogRef = chatDialogRef;
        this.chatFlags = chatFlags;
        this.width = GameScreen.screenWidth / 3 << 1;
        if (this.width > 160) {
            this.width = 160;
        }
        // The total goes on its own line: the total label, the amount, then chatFlags; an amount
        // of 25 with suffix "g" yields a newline, the label, " 25 g".
        final String s = new StringBuffer("\n").append(ImageIds.totalLabel).append(" ").append(elapsed).append(" ").append(chatFlags).toString();
        super.lines = this.chatEventHandler.wrapText(new StringBuffer(String.valueOf(text)).append(" ").append(s).toString(), this.width - 20);
        this.height = super.lines.length * 15 + 10 + LineItem.getLineHeight() + GameScreen.headerHeight + ReviveHandler.chatListener + ReviveHandler.chatMaxCount;
        this.x = GameScreen.centerX - this.width / 2;
        this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
        int topMargin;
        if ((topMargin = this.width - 100) < 40) {
            topMargin = 40;
        }
        (this.chatCommand = new LineItem(this.x + this.width / 2 - topMargin / 2, this.y + this.height - ReviveHandler.chatListener - (LineItem.getLineHeight() + 8), topMargin)).setConstraints(1);
        this.chatInputEntry = this.chatCommand.getText();
        if (GameScreen.touchMode) {
            chatStatus.place(this.x + this.width / 2, this.y + this.height - ListItem.buttonHeight / 2 - 5, null, chatStatus.label);
            this.chatStatus.place(this.x + this.width - 12, this.y + 10, AnchorFlags.flags, "");
            this.centerCommand = this.chatStatus;
            this.rightCommand = chatStatus;
        }
        else {
            this.leftCommand = chatStatus;
            this.rightCommand = this.chatStatus;
            this.chatCommand.setFocused(true);
            this.centerCommand = this.chatCommand.command;
        }
    }
    
    /**
     * The frame and title are drawn first. In the scrolled layout, content is clipped to the area
     * below the header, minus one row and 10 px, and shifted up by the scroll offset. Prompt rows
     * start at y + chatMaxCount + header: list prompts are drawn 5 px above their field at
     * lineHeight + 18 pitch, single-field prompts at 15 px pitch.
     */
    public final void paint(final Canvas graphics) {
        GameScreen.resetClip(graphics);
        Draw.drawFrame(graphics, this.x, this.y, this.width, this.height, this.chatDialogRef);
        if (this.multiColumn) {
            graphics.setClip(this.x + 10, this.y + GameScreen.headerHeight, this.width, this.height - ReviveHandler.itemHeight - 10);
            graphics.translate(0, -Display.scroller.offsetY);
        }
        final int n = this.y + ReviveHandler.chatMaxCount + GameScreen.headerHeight;
        if (this.itemsMode) {
            for (int i = 0; i < this.chatLog.length; ++i) {
                this.chatEventHandler.drawString(graphics, super.lines[i], GameScreen.screenWidth / 2, n - 5 + i * (LineItem.getLineHeight() + 18), 2, true);
                if (this.multiColumn) {
                    // Scrolled rows are drawn with paintInList instead of paint.
                    this.chatLog[i].paintInList(graphics);
                }
                else {
                    this.chatLog[i].paint(graphics);
                }
            }
        }
        else {
            for (int j = 0; j < super.lines.length; ++j) {
                this.chatEventHandler.drawString(graphics, super.lines[j], GameScreen.screenWidth / 2, n + j * 15 - 5, 2, true);
            }
            this.chatCommand.paint(graphics);
        }
        // The clip is reset so the soft-key commands drawn next are not cut by the list clip.
        GameScreen.resetClip(graphics);
        super.paintCommands(graphics);
    }
    
    /**
     * In list mode the key goes to the first focused field and returns without base handling; if
     * no field is focused, only the base class sees it. In single-field mode both the field and
     * the base class get the key.
     */
    @Override
    public final void keyPressed(int chatBuffer) {
        if (this.itemsMode) {
            for (int i = 0; i < this.chatLog.length; ++i) {
                if (this.chatLog[i].isFocused()) {
                    this.chatLog[i].keyPressed(chatBuffer);
                    return;
                }
            }
        }
        else {
            this.chatCommand.keyPressed(chatBuffer);
        }
        super.keyPressed(chatBuffer);
    }
    
    @Override
    public final void update() {
        // Keys and pointer are handled before the fields update, and the base update runs last.
        this.updateKeys();
        this.updatePointer();
        if (this.itemsMode) {
            for (int i = 0; i < this.chatLog.length; ++i) {
                this.chatLog[i].update();
            }
        }
        else if (this.chatCommand != null) {
            this.chatCommand.update();
            // Without touch, the centre key is re-pointed to the field's current command whenever
            // they differ.
            if (!GameScreen.touchMode && this.centerCommand != this.chatCommand.command) {
                this.centerCommand = this.chatCommand.command;
            }
            // Rebuild the total line whenever the typed quantity changes
            if (this.cancelled && this.chatCommand.getText().compareTo(this.chatInputEntry) != 0) {
                this.chatInputEntry = this.chatCommand.getText();
                // Empty or non-numeric text leaves the quantity at 0, so the total becomes 0. With
                // elapsed 25 and text "4" the total is 100, computed as a long.
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(this.chatInputEntry);
                }
                catch (Exception ex) {}
                final String s = new StringBuffer("\n").append(ImageIds.totalLabel).append(" ").append(this.elapsed * parseInt).append(" ").append(this.chatFlags).toString();
                super.lines = this.chatEventHandler.wrapText(new StringBuffer(String.valueOf(this.chatEnabled)).append(" ").append(s).toString(), this.width - 20);
                // The frame is resized for the new line count and re-anchored to the bottom, so it
                // grows upward. The field is then moved to stay centred above the button strip.
                this.height = super.lines.length * 15 + 10 + LineItem.getLineHeight() + ReviveHandler.chatListener + ReviveHandler.chatMaxCount + GameScreen.headerHeight;
                int topMargin;
                if ((topMargin = this.width - 100) < 40) {
                    topMargin = 40;
                }
                this.x = GameScreen.centerX - this.width / 2;
                this.y = GameScreen.screenHeight - (GameScreen.headerHeight << 1) - this.height + 15;
                this.chatCommand.x = this.x + this.width / 2 - topMargin / 2;
                this.chatCommand.y = this.y + this.height - (LineItem.getLineHeight() + 8) - ReviveHandler.chatListener;
            }
        }
        super.update();
    }
    
    /**
     * In list mode the two keys move focus with wrap-around, and chatLastIndex tracks it.
     * Draw.wrap then keeps the index within 0..length-1. When the index changes, the list scrolls
     * to idx*40 - height/2 + 40 + header; idx 5, height 256 and header 20 give 200-128+40+20 =
     * 132. If no field is focused, the key moves nothing but is still consumed.
     */
    @Override
    public final void updateKeys() {
        if (this.itemsMode) {
            final int previousIndex = this.chatLastIndex;
            // key 8 moves the focus to the next field, key 2 to the previous one
            if (GameScreen.pressedKeys[8]) {
                for (int i = 0; i < this.chatLog.length; ++i) {
                    if (this.chatLog[i].isFocused()) {
                        this.chatLog[i].setFocused(false);
                        if (i < this.chatLog.length - 1) {
                            this.chatLog[i + 1].setFocused(true);
                            this.chatLastIndex = i + 1;
                            if (!GameScreen.touchMode) {
                                this.centerCommand = this.chatLog[i + 1].command;
                            }
                        }
                        else {
                            this.chatLog[0].setFocused(true);
                            this.chatLastIndex = 0;
                            if (!GameScreen.touchMode) {
                                this.centerCommand = this.chatLog[0].command;
                            }
                        }
                        break;
                    }
                }
                // Consuming the key keeps super.updateKeys from acting on it again.
                GameScreen.consumeKey(8);
            }
            else if (GameScreen.pressedKeys[2]) {
                for (int i = 0; i < this.chatLog.length; ++i) {
                    if (this.chatLog[i].isFocused()) {
                        this.chatLog[i].setFocused(false);
                        if (i > 0) {
                            this.chatLog[i - 1].setFocused(true);
                            this.chatLastIndex = i - 1;
                            if (!GameScreen.touchMode) {
                                this.centerCommand = this.chatLog[i - 1].command;
                            }
                        }
                        else {
                            this.chatLog[this.chatLog.length - 1].setFocused(true);
                            this.chatLastIndex = this.chatLog.length - 1;
                            if (!GameScreen.touchMode) {
                                this.centerCommand = this.chatLog[this.chatLog.length - 1].command;
                            }
                        }
                        break;
                    }
                }
                GameScreen.consumeKey(2);
            }
            this.chatLastIndex = Draw.wrap(this.chatLastIndex, this.chatLog.length - 1, false);
            if (previousIndex != this.chatLastIndex) {
                Display.scroller.scrollTo(0, this.chatLastIndex * 40 - this.height / 2 + 40 + GameScreen.headerHeight);
            }
        }
        super.updateKeys();
    }
    
    /**
     * The base pointer handling runs first. A short list passes the pointer to every field. The
     * scrolled list maps a press inside the content area to a row, unless a field is being edited,
     * in which case it returns early and skips the scroll updates. Touch dragging is then applied,
     * and its offset is copied into the shared scroller.
     */
    @Override
    public final void updatePointer() {
        super.updatePointer();
        if (this.itemsMode) {
            if (!this.multiColumn) {
                for (int i = 0; i < this.chatLog.length; ++i) {
                    this.chatLog[i].updatePointer();
                }
            }
            else if (GameScreen.hitTest(this.x, this.y + GameScreen.headerHeight, this.width, this.height - GameScreen.headerHeight)) {
                for (int j = 0; j < this.chatLog.length; ++j) {
                    if (this.chatLog[j].editing) {
                        return;
                    }
                }
                // Map the pointer position to a row of the scrolled list
                final int n;
                // Row = (offsetY + pointerY - y - header) / itemHeight; offsetY 60, pointerY 150,
                // y 32 and header 20 give 158/50 = 3. Results outside 0..length-1 are ignored.
                if ((n = (Display.scroller.offsetY + GameScreen.pointerY - this.y - GameScreen.headerHeight) / ReviveHandler.itemHeight) >= 0 && n < this.chatLog.length) {
                    if (GameScreen.touchMode) {
                        // A touch press focuses the row and opens its editor directly.
                        this.chatLog[n].setFocused(true);
                        this.chatLog[n].openEditor();
                    }
                    else {
                        this.chatLog[n].updatePointer();
                    }
                }
                // The press is consumed whenever it lands in the content area, even if no row
                // matched.
                GameScreen.pointerPressed = false;
            }
        }
        else if (this.chatCommand != null) {
            this.chatCommand.updatePointer();
        }
        if (this.multiColumn) {
            // Touch mode scrolls through the drag helper; otherwise the scroller updates itself.
            if (GameScreen.touchMode && this.chatColorTable != null) {
                this.chatColorTable.handleDrag();
            }
            else {
                Display.scroller.update();
            }
        }
        if (GameScreen.touchMode && this.chatColorTable != null) {
            this.chatColorTable.update();
            // Copying the offset keeps paint and the row mapping on the same position as the drag
            // helper.
            Display.scroller.offsetY = this.chatColorTable.offsetY;
        }
    }
    
    /**
     * Returns each field's raw text in field order; it reads chatLog, so a list dialog must have
     * been shown.
     */
    public final String[] getTexts() {
        final String[] array = new String[this.chatLog.length];
        for (int i = 0; i < array.length; ++i) {
            array[i] = this.chatLog[i].getText();
        }
        return array;
    }
    
    /**
     * Zeroes all three layout statics; a constructor call and a list method must run before they
     * hold usable values again.
     */
    public static void _clears() {
        ReviveHandler.chatListener = 0;
        ReviveHandler.chatMaxCount = 0;
        ReviveHandler.itemHeight = 0;
    }
    
    /**
     * Has the same effect as _clears: all three shared layout values return to 0.
     */
    public static void clears() {
        ReviveHandler.chatListener = 0;
        ReviveHandler.chatMaxCount = 0;
        ReviveHandler.itemHeight = 0;
    }
}
