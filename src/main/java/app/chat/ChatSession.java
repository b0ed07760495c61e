/*
 * Keeps one chat conversation as a list of wrapped, tagged lines in detailList, plus a text input
 * line along the viewport bottom when kind is 0. send adds an incoming message, and sendMessage
 * adds the typed text prefixed with the player's name, sends it through PacketSender and clears
 * the input. Both wrap text to the viewport width less padding and tag every line with a spacing
 * byte from measureSpacing. They then call computeWidth to get the overflow in pixels, and they
 * scroll the viewport when this session is ChatState.chatLog.
 */
package app.chat;

public final class ChatSession {
    public CommandList detailList = new CommandList("ChatDetail vecDetail");
    String message;
    String originalText;
    byte sendStatus;
    boolean flagged;
    public LineItem listener;
    public byte kind;
    int width;
    private int counter;
    private byte mode;

    /**
     * Kind 0 gets an input line, and kind 2 moves the sender into originalText and shows
     * ImageIds.defaultText as message instead; mode becomes 1 for the three sentinel names, making
     * measureSpacing alternate.
     */
    public ChatSession(String sender, byte s) {
        sendStatus = -1;
        flagged = false;
        kind = 0;
        width = 0;
        counter = 0;
        mode = 0;
        message = sender;
        kind = s;
        if (kind == 0) {
            // The input sits 5 pixels in from the left edge and one line height plus 5 above the
            // viewport bottom, and its width of viewport width minus 10 leaves 5 pixels on each
            // side.
            listener = new LineItem(GameScreen.viewport.left + 5,
                    GameScreen.viewport.baseY + GameScreen.viewport.height - (LineItem.getLineHeight() + 5),
                    GameScreen.viewport.width - 10);
        } else if (kind == 2) {
            originalText = sender;
            message = ImageIds.defaultText;
        }
        // The check uses the name as passed in, not the replaced one
        if (sender.compareTo(ImageIds.sentinelA) == 0 || sender.compareTo(ImageIds.sentinelB) == 0
                || sender.compareTo(ImageIds.sentinelC) == 0) {
            mode = 1;
        }
    }

    public final void send(String content, String author) {
        // Empty content changes nothing: no lines, no scroll, no flag.
        if (content.length() > 0) {
            String[] lines = TextDrawer.defaultFont.wrapText(content,
                    GameScreen.viewport.width - (GameScreen.viewport.padding << 1) - 8);
            byte spacing = measureSpacing(author);
            TaggedValue[] entries;
            entries = wrapLines(lines, spacing);
            if (entries != null) {
                for (int i = 0; i < entries.length; i++) {
                    detailList.add(entries[i]);
                }
            }
            computeWidth();
            // Scrolling needs real overflow (width above zero), GameScreen.Flags to be the
            // viewport itself, and this session to be the active chatLog.
            if (width > 0 && GameScreen.Flags != null && GameScreen.Flags == GameScreen.viewport
                    && ChatState.chatLog != null && ChatState.chatLog == this) {
                GameScreen.viewport.scrollBy(lines.length);
            }
            // A message for a session that is not the active one marks it flagged with a
            // sendStatus from MathUtil.nextRange(1, 11), unless message equals sentinelB.
            if (ChatState.chatLog != null && ChatState.chatLog != this
                    && message.compareTo(ImageIds.sentinelB) != 0) {
                flagged = true;
                sendStatus = (byte) MathUtil.nextRange(1, 11);
            }
        }
    }

    /**
     * The parameter is used only to pick the spacing tag, while the shown text always begins with
     * the player's name.
     */
    public final void sendMessage(String dummy) {
        String content = "";
        if (listener != null) {
            content = listener.getText();
        }
        if (content.length() > 0) {
            String[] lines = TextDrawer.defaultFont.wrapText(
                    new StringBuffer(String.valueOf(Game.player.name)).append(": ").append(content).toString(),
                    GameScreen.viewport.width - (GameScreen.viewport.padding << 1) - 8);
            byte spacing = measureSpacing(dummy);
            TaggedValue[] entries;
            entries = wrapLines(lines, spacing);
            if (entries != null) {
                for (int i = 0; i < entries.length; i++) {
                    detailList.add(entries[i]);
                }
            }
            computeWidth();
            if (ChatState.chatLog != null && ChatState.chatLog == this) {
                GameScreen.viewport.scrollBy(lines.length);
            }
            // The packet carries the session's message and the typed text without the name prefix.
            PacketSender.getSender().send(message, content);
        }
        // The input is cleared even when nothing was sent.
        if (listener != null) {
            listener.setText("");
        }
    }

    /**
     * Width is how many pixels the lines overflow the visible area, which is viewport height minus
     * TabBase.lastAggroId minus 10, less the input line height plus 2 for kind 0; for example 12
     * lines at spacing 15 give 180, and with height 200, lastAggroId 20 and kind 1 the result is
     * 180 - 170 = 10.
     */
    public final void computeWidth() {
        width = detailList.size() * GameScreen.lineSpacing
                - (GameScreen.viewport.height - TabBase.lastAggroId - 10
                        - (kind == 0 ? LineItem.getLineHeight() + 2 : 0));
        // Clamping keeps short logs at 0, so send does not scroll them.
        if (width < 0) {
            width = 0;
        }
    }

    private static TaggedValue[] wrapLines(String[] lines, byte tag) {
        // Null or no lines returns null, which callers skip.
        if (lines == null || lines.length == 0)
            return null;
        TaggedValue[] wrapped = new TaggedValue[lines.length];
        for (int idx = 0; idx < lines.length; idx++) {
            wrapped[idx] = new TaggedValue(lines[idx], tag);
        }
        return wrapped;
    }

    private byte measureSpacing(String text) {
        int result;
        // In mode 1 the tag alternates 0, 5, 0, 5 by call count whatever the text is; otherwise 5
        // marks the player's own name.
        if (mode == 1) {
            result = counter % 2 == 0 ? 0 : 5;
            counter++;
        } else {
            result = (text.compareTo(Game.player.name) == 0) ? 5 : 0;
        }
        return (byte) result;
    }
}
