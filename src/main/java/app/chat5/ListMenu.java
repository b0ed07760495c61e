/*
 * Shows a modal dialog that collects typed input: one entry field (free text, or a numeric amount
 * with a running total) or a column of labelled fields that scrolls when there are more than
 * three. One of the four init methods must run before drawing or updating, because it sets
 * multiItem, computes the panel rectangle and field positions, and wires the base panel's
 * activeItem, focusedItem and previousItem according to GameMain.isQtyMode. Each frame,
 * updateItems calls moveSelection, then layoutItems, then updates each field, while drawItems
 * paints the backdrop, panel, label lines and fields. onAction gathers the field texts and sends
 * them through ChatConnection. Padding and spacing are static, so every instance shares them.
 */
package app.chat5;

public class ListMenu extends BasePanel {

    static { Static.regClass(100); cinitclone(); }

    public static void _cinitclone() {
        topPadding = 0;
        bottomPadding = 0;
    }

    public static void cinitclone() { NHQuyet.regClass(66); _cinitclone(); }

    /**
     * Set to true by the two list inits and false by the text and counter inits; drawing, key
     * handling, updating and layout use it to choose between items and singleItem.
     */
    private boolean multiItem = false;
    /**
     * Each instance creates its own overlay button. In qty mode it is placed 12 or 13 pixels in
     * from the panel's top-right corner; otherwise it becomes the active item.
     */
    private MenuItem overlay;
    /**
     * Stays null until a single-field init runs, which is why updateItems and layoutItems test it
     * before use.
     */
    public ChatLayout singleItem;
    /**
     * Holds one field per label in list modes, and lines holds each field's label at the same
     * index.
     */
    public ChatLayout[] items;
    /**
     * True only when a list has more than three fields: four labels scroll, three do not.
     */
    private boolean scrollable;
    /**
     * Set to true only by the counter inits; it enables updateItems to rebuild the total line
     * whenever the entered amount changes.
     */
    private boolean needsRefresh = false;
    /**
     * Multiplier applied to the parsed amount when the total is shown.
     */
    private long step;
    /**
     * Caption text passed to PanelUtil.drawPanel.
     */
    private String label;
    private String title;
    private String unit;
    /**
     * Passed unchanged as the mode argument of both sendItems calls.
     */
    private short alignment = 0;
    /**
     * Compared with GameState.LEFT in action 1 and sent as the first argument of sendItems.
     */
    private short selectedIndex = -1;
    /**
     * The three paddings are shared by all instances, so constructing or initialising any menu
     * changes the layout of every other one.
     */
    private static int topPadding;
    private static int bottomPadding;
    private static int itemSpacing;
    private TextRenderer defaultFont = TextRenderer.DEFAULT;
    /**
     * Created only for a scrollable list; layoutItems drives it in qty mode.
     */
    private Cursor scrollPane;
    /**
     * Field text seen at the last total rebuild; updateItems compares against it each frame.
     */
    private String lastValueText;
    /**
     * Index of the focused list field, kept so that moveSelection can detect a change and scroll
     * to it.
     */
    private int focusIndex = 0;

    /**
     * bottomPadding becomes 15 for all instances. topPadding is raised only in qty mode, leaving
     * room for the button placed at height minus half the button height minus 5; otherwise it
     * keeps whatever value it already had.
     */
    public ListMenu() {
        overlay = new MenuItem(ChatConstants.chatRoot, -1);
        bottomPadding = 15;
        if (GameMain.isQtyMode) {
            topPadding = MenuItem.buttonHeight + 5;
        }
    }

    /**
     * Clears only one of the two: if both a dialog and a menu are pending, this call removes only
     * the dialog.
     */
    public static void clearPendingSelection() {
        if (GameMain.pendingDialog != null) {
            GameMain.pendingDialog = null;
        } else {
            GameMain.pendingMenu = null;
        }
    }

