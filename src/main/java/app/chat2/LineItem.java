package app.chat2;

/**
 * A one-line text field of a form: typed keys add characters, the clear key (-8) and
 * backspace (8) remove the last one, and a tap inside focuses it.
 */
public class LineItem {
    public static final int HEIGHT = 20;
    public int x;
    public int y;
    public int width;
    public String caption = "";
    public MenuItem command;
    public boolean editing;
    private StringBuffer value = new StringBuffer();
    private int maxLength = 100;
    private int constraints;
    private boolean focused;

    public LineItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.command = null;
    }

    public static int getHeight() {
        return HEIGHT;
    }

    public String getText() {
        return value.toString();
    }

    public String text() {
        return getText();
    }

    public String cmdListEntry() {
        return getText();
    }

    public void setText(String s) {
        // null becomes empty text.
        value = new StringBuffer(s == null ? "" : s);
    }

    public void setLabel(String label) {
        caption = label;
    }

    public void setMaxLength(int n) {
        // This limits typing only; setText may store a longer value.
        maxLength = n;
    }

    /** 1: numbers only. */
    public void setConstraints(int c) {
        constraints = c;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean f) {
        focused = f;
        // Focus and editing always change together.
        editing = f;
    }

    /** Adds the typed character, or removes the last one for backspace and clear. */
    public void keyPressed(int key) {
        // The delete keys are checked first, so they work at full length and under the digit
        // constraint.
        if (key == 8 || key == -8) {
            if (value.length() > 0) {
                value.setLength(value.length() - 1);
            }
            return;
        }
        // A full field drops typing. Codes below 32 are control keys and codes above 0xFFFF fit no
        // char, so both are dropped.
        if (value.length() >= maxLength || key < 32 || key > 0xFFFF) {
            return;
        }
        // Constraint 1 keeps digits only: '7' (55) passes, '-' (45) is dropped.
        if (constraints == 1 && (key < '0' || key > '9')) {
            return;
        }
        value.append((char) key);
    }

    /** A tap inside the field gives it the focus. */
    public void handlePointer() {
        // The bounds are inclusive, so the hit area is one pixel wider and taller than the field:
        // x 10 with width 100 takes 10 to 110.
        if (GameClient2.overlayOpen && GameClient2.viewX >= x && GameClient2.viewX <= x + width
                && GameClient2.viewY >= y && GameClient2.viewY <= y + HEIGHT) {
            // the tap is used up here, as a button's (MenuItem.tick)
            GameClient2.overlayOpen = false;
            setFocused(true);
        }
    }

    public void activate() {
        setFocused(true);
    }

    public void updateState() {
        handlePointer();
    }

    public void paint(Graphics g) {
        g.setColor(focused ? 0xFFFFFF : 0xD0D0D0);
        g.fillRect(x, y, width, HEIGHT);
        g.setColor(0x000000);
        // The outline uses width-1 and HEIGHT-1, so it stays inside the filled area.
        g.drawRect(x, y, width - 1, HEIGHT - 1);
        // Constraint 2 masks the text with at most 8 stars: 12 characters show as 8 stars, 3 as 3.
        String shown = constraints == 2 ? "********".substring(0, Math.min(8, value.length())) : getText();
        // An empty, unfocused field shows the caption instead.
        TextDrawer.fieldFont.drawText(g, shown.length() == 0 && !focused ? caption : shown, x + 3, y + 3, 0, false);
    }

    public void paintInList(Graphics g) {
        // The caption sits one font line above the field.
        TextDrawer.defaultDrawer.drawText(g, caption, x, y - TextDrawer.defaultDrawer.height, 0, false);
        paint(g);
    }
}
