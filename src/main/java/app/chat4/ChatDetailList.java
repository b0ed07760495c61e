package app.chat4;

/**
 * One conversation buffer shown inside the chat panel.
 * Each ChatDetailList owns its own word-wrapped line list; channels of
 * kind 0 also own an input widget ({@link #detailView}) used by the player
 * to type into the channel.
 */
public final class ChatDetailList {
    /** Pre-formatted, word-wrapped chat lines, ready to draw. */
    public ItemList detailList = new ItemList("ChatDetail vecDetail");

    /** Channel name. */
    String content;

    /** Original name passed in for kind 2 channels. */
    String pendingText;

    /** Random value set when the channel gets flagged; -1 until then. */
    byte phase = -1;

    /** True when a message arrived while another channel was active. */
    boolean flagged = false;

    /** Input field; only created for kind 0 channels. */
    public ChatItem detailView;

    /** Channel kind; 0 has an input field, 2 uses a fixed channel name. */
    public byte kind = 0;

    /** Scrollable height of the lines beyond the visible area. */
    int count = 0;

    /** Counts entries to alternate line colours. */
    private int alternateCount = 0;

    /** 1 when entries of this channel alternate colours. */
    private byte flag = 0;

    /**
     * Creates a channel.
     * @param name channel/tab display name
     * @param kind channel kind
     */
    public ChatDetailList(String name, byte kind) {
        this.content = name;
        this.kind = kind;
        if (this.kind == 0) {
            // The input row sits at the panel bottom, one player-tag height plus 5 above it, inset
            // 5 on each side.
            detailView = new ChatItem(
                    GameSession.chatPanel.x + 5,
                    GameSession.chatPanel.y + GameSession.chatPanel.height - (ChatItem.getPlayerTag() + 5),
                    GameSession.chatPanel.width - 10);
        } else if (this.kind == 2) {
            pendingText = name;
            // Kind 2 displays the fixed private channel name. The name passed in is kept in
            // pendingText.
            this.content = ChatConstants.privateChannel;
        }
        // This compares the name passed in, not content, so a kind 2 channel is checked against
        // its original name.
        if (name.compareTo(ChatConstants.systemChannel) == 0
                || name.compareTo(ChatConstants.modeName) == 0
                || name.compareTo(ChatConstants.noticeChannel) == 0) {
            flag = 1;
        } else {
            flag = 0;
        }
    }

    /**
     * Add a chat message to this channel.
     *
     * @param text   message body
     * @param sender sender name, used to pick the line colour
     */
    public final void addEntry(String text, String sender) {
        // Empty text adds nothing, does not scroll and does not flag the channel.
        if (text.length() > 0) {
            // The wrap width is the panel width minus both margins minus 8.
            String[] wrapped = Fonts.normal.getParts(text,
                GameSession.chatPanel.width - (GameSession.chatPanel.margin << 1) - 8);
            NameCodePair[] convertedEntries;
            if ((convertedEntries = buildDetails(wrapped, computeOffset(sender))) != null) {
                for (int i = 0; i < convertedEntries.length; i++) {
                    detailList.add(convertedEntries[i]);
                }
            }
            recalcCount();

            // Keep the view scrolled if this channel is being shown.
            if (count > 0 && GameSession.activeMenu != null && GameSession.activeMenu == GameSession.chatPanel) {
                if (ChatActiveRef.owner != null && ChatActiveRef.owner == this) {
                    GameSession.chatPanel.scrollBy(wrapped.length);
                }
            }
            // Flag the channel if another channel is being shown.
            if (ChatActiveRef.owner != null
                    && ChatActiveRef.owner != this
                    && content.compareTo(ChatConstants.modeName) != 0) {
                flagged = true;
                phase = (byte) ChatRandom.nextInt(1, 11);
            }
        }
    }

    /**
     * Flush the player's input line to this channel: format as
     * "your_name: text", wrap it, and add it with the channel's colour.  The
     * typed {@link ChatItem} is reset so the next line is empty.
     */
    public final void addLine(String text) {
        String val = "";
        if (detailView != null) {
            // The sent text comes from detailView. The parameter only picks the colour. Channels
            // without an input field never send.
            val = detailView.getValue();
        }
        if (val.length() > 0) {
            String[] lines;
            NameCodePair[] convertedEntries;
            if ((convertedEntries = buildDetails(
                    lines = Fonts.normal.getParts(Flags.chatEnabled.name + ": " + val,
                        GameSession.chatPanel.width - (GameSession.chatPanel.margin << 1) - 8),
                    computeOffset(text))) != null) {
                for (int i = 0; i < convertedEntries.length; i++) {
                    detailList.add(convertedEntries[i]);
                }
            }
            recalcCount();
            // Scroll if this channel is being shown.
            if (ChatActiveRef.owner != null && ChatActiveRef.owner == this) {
                // Unlike addEntry, this scrolls without checking that the chat panel is the active
                // menu.
                GameSession.chatPanel.scrollBy(lines.length);
            }
            // The message is sent after it is shown locally, using the channel name as the target.
            ChatService.getInstance().sendMessage(content, val);
        }
        if (detailView != null) {
            // The field is cleared even when nothing was sent.
            detailView.setValue("");
        }
    }

    /** Recompute the scrollback count after a layout change. */
    public final void recalcCount() {
        // Total height = number of lines × lineHeight
        // minus the visible body area between the tab bar and the input row.
        count = detailList.size() * GameSession.lineHeight - (
                GameSession.chatPanel.height - TabBase.itemHeight - 10 -
                (kind == 0 ? ChatItem.getPlayerTag() + 2 : 0));
        // Example: 20 lines × 12 = 240, panel 200 − tab 20 − 10 − tag 18 = 152 visible, so count =
        // 88. Fewer lines than fit would give a negative value, which is clamped to 0.
        if (count < 0) {
            count = 0;
        }
    }

    /** Convert wrapped lines into NameCodePair entries. */
    private static NameCodePair[] buildDetails(String[] lines, byte color) {
        // Callers skip adding on null.
        if (lines == null || lines.length == 0) {
            return null;
        }
        NameCodePair[] result = new NameCodePair[lines.length];
        for (int i = 0; i < lines.length; i++) {
            result[i] = new NameCodePair(lines[i], color);
        }
        return result;
    }

    /**
     * Decide line color for a new entry: flag-1 channels alternate by call
     * order, otherwise the player's own lines get colour 5.
     */
    private byte computeOffset(String text) {
        int color;
        if (flag == 1) {
            // Alternate based on call-order parity.
            color = (alternateCount % 2 == 0) ? 0 : 5;
            alternateCount++;
        } else if (text.compareTo(Flags.chatEnabled.name) == 0) {
            // The player's own line.
            color = 5;
        } else {
            color = 0;
        }
        return (byte) color;
    }
}