    /**
     * Action -1 cancels. Action 0 sends the alignment and the field texts, then sets the status
     * text. Action 1 sends the field texts as logged commands and clears the pending selection.
     * Every action, including unlisted ones, then reaches super.onAction.
     */
    public void onAction(int action, int flags) {
        switch (action) {
            case -1:
                clearPendingSelection();
                break;
            case 0: {
                // Both send paths read items, so a list init must have run first.
                String[] values = new String[items.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = "";
                    if (items[i].getText().length() > 0) {
                        values[i] = items[i].getText();
                    }
                }
                ChatConnection.getConnection().sendItems(alignment, values);
                GameMain.setStatusText(ChatConstants.statusMessage, new MenuItem(ChatConstants.chatRoot, -1));
                break;
            }
            case 1: {
                CommandList commands = new CommandList();
                // When the selected index equals GameState.LEFT, the current date and time are
                // appended after the field texts, so three fields give five entries.
                boolean isDoAllAction = selectedIndex == GameState.LEFT;
                for (int i = 0; i < items.length; i++) {
                    String command = "";
                    if (items[i].getText().length() > 0) {
                        command = items[i].getText();
                    }
                    // Each text is logged before it is queued, including empty ones.
                    HotkeyStore.logMessage(command);
                    commands.add(command);
                }
                if (isDoAllAction) {
                    commands.add(Clock.currentDate());
                    commands.add(Clock.currentTime());
                }
                ChatConnection.getConnection().sendItems(selectedIndex, alignment, commands);
                clearPendingSelection();
                break;
            }
        }
        super.onAction(action, flags);
    }

    /**
     * Resets focus state and rebuilds the single-field layout. Width is screenWidth - 30 capped at
     * 200, so a screen width of 320 gives 200; the title is wrapped to width - 20.
     */
    public final void initTextItem(String title, MenuItem menuItem, boolean highlight, String defaultValue) {
        multiItem = false;
        scrollable = false;
        needsRefresh = false;
        activeItem = null;
        focusedItem = null;
        previousItem = null;
        // A null button clears the pending dialog.
        if (menuItem == null) {
            GameMain.pendingDialog = null;
        }
        width = GameMain.screenWidth - 30;
        if (width > 200) {
            width = 200;
        }
        lines = defaultFont.wrap(title, width - 20);
        label = defaultValue;
        // Each wrapped line takes 15 pixels, matching the line pitch in drawItems. For example, 3
        // lines with row height R give 45 + 10 + R + GameMain.flags before padding is added.
        height = (15 * lines.length) + 10 + ChatLayout.getRowHeight() + GameMain.flags;
        height += topPadding + bottomPadding;
        baseX = GameMain.slotColumns - (width / 2);
        // Anchors the bottom edge: baseY + height always equals screenHeight - 2*flags + 15, so
        // taller panels grow upward.
        baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
        // Places the field 10 pixels in from the left edge, with its top R + 8 above the panel
        // bottom less topPadding.
        singleItem = new ChatLayout(baseX + 10, (baseY + height - topPadding) - (ChatLayout.getRowHeight() + 8), width - 20);
        singleItem.setSize(100);
        if (highlight) {
            singleItem.setFlag(1);
        }
        // The field starts empty; defaultValue becomes the panel caption, not the field text.
        singleItem.setText("");
        // In qty mode the button is centred at the bottom, the overlay takes focus, the title
        // becomes the field's label, and the method returns before the keyboard wiring below runs.
        if (GameMain.isQtyMode) {
            if (menuItem != null) menuItem.setPosition(baseX + (width / 2), (baseY + height) - (MenuItem.buttonHeight / 2) - 5, null, menuItem.label);
            overlay.setPosition((baseX + width) - 13, baseY + 10, Align.flags, "");
            focusedItem = overlay;
            activeItem = menuItem;
            singleItem.label = title;
            return;
        }
        // Outside qty mode the button is kept as previousItem, the overlay is active, and focus
        // goes to the field's step.
        previousItem = menuItem;
        activeItem = overlay;
        singleItem.setSelected(true);
        focusedItem = singleItem.step;
    }

