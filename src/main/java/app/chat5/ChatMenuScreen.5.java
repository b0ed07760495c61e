package app.chat5;

/**
 * Chat message panel with three layouts: a message info view, the chat list and a confirm view.
 */
public final class ChatMenuScreen extends BaseChatPanel {

    private String text;

    private String infoText = "";

    /** Number of entries shown in the chat list. */
    public static int cmdCount;

    private int selectedIndex = 0;

    private boolean dirty = false;

    private boolean menuVisible = false;

    private CommandList cmdList2 = new CommandList("MsgChat cmdList");

    private ListItem chatPacket;

    private PageState menuState = new PageState();

    /** Height of one row in the chat list layout. */
    private int rowHeight = 0;

    /** Offset subtracted from the confirm button's y position. */
    private int isGrey = 0;

    /** Extra height added to each panel layout. */
    public static int counterB;

    private static int chatEventCount;

    private PendingMessage pendingMessage;

    /** Multiplier of the list line height in the info view's scroll region. */
    private int lineStep = 1;

    private int menuPanelWidth;

    public final void showInfo(PendingMessage message) {
        clearState();
        this.isGrey = 2;
        this.text = message.body;
        this.pendingMessage = message;
        this.menuVisible = true;
        Fonts.renderer.setText(this.text);
        this.dirty = false;
        this.animationMode = 1;
        this.lineStep = 2;
        // Panel width is four fifths of the screen width, capped at 200; a 240-pixel screen gives
        // 48 << 2 = 192.
        this.topMargin = (Game.screenWidth / 5) << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        ListItem closeButton = new ListItem(Strings.chatHeader, 3);
        this.cmdList2.add(closeButton);
        this.cmdList2.add(this.chatView);
        this.cmdList2.add(this.cmdListEntry);
        if (!Game.isQtyMode) {
            this.activeItem = new ListItem(Strings.chatFooter, -1, this);
        }
        // Wraps to the panel width less 20, so this must follow the width computation.
        this.infoLines = Fonts.font.wrap(message.cancelled, this.topMargin - 20);
        // One more row of ListItem.lineHeight + 5 is reserved only when the list holds more than
        // two entries.
        this.panelHeight = Game.itemStep * (this.infoLines.length + 1) + counterB + 15 + (this.cmdList2.size() > 2 ? ListItem.lineHeight + 5 : 0);
        // Outside quantity mode the height is capped at six sevenths of the screen; a 320-pixel
        // screen gives 274.
        if (!Game.isQtyMode && this.panelHeight > Game.screenHeight * 6 / 7) {
            this.panelHeight = Game.screenHeight * 6 / 7;
        }
        // Uses the capped panel height, so the scroll region grows by however much the wrapped
        // text overflows the panel.
        this.menuState.setRegion(0, Game.itemStep * (this.infoLines.length + 1) + 45 - this.panelHeight + ListItem.lineHeight * this.lineStep, 0, 0);
        this.handleInput = Game.centerX - this.topMargin / 2;
        this.baseY = Game.centerY - this.panelHeight / 2;
        this.arrangeItems(4);
    }

    public final void layoutList() {
        clearState();
        chatEventCount = 0;
        this.dirty = false;
        this.menuVisible = true;
        this.animationMode = 2;
        this.rowHeight = Game.flags + 5;
        // Three quarters of the screen width, capped at 180; a 176-pixel screen gives 132.
        this.topMargin = (Game.screenWidth / 4) * 3;
        if (this.topMargin > 180) {
            this.topMargin = 180;
        }
        // With no chat state the list is empty and the height comes from counterB and Game.flags
        // alone.
        if (GameSession.chatState != null) {
            cmdCount = GameSession.chatState.entries.size();
        } else {
            cmdCount = 0;
        }
        this.panelHeight = this.rowHeight * cmdCount + counterB - 10 + Game.flags;
        ListItem launchButton = new ListItem(Strings.chatTitle, 4);
        this.chatPacket = new ListItem(Strings.chatPacketLabel, 8);
        this.handleInput = Game.centerX - this.topMargin / 2;
        this.baseY = Game.centerY - Game.flags - this.panelHeight / 2 + (Game.isQtyMode ? Game.flags : 0);
        ListItem entry = this.cmdListEntry;
        // Quantity mode places the entry 12 pixels in from the right edge and returns early, so
        // the launch button is never added.
        if (Game.isQtyMode) {
            this.cmdList2.add(this.chatPacket);
            this.arrangeItems(4);
            entry.setLabel(this.handleInput + this.topMargin - 12,this.baseY + 10,AnchorFlags.CENTER, "");
            this.cmdList2.add(entry);
            return;
        }
        this.cmdList2.add(this.chatPacket);
        this.cmdList2.add(launchButton);
        this.arrangeItems(0);
        this.activeItem = entry;
    }

    public final void showConfirm() {
        clearState();
        chatEventCount = 0;
        this.dirty = false;
        this.menuVisible = false;
        this.animationMode = 4;
        this.rowHeight = Game.flags;
        this.topMargin = Game.screenWidth;
        if (this.topMargin > 220) {
            this.topMargin = 220;
        }
        this.panelHeight = this.rowHeight * 3 + counterB + Game.flags - 5;
        if (!Game.isQtyMode) {
            // Outside quantity mode the confirm button becomes the footer item, so one line height
            // is dropped here.
            this.panelHeight -= ListItem.lineHeight;
        }
        ListItem confirmButton = new ListItem("Ok", 5);
        this.handleInput = Game.centerX - this.topMargin / 2;
        this.baseY = Game.centerY - Game.flags - this.panelHeight / 2;
        ListItem entry = this.cmdListEntry;
        if (Game.isQtyMode) {
            entry.setLabel(this.handleInput + this.topMargin - 12,this.baseY + 10, AnchorFlags.CENTER, "");
            this.cmdList2.add(entry);
            confirmButton.setLabel(this.handleInput + this.topMargin / 2,this.baseY + this.panelHeight - ListItem.lineHeight + 7 - this.isGrey, null, confirmButton.label);
            this.cmdList2.add(confirmButton);
            return;
        }
        this.activeItem = entry;
        this.footerItem = confirmButton;
    }

}
