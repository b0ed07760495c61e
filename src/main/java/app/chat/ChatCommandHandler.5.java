package app.chat;

public final class ChatCommandHandler extends BaseDialog {
    private String cmdStr;
    private String line = "";
    public static int length;
    private int commandState = 0;
    private boolean clearX = false;
    private boolean eventHandled = false;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem baseDialogEntry;
    private Painter pnt = new Painter();
    private int itemText = 0;
    private int baseX = 0;
    public static int length2;
    private static int eventCount;
    private ChatRoom drawable;
    private int slotCount = 1;
    private int status;

    public final void showMessage(ChatRoom room) {
        reset();
        baseX = 2;
        cmdStr = room.title;
        this.drawable = room;
        eventHandled = true;
        App.chatLog.add(cmdStr);
        clearX = false;
        type = 1;
        slotCount = 2;
        // Division runs before the shift, so this is four fifths of the screen width: 240 gives 48
        // << 2 = 192, and the cap keeps it at most 200.
        width = Screen.width
                / 5 << 2;
        if (width > 200) {
            width = 200;
        }
        MenuItem replyItem = new MenuItem(Strings.reply,
                3);
        commandList.add(replyItem);
        commandList.add(actionButton);
        commandList.add(closeButton);
        if (!Screen.touch) {
            super.rightButton = new MenuItem(Strings.close,
                    -1, this);
        }
        super.lines = App.font.wrap(room.text,
                width - 20);
        // One extra text line is reserved for the title, and a button row is added only when the
        // list holds more than two commands.
        height = Screen.lineHeight
                * (super.lines.length + 1) + length2
                + 15 + (commandList.size() > 2
                ? MenuItem.height + 5 : 0);
        if (!Screen.touch
                && height
                > Screen.height * 6 / 7) {
            height = Screen.height
                    * 6 / 7;
        }
        pnt.init(0,
                Screen.lineHeight
                * (super.lines.length + 1) + 45
                - height
                + MenuItem.height
                * slotCount, 0, 0);
        x = Screen.centerX
                - width / 2;
        y = Screen.centerY
                - height / 2;
        focus(4);
    }

    public final void showList() {
        reset();
        eventCount = 0;
        clearX = false;
        eventHandled = true;
        type = 2;
        itemText = Screen.softkeyHeight
                + 5;
        // Dividing first truncates: 240 / 4 * 3 = 180, which is also the cap.
        width = Screen.width
                / 4 * 3;
        if (width > 180) {
            width = 180;
        }
        if (Chats.current != null) {
            // With no current chat the list has zero rows, leaving only the fixed padding.
            length = Chats.current.messages.size();
        } else {
            length = 0;
        }
        height = itemText
                * length + length2 - 10
                + Screen.softkeyHeight;
        MenuItem openItem = new MenuItem(Strings.open,
                4);
        baseDialogEntry = new MenuItem(Strings.menu,
                8);
        x = Screen.centerX
                - width / 2;
        // Touch layouts have no soft key bar, so the soft key offset is added back.
        y = Screen.centerY
                - Screen.softkeyHeight
                - height / 2
                + (Screen.touch
                ? Screen.softkeyHeight : 0);
        MenuItem close = this.closeButton;
        if (Screen.touch) {
            // touch screens get a close icon in the corner instead of a soft key
            commandList.add(baseDialogEntry);
            focus(4);
            close.place(x
                    + width - 12, y + 10,
                    Images.closeIcon, "");
            commandList.add(close);
            // Touch dialogs return here, so the open item and the right soft key are never set.
            return;
        }
        commandList.add(baseDialogEntry);
        commandList.add(openItem);
        focus(0);
        super.rightButton = close;
    }

    public final void showInfo() {
        reset();
        eventCount = 0;
        clearX = false;
        eventHandled = false;
        type = 4;
        itemText = Screen.softkeyHeight;
        width = Screen.width;
        if (width > 220) {
            width = 220;
        }
        height = itemText * 3
                + length2
                + Screen.softkeyHeight - 5;
        if (!Screen.touch) {
            // Without touch, OK moves to the left soft key, so no button row is reserved.
            height -= MenuItem.height;
        }
        MenuItem okItem = new MenuItem("Ok", 5);
        x = Screen.centerX
                - width / 2;
        y = Screen.centerY
                - Screen.softkeyHeight
                - height / 2;
        MenuItem close = this.closeButton;
        if (Screen.touch) {
            close.place(x
                    + width - 12, y + 10,
                    Images.closeIcon, "");
            commandList.add(close);
            okItem.place(x
                    + width / 2,
                    y + height
                    - MenuItem.height + 7
                    - baseX, null, okItem.text);
            commandList.add(okItem);
            return;
        }
        super.rightButton = close;
        super.leftButton = okItem;
    }
}
