package app.chat2;

public final class ChatCommandScreen extends BaseScreen {

    private String title;
    private String label2;
    private int pageIndex = 0;
    private boolean compact = false;
    private boolean clipped = false;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private MenuItem dialogHandle;
    private int cellSize = 0;
    private int extraHeight = 0;
    public static int baseStep;
    private static int cursorPos;
    private int cursorIndex = -1;
    private int slot;


    public final void buildOkFrame() {
        resetLayout();
        cursorPos = 0;
        compact = false;
        clipped = false;
        animationState = 7;
        cellSize = GameClient2.flags;
        idleTicks = GameClient2.screenWidth;
        if (idleTicks > 220) idleTicks = 220;
        // Height is three cells plus baseStep less 5 plus one more cell; cellSize equals
        // GameClient2.flags here, so flags=10 and baseStep=20 give 30+20-5+10=55.
        flags = cellSize * 3 + baseStep - 5 + GameClient2.flags;

        // Without quantity mode the bottom gap is dropped from the height.
        if (GameClient2.isQtyMode == false) flags -= MenuItem.gap;

        MenuItem item = new MenuItem("Ok", 9);
        baseX = GameClient2.xOffset - idleTicks / 2;
        // Centres the frame on topMargin, then lifts it one cell higher; the cancel frame omits
        // that lift.
        baseY = GameClient2.topMargin - GameClient2.flags - flags / 2;

        MenuItem view = cmdListView;
        if (GameClient2.isQtyMode) {
            view.attach(baseX + idleTicks - 12, baseY + 10, Alignment.flags, "");
            cmdList.add(view);
            item.attach(baseX + idleTicks / 2, baseY + flags - MenuItem.gap + 7 - extraHeight, null, item.parent);
            cmdList.add(item);
        } else {
            // Outside quantity mode the view and button go to the base fields instead of cmdList.
            super.itemHeight = view;
            super.chatLastIndex = item;
        }
    }

    public final void buildCancelFrame() {
        resetLayout();
        cursorPos = 0;
        compact = false;
        clipped = false;
        animationState = 13;
        cellSize = GameClient2.flags;
        idleTicks = GameClient2.screenWidth;
        if (idleTicks > 180) idleTicks = 180;
        // Two cells instead of three: flags=10 and baseStep=20 give 20+20-5+10=45.
        flags = (cellSize << 1) + baseStep - 5 + GameClient2.flags;

        if (GameClient2.isQtyMode == false) flags -= MenuItem.gap;

        MenuItem item = new MenuItem("Ok", 11);
        baseX = GameClient2.xOffset - idleTicks / 2;
        baseY = GameClient2.topMargin - flags / 2;

        MenuItem view = cmdListView;
        if (GameClient2.isQtyMode) {
            view.attach(baseX + idleTicks - 12, baseY + 10, Alignment.flags, "");
            cmdList.add(view);
            item.attach(baseX + idleTicks / 2, baseY + flags - MenuItem.gap + 7 - extraHeight, null, item.parent);
            cmdList.add(item);
        } else {
            super.itemHeight = view;
            super.chatLastIndex = item;
        }
    }

    public final void initMessage(String txt, MenuItem oklabelbutton, int x, int y, int anchor, int w) {
        resetLayout();
        if (oklabelbutton == null) {
            GameClient2.pendingDialog = null;
        }
        compact = false;
        clipped = false;
        animationState = 5;
        idleTicks = w;
        dialogHandle = oklabelbutton;
        // A fresh list, so items from an earlier build are not kept.
        cmdList = new ItemList("MsgChat cmdlist");
        dialogHandle.attach(GameClient2.xOffset, GameClient2.screenHeight - MenuItem.gap / 2, null, dialogHandle.parent);
        cmdList.add(dialogHandle);
        super.lines = TextDrawer.GameScreen.wrapText(txt, idleTicks - 4);
        flags = GameClient2.cellSize * super.lines.length;
        baseX = x;
        this.baseY = y;
        // Anchors 3 to 6 move the frame down by the text height; anchor 8 moves it left by its
        // width.
        if (anchor == 5 || anchor == 3 || anchor == 4 || anchor == 6)this.baseY += flags;
        if (anchor == 8) baseX -= idleTicks;
        this.cursorIndex = anchor;
    }
}