    /**
     * Builds a labelled list and then fills it. itemValues needs at least as many entries as
     * itemLabels, and outside qty mode there must be at least one label, since items[0] is
     * selected.
     */
    public final void initItemList(String[] itemLabels, MenuItem menuItem, short highlightMode, short selectedIdx, String selectedLabel, String[] itemValues, byte itemCount) {
        multiItem = true;
        needsRefresh = false;
        activeItem = null;
        focusedItem = null;
        previousItem = null;
        items = null;
        // This static row pitch of 50 drives both the scroll region and the row lookup in
        // layoutItems.
        itemSpacing = 50;
        alignment = highlightMode;
        selectedIndex = selectedIdx;
        if (menuItem == null) {
            GameMain.pendingMenu = null;
        }
        width = GameMain.screenWidth - 30;
        if (width > 140) {
            width = 140;
        }
        items = new ChatLayout[itemLabels.length];
        lines = itemLabels;
        label = selectedLabel;
        scrollable = false;
        if (items.length > 3) {
            scrollable = true;
        }
        // The height is four-fifths of the screen height, clamped to 210..280. For example, 320
        // gives 256, which is kept, and 200 gives 160, which is raised to 210. baseY centres on
        // GameMain.width, is at least 20, and is forced to 0 when GameMain.scrollable is set.
        if (scrollable) {
            width = (GameMain.screenWidth / 4) * 3;
            height = (GameMain.screenHeight / 5) << 2;
            width = GameMain.screenWidth - 30;
            if (width > 140) {
                width = 140;
            }
            if (height < 210) {
                height = 210;
            } else if (height > 280) {
                height = 280;
            }
            if (height < 210) {
                height = 210;
            } else if (height > 280) {
                height = 280;
            }
            baseX = GameMain.slotColumns - (width / 2);
            baseY = GameMain.width - (height / 2);
            if (baseY < 20) {
                baseY = 20;
            }
            if (GameMain.scrollable) {
                baseY = 0;
            }
        } else {
            // Each row takes R + 18. For example, 3 fields with R = 20 give 114 + 6 + flags, plus
            // padding.
            height = ((ChatLayout.getRowHeight() + 18) * lines.length) + 6 + GameMain.flags;
            height += topPadding + bottomPadding;
            baseX = GameMain.slotColumns - (width / 2);
            baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
        }
        for (int i = 0; i < items.length; i++) {
            // Field tops sit at contentY + 8 + i*(R + 18), while drawItems puts each label at
            // contentY - 5 on the same pitch, so each label lands 13 pixels above its field.
            items[i] = new ChatLayout(baseX + 10, (baseY + 8) + (((ChatLayout.getRowHeight() + 18) * i) + bottomPadding) + GameMain.flags, width - 20);
            items[i].setText("");
        }
        if (GameMain.isQtyMode) {
            if (menuItem != null) menuItem.setPosition(baseX + (width / 2), (baseY + height) - (MenuItem.buttonHeight / 2) - 5, null, menuItem.label);
            overlay.setPosition((baseX + width) - 13, baseY + 10, Align.flags, "");
            // In qty mode the overlay takes focus only when the active screen is not the main
            // screen.
            if (GameMain.activeScreen != GameMain.mainScreen) {
                focusedItem = overlay;
            }
            activeItem = menuItem;
        } else {
            previousItem = menuItem;
            activeItem = overlay;
        }
        if (!GameMain.isQtyMode) {
            items[0].setSelected(true);
            focusedItem = items[0].step;
        }
        if (scrollable) {
            // The scrollable extent is rows*50 - height + flags + 30. For example, 6 rows with
            // height 256 give 74 + flags. The Cursor uses the same rectangle and row pitch.
            GameScreen.sharedImage.setRegion(0, ((items.length * itemSpacing) - height) + GameMain.flags + 30, 0, 0);
            scrollPane = new Cursor(baseX, baseY, width, height, itemSpacing, 0, GameScreen.sharedImage.offset);
        }
        // Labels are attached to the fields only when itemCount is 0; values are always copied in
        // afterward.
        if (itemCount == 0) {
            for (int i = 0; i < items.length; i++) {
                items[i].setLabel(itemLabels[i]);
            }
        }
        for (int i = 0; i < items.length; i++) {
            items[i].setText(itemValues[i]);
        }
    }

