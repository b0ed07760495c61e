package app.chat4;

// Sets up and shows chat messages, item lists and command entries.
public final class ChatCommandMenu extends BaseMenuWidget {
    private String title2;
    private String label = "";
    private int cursor2 = 0;
    private int itemCount;
    private int endIndex;
    private byte chatFlags;
    private boolean chatEnabled = false;
    private boolean cancelled = false;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private ChatBuffer buffer2 = new ChatBuffer();
    private int itemHeight;
    private int columnOffset = 0;
    public static int chatMaxCount;
    private TextRenderer chatStyle = TextRenderer.defaultFont;
    private int columns = 1;
    private int index;


    public final void showMessage(final String text, final String string2) {
        this.clearState();
        this.label = string2;
        this.chatEnabled = false;
        this.cancelled = false;
        this.animState = 0;
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdlist3");
        final ListItem listItem = new ListItem(Strings.defaultLabel, 12, this);
        this.commandList.add(listItem);
        this.commandList.add(this.defaultSlot);
        final int size = this.commandList.size();
        // Widen the panel so every item fits: one rowHeight per item plus 10 between items and 10
        // more. With 2 items this is 2 * rowHeight + 20.
        if (this.topMargin < size * ListItem.rowHeight + (size - 1) * 10 + 10) {
            this.topMargin = size * ListItem.rowHeight + (size - 1) * 10 + 10;
        }
        // The screen-width clamp comes after the widening, so on a narrow screen the screen width
        // wins over the item width.
        if (this.topMargin > GameSession.screenWidth) {
            this.topMargin = GameSession.screenWidth;
        }
        super.lines = this.chatStyle.wrap(text, this.topMargin - 20);
        // Panel height is 15 per wrapped line plus chatMaxCount. For example, 3 lines give 45 +
        // chatMaxCount.
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount;
        this.panelX = GameSession.screenCenterX - this.topMargin / 2;
        // Bottom-anchors the panel: 5 above a band twice GameSession.flags high at the screen
        // bottom.
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5;
        this.layoutItems(0);
    }

    public final void showMessageWithItem(final String text, final ListItem listItem) {
        this.clearState();
        this.chatEnabled = true;
        this.cancelled = false;
        this.animState = 0;
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdList7");
        // Reset so that a null item adds no height left over from an earlier call.
        this.itemHeight = 0;
        if (listItem != null) {
            this.commandList.add(listItem);
            this.itemHeight = ListItem.rowGap;
        }
        super.lines = this.chatStyle.wrap(text, this.topMargin - 20);
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount + this.itemHeight;
        this.panelX = GameSession.screenCenterX - this.topMargin / 2;
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5;
        this.layoutItems(0);
    }

    public final void showMessageWithList(final String text, final CommandList list) {
        this.clearState();
        if (list == null || list.size() <= 0) {
            GameSession.pendingDialog = null;
        }
        this.chatEnabled = false;
        this.cancelled = false;
        this.animState = 0;
        this.commandList = list;
        this.topMargin = GameSession.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        final int size = this.commandList.size();
        // The minimum width always allows for two rows, whatever the list size.
        if (this.topMargin < 2 * ListItem.rowHeight + 10) {
            this.topMargin = 2 * ListItem.rowHeight + 10;
        }
        if (this.topMargin > GameSession.screenWidth) {
            this.topMargin = GameSession.screenWidth;
        }
        int n = 0;
        // Extra height for the list is reserved only when it holds more than two items.
        if (this.commandList.size() > 2) {
            n = ListItem.rowGap;
        }
        super.lines = this.chatStyle.wrap(text, this.topMargin - 20);
        this.flags = 15 * super.lines.length + ChatCommandMenu.chatMaxCount + n;
        this.panelX = GameSession.screenCenterX - this.topMargin / 2;
        this.baseY = GameSession.screenHeight - (GameSession.flags << 1) - this.flags - 5 + ((size > 2) ? (ListItem.rowGap + 5) : 0);
        this.layoutItems(0);
    }

    public final void showCommandEntry(final String text, final String title2, final int itemCount, final int n, final byte chatFlags) {
        this.clearState();
        this.columnOffset = 2;
        this.itemCount = itemCount;
        this.endIndex = n;
        this.chatFlags = chatFlags;
        this.cancelled = true;
        final ListItem listItem = new ListItem(Strings.primaryLabel, 2);
        // Items are added to the current commandList, which is not replaced here. An endIndex of 1
        // gives a single item, and the secondary item is added only when chatFlags is 1.
        if (this.endIndex == 1) {
            listItem.action = Strings.actionLabel;
            this.commandList.add(listItem);
        } else {
            this.commandList.add(listItem);
            final ListItem listItem2 = new ListItem(Strings.secondaryLabel, 1);
            if (this.chatFlags == 1) {
                this.commandList.add(listItem2);
            }
        }
        this.title2 = title2;
        TextRenderer.chatFont.setText(title2);
        this.chatEnabled = false;
        this.animState = 1;
        this.columns = 1;
        // Four fifths of the width: 320 gives 64 << 2 = 256, which is then capped to 200.
        this.topMargin = GameSession.screenWidth / 5 << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        super.lines = TextRenderer.defaultFont.wrap(text, this.topMargin - 20);
        this.flags = GameSession.lineHeight * (super.lines.length + 1) + ChatCommandMenu.chatMaxCount + 20 + ((this.commandList.size() > 2) ? (ListItem.rowGap + 5) : 0);
        if (this.flags > GameSession.screenHeight / 2 + 10) {
            this.flags = GameSession.screenHeight / 2 + 10;
        }
        // Offset is the text height + 30 minus the panel height. It grows when the cap above
        // shrank the panel.
        this.buffer2.setBounds(0, GameSession.lineHeight * (super.lines.length + 1) + 30 - this.flags, 0, 0);
        this.panelX = GameSession.screenCenterX - this.topMargin / 2;
        // Centres the panel vertically on screenBottom minus GameSession.flags.
        this.baseY = GameSession.screenBottom - GameSession.flags - this.flags / 2;
        this.layoutItems(0);
    }
}
