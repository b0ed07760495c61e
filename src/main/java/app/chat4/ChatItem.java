package app.chat4;

/**
 * A one-line text field of the dialogs: typed keys are added to its text, 8 (backspace) and -8
 * (clear) delete the last character. Mode 1 takes digits only. A tap on the field selects it.
 */
public class ChatItem {
    /** Keep the last letter key pressed, for the letter shortcuts. */
    public static boolean qtyEnabled;
    public static int barHeight = 14;
    private static int slot;

    public int x;
    public int y;
    public int width;
    public String promptText = "";
    public boolean pressed;
    /** The command shown while the field has focus: it deletes the last character. */
    public MenuItem chatDialogRef;
    private final StringBuffer text = new StringBuffer();
    private int mode;
    private int opacity = 100;
    private boolean selected;

    public ChatItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        // 8 is the code onKey treats as delete.
        this.chatDialogRef = new MenuItem(Strings.cancelLabel, 8);
    }

    public static void setSlot(int s) {
        slot = s;
    }

    /** Height of a field: the font plus a margin. */
    public static int defaultHeight() {
        // Text is drawn 3 px below the top, which leaves 3 px under it.
        return TextRenderer.defaultFont.getHeight() + 6;
    }

    public static int getPlayerTag() {
        return defaultHeight();
    }

    public String getText() {
        return this.text.toString();
    }

    public void setText(String s) {
        this.text.setLength(0);
        if (s != null) {
            this.text.append(s);
        }
    }

    public String getValue() {
        return getText();
    }

    public void setValue(String s) {
        setText(s);
    }

    /** The hint shown while the field is empty. */
    public void setLabel(String label) {
        this.promptText = label;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /** Adds a typed character, or deletes one for 8/-8. */
    public void onKey(int keyCode) {
        // Either code deletes one character. On an empty text nothing happens.
        if (keyCode == 8 || keyCode == -8) {
            if (this.text.length() > 0) {
                this.text.setLength(this.text.length() - 1);
            }
        } else if (keyCode >= 32 && keyCode < 0xFFFF) {
            char c = (char) keyCode;
            // Mode 1 keeps digits only; every other mode takes any character.
            if (this.mode != 1 || (c >= '0' && c <= '9')) {
                this.text.append(c);
            }
        }
    }

    /** Each frame: a tap on the field selects it. */
    public void update() {
        // pressed follows the touch every frame. selected is only ever set to true here, so a tap
        // outside leaves the field selected until setSelected(false).
        this.pressed = GameSession.isInDirtyRect(this.x, this.y, this.width, defaultHeight());
        if (GameSession.isInTouchRect(this.x, this.y, this.width, defaultHeight())) {
            this.selected = true;
        }
    }

    public void resetFocus() {
        if (GameSession.isInTouchRect(this.x, this.y, this.width, defaultHeight())) {
            this.selected = true;
        }
    }

    public void reveal() {
        this.selected = true;
    }

    public void draw(Graphics g) {
        g.setColor(this.selected ? 0xFFFFFF : 0xDDDDDD);
        g.fillRect(this.x, this.y, this.width, defaultHeight());
        g.setColor(0x333333);
        g.drawRect(this.x, this.y, this.width - 1, defaultHeight() - 1);
        // The hint shows only while the field is empty and not selected. A selected empty field
        // shows no text.
        String shown = this.text.length() == 0 && !this.selected ? this.promptText : getText();
        TextRenderer.TextRenderer.drawText(g, shown, this.x + 3, this.y + 3, 0, false);
    }

    public void drawSelected(Graphics g) {
        draw(g);
        if (this.selected) {
            g.setColor(0xFF9900);
            // The outline is one pixel outside the field on every side, from x - 1 to x + width.
            g.drawRect(this.x - 1, this.y - 1, this.width + 1, defaultHeight() + 1);
        }
    }

    public void draw(Graphics g, int x, int y) {
        // Moves the field permanently: later hit tests in update() and resetFocus() use this
        // position.
        this.x = x;
        this.y = y;
        draw(g);
    }
}