    /**
     * Uses the same layout as initItemList but leaves every field empty and, in qty mode, always
     * gives focus to the overlay.
     */
    public final void initItemListSimple(String[] itemLabels, MenuItem menuItem, short highlightMode, short selectedIdx, String selectedLabel) {
        multiItem = true;
        needsRefresh = false;
        activeItem = null;
        focusedItem = null;
        previousItem = null;
        items = null;
        itemSpacing = 50;
        alignment = highlightMode;
        selectedIndex = selectedIdx;
        if (menuItem == null) {
            GameMain.pendingMenu = null;
        }
        width = GameMain.screenWidth - 30;
        if (width > 140) {
            width = 140;
        }
        items = new ChatLayout[itemLabels.length];
        lines = itemLabels;
        label = selectedLabel;
        scrollable = false;
        if (items.length > 3) {
            scrollable = true;
        }
        if (scrollable) {
            width = (GameMain.screenWidth / 4) * 3;
            height = (GameMain.screenHeight / 5) << 2;
            width = GameMain.screenWidth - 30;
            if (width > 140) {
                width = 140;
            }
            if (height < 210) {
                height = 210;
            } else if (height > 280) {
                height = 280;
            }
            if (height < 210) {
                height = 210;
            } else if (height > 280) {
                height = 280;
            }
            baseX = GameMain.slotColumns - (width / 2);
            baseY = GameMain.width - (height / 2);
            if (baseY < 20) {
                baseY = 20;
            }
            if (GameMain.scrollable) {
                baseY = 0;
            }
        } else {
            height = ((ChatLayout.getRowHeight() + 18) * lines.length) + 6 + GameMain.flags;
            height += topPadding + bottomPadding;
            baseX = GameMain.slotColumns - (width / 2);
            baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = new ChatLayout(baseX + 10, (baseY + 8) + (((ChatLayout.getRowHeight() + 18) * i) + bottomPadding) + GameMain.flags, width - 20);
            items[i].setText("");
        }
        if (GameMain.isQtyMode) {
            if (menuItem != null) menuItem.setPosition(baseX + (width / 2), (baseY + height) - (MenuItem.buttonHeight / 2) - 5, null, menuItem.label);
            overlay.setPosition((baseX + width) - 13, baseY + 10, Align.flags, "");
            focusedItem = overlay;
            activeItem = menuItem;
        } else {
            previousItem = menuItem;
            activeItem = overlay;
        }
        if (!GameMain.isQtyMode) {
            items[0].setSelected(true);
            focusedItem = items[0].step;
        }
        if (scrollable) {
            GameScreen.sharedImage.setRegion(0, ((items.length * itemSpacing) - height) + GameMain.flags + 30, 0, 0);
            scrollPane = new Cursor(baseX, baseY, width, height, itemSpacing, 0, GameScreen.sharedImage.offset);
        }
    }

    /**
     * Sets up a numeric amount entry. Width is two-thirds of the screen width capped at 160; the
     * field is centred with width - 100, but at least 40, so a panel width of 160 gives 60 and 120
     * gives 40.
     */
    public final void initCounter(String title, MenuItem menuItem, boolean highlight, int arg3, long stepValue, String unitLabel) {
        multiItem = false;
        needsRefresh = true;
        activeItem = null;
        focusedItem = null;
        previousItem = null;
        if (menuItem == null) {
            GameMain.pendingDialog = null;
        }
        step = stepValue;
        scrollable = false;
        this.title = title;
        // The caption is blank; unit and step are kept for the total line that updateItems builds
        // once the text changes.
        label = "";
        unit = unitLabel;
        width = (GameMain.screenWidth / 3) << 1;
        if (width > 160) {
            width = 160;
        }
        // Only the title is wrapped here; the total line appears on the first text change.
        lines = defaultFont.wrap(new StringBuffer().append(title).append(" ").append("").toString(), width - 20);
        height = (15 * lines.length) + 10 + ChatLayout.getRowHeight() + GameMain.flags;
        height += topPadding + bottomPadding;
        baseX = GameMain.slotColumns - (width / 2);
        baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
        int entryWidth;
        if ((entryWidth = width - 100) < 40) {
            entryWidth = 40;
        }
        singleItem = new ChatLayout(baseX + (width / 2) - (entryWidth / 2), (baseY + height - topPadding) - (ChatLayout.getRowHeight() + 8), entryWidth);
        // Stores the starting text so that the first comparison in updateItems has a baseline.
        lastValueText = singleItem.getText();
        if (GameMain.isQtyMode) {
            if (menuItem != null) menuItem.setPosition(baseX + (width / 2), (baseY + height) - (MenuItem.buttonHeight / 2) - 5, null, menuItem.label);
            overlay.setPosition((baseX + width) - 12, baseY + 10, Align.flags, "");
            focusedItem = overlay;
            activeItem = menuItem;
            return;
        }
        previousItem = menuItem;
        activeItem = overlay;
        singleItem.setSelected(true);
        focusedItem = singleItem.step;
    }

