package app.chat;

// This file holds part of the ChatCommandHandler class: the layout, binding and setup of chat commands.
// Used here, declared in other parts:
//   private MenuItem chatMenu
//   private void resetState()
public final class ChatCommandHandler extends BaseChatPanel {
    private static int baseIndex;

    public static int baseOffset;

    private int cursor2;
    private int layoutMode = -1;

    private String commandName;
    private String label;

    private int state = 0;
    private int itemWidth = 0;
    private int baseOffset2 = 0;

    private boolean wrapped = false;
    private boolean active = false;

    private MenuItem centerY;

    private CommandList commandList = new CommandList("MsgChat cmdList");

    public final void layoutCompact() {
        resetState();
        baseIndex = 0;
        wrapped = false;
        active = false;
        AnimationState = 7;
        itemWidth = GameScreen.itemSpan;
        topMargin = GameScreen.screenWidth;
        // Panel width follows the screen but is capped at 220.
        if (topMargin > 220) {
            topMargin = 220;
        }
        // Height is four item spans plus baseOffset minus 5, since itemWidth equals itemSpan; with
        // itemSpan 20 and baseOffset 10 it is 85.
        flags = itemWidth * 3 + baseOffset - 5 * 1 + GameScreen.itemSpan;
        if (!GameScreen.isLowDevice) {
            flags -= MenuItem.itemGap;
        }
        MenuItem item = new MenuItem("Ok", 9);
        RouteHandler = GameScreen.centerX - topMargin / 2;
        // Centers the panel vertically on a point one item span above the screen bottom.
        baseY = (GameScreen.screenBottom - GameScreen.itemSpan) - flags / 2;
        MenuItem menu = this.chatMenu;
        // Only low devices put the items into commandList; the rest hand them to the base class
        // below.
        if (GameScreen.isLowDevice) {
            menu.drawText(RouteHandler + topMargin - 12, baseY + 0x5 * 2, Gravity.flags, "");
            commandList.add(menu);
            item.layout(RouteHandler + topMargin / 2, ((baseY + flags) - MenuItem.itemGap + 7) - baseOffset2, null, item.text);
            commandList.add(item);
            return;
        }
        super.cursorIndex = menu;
        super.confirmItem = item;
    }

    public final void layoutExpanded() {
        resetState();
        baseIndex = 0;
        wrapped = false;
        active = false;
        AnimationState = 13;
        itemWidth = GameScreen.itemSpan;
        topMargin = GameScreen.screenWidth;
        if (topMargin > 180) {
            topMargin = 180;
        }
        // Height is three item spans plus baseOffset minus 5; with itemSpan 20 and baseOffset 10
        // it is 65.
        flags = (itemWidth << 1) + ((baseOffset - 0x5) * 1) + GameScreen.itemSpan;
        if (!GameScreen.isLowDevice) {
            flags -= MenuItem.itemGap;
        }
        MenuItem item = new MenuItem("Ok", 11);
        RouteHandler = GameScreen.centerX - topMargin / 2;
        baseY = GameScreen.screenBottom - flags / 2;
        MenuItem menu = this.chatMenu;
        if (GameScreen.isLowDevice) {
            menu.drawText(RouteHandler + topMargin - 12, baseY + 0x5 * 2, Gravity.flags, "");
            commandList.add(menu);
            item.layout(RouteHandler + topMargin / 2, ((baseY + flags) - MenuItem.itemGap + 7) - baseOffset2, null, item.text);
            commandList.add(item);
            return;
        }
        super.cursorIndex = menu;
        super.confirmItem = item;
    }

    public final void bindContent(String lst, MenuItem pMenu, int xPos, int yPos, int bubble, int listWidth) {
        resetState();
        if (pMenu == null) {
            GameScreen.currentDialog = null;
        }
        wrapped = false;
        active = false;
        AnimationState = 5;
        topMargin = listWidth;
        centerY = pMenu;
        // A fresh list drops every command added by an earlier layout.
        commandList = new CommandList("MsgChat cmdlist");
        centerY.layout(GameScreen.centerX, GameScreen.screenHeight - MenuItem.itemGap / 2, null, centerY.text);
        commandList.add(centerY);
        super.textLines = TextDrawer.LoadingScreen.wrapText(lst, topMargin - 4);
        flags = GameScreen.lineHeight * super.textLines.length;
        RouteHandler = xPos;
        this.baseY = yPos;
        // For these bubble kinds yPos marks the top, so baseY moves down by the wrapped text
        // height.
        if (bubble == 5 || bubble == 3 || bubble == 4 || bubble == 6) {
            this.baseY += flags;
        }
        // For bubble 8, xPos is taken as the right edge.
        if (bubble == 8) {
            RouteHandler -= topMargin;
        }
        this.layoutMode = bubble;
    }
}
