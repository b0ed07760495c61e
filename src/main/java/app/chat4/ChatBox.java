package app.chat4;

public class ChatBox {
    public static Sender getState() {
        return Sender.get();
    }
    public static String[] chatNames;
    /** The private channels opened so far, by player name. */
    private final java.util.Hashtable channels = new java.util.Hashtable();

    /**
     * A line in the chat box's channel name ("" the public one): kind 0 is the chat with a player,
     * opened in the chat panel when show is set, so the lines typed there go to that player; other
     * kinds are notices (title, text) kept in their own channel.
     */
    public void showMessage(String name, String title, String text, byte kind, boolean show) {
        // A null title or text counts as empty.
        String line = (title == null ? "" : title) + (text == null ? "" : text);
        ChatDetailList channel;
        // A null or empty name goes to the shared public channel.
        if (name == null || name.length() == 0) {
            channel = MessageHandler.channel();
        } else if ((channel = (ChatDetailList) this.channels.get(name)) == null) {
            // A channel keeps the kind of its first message; later messages with another kind do
            // not change it.
            channel = new ChatDetailList(name, kind);
            this.channels.put(name, channel);
        }
        // An empty line still creates the channel and can still open it.
        if (line.length() > 0) {
            channel.addEntry(line, name);
        }
        // Only kind 0 with show set opens the panel.
        if (show && kind == 0) {
            GameSession.chatPanel.open(channel);
        }
    }

    public void showMessage(int id, String title, String text, byte kind, boolean show) {
        // The id is not used; the message always goes to the public channel.
        showMessage("", title, text, kind, show);
    }

    /** The private channel with a player, or null when none was opened. */
    public ChatDetailList channel(String name) {
        // Names match exactly, case included.
        return (ChatDetailList) this.channels.get(name);
    }
    public boolean visible;
}
