package app.chat5;

public class ChatLayout {
    public String text = "";

    public String getText() {
        return text;
    }

    /**
     * Font height plus 4; it is both the drawn box height and the tap area.
     */
    public static int getRowHeight() { return TextRenderer.Display.getHeight() + 4; }

    public void setSize(int a0) {}

    /** 1: digits only. */
    public void setFlag(int a0) {
        // Any value other than 1 turns digit-only input off.
        numeric = a0 == 1;
    }

    private boolean numeric;
    /** Shown as stars. */
    public boolean password;
    /** Set when a field took the last key, so the key does not also act in the game. */
    public static boolean consumed;

    public String getName() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
    }

    public String label;

    public void setSelected(boolean a0) {
        active = a0;
    }

    public MenuItem step;

    public void setLabel(String a0) {
        label = a0;
    }

    public void drawFrame(Canvas g) {
        render(g);
    }

    /** The box, white while it has the focus, and its text. */
    public void render(Canvas g) {
        g.setColor(active ? 0xFFFFFF : 0xA0A0A0);
        g.fillRect(x, y, width, getRowHeight());
        g.setColor(0x404040);
        g.drawRect(x, y, width - 1, getRowHeight() - 1);
        g.setColor(0);
        String shown = text;
        // At most 22 stars: a 30-character password shows 22.
        if (password) shown = "**********************".substring(0, Math.min(22, text.length()));
        // Anchor 20 is TOP|LEFT (16|4).
        g.g.drawString(shown + (active ? "|" : ""), x + 3, y + 2, 20);
    }

    public boolean isActive() { return active; }

    /** A typed character is added, backspace (8 or -8) removes the last one. */
    public void handleKey(int key) {
        if (!active) return;
        if (key == 8 || key == -8) {
            if (text.length() > 0) text = text.substring(0, text.length() - 1);
            consumed = true;
        } else if (key >= 32 && key < 0xFFFF && (!numeric || (key >= '0' && key <= '9'))) {
            text += (char) key;
            consumed = true;
        }
    }

    /** A tap gives the focus to the field under it. */
    public void update() {
        // Any release moves the focus: a release outside the field takes the focus away.
        if (GameMain.pointerReleased) active = GameMain.isPointerInRect(x, y, width, getRowHeight());
    }

    public int x;

    public int y;

    public void refresh() {}

    public boolean active;

    public void activate() {
        active = true;
    }

    /**
     * Width and margin stay 0 until set.
     */
    public ChatLayout() {
    }

    public ChatLayout(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.margin = 4;
    }

    public int height;

    public int width;

    public int margin;

    public void scrollLines(int a0) {}

    public String getId() {
        return text;
    }

}
