/*
 * Shows a modal input panel in one of two layouts: one text field under wrapped prompt text
 * (showText, showTimed, showTimedWithSuffix), or a column of labelled fields (setItems,
 * setItemsStyled). arrayMode records which layout was built, and paint, dispatchKey, updateState
 * and layoutChildren all branch on it, so one of those setup methods must run before the per-frame
 * calls. With more than three fields, paged switches to a fixed-height, clipped panel whose rows
 * scroll through GameClient2.camera and a ScrollBar. Commands 0 and 1 collect the typed values,
 * send them over Connection and close the panel. In timed mode, each edit to the number in the
 * field rebuilds the cost line and re-lays out the panel. headerHeight, maxVisible and rowStep are
 * static, so every instance shares them.
 */
package app.chat2;

public class MenuPanel extends BoardLayout {

    /**
     * The single text field used when arrayMode is false; each of the three single-field setup
     * methods replaces it with a new LineItem.
     */
    public LineItem frame;

    /**
     * The close command: in qty mode it is placed at the panel's top-right with the close icon,
     * otherwise it becomes the active soft key.
     */
    private MenuItem dialogItem;

    /**
     * One field per prompt in array mode; index i lines up with lines[i] and with slot i of the
     * values sent.
     */
    public LineItem[] items;

    private boolean arrayMode;

    /**
     * Set when more than three fields are laid out; selects the clipped, scrolling layout and the
     * row hit test in layoutChildren.
     */
    private boolean paged;

    /**
     * Set only by the two timed setup methods; tells updateState to rebuild the cost line whenever
     * the field text changes.
     */
    private boolean timed;

    /**
     * Unit amount multiplied by the typed number in updateState; showTimed sets it to 0, so its
     * cost line always shows 0.
     */
    private long elapsedTime;

    private String caption;

    private String text;

    private String suffix;

    private short groupId;

    /**
     * Starts at -1; command 1 sends it as the message id and compares it with
     * FormIds.clientInfoForm.
     */
    private short selection;

    private static int headerHeight;

    private static int maxVisible;

    private static int rowStep;

    private TextDrawer textMeasurer;

    private ScrollBar scroller;

    /**
     * Last field text seen by updateState; a change against it triggers the re-layout.
     */
    private String currentValue;


	/**
	 * Index of the focused row in array mode; updateSelection scrolls the camera when it changes.
	 */
	private int currentIndex;

    static {
        Static.regClass(100);
        // Runs once at class load so headerHeight and maxVisible start at 0 before any instance
        // exists.
        cinitclone();
    }

    public static void _cinitclone() {
        headerHeight = 0;
        maxVisible = 0;
    }

    public static void cinitclone() {
        Static.regClass(66);
        _cinitclone();
    }

    public MenuPanel() {
        arrayMode = false;
        timed = false;
        groupId = 0;
        selection = -1;
        currentIndex = 0;
        textMeasurer = Fonts.defaultFont;
        dialogItem = new MenuItem(Strings.closeLabel,
				-1);
        // Written to a static, so every new panel resets this shared offset; 15 is added both to
        // the panel height and to the y of the first text row.
        maxVisible = (short) (14 + 1);
        // Only qty mode reserves room at the bottom for the placed command button; otherwise
        // headerHeight keeps its earlier value, which starts at 0.
        if (GameClient2.isQtyMode)
            headerHeight = MenuItem.height
					+ 5;
    }

    // Drops the pending dialog if there is one, otherwise the active popup.
    public static void close() {
        if (GameClient2.pendingDialog != null) {
            GameClient2.pendingDialog = null;
            return;
        }
        GameClient2.overlay = null;
    }

