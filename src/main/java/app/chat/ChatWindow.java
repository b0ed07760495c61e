package app.chat;

/**
 * The message window: a page of text with a title and a button, and the log of server notices
 * and private chats.
 */
public class ChatWindow extends BaseDialog {
    public String title = "";
    public LineItem pageBody;
    public CommandList messages = new CommandList("ChatWindow messages");
    public CommandList chats = new CommandList("ChatWindow chats");
    public ChatSession currentChat;

    /** Shows text as a page; the button runs its command, the close label closes. */
    public void showText(String text, ListItem button, String closeLabel) {
        // A plain text page drops any earlier input field.
        pageBody = null;
        width = GameScreen.screenWidth - 20;
        // Null text wraps as empty text, with lines wrapped 20 pixels narrower than the window.
        lines = TextDrawer.defaultFont.wrapText(text == null ? "" : text, width - 20);
        layout(0);
        leftCommand = null;
        centerCommand = button;
        // When the button is itself a closing command (-1), no second close button is added.
        rightCommand = button != null && button.listItemCode == -1 ? null : new ListItem(closeLabel, -1);
    }

    /** A page with a title and a text field for the player to fill; the button sends it. */
    public void getPage(String title, ListItem button, boolean numeric, String closeLabel) {
        showText(title, button, closeLabel);
        // Laid out again with room for one input line under the text.
        layout(LineItem.getLineHeight() + 8);
        // The field sits 12 pixels above the button row, inset 10 from the window's sides.
        pageBody = new LineItem(x + 10, y + height - ListItem.buttonHeight - LineItem.getLineHeight() - 12, width - 20);
        pageBody.setMaxLength(200);
        if (numeric) {
            pageBody.setConstraints(1);
        }
        pageBody.setFocused(true);
        pageBody.title = title;
    }

    private void layout(int extra) {
        height = lines.length * GameScreen.lineHeight + GameScreen.headerHeight + ListItem.buttonHeight + 20 + extra;
        // Never taller than the screen less 20; paint then skips the lines that do not fit.
        if (height > GameScreen.screenHeight - 20) {
            height = GameScreen.screenHeight - 20;
        }
        // Centred on the screen once the height is known.
        x = GameScreen.centerX - width / 2;
        y = GameScreen.centerY - height / 2;
    }

    public void keyPressed(int keyCode) {
        if (pageBody != null) {
            pageBody.keyPressed(keyCode);
        }
    }

    public void updatePointer() {
        if (pageBody != null) {
            pageBody.updatePointer();
        }
        super.updatePointer();
    }

    /** A notice from the server: logged, and shown as the status line when asked. */
    public void showServerMessage(String from, String title, String text, byte kind, boolean show) {
        // Every notice is logged, whether it is shown or not.
        messages.add(from + ": " + title + text);
        if (show) {
            GameScreen.showStatus(title + text.trim());
        }
    }

    /** Opens (or brings back) the private chat with a player. */
    public void openChat(String name, String first, String second, byte kind, boolean show) {
        ChatSession chat = null;
        for (int i = 0; i < chats.size(); i++) {
            ChatSession c = (ChatSession) chats.get(i);
            // The last session whose message equals the name is the one used.
            if (c.message.equals(name)) {
                chat = c;
            }
        }
        if (chat == null) {
            chat = new ChatSession(name, kind);
            chats.add(chat);
        }
        currentChat = chat;
        if (first != null && first.length() > 0) {
            // A null or empty first text opens the chat without sending anything.
            chat.send(first, second);
        }
    }

    /** Drops the log after the session ended. */
    public void rebuildMenu() {
        messages.clear();
    }

    public void onCommand(int code, int arg) {
        // Every command closes the window, whatever its code.
        close();
    }

    public void paint(Canvas g) {
        Draw.drawFrame(g, x, y, width, height, title);
        int ty = y + GameScreen.headerHeight + 4;
        // Stops at the button row, so overflow lines are not drawn.
        for (int i = 0; i < lines.length && ty < y + height - ListItem.buttonHeight; i++) {
            TextDrawer.defaultFont.drawString(g, lines[i], GameScreen.centerX, ty, 2, false);
            ty += GameScreen.lineHeight;
        }
        if (pageBody != null) {
            pageBody.paint(g);
        }
        paintCommands(g);
    }

    /** Shows the window with its last page. */
    public void open() {
        GameScreen.currentDialog = this;
    }
    public int setCaption(int a0, String a1, String a2, byte a3, boolean a4) { return 0; }
    public int setCaption(String a0, String a1, String a2, byte a3, boolean a4) { return 0; }
}