    /**
     * Same as initCounter, except the caption is unitLabel, field flag 1 is set, and a total line
     * built from stepValue and rawUnit is shown from the start.
     */
    public final void initCounterWithUnit(String title, MenuItem menuItem, boolean highlight, int arg3, long stepValue, String unitLabel, String rawUnit) {
        multiItem = false;
        needsRefresh = true;
        activeItem = null;
        focusedItem = null;
        previousItem = null;
        if (menuItem == null) {
            GameMain.pendingDialog = null;
        }
        step = stepValue;
        scrollable = false;
        this.title = title;
        label = unitLabel;
        unit = rawUnit;
        width = (GameMain.screenWidth / 3) << 1;
        if (width > 160) {
            width = 160;
        }
        // The leading newline puts the total on its own wrapped line beneath the title.
        String legend = new StringBuffer().append('\n').append(ChatConstants.totalLabel).append(" ").append(stepValue).append(" ").append(rawUnit).toString();
        lines = defaultFont.wrap(new StringBuffer().append(title).append(" ").append(legend).toString(), width - 20);
        height = (15 * lines.length) + 10 + ChatLayout.getRowHeight() + GameMain.flags;
        height += topPadding + bottomPadding;
        baseX = GameMain.slotColumns - (width / 2);
        baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
        int entryWidth;
        if ((entryWidth = width - 100) < 40) {
            entryWidth = 40;
        }
        singleItem = new ChatLayout(baseX + (width / 2) - (entryWidth / 2), (baseY + height - topPadding) - (ChatLayout.getRowHeight() + 8), entryWidth);
        singleItem.setFlag(1);
        lastValueText = singleItem.getText();
        if (GameMain.isQtyMode) {
            if (menuItem != null) menuItem.setPosition(baseX + (width / 2), (baseY + height) - (MenuItem.buttonHeight / 2) - 5, null, menuItem.label);
            overlay.setPosition((baseX + width) - 12, baseY + 10, Align.flags, "");
            focusedItem = overlay;
            activeItem = menuItem;
            return;
        }
        previousItem = menuItem;
        activeItem = overlay;
        singleItem.setSelected(true);
        focusedItem = singleItem.step;
    }

    /**
     * Painting order matters: the game first, then the panel and content, then the base panel's
     * parts on top. When scrolling, the clip keeps rows inside the panel and the translate shifts
     * them up by the shared image's position.
     */
    public final void drawItems(Canvas canvas) {
        GameMain.render(canvas);
        PanelUtil.drawPanel(canvas, baseX, baseY, width, height, label);
        if (scrollable) {
            canvas.setClip(baseX + 10, baseY + GameMain.flags, width, height - itemSpacing - 10);
            canvas.translate(0, -GameScreen.sharedImage.position);
        }
        // Shared top of the content area, from which label rows and field rows are both offset.
        int contentY = baseY + bottomPadding + GameMain.flags;
        if (multiItem) {
            for (int idx = 0; idx < items.length; idx++) {
                defaultFont.drawString(canvas, lines[idx], GameMain.screenWidth / 2, (contentY - 5) + (idx * (ChatLayout.getRowHeight() + 18)), 2, true);
                // Scrollable rows are drawn with drawFrame; static rows use render.
                if (scrollable) {
                    items[idx].drawFrame(canvas);
                } else {
                    items[idx].render(canvas);
                }
            }
        } else {
            for (int idx = 0; idx < lines.length; idx++) {
                defaultFont.drawString(canvas, lines[idx], GameMain.screenWidth / 2, (contentY + (idx * 15)) - 5, 2, true);
            }
            singleItem.render(canvas);
        }
        super.renderBase(canvas);
    }