    /**
     * Commands 0 and 1 read items, so they only work after setItems or setItemsStyled;
     * super.handleCommand still runs for every command, including these.
     */
    public void handleCommand(int command, int arg) {
        switch (command) {
            case -1:
                close();
                break;
            case 0: {
                // Each slot starts as "", so an empty field is sent as an empty string.
                String[] values = new String[items.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = "";
                    if (items[i].getText().length() > 0) {
                        values[i] = items[i].getText();
                    }
                }
                Connection.getInstance().sendValues(groupId, values);
                // the form is sent: it closes (the values' notice follows)
                close();
                GameClient2.showAlert(Strings.inputSentMessage,
                        new MenuItem(Strings.closeLabel, -1));
                break;
            }
            case 1: {
                Message message = new Message();
                // Computed once before the loop; for that form the receiver gets items.length + 2
                // strings, with the device id and client version after the field values.
                boolean withClientInfo = selection == FormIds.clientInfoForm;
                for (int i = 0; i < items.length; i++) {
                    String value = "";
                    if (items[i].getText().length() > 0) {
                        value = items[i].getText();
                    }
                    // Every value is recorded in the history, including empty ones.
                    InputHistory.add(value);
                    message.write(value);
                }
                if (withClientInfo) {
                    message.write(ClientInfo.getDeviceId());
                    message.write(ClientInfo.getClientVersion());
                }
                Connection.getInstance().sendMessage(selection, groupId, message);
                close();
                break;
            }
            default:
                break;
        }
        super.handleCommand(command, arg);
    }

    /**
     * Width is screenWidth - 30, capped at 200 (176 gives 146, 320 gives 200), and prompt lines
     * wrap 20 narrower. With 3 lines, field height 20, GameClient2.flags 10, headerHeight 0 and
     * maxVisible 15, the height is 45+10+20+10+15 = 100. On a 208-high screen, baseY =
     * 208-20-100+15 = 103, so the panel hangs from the bottom.
     */
    public final void showText(String s, MenuItem activeItem, boolean flag,
                               String s1) {
        arrayMode = false;
        timed = false;
        // Soft-key slots are cleared first so commands from a previous dialog do not carry over.
        this.activeItem = null;
        centerItem = null;
        previousItem = null;
        if (activeItem == null)
            GameClient2.pendingDialog = null;
        topMargin = GameClient2.screenWidth - (3 * 10);
        if (topMargin > 200)
            topMargin = 200;
        lines = textMeasurer.wrap(s,
				(topMargin - (2 * 10)));
        caption = s1;
        flags = (lines.length * 15 + (2 * 5)) + LineItem.getHeight() + GameClient2.flags;
        flags += headerHeight
				+ maxVisible;

        panelX = GameClient2.xOffset - topMargin / 2;
        baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
				- flags + 15;
        // The field is inset 10 on each side and sits one field height plus 8 above the bottom,
        // less headerHeight; with the numbers above, y = 103+100-0-28 = 175.
        frame = new LineItem(panelX + (2 * 5), baseY + flags
                - headerHeight
                - (LineItem.getHeight() + 8),
				(topMargin - (4 * 5)));
        frame.setMaxLength(100);
        // When flag is true the field gets constraint 1, which setup passes through as its numeric
        // argument.
        if (flag) {
            frame.setConstraints(1);
        }
        frame.setText("");
        // In qty mode activeItem must be non-null: it is centred at the panel bottom and the close
        // icon goes 13 in from the right edge. The early return leaves the field unfocused and
        // shows the prompt as its caption.
        if (GameClient2.isQtyMode) {
            activeItem.place(panelX + topMargin / 2,
                    (baseY + flags) - MenuItem.height / 2 - 5,
                    null, activeItem.label);
            dialogItem.place(panelX + topMargin - 13,
					baseY + 10, Icons.closeIcon, "");
			centerItem = dialogItem;
            this.activeItem = activeItem;
            frame.caption = s;
            return;
        }
        // Otherwise the caller's item moves to previousItem, the close item becomes activeItem,
        // and the centre key is the field's own command.
        previousItem = activeItem;
        this.activeItem = dialogItem;
        frame.setFocused(true);
		centerItem = frame.command;
    }

