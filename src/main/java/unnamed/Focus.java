package unnamed;

public class Focus extends WidgetBase {
    public int baseY;
    public int frameCap;
    public int halfHeight;
    public int hudPanel;
    public int needsRedraw;
    public static Object owner;
    /** The chat panel's box: x (needsRedraw), y (baseY), width (halfHeight), height (frameCap), padding (hudPanel). */
    public Focus() {
        needsRedraw = 5;
        baseY = 20;
        halfHeight = GameApplet.width - 10;
        frameCap = GameApplet.height - 40;
        hudPanel = 4;
    }
    public void addLines(int p0) {}
    public void clear() {}
    public static void clearFocus() {}
    /** The chat box opens on the player's own line (owner), whose input takes the typed text. */
    public static void reset() {
        // Replaces any line opened before, including one set by a server notice.
        owner = new ChatLine("", (byte) 0);
    }

    /** The box: the public channel's last lines, then the input with the text typed so far. */
    public void drawScreen(Canvas g) {
        Ui.drawTitledBox(g, needsRedraw, baseY, halfHeight, frameCap, Strings.chatTitle);
        LineItem input = ((ChatLine) owner).panel;
        // Without a public channel the box shows the player's own line's history.
        CommandList lines = ChatLine.publicChat != null ? ChatLine.publicChat.details : ((ChatLine) owner).details;
        // Rows are 12 pixels; example: input at y 200 leaves (200 - 20 - 20) / 12 = 13 lines.
        int rows = (input.y - baseY - 20) / 12;
        // Starts at the oldest line that still fits, so the newest lines always show.
        for (int i = Math.max(0, lines.size() - rows), y = baseY + 20; i < lines.size(); i++, y += 12)
            TextRenderer.instance.drawString(g, ((TaggedValue) lines.get(i)).label, needsRedraw + hudPanel, y, 0, false);
        input.render(g);
    }

    /** Typed text goes to the input (backspace takes a character off). */
    public void dispatchKey(int key) {
        ((ChatLine) owner).panel.handleKey(key);
    }

    /** Fire sends the line; the right soft key closes the box (its close button). */
    public void render() {
        if (GameApplet.keyState[5]) {
            // Cleared before sending so that one press sends the line only once.
            GameApplet.clearPointer(5);
            ((ChatLine) owner).sendMessage("");
        } else
            super.render();
    }

    public void handleCommand(int action, int arg) {
        // Every other action is ignored here.
        if (action == -1)
            closeDialog();
    }

    /** A notice from sender: its title and text shown on the game screen, as the server's texts are;
     *  kind 0 opens the box on a line to sender. */
    public void showServerNotice(String sender, String title, String text, byte kind, boolean keep) {
        if (kind == 0) {
            // Kind 0 replaces the current line and makes this box the pending dialog.
            owner = new ChatLine(sender, (byte) 0);
            GameApplet.pendingDialog = this;
        }
        // text must not be null, since it is trimmed; title is put before it with no space.
        GameApplet.showPersistentChat(title + text.trim());
    }
}
