/*
 * Opening a channel stores it in the shared ChatActiveRef.owner, sizes the panel to the lower half
 * of the screen and makes it the active menu. dispatchKey, update and render all read that owner
 * again on each call, so the panel acts on whichever channel was opened last. Keys go to the
 * channel's input field, update turns the send keys into a command or a chat line, and render
 * lists the newest lines that fit above the field.
 */
package app.chat4;

/**
 * The chat panel: shows the lines of the channel being shown (ChatActiveRef.owner) and its input
 * field. Typed keys go into the field; fire or the left soft key sends the line (or runs a chat
 * command such as "*"), the right soft key closes the panel.
 */
public class ChatPanel extends BaseMenuWidget {
    public int x;
    public int y;
    public int width = 200;
    public int height = 120;
    public int margin = 4;
    public int offset;

    /** Shows the channel in the panel. */
    public void open(ChatDetailList channel) {
        ChatActiveRef.owner = channel;
        // The panel is the full width and lower half of the screen: with screenHeight 320, height
        // is 160 and y is 160.
        this.width = GameSession.screenWidth;
        this.height = GameSession.screenHeight / 2;
        this.x = 0;
        this.y = GameSession.screenHeight - this.height;
        if (channel.detailView != null) {
            channel.detailView.x = this.x + 5;
            // Puts the field getPlayerTag() + 5 above the panel's bottom edge; render keeps the
            // same getPlayerTag() + 10 free when it counts rows.
            channel.detailView.y = this.y + this.height - (ChatItem.getPlayerTag() + 5);
            channel.detailView.width = this.width - 10;
            channel.detailView.setSelected(true);
        }
        GameSession.activeMenu = this;
    }

    /**
     * Keeps offset at 0 or above, with no upper bound.
     */
    public void scrollBy(int amount) {
        this.offset += amount;
        if (this.offset < 0) {
            this.offset = 0;
        }
    }

    public void refresh() {
        this.offset = 0;
    }

    public void dispatchKey(int keyCode) {
        ChatDetailList channel = ChatActiveRef.owner;
        // Only positive key codes and -8 reach the field; other negative codes are left to update.
        if (channel != null && channel.detailView != null && (keyCode > 0 || keyCode == -8)) {
            channel.detailView.onKey(keyCode);
        }
    }

    public void update() {
        ChatDetailList channel = ChatActiveRef.owner;
        // Key 13 is checked first, so it wins when pressed with 5 or 12 in the same frame; each
        // key is released so the next frame does not handle it again.
        if (GameSession.keyStates[13]) {
            GameSession.releaseKey(13);
            GameSession.releaseDownKey(13);
            mapData2();
        } else if ((GameSession.keyStates[5] || GameSession.keyStates[12]) && channel != null) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            GameSession.releaseKey(12);
            GameSession.releaseDownKey(12);
            // A line the command handler takes is cleared from the field; any other line is added
            // under the player's name, or under "" when there is no player.
            if (channel.detailView != null && CommandHandler.handleCommand(channel.detailView.getText())) {
                channel.detailView.setValue("");
            } else {
                channel.addLine(GameState.player != null ? GameState.player.name : "");
            }
        }
    }

    public void render(Graphics g) {
        ChatDetailList channel = ChatActiveRef.owner;
        TabBase.drawPanel(g, this.x, this.y, this.width, this.height, 0);
        if (channel == null) {
            return;
        }
        int rows = (this.height - ChatItem.getPlayerTag() - 10) / GameSession.lineHeight;
        int first = channel.detailList.size() - rows;
        // Fewer lines than rows start the list at the top.
        if (first < 0) {
            first = 0;
        }
        for (int i = first; i < channel.detailList.size(); ++i) {
            NameCodePair line = (NameCodePair) channel.detailList.get(i);
            // Each line is drawn 4 pixels below the panel top plus one lineHeight for each line
            // above it.
            TextRenderer.defaultFont.drawText(g, line.text, this.x + this.margin, this.y + 4 + (i - first) * GameSession.lineHeight, 0, false);
        }
        if (channel.detailView != null) {
            channel.detailView.draw(g);
        }
    }
}