    /**
     * Same layout as setItems, plus labels and initial texts; as1 needs at least as.length
     * entries. Unlike setItems, in qty mode the close item becomes the centre key only when the
     * screen type is not small.
     */
    public final void setItemsStyled(String[] as, MenuItem activeItem,
                                     short groupId, short selection, String caption, String[] as1,
                                     byte b) {
        arrayMode = true;
        timed = false;
        this.activeItem = null;
        centerItem = null;
        previousItem = null;
        items = null;
        rowStep = 50;
        this.groupId = groupId;
        this.selection = selection;
        if (activeItem == null)
			GameClient2.overlay = null;
        topMargin = GameClient2.screenWidth - (3 * 10);
        if (topMargin > 140)
            topMargin = 140;
        items = new LineItem[as.length];
        lines = as;
        this.caption = caption;
        // More than three fields switch to the fixed-height layout: height is four fifths of the
        // screen, clamped to 210..280 (320 gives 64<<2 = 256; 208 gives 164, raised to 210).
        paged = items.length > 3;
        if (paged) {
			topMargin = (GameClient2.screenWidth / 4 * 3);
			flags = GameClient2.screenHeight / 5;
			flags = flags << 2;
			topMargin = GameClient2.screenWidth - (3 * 10);
			if (topMargin > 140)
				topMargin = 140;
			if (flags < 210)
				flags = 210;
			else if (flags > 280)
				flags = 280;
			if (flags < 210)
				flags = 210;
			else if (flags > 280)
				flags = 280;
			panelX = GameClient2.xOffset - topMargin / 2;
			// Centred on yOffset but kept at least 20 from the top, and pinned to 0 when
			// GameClient2.timed is set.
			baseY = GameClient2.yOffset - flags / 2;
			if (baseY < 20)
				baseY = 20;
			if (GameClient2.timed)
				baseY = 0;
		} else {
			// Unpaged height grows by one field height plus 18 per row; two rows of height 20 with
			// flags 10 give 76+6+10+0+15 = 107.
			flags = (LineItem.getHeight() + 18) * lines.length + 6 + GameClient2.flags;
			flags += headerHeight
					+ maxVisible;
			panelX = GameClient2.xOffset - topMargin / 2;
			baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
					- flags + 15;
		}
        for (int i = 0; i < items.length; i++) {
            // Rows are spaced one field height plus 18 apart, the same pitch paint uses, so each
            // label is drawn 13 above its field.
            items[i] = new LineItem(panelX + (2 * 5), baseY + (2 * 4)
					+ (LineItem.getHeight() + 18)
					* i + maxVisible
					+ GameClient2.flags, (topMargin - (4 * 5)));

            items[i].setText("");
        }
        if (GameClient2.isQtyMode) {
            activeItem.place(panelX + topMargin / 2,
					(baseY + flags) - MenuItem.height / 2 - 5,
                    null, activeItem.label);
            dialogItem.place(panelX + topMargin - 13,
					baseY + 10, Icons.closeIcon, "");
            if (GameClient2.screenType != GameClient2.smallScreenType)
                centerItem = dialogItem;
            this.activeItem = activeItem;
        } else {
            previousItem = activeItem;
            this.activeItem = dialogItem;
        }
        // The first field starts focused and supplies the centre command outside qty mode.
        if (!GameClient2.isQtyMode) {
            items[0].setFocused(true);
			centerItem = items[0].command;
        }
        if (paged) {
            // The maximum scroll is rows*50 - height + GameClient2.flags + 30; 6 rows, height 256
            // and flags 10 give 300-256+10+30 = 84.
            GameClient2.camera.setScrollRange(0, items.length
                    * rowStep
                    - flags + GameClient2.flags + 30, 0, 0);
            scroller = new ScrollBar(panelX,
					baseY, topMargin,
					flags, rowStep, 0,
					GameClient2.camera.maxScroll);
        }
        // Labels are set only when b is 0; paint still draws the prompts from lines either way.
        if (b == 0) {
            for (int i = 0; i < items.length; i++) {
                items[i].setLabel(as[i]);
            }
        }
        for (int i = 0; i < items.length; i++) {
            items[i].setText(as1[i]);
        }
    }

