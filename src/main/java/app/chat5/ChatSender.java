/*
 * Holds one chat log as a list of wrapped, indented lines, plus an optional input line. addMessage
 * and sendMessage both wrap text to the panel width, turn each piece into a LabeledValue with an
 * indent from pickSpacing, and append it to vecDetail. Both then call updateScroll, which
 * recomputes how far the content overflows the panel. sendMessage also strips command text,
 * prefixes the player's name and passes the message on through Display.rebuildMenu().sendChat.
 */
package app.chat5;

public final class ChatSender {
    public CommandList vecDetail;
    String currentPlayerName;
    String chatMode;

    byte chatSource;
    /**
     * Set together with chatSource when a message arrives in a log other than the one shown in
     * ChatDispatcher.chatLog.
     */
    boolean open;
    public LineItem input;
    public byte flag;
    /**
     * Pixel overflow of the lines past the visible area, never negative after updateScroll.
     */
    int scrollOffset;

    /**
     * Counts lines given an indent in alternating mode, so consecutive lines switch sides.
     */
    private int sideCounter;
    private byte alternateSides;

    public ChatSender(String targetName, byte chatType) {
        this.vecDetail = new CommandList("ChatDetail vecDetail");
        this.chatSource = -1;
        this.open = false;
        this.sideCounter = 0;
        this.alternateSides = 0;
        this.chatMode = targetName;
        this.flag = chatType;
        // Only type 0 gets an input line, placed one line height plus 5 above the bottom of the
        // layout. Type 2 keeps the partner's name and uses the private-chat title as its mode.
        switch (flag) {
            case 0: {
                // input line at the bottom of the chat panel
                input = new LineItem(5 + Game.layout.x,
                        Game.layout.y + Game.layout.height - (5 + LineItem.getLineHeight()),
                        Game.layout.width - 10);
                break;
            } case 2: {
                currentPlayerName = targetName;
                chatMode = Strings.privateChatTitle;
                break;
            }
        }
        // This tests the constructor argument, not chatMode, so a private chat's mode change does
        // not affect the choice.
        if ((targetName.compareTo(Strings.systemChannel) == 0) ||
                (targetName.compareTo(Strings.serverChannel) == 0) ||
                (targetName.compareTo(Strings.noticeChannel) == 0)) {
            this.alternateSides = 1;
        } else {
            this.alternateSides = 0;
        }
    }

    public final void addMessage(String text, String playerName) {
        if (text.length() > 0) {
            // The usable width is the layout width minus both margins and 8 more pixels.
            String[] lines = TextRenderer.regular.splitToWidth(text, Game.layout.width - (Game.layout.margin << 1) - 8);
            LabeledValue[] details = init(lines, pickSpacing(playerName));
            if (details != null) {
                for (int i = 0; i < details.length; i++) {
                    this.vecDetail.add(details[i]);
                }
            }

            updateScroll();
            // The layout scrolls by the new line count only when this log is the one shown, the
            // layout has focus and the log already overflows.
            if (scrollOffset > 0 &&
                    Game.activeHandler != null &&
                    Game.activeHandler == Game.layout &&
                    ChatDispatcher.chatLog != null &&
                    ChatDispatcher.chatLog == this) {
                Game.layout.scrollLines(lines.length);
            }

            // The server channel never raises the unread flag.
            if (ChatDispatcher.chatLog != null && ChatDispatcher.chatLog != this &&
                    this.chatMode.compareTo(Strings.serverChannel) != 0) {
                this.open = true;
                this.chatSource = (byte) MathUtil.randomInt(1, 11);
            }
        }
    }

    public final void sendMessage(String text) {
        String message = "";
        if (this.input != null) {
            message = this.input.getText();
        }
        // Text that CommandHandler accepts as a command is dropped, so it is neither shown nor
        // sent.
        if (message.length() > 0 && CommandHandler.handleCommand(message)) message = "";
        if (message.length() > 0) {
            String[] lines = TextRenderer.regular.splitToWidth(
                    Player.current.name + ": " + message,
                    Game.layout.width
                            - (Game.layout.margin << 1) - 8);
            // The indent comes from the text argument, not the typed message.
            LabeledValue[] details = init(lines, pickSpacing(text));
            if (details != null) {
                for (int i = 0; i < details.length; i++) {
                    this.vecDetail.add(details[i]);
                }
            }
            updateScroll();
            if (ChatDispatcher.chatLog != null && ChatDispatcher.chatLog == this) {
                Game.layout.scrollLines(lines.length);
            }
            Display.rebuildMenu()
                    .sendChat(this.chatMode, message);
        }
        // The input is cleared even when nothing was sent.
        if (this.input != null) {
            this.input.setText("");
        }
    }

    private static LabeledValue[] init(String[] lines, byte spacing) {
        // Callers check for null, so an empty split adds nothing.
        if (lines == null || lines.length == 0)
            return null;
        LabeledValue[] details = new LabeledValue[lines.length];
        for (int i = 0; i < lines.length; i++) {
            details[i] = new LabeledValue(lines[i], spacing);
        }
        return details;
    }

    // system channels alternate the indent; otherwise only own messages are indented
    private byte pickSpacing(String player) {
        byte b = 0;
        if (this.alternateSides == 1) {
            // With the counter at 0, 1, 2, 3, lines get indents 0, 5, 0, 5.
            b = (byte) ((this.sideCounter % 2 == 0) ? 0 : 5);
            this.sideCounter++;
        } else if (player.compareTo(Player.current.name) == 0) {
            b = 5;
        }
        return b;
    }

    public final void updateScroll() {
        // For example, with 20 lines, tickScale 12, height 200, headerHeight 30 and an input line
        // of height 14, the offset is 240 - (200 - 30 - 10 - 16) = 96.
        this.scrollOffset = this
                .vecDetail
                .size() * Game.tickScale
                - (Game.layout.height - BaseScreen.headerHeight - 10
                - (this.flag == 0 ? LineItem.getLineHeight() + 2 : 0));

        // A log shorter than the visible area stays at offset 0.
        if (this.scrollOffset < 0) {
            this.scrollOffset = 0;
        }
    }
}
