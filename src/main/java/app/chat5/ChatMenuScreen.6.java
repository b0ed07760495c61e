package app.chat5;

public final class ChatMenuScreen extends BasePanel
{

    public final void setupOkButton()
    {
        clearState();
        counter = 0;
        dirty = false;
        visible = false;
        animationState = 7;
        baseX = GameMain.slotSize;
        topMargin = GameMain.viewWidth;
        // Width is capped at 220 so the panel stays bounded on wide views; narrower views keep
        // their own width.
        if(topMargin > 220)
            topMargin = 220;
        // Height counts three slots plus counterB, e.g. slot 20 and counterB 10 gives 60+10-5+20 =
        // 85.
        slotSize = baseX * 3 + counterB - 5 + GameMain.slotSize;
        // Outside quantity mode the Ok row is not placed here, so its height is left out.
        if(!GameMain.isQtyMode)
            slotSize -= MenuItem.itemWidth;
        MenuItem ok = new MenuItem("Ok", 9);
        menuX = GameMain.slotColumns - topMargin / 2;
        baseY = ((GameMain.viewHeight - GameMain.slotSize) - slotSize / 2);
        MenuItem entry = cmdListEntry;
        // Only quantity mode places and lists the entries; otherwise they go to the base panel
        // unplaced.
        if(GameMain.isQtyMode)
        {
            entry.placeAt(menuX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.add(entry);
            ok.placeAt(menuX + topMargin / 2, (baseY + slotSize) - MenuItem.itemWidth + 7 - indent,  null, ok.chatCommand);
            commandList.add(ok);
        } else
        {
            super.firstEntry = entry;
            super.okButton = ok;
        }
    }

    public final void setupOkButtonWide()
    {
        clearState();
        counter = 0;
        dirty = false;
        visible = false;
        animationState = 13;
        baseX = GameMain.slotSize;
        topMargin = GameMain.viewWidth;
        // Same layout as setupOkButton, but capped at 180 and two slots tall.
        if(topMargin > 180)
            topMargin = 180;
        slotSize = baseX * 2 + counterB - 5 + GameMain.slotSize;
        if(!GameMain.isQtyMode)
            slotSize -= MenuItem.itemWidth;
        MenuItem ok = new MenuItem("Ok", 11);
        menuX = GameMain.slotColumns - topMargin / 2;
        baseY = (GameMain.viewHeight - slotSize / 2);
        MenuItem entry = cmdListEntry;
        if(GameMain.isQtyMode)
        {
            entry.placeAt(menuX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.add(entry);
            ok.placeAt(menuX + topMargin / 2, (baseY + slotSize) - MenuItem.itemWidth + 7 - indent, null,ok.chatCommand);
            commandList.add(ok);
        } else
        {
            super.firstEntry = entry;
            super.okButton = ok;
        }
    }

    public final void showMessage(String message, MenuItem menuItem, int x, int y, int anchor, int width)
    {
        clearState();
        if(menuItem == null)
            GameMain.pendingItem = null;
        dirty = false;
        visible = false;
        animationState = 5;
        topMargin = width;
        chatInputEntry = menuItem;
        commandList = new CommandList("MsgChat cmdlist");
        chatInputEntry.placeAt(GameMain.slotColumns, GameMain.screenHeight - MenuItem.itemWidth / 2, null, chatInputEntry.chatCommand);
        commandList.add(chatInputEntry);
        // Wrapping keeps 4 units of the width as margin; height is one row per wrapped line.
        super.text = GameScreen.font.wrap(message, topMargin - 4);
        slotSize = GameMain.rowHeight * super.text.length;
        menuX = x;
        this.baseY = y;
        // some anchors offset the panel by its own height or width
        if(anchor == 5 || anchor == 3 || anchor == 4 || anchor == 6)
            this.baseY += slotSize;
        // Anchor 8 makes x the right edge of the panel.
        if(anchor == 8)
            menuX -= topMargin;
        // hoveredIndex here holds the anchor, not a hovered row.
        this.hoveredIndex = anchor;
    }

    public static int counterB;
    private static int counter;
    private String title;
    private String caption;
    private int selectedIndex = 0;
    private boolean dirty = false;
    private boolean visible = false;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private MenuItem chatInputEntry;
    private int baseX = 0;
    private int indent = 0;
    private int hoveredIndex = -1;
    private int delayTicks;


}