    /**
     * Builds the labelled-field layout without labels or initial text; fields start empty.
     */
    public final void setItems(String[] as, MenuItem activeItem,
                               short groupId, short selection, String caption) {
        arrayMode = true;
        timed = false;
        this.activeItem = null;
        centerItem = null;
        previousItem = null;
        items = null;
        rowStep = 50;
        this.groupId = groupId;
        this.selection = selection;
        if (activeItem == null)
			GameClient2.overlay = null;
        topMargin = GameClient2.screenWidth - (3 * 10);
        if (topMargin > 140)
            topMargin = 140;
        items = new LineItem[as.length];
        lines = as;
        this.caption = caption;
        paged = items.length > 3;
        if (paged) {
			topMargin = (GameClient2.screenWidth / 4 * 3);
			flags = GameClient2.screenHeight / 5;
			flags = flags << 2;
			topMargin = GameClient2.screenWidth - (3 * 10);
			if (topMargin > 140)
				topMargin = 140;
			if (flags < 210)
				flags = 210;
			else if (flags > 280)
				flags = 280;
			if (flags < 210)
				flags = 210;
			else if (flags > 280)
				flags = 280;
			panelX = GameClient2.xOffset - topMargin / 2;
			baseY = GameClient2.yOffset - flags / 2;
			if (baseY < 20)
				baseY = 20;
			if (GameClient2.timed)
				baseY = 0;
		} else {
			flags = (LineItem.getHeight() + 18) * lines.length + 6 + GameClient2.flags;
			flags += headerHeight
					+ maxVisible;
			panelX = GameClient2.xOffset - topMargin / 2;
			baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
					- flags + 15;
		}
        for (int i = 0; i < items.length; i++) {
            items[i] = new LineItem(panelX + (2 * 5), baseY + (2 * 4)
					+ (LineItem.getHeight() + 18)
					* i + maxVisible
					+ GameClient2.flags, (topMargin - (4 * 5)));

            items[i].setText("");
        }
        if (GameClient2.isQtyMode) {
            activeItem.place(panelX + topMargin / 2,
					(baseY + flags) - MenuItem.height / 2 - 5,
                    null, activeItem.label);
            dialogItem.place(panelX + topMargin - 13,
					baseY + 10, Icons.closeIcon, "");
            centerItem = dialogItem;
            this.activeItem = activeItem;
        } else {
            previousItem = activeItem;
            this.activeItem = dialogItem;
        }
        if (!GameClient2.isQtyMode) {
            items[0].setFocused(true);
			centerItem = items[0].command;
        }
        if (paged) {
            GameClient2.camera.setScrollRange(0, items.length
                    * rowStep
                    - flags + GameClient2.flags + 30, 0, 0);
            scroller = new ScrollBar(panelX,
					baseY, topMargin,
					flags, rowStep, 0,
					GameClient2.camera.maxScroll);
        }
    }

    /**
     * Width is two thirds of the screen, capped at 160, and the field is 100 narrower but at least
     * 40, centred. A 240 screen gives 160 and a 60-wide field; 176 gives 116 and 40.
     */
    public final void showTimed(String s, MenuItem activeItem, boolean flag,
								int i, long l, String s1) {
        arrayMode = false;
        timed = true;
        this.activeItem = null;
        centerItem = null;
        previousItem = null;
        if (activeItem == null)
            GameClient2.pendingDialog = null;
        // With elapsedTime 0 the cost that updateState computes for this dialog is always 0.
        elapsedTime = 0L;
        text = s;
		caption = "";
        suffix = s1;
        topMargin = (GameClient2.screenWidth / 3) << 1;
        if (topMargin > 160)
            topMargin = 160;
        lines = textMeasurer.wrap(new StringBuffer(String
				.valueOf(s)).append(" ").append("").toString(), (topMargin - (2 * 10)));

        flags = (lines.length * 15 + (2 * 5)) + LineItem.getHeight() + GameClient2.flags;
        flags += headerHeight
				+ maxVisible;

        panelX = GameClient2.xOffset - topMargin / 2;
        baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
				- flags + 15;

		i = topMargin - 100;
		if (i < 40)
			i = 40;
		frame = new LineItem(panelX + topMargin / 2 - i / 2, baseY + flags
				- headerHeight
				- (LineItem.getHeight() + 8), i);
        // Snapshot of the starting text, so updateState re-lays out only after the first real
        // edit.
        currentValue = frame.getText();
        if (GameClient2.isQtyMode) {
            activeItem.place(panelX + topMargin / 2,
					(baseY + flags) - MenuItem.height / 2 - 5,
					null, activeItem.label);
            dialogItem.place(panelX + topMargin - 12,
					baseY + 10, Icons.closeIcon, "");
            centerItem = dialogItem;
            this.activeItem = activeItem;
        } else {
            previousItem = activeItem;
            this.activeItem = dialogItem;
        }
        if (!GameClient2.isQtyMode) {
            frame.setFocused(true);
			centerItem = frame.command;
        }
    }

