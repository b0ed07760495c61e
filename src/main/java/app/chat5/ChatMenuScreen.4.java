package app.chat5;

public final class ChatMenuScreen extends BasePanel {
    private String text;
    private String pendingText = "";
    private int selectedIndex = 0;
    private int chatLevel;
    private int chatWidth;
    private byte align;
    private boolean dirty = false;
    private boolean visible = false;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private RowBuffer chatBuffer = new RowBuffer();
    private int extraHeight;
    private int indent = 0;
    public static int chatMaxCount;
    private TextRenderer chatStyle = TextRenderer.defaultFont;
    private int scale = 1;
    private int delayTicks;

    public final void initWithHint(String nestedId, String text) {
        this.clearState();
        this.pendingText = text;
        this.dirty = false;
        this.visible = false;
        this.mode = 0;
        // Panel width is the screen width minus 30, capped at 200; a 176 px screen gives 146.
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdlist3");
        MenuItem menuItem = new MenuItem(ChatConstants.s_Back, 12, this);
        this.commandList.add(menuItem);
        this.commandList.add(this.cmdListView);
        int itemCount = this.commandList.size();
        // Make the panel wide enough to lay out every command side by side
        if (this.topMargin < itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10) {
            this.topMargin = itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10;
        }
        // Applied after the fit-all-commands minimum, so the screen width always wins.
        if (this.topMargin > GameMain.screenWidth) {
            this.topMargin = GameMain.screenWidth;
        }
        // Text wraps 20 px narrower than the panel, leaving room for padding.
        this.lines = this.chatStyle.wrap(nestedId, this.topMargin - 20);
        this.blockHeight = 15 * this.lines.length + chatMaxCount;
        // Left x that centres the panel horizontally.
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5;
        this.arrangeItems(0);
    }

    public final void initWithIcon(String content, MenuItem menuItem) {
        this.clearState();
        this.dirty = true;
        this.visible = false;
        this.mode = 0;
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.commandList = new CommandList("MsgChat cmdList7");
        this.extraHeight = 0;
        if (menuItem != null) {
            this.commandList.add(menuItem);
            this.extraHeight = MenuItem.sepHeight;
        }
        this.lines = this.chatStyle.wrap(content, this.topMargin - 20);
        this.blockHeight = 15 * this.lines.length + chatMaxCount + this.extraHeight;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5;
        this.arrangeItems(0);
    }

    public final void initWithCommands(String nestedId, CommandList cmdList) {
        this.clearState();
        // An empty list clears GameMain.activeMenu, but the panel is still laid out afterwards.
        if (cmdList == null || cmdList.size() <= 0) {
            GameMain.activeMenu = null;
        }
        this.dirty = false;
        this.visible = false;
        this.mode = 0;
        this.commandList = cmdList;
        this.topMargin = GameMain.screenWidth - 30;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        int itemCount = this.commandList.size();
        // This minimum fits two commands whatever the list holds; the screen-width cap below runs
        // after it, so it wins on narrow screens.
        if (this.topMargin < 2 * MenuItem.itemHeight + 10) {
            this.topMargin = 2 * MenuItem.itemHeight + 10;
        }
        if (this.topMargin > GameMain.screenWidth) {
            this.topMargin = GameMain.screenWidth;
        }
        int separator = 0;
        if (this.commandList.size() > 2) {
            separator = MenuItem.sepHeight;
        }
        this.lines = this.chatStyle.wrap(nestedId, this.topMargin - 20);
        this.blockHeight = 15 * this.lines.length + chatMaxCount + separator;
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        // The extra separator height cancels the one added to blockHeight, and the 5 offsets the
        // gap, so with more than two commands the block top stays where it would be without a
        // separator.
        this.baseY = GameMain.screenHeight - (GameMain.lineHeight << 1) - this.blockHeight - 5
                + (itemCount > 2 ? MenuItem.sepHeight + 5 : 0);
        this.arrangeItems(0);
    }

    public final void initWithKind(String nestedId, String text, int level, int width, byte alignment) {
        this.clearState();
        this.indent = 2;
        this.chatLevel = level;
        this.chatWidth = width;
        this.align = alignment;
        this.visible = true;
        MenuItem menuItem = new MenuItem(ChatConstants.s_Ok, 2);
        // A width of 1 gives a single Close command; otherwise Ok is added, and Cancel only when
        // alignment is 1.
        if (width == 1) {
            menuItem.label = ChatConstants.s_Close;
            this.commandList.add(menuItem);
        } else {
            this.commandList.add(menuItem);
            MenuItem cancelItem = new MenuItem(ChatConstants.s_Cancel, 1);
            if (alignment == 1) {
                this.commandList.add(cancelItem);
            }
        }
        this.text = text;
        TextRenderer.sharedInput.setText(text);
        this.dirty = false;
        this.mode = 1;
        this.scale = 1;
        // Shift binds after division, so this is four fifths of the screen width rounded down to a
        // multiple of 4, e.g. 176 gives 35 << 2 = 140.
        this.topMargin = GameMain.screenWidth / 5 << 2;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }
        this.lines = TextRenderer.defaultFont.wrap(nestedId, this.topMargin - 20);
        this.blockHeight = GameMain.charWidth * (this.lines.length + 1) + chatMaxCount + 20
                + (this.commandList.size() > 2 ? MenuItem.sepHeight + 5 : 0);
        if (this.blockHeight > GameMain.screenHeight / 2 + 10) {
            this.blockHeight = GameMain.screenHeight / 2 + 10;
        }
        // Once the height cap applies, each further wrapped line raises this y by
        // GameMain.charWidth.
        this.chatBuffer.setRect(0, GameMain.charWidth * (this.lines.length + 1) + 30 - this.blockHeight, 0, 0);
        this.handleInput = GameMain.centerX - this.topMargin / 2;
        this.baseY = GameMain.topMargin - GameMain.lineHeight - this.blockHeight / 2;
        this.arrangeItems(0);
    }

}
