package app.chat4;

public final class ChatCommandMenu extends BaseChatPanel {

    private String chatCommand;
    private String Flags = "";
    public static int chatStatus;
    private int Screen = 0;
    private boolean chatEnabled = false;
    private boolean cancelled = false;
    private ItemList cmdListName = new ItemList("MsgChat cmdList");
    private MenuItem chatBlockEntry;
    private ChatBuffer chatBuffer = new ChatBuffer();
    private int chatSlotIndex = 0;
    private int chatOffset = 0;

    public static int chatMaxCount;

    private static int chatEventCount;
    private PendingMessage chatEventHandler;

    private int chatScale = 1;
    private int state;

    public final void open(PendingMessage pending) {
        this.clearState();
        this.chatOffset = 2;
        this.chatCommand = pending.command;
        this.chatEventHandler = pending;
        this.cancelled = true;
        TextRenderer.flags.handleCommand(this.chatCommand);
        this.chatEnabled = false;
        this.AnimationState = 1;
        this.chatScale = 2;
        // Width is four fifths of the screen, capped at 200: a 240 width gives 48 << 2 = 192,
        // while 320 gives 256, clamped to 200.
        this.topMargin = (GameSession.screenWidth / 5) << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        MenuItem listTitle = new MenuItem(ChatConstants.listTitle, 3);
        this.cmdListName.add(listTitle);
        this.cmdListName.add(this.chatPanelEntry);
        this.cmdListName.add(this.cmdListEntry);
        if (!GameSession.isMobileMode) {
            super.current = new MenuItem(ChatConstants.blockTitle, -1, this);
        }
        // Text wraps with 20 pixels of margin, and the line count sets the height below, so
        // wrapping must come first.
        super.lines = TextRenderer.Screen.wrap(pending.text, this.topMargin - 20);
        this.flags = GameSession.itemSpacing * (super.lines.length + 1) + ChatCommandMenu.chatMaxCount + 15 + (this.cmdListName.size() > 2 ? MenuItem.lineHeight + 5 : 0);
        // Only desktop is capped at six sevenths of the screen height, so mobile panels may grow
        // taller.
        if (!GameSession.isMobileMode && this.flags > GameSession.screenHeight * 6 / 7) {
            this.flags = GameSession.screenHeight * 6 / 7;
        }
        this.chatBuffer.draw(0, GameSession.itemSpacing * (super.lines.length + 1) + 45 - this.flags + MenuItem.lineHeight * this.chatScale, 0, 0);
        // Centers the panel: the left edge is half the width left of centerX, and the top is half
        // the height above layoutHeight.
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - this.flags / 2;
        this.setPhase(4);
    }

    public final void refresh() {
        this.clearState();
        ChatCommandMenu.chatEventCount = 0;
        this.chatEnabled = false;
        this.cancelled = true;
        this.AnimationState = 2;
        this.chatSlotIndex = GameSession.flags + 5;
        // Divides before multiplying, so a 250 width gives 62 * 3 = 186, then clamped to 180.
        this.topMargin = GameSession.screenWidth / 4 * 3;
        if (this.topMargin > 180) {
            this.topMargin = 180;
        }
        // With no Cell.menu the count is zero, so the height comes only from the fixed terms.
        if (Cell.menu != null) {
            ChatCommandMenu.chatStatus = Cell.menu.list.size();
        } else {
            ChatCommandMenu.chatStatus = 0;
        }
        this.flags = this.chatSlotIndex * ChatCommandMenu.chatStatus + ChatCommandMenu.chatMaxCount - 10 + GameSession.flags;
        MenuItem commandTitle = new MenuItem(ChatConstants.commandTitle, 4);
        this.chatBlockEntry = new MenuItem(ChatConstants.footerTitle, 8);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        // On mobile the GameSession.flags offset is added back, cancelling the subtraction.
        this.baseY = GameSession.layoutHeight - GameSession.flags - this.flags / 2 + (GameSession.isMobileMode ? GameSession.flags : 0);
        MenuItem cancelEntry = this.cmdListEntry;
        if (GameSession.isMobileMode) {
            this.cmdListName.add(this.chatBlockEntry);
            this.setPhase(4);
            // This needs baseY already set. It sits 12 pixels left of the right edge and 10 below
            // the top.
            cancelEntry.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
            this.cmdListName.add(cancelEntry);
        } else {
            this.cmdListName.add(this.chatBlockEntry);
            this.cmdListName.add(commandTitle);
            this.setPhase(0);
            super.current = cancelEntry;
        }
    }

    public final void showConfirm() {
        this.clearState();
        ChatCommandMenu.chatEventCount = 0;
        this.chatEnabled = false;
        this.cancelled = false;
        this.AnimationState = 4;
        this.chatSlotIndex = GameSession.flags;
        this.topMargin = GameSession.screenWidth;
        if (this.topMargin > 220) {
            this.topMargin = 220;
        }
        this.flags = this.chatSlotIndex * 3 + ChatCommandMenu.chatMaxCount + GameSession.flags - 5;
        if (!GameSession.isMobileMode) {
            this.flags -= MenuItem.lineHeight;
        }
        MenuItem confirmEntry = new MenuItem("Ok", 5);
        this.RouteHandler = GameSession.centerX - this.topMargin / 2;
        this.baseY = GameSession.layoutHeight - GameSession.flags - this.flags / 2;
        MenuItem cancelEntry = this.cmdListEntry;
        if (GameSession.isMobileMode) {
            cancelEntry.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
            this.cmdListName.add(cancelEntry);
            // Centered horizontally, one line height above the bottom, shifted up by chatOffset.
            confirmEntry.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.lineHeight + 7 - this.chatOffset, null, confirmEntry.tag);
            this.cmdListName.add(confirmEntry);
        } else {
            super.current = cancelEntry;
            super.pending = confirmEntry;
        }
    }
}