    public final void showTimedWithSuffix(String s, MenuItem activeItem,
										  boolean flag, int i, long l, String s1, String s2) {
        arrayMode = false;
        timed = true;
        this.activeItem = null;
        centerItem = null;
        previousItem = null;
        if (activeItem == null)
            GameClient2.pendingDialog = null;
        // l is the unit amount: the first cost line shows l itself, and later edits show l times
        // the typed number.
        elapsedTime = l;
        text = s;
        caption = s1;
        suffix = s2;
        topMargin = (GameClient2.screenWidth / 3) << 1;
        if (topMargin > 160)
            topMargin = 160;
        String s3 = new StringBuffer("\n").append(
                Strings.costLabel).append(" ").append(
				l).append(" ").append(s2).toString();
        lines = textMeasurer.wrap(new StringBuffer(String
				.valueOf(s)).append(" ").append(s3).toString(), (topMargin - (2 * 10)));

        flags = (lines.length * 15 + (2 * 5)) + LineItem.getHeight() + GameClient2.flags;
        flags += headerHeight
				+ maxVisible;

        panelX = GameClient2.xOffset - topMargin / 2;
        baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
				- flags + 15;

		i = topMargin - 100;
		if (i < 40)
			i = 40;
		frame = new LineItem(panelX + topMargin / 2 - i / 2, baseY + flags
				- headerHeight
				- (LineItem.getHeight() + 8), i);
        // Unlike showText, constraint 1 is always applied here, whatever flag is.
        frame.setConstraints(1);
        currentValue = frame.getText();
        if (GameClient2.isQtyMode) {
            activeItem.place(panelX + topMargin / 2,
					(baseY + flags) - MenuItem.height / 2 - 5,
					null, activeItem.label);
            dialogItem.place(panelX + topMargin - 12,
					baseY + 10, Icons.closeIcon, "");
            centerItem = dialogItem;
            this.activeItem = activeItem;
        } else {
            previousItem = activeItem;
            this.activeItem = dialogItem;
        }
        if (!GameClient2.isQtyMode) {
            frame.setFocused(true);
			centerItem = frame.command;
        }
    }

    /**
     * In paged mode the clip keeps rows inside the panel above a bottom strip of rowStep + 10, and
     * the translate scrolls the rows by the camera offset.
     */
    public final void paint(Graphics g) {
        GameClient2.resetGraphics(g);
        SaveManager.drawPanel(g, panelX,
				baseY, topMargin, flags, caption);
        if (paged) {
            g.setClip(panelX + 10, baseY + GameClient2.flags, topMargin,
                    flags - rowStep - 10);
            g.translate(0, -GameClient2.camera.scrollY);
        }
        int top = baseY + maxVisible + GameClient2.flags;
        if (arrayMode) {
            for (int i = 0; i < items.length; i++) {
                textMeasurer.drawString(g, lines[i], GameClient2.screenWidth / 2,
                        top - 5 + i * (LineItem.getHeight() + 18), 2, true);
                if (paged)
                    items[i].paintInList(g);
                else
                    items[i].paint(g);
            }

        } else {
            for (int i = 0; i < lines.length; i++)
                textMeasurer.drawString(g, lines[i], GameClient2.screenWidth / 2,
                        top + i * 15 - 5, 2, true);
            frame.paint(g);
        }
        // Resets the clip and translate left by paged drawing, so the soft keys are drawn
        // unscrolled.
        GameClient2.resetGraphics(g);
        super.paintSoftKeys(g);
    }

