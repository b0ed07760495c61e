package app.chat5;

public class BasePanel {

    public Object activeItem;

    public MenuItem focusedItem;

    public Object previousItem;

    public int width;

    public String[] lines;

    public int height;

    public int baseX;

    public int baseY;

    public ChatLayout input;

    public ChatLayout textField;

    public void onAction(int a0, int a1) {}

    /** The panel's OK on the soft keys' bar (left soft key, fire; the right soft key cancels). */
    public void renderBase(Canvas g) {
        // Drawn only when previousItem is a MenuItem, 4 px from the left and GameMain.flags pixels
        // above the screen's bottom.
        if (previousItem instanceof MenuItem) TextRenderer.Display.drawString(g, ((MenuItem) previousItem).label, 4, GameMain.screenHeight - GameMain.flags, 0, true);
    }

    public void handleKeyInput(int a0) {}

    /** Fire confirms: the panel's command goes to its listener, or to the panel's own when it has none. */
    public void updateItems() {
        // Keys 5 and 12 both confirm. Both are cleared before acting, so a panel the command opens
        // does not see the same press.
        if ((GameMain.keyPressed[5] || GameMain.keyPressed[12]) && previousItem instanceof MenuItem) {
            GameMain.clearKey(5);
            GameMain.clearKey(12);
            MenuItem ok = (MenuItem) previousItem;
            // An item with a target runs itself. Otherwise the panel gets the item's code and
            // argument.
            if (ok.target != null) ok.perform();
            else onAction(ok.actionCode, ok.actionArg);
        }
        // the fields have seen the tap
        GameMain.pointerReleased = false;
        // the right soft key runs the cancel item
        if (GameMain.keyPressed[13] && activeItem instanceof MenuItem) {
            GameMain.clearKey(13);
            // Cancel always passes 0 as the argument, and it never runs the item's own perform,
            // even when it has a target.
            onAction(((MenuItem) activeItem).actionCode, 0);
        }
    }

    public void moveSelection() {}

    public void layoutItems() {}



    public int savedMultiItem;

    public int savedTitle;

    /** Opens the list as the popup menu. */
    public int open(CommandList list, int columns, int type, boolean wide, Object current) {
        // The type argument is ignored, the title is always empty, and the result is always 0.
        GameMain.popupMenu.show(list, columns, "", wide, current);
        return 0;
    }

    public boolean dialogOpen;

    public void showCommandList(CommandList a0, int a1, String a2, boolean a3, Object a4) {}


    /** Closes the message box (GameMain.dialog). */
    public void resetChat() {
        GameMain.closeDialog();
    }

    public void refreshMenu() {}

    public void clearInputStates() {}

    public Object titleCache;

    public Object bodyCache;

    public Object iconCache;

    public int scrollOffset;

    public int panelWidth;

    public int defaultItem;

    public int panelHeight;

    public int panelX;

    public int panelY;

    public void selectCommand(int a0) {}

    public void clearState() {}

    public int topMargin;

    public int blockHeight;

    public int handleInput;

    public int animationMode;

    public MenuItem cmdListEntry;

    public String[] infoLines;

    public MenuItem footerItem;

    public int animationState;

    public int slotSize;

    public int menuX;

    public MenuItem firstEntry;

    public MenuItem okButton;

    public String[] text;

    public int animState;

    public int startX;

    public MenuItem hoveredIndex;

    public String[] bodyText;

    public void drawScrollArrows(Canvas a0) {}

    public void render(Canvas a0) {}

    public void drawCommandBar(Canvas a0) {}

    public int buttonState;

    public void resetMapData() {}

    public void updateChat() {}

    public void resetBase() {}

    public MenuItem itemSpacing;

    public void updateState() {}

    public void drawStatBar(Canvas a0, int a1, int a2, int a3, int a4) {}


    /** Selects the row; the key handler moves from there. */
    public void handleCommand(int row) {
        // Stored as given, with no range check here.
        selectedRow = row;
    }

    public int selectedRow;
    public Object hoveredPanelItem;

}
