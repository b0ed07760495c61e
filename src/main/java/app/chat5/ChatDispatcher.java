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
        // Tabs match on chatMode or currentPlayerName. from must not be null, or findTab throws.
        ChatSender tab = findTab(from);
        if (tab == null) {
            tab = new ChatSender(from, type);
            tabs.add(tab);
        }
        // Title and text are joined with no separator.
        tab.addMessage(title + text, from);
        // a notice is shown, unless the player has a tab open
        if (show && GameMain.currentScreen != this) chatLog = tab;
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

    /** Clears every tab's lines (a log-out). */
    public void clearAll() {
        // The tabs themselves are dropped, so the next message makes a fresh tab.
        tabs.clear();
        chatLog = null;
    }

    public void setParent(GameScreen screen) {
        parent = screen;
    }

    /** Shows the public tab over the screen; the typed line goes into its input. */
    public void open(GameScreen screen) {
        ChatSender tab = findTab(MessageHandler.PUBLIC_CHANNEL);
        if (tab == null) {
            tab = new ChatSender(MessageHandler.PUBLIC_CHANNEL, (byte) 0);
            tabs.add(tab);
        }
        open(screen, tab);
    }

    /** Shows the tab over the screen, its input selected. */
    public void open(GameScreen screen, ChatSender tab) {
        chatLog = tab;
        tab.input.setSelected(true);
        setParent(screen);
        activate();
    }

    /** The tab's last lines over the screen under it, and the input line. */
    public void render(Canvas g) {
        if (parent != null) parent.render(g);
        ChatLayout box = GameMain.layout;
        MenuComponent.drawBox(g, box.x, box.y, box.width, box.height, 0);
        if (chatLog == null) return;
        // The space left after the input row and 10 pixels of padding, in lines. Example: height
        // 120, input row 16, line height 12 gives (120-16-10)/12 = 7 rows.
        int rows = (box.height - LineItem.getLineHeight() - 10) / GameMain.lineHeight;
        // Starting at size - rows shows only the newest lines; a short log starts at 0. line.kind
        // indents the line.
        for (int i = Math.max(0, chatLog.vecDetail.size() - rows), y = box.y + 4; i < chatLog.vecDetail.size(); i++, y += GameMain.lineHeight) {
            LabeledValue line = (LabeledValue) chatLog.vecDetail.get(i);
            // Line text is drawn at y + 4 + i*lineHeight inside the box.
            TextRenderer.Display.drawString(g, line.label, box.x + 4 + line.kind, y, 0, false);
        }
        chatLog.input.render(g);
    }

    public void handleKey(int key) {
        if (chatLog != null && chatLog.input != null) chatLog.input.handleKey(key);
    }

    /** Fire sends the line, the right soft key goes back. */
    public void tick() {
        if (GameMain.keyPressed[5]) {
            // The key is cleared so one press sends the line once.
            GameMain.clearKey(5);
            if (chatLog != null) chatLog.sendMessage(Player.current.name);
        }
        if (GameMain.keyPressed[13] && parent != null) {
            GameMain.clearKey(13);
            parent.activate();
        }
    }
}
