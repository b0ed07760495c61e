package app.chat5;

/**
 * The chat tabs, one ChatSender per channel or player; chatLog is the tab on show.
 */
public class ChatDispatcher extends GameScreen {
    public static ChatSender chatLog;
    public CommandList tabs = new CommandList("ChatDispatcher tabs");
    public GameScreen parent;

    /** Adds the line to the tab named from, making the tab when it is new. */
    public void addMessage(String from, String title, String text, byte type, boolean show) {
        ChatSender tab = findTab(from);
        if (tab == null) {
            tab = new ChatSender(from, type);
            tabs.add(tab);
        }
        tab.addMessage(title + text, from);
        if (show) chatLog = tab;
    }

    public void set(String from, String title, String text, byte type, boolean show) {
        addMessage(from, title, text, type, show);
    }

    public void addSystemMessage(String from, String title, String text, byte type, boolean show) {
        addMessage(from, title, text, type, show);
    }

    public ChatSender findTab(String name) {
        for (int i = 0; i < tabs.size(); i++) {
            ChatSender tab = (ChatSender) tabs.get(i);
            if (name.equals(tab.chatMode) || name.equals(tab.currentPlayerName)) return tab;
        }
        return null;
    }

    public void reset() {
        chatLog = null;
    }

    public void setParent(GameScreen screen) {
        parent = screen;
    }
}