    /**
     * In a list, the first active field takes the key and the method returns without calling
     * super; if no field is active, super receives the key. A single field handles the key and
     * then super also receives it.
     */
    public final void handleKeyInput(int key) {
        if (multiItem) {
            for (int idx = 0; idx < items.length; idx++) {
                if (items[idx].isActive()) {
                    items[idx].handleKey(key);
                    return;
                }
            }
        } else {
            singleItem.handleKey(key);
        }
        super.handleKeyInput(key);
    }

    /**
     * Runs focus movement, then layout, then field updates, then the base panel update, in that
     * order each frame.
     */
    public final void updateItems() {
        moveSelection();
        layoutItems();
        if (multiItem) {
            for (int idx = 0; idx < items.length; idx++) {
                items[idx].update();
            }
        } else if (singleItem != null) {
            singleItem.update();
            // Outside qty mode, focus is pinned to the field's step every frame.
            if (!GameMain.isQtyMode && focusedItem != singleItem.step) {
                focusedItem = singleItem.step;
            }
            // Rebuild the total line whenever the entered amount changes.
            if (needsRefresh && singleItem.getText().compareTo(lastValueText) != 0) {
                lastValueText = singleItem.getText();
                // Text that is empty or not an integer counts as 0. The int amount times the long
                // step is computed as a long, so "3" with step 25 shows 75.
                int amount = 0;
                try {
                    amount = Integer.parseInt(lastValueText);
                } catch (Exception e) {
                    amount = 0;
                }
                String legend = new StringBuffer().append('\n').append(ChatConstants.totalLabel).append(" ").append(amount * step).append(" ").append(unit).toString();
                lines = defaultFont.wrap(new StringBuffer().append(title).append(" ").append(legend).toString(), width - 20);
                // Recomputes the height with padding; the baseY formula below keeps the bottom
                // edge fixed, so a wrapped total grows the panel upward.
                height = (15 * lines.length) + 10 + ChatLayout.getRowHeight() + topPadding + bottomPadding + GameMain.flags;
                int entryWidth;
                if ((entryWidth = width - 100) < 40) {
                    entryWidth = 40;
                }
                baseX = GameMain.slotColumns - (width / 2);
                baseY = GameMain.screenHeight - ((GameMain.flags << 1) + height) + 15;
                // The field is moved to match the new rectangle, using the same centring as the
                // counter inits.
                singleItem.x = (baseX + (width / 2)) - (entryWidth / 2);
                singleItem.y = ((baseY + height) - (ChatLayout.getRowHeight() + 8)) - topPadding;
            }
        }
        super.updateItems();
    }