    /**
     * In array mode the first focused field takes the key and super is skipped; only when no field
     * is focused does super see it. The single field always passes the key on to super as well.
     */
    public final void dispatchKey(int key) {
        if (arrayMode) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].isFocused()) {
                    items[i].keyPressed(key);
                    return;
                }
            }

        } else {
            frame.keyPressed(key);
        }
        super.dispatchKey(key);
    }

    public final void updateState() {
        // Order matters: key-driven focus moves first, then pointer handling, then the fields
        // update, then super.
        updateSelection();
        layoutChildren();
        if (arrayMode) {
            for (int i = 0; i < items.length; i++) {
                items[i].updateState();
            }

        } else {
            if (frame != null) {
                frame.updateState();
                // Re-points the centre key to the field's command every frame outside qty mode.
                if (!GameClient2.isQtyMode && centerItem != frame.command)
                    centerItem = frame.command;
                if (timed && frame.getText().compareTo(currentValue) != 0) {
                    currentValue = frame.getText();
                    int value = 0;
                    try {
                        // Text that is not an integer, including an empty field, counts as 0; with
                        // l = 5, typing 3 shows 15 and "abc" shows 0.
                        value = Integer.parseInt(currentValue);
                    } catch (Exception e) {
                    }
                    String s2 = new StringBuffer("\n").append(
                            Strings.costLabel).append(" ")
                            .append(elapsedTime * value).append(" ").append(suffix)
                            .toString();
                    lines = textMeasurer.wrap(new StringBuffer(
                            String.valueOf(text)).append(" ").append(s2)
                            .toString(), (topMargin - (2 * 10)));
                    // Same height formula as the setup; baseY is anchored to the bottom, so extra
                    // wrapped lines grow the panel upward.
                    flags = lines.length * 15
                            + (2 * 5) + LineItem.getHeight() + headerHeight + maxVisible + GameClient2.flags;
					int i = topMargin - 100;
					if (i < 40)
						i = 40;
                    panelX = GameClient2.xOffset - topMargin / 2;
                    baseY = (GameClient2.screenHeight - (GameClient2.flags << 1))
                            - flags + 15;
                    // The field is moved, not recreated, so the text being typed is kept.
                    frame.x = panelX + topMargin / 2 - i / 2;
                    frame.y = baseY + flags
                            - (LineItem.getHeight() + 8)
                            - headerHeight;

                }
            }
        }
        super.updateState();
    }

    public final void updateSelection() {
        if (arrayMode) {
            int i = currentIndex;
            // Key 8 moves focus to the next row and key 2 to the previous one, wrapping at both
            // ends; only the first focused row is handled. The key is cleared even when no row is
            // focused.
            if (GameClient2.keyPressed[8]) {
                for (int j = 0; j < items.length; j++) {
                    if (!items[j].isFocused())
                        continue;

                    items[j].setFocused(false);
                    if (j < items.length - 1) {
                        items[j + 1].setFocused(true);

                        currentIndex = j + 1;
                        if (!GameClient2.isQtyMode)
                            centerItem = items[j + 1].command;
                    } else {
                        items[0].setFocused(true);
                        currentIndex = 0;
                        if (!GameClient2.isQtyMode)
                            centerItem = items[0].command;
                    }
                    break;
                }

                GameClient2.clearKey(8);
            } else if (GameClient2.keyPressed[2]) {
                for (int j = 0; j < items.length; j++) {
                    if (!items[j].isFocused())
                        continue;

                    items[j].setFocused(false);
                    if (j > 0) {
                        items[j - 1].setFocused(true);

                        currentIndex = j - 1;
                        if (!GameClient2.isQtyMode)
                            centerItem = items[j - 1].command;
                    } else {
                        items[items.length - 1]
                                .setFocused(true);

                        currentIndex = items.length - 1;
                        if (!GameClient2.isQtyMode)
                            centerItem = items[items.length - 1].command;
                    }
                    break;
                }

                GameClient2.clearKey(2);
            }
            // The scroll target is index*40 - height/2 + 40 + GameClient2.flags; index 4, height
            // 256 and flags 10 give 160-128+40+10 = 82.
            currentIndex = SaveManager.clamp(
                    currentIndex, items.length - 1, false);
            if (i != currentIndex)
                GameClient2.camera.scrollTo(0, currentIndex
								* 40 - flags / 2 + 40
								+ GameClient2.flags);

        }

        super.updateSelection();
    }

    public final void layoutChildren() {
        super.layoutChildren();
        if (arrayMode) {
            // Unpaged fields each hit-test the pointer themselves.
            if (!paged) {
                for (int i = 0; i < items.length; i++)
                    items[i].handlePointer();

            } else if (GameClient2.isPointerInside(panelX,
					baseY + GameClient2.flags,
					topMargin,
					(flags - GameClient2.flags))) {
				// While any field is editing, the method returns here, also skipping the camera
				// and scrollbar updates below.
				for (int i = 0; i < items.length; i++) {
					if (items[i].editing)
						return;
				}
				int i;
				// Row under the pointer: (scrollY + viewY - baseY - flags) / rowStep; scrollY 30,
				// viewY 150, baseY 32 and flags 10 give 138/50 = 2.
				if ((i=(GameClient2.camera.scrollY
                        + GameClient2.viewY - baseY
                        - GameClient2.flags)
                        / rowStep) >= 0 && i < items.length) {
                    // Qty mode focuses and activates the row at once; otherwise the row gets the
                    // pointer.
                    if (GameClient2.isQtyMode) {
                        items[i].setFocused(true);
                        items[i].activate();
                    } else {
                        items[i].handlePointer();
                    }
                }
                GameClient2.overlayOpen = false;
            }

        } else if (frame != null) {
            frame.handlePointer();
        }
        if (paged) {
			// In qty mode the scrollbar is dragged, otherwise the camera moves itself.
			if (GameClient2.isQtyMode && scroller != null) {
                scroller.handleDrag();
            } else {
                GameClient2.camera.update();
            }
        }
		// Whenever a scrollbar exists in qty mode, its position overrides the camera offset.
		if (GameClient2.isQtyMode && scroller != null) {
            scroller.update();
            GameClient2.camera.scrollY = scroller.position;
        }
    }

    public final String[] getValues() {
        // One entry per field, in order, holding the raw text; it needs items built by setItems or
        // setItemsStyled.
        String[] values = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            values[i] = items[i].getText();
        }
        return values;
    }

    public static void _clears() {
        // Resets the three shared statics; a later constructor restores maxVisible, but rowStep
        // stays 0 until setItems runs.
        headerHeight = 0;
        maxVisible = 0;
        rowStep = 0;
    }

    public static void clears() {
        // Resets the same three shared statics to 0 as _clears.
        headerHeight = 0;
        maxVisible = 0;
        rowStep = 0;
    }

    /** The input dialog hands its commands to the screen that opened it as input events. */
    public void pick(MenuItem item) {
        // A listener other than this panel receives the item's action id and parameter; items
        // without one, or pointing back at this panel, activate themselves.
        if (item.listener != null && item.listener != this) {
            item.listener.onInputEvent(item.actionId, item.param);
        } else {
            item.activate();
        }
    }

    /** A one-line text form (the config tab calls it setup); its field is textField too. */
    public void setup(String s, MenuItem activeItem, boolean numeric, String caption) {
        showText(s, activeItem, numeric, caption);
        // Must follow showText, since that call replaces frame with a new field.
        textField = frame;
    }
}