    /**
     * Only list mode moves focus. If no field is active, nothing is selected, but the key is still
     * cleared.
     */
    public final void moveSelection() {
        if (multiItem) {
            int previousIndex = focusIndex;
            // Key 8 moves the focus to the next field, key 2 to the previous one; both wrap around.
            if (GameMain.keyPressed[8]) {
                for (int idx = 0; idx < items.length; idx++) {
                    if (!items[idx].isActive()) {
                        continue;
                    }
                    items[idx].setSelected(false);
                    if (idx < items.length - 1) {
                        items[idx + 1].setSelected(true);
                        focusIndex = idx + 1;
                        if (!GameMain.isQtyMode) {
                            focusedItem = items[idx + 1].step;
                        }
                    } else {
                        items[0].setSelected(true);
                        focusIndex = 0;
                        if (!GameMain.isQtyMode) {
                            focusedItem = items[0].step;
                        }
                    }
                    break;
                }
                // Clearing the key makes one press move the focus only once.
                GameMain.clearKey(8);
            } else if (GameMain.keyPressed[2]) {
                for (int idx = 0; idx < items.length; idx++) {
                    if (!items[idx].isActive()) {
                        continue;
                    }
                    items[idx].setSelected(false);
                    if (idx > 0) {
                        items[idx - 1].setSelected(true);
                        focusIndex = idx - 1;
                        if (!GameMain.isQtyMode) {
                            focusedItem = items[idx - 1].step;
                        }
                    } else {
                        items[items.length - 1].setSelected(true);
                        focusIndex = items.length - 1;
                        if (!GameMain.isQtyMode) {
                            focusedItem = items[items.length - 1].step;
                        }
                    }
                    break;
                }
                GameMain.clearKey(2);
            }
            // Keeps focusIndex within 0..items.length-1 before the change check.
            focusIndex = PanelUtil.clampIndex(focusIndex, items.length - 1, false);
            if (previousIndex != focusIndex) {
                // Scrolls so the focused row sits near the middle. For example, index 5 with
                // height 256 gives 200 - 128 + 40 = 112, plus flags.
                GameScreen.sharedImage.scrollTo(0, (focusIndex * 40) - (height / 2) + 40 + GameMain.flags);
            }
        }
        super.moveSelection();
    }

    /**
     * Calls super first. A static list refreshes every field. A scrollable list reacts only when
     * GameMain.isInsideArea accepts the panel rectangle below the flags band, and returns early
     * while any field is active, which also skips the scroll pane steps at the end.
     */
    public final void layoutItems() {
        super.layoutItems();
        if (multiItem) {
            if (!scrollable) {
                for (int idx = 0; idx < items.length; idx++) {
                    items[idx].refresh();
                }
            } else if (GameMain.isInsideArea(baseX, baseY + GameMain.flags, width, height - GameMain.flags)) {
                for (int idx = 0; idx < items.length; idx++) {
                    if (items[idx].active) {
                        return;
                    }
                }
                int idx;
                // Maps the position to a row. For example, position 100, scrollOffset 130, baseY
                // 20 and flags 0 give 210/50 = row 4; out-of-range rows are ignored.
                if ((idx = (GameScreen.sharedImage.position + GameMain.scrollOffset - baseY - GameMain.flags) / itemSpacing) >= 0 && idx < items.length) {
                    if (GameMain.isQtyMode) {
                        items[idx].setSelected(true);
                        items[idx].activate();
                    } else {
                        items[idx].refresh();
                    }
                }
                // Cleared after the scrollable list is handled, whether or not a row matched.
                GameMain.needsRefresh = false;
            }
        } else if (singleItem != null) {
            singleItem.refresh();
        }
        // In qty mode a scrollable list shows its pane; otherwise the shared image is flushed.
        if (scrollable) {
            if (GameMain.isQtyMode && scrollPane != null) {
                scrollPane.show();
            } else {
                GameScreen.sharedImage.flush();
            }
        }
        // Copies the pane's position back so that drawItems translates by the same offset.
        if (GameMain.isQtyMode && scrollPane != null) {
            scrollPane.refresh();
            GameScreen.sharedImage.position = scrollPane.position;
        }
    }

    /**
     * Returns a new array of the current field texts in list order; a list init must have set
     * items first.
     */
    public final String[] getItemTexts() {
        String[] texts = new String[items.length];
        for (int idx = 0; idx < items.length; idx++) {
            texts[idx] = items[idx].getText();
        }
        return texts;
    }

    /**
     * Resets all three shared layout statics to zero.
     */
    public static void _clears() {
        topPadding = 0;
        bottomPadding = 0;
        itemSpacing = 0;
    }

    /**
     * Has the same effect as _clears.
     */
    public static void clears() {
        topPadding = 0;
        bottomPadding = 0;
        itemSpacing = 0;
    }

}
