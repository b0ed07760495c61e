package app.chat5;

public final class ChatMenuScreen extends BasePanel {

    private String chatCommand;
    private String caption;
    private int selectedIndex = 0;
    private boolean dirty = false;
    private boolean visible = false;
    public static byte chatLog;
    private CommandList commandList = new CommandList("MsgChat cmdList");
    private ListItem headerView;
    private ScrollBar cancelAction;
    private int baseX = 0;
    public static int chatMaxCount;
    private static int chatEventCount;
    private int itemSpacing = 0;
    private TextRenderer lineWrapper = TextRenderer.defaultFont;
    private byte menuKind;
    private int availableHeight = 0;
    private int chatHeight;
    private int[][] chatGridCells;
    private MenuEntry[] chatItemArray;
    private int delayTicks;
    private int cellIndex = 0;
    private int lastIndex = 0;
    private byte itemKind = 0;
    public static byte chatDefaultFlag;

    public final void showCommandList(String message, ListItem item, boolean flag, String title) {
        clearState();
        caption = title;
        dirty = false;
        visible = false;
        animState = 6;
        topMargin = GameMain.chatDefaultFlag - 30;
        if (topMargin > 200) topMargin = 200;
        commandList = new CommandList("MsgChat cmdlist4");
        commandList.addCommand(item);

        if (!GameMain.isQtyMode) {
            new ListItem(Strings.closeLabel, -1, this);
            Object o = null;
            super.activeItem = item;
        }

        // widen the panel so every command fits side by side
        int count = commandList.getCount();
        // Width must fit every command side by side: each is ListItem.caption wide, with 10
        // between neighbours and 10 of margin. For example, 3 commands of width 40 need 3*40 +
        // 2*10 + 10 = 150. This can push the width past the 200 cap above.
        if (topMargin < count * ListItem.caption + (count - 1) * 10 + 10)
            topMargin = count * ListItem.caption + (count - 1) * 10 + 10;
        // The screen limit is applied last, so it wins over the fitting width.
        if (topMargin > GameMain.chatDefaultFlag)
            topMargin = GameMain.chatDefaultFlag;

        super.lines = TextRenderer.defaultFont.wrap(message, topMargin - 20);
        slotSize = GameMain.rowStep * (super.lines.length + 1) + ListItem.chatHeight + 20;

        // text taller than the screen: clamp the panel and scroll the rest
        if (slotSize > GameMain.screenHeight - GameMain.slotSize) {
            slotSize = GameMain.screenHeight - GameMain.slotSize;
            startX = GameMain.slotColumns - topMargin / 2;
            baseY = GameMain.topMargin - slotSize / 2;
            // The scroll range is the full content height minus the clamped height.
            cancelAction = new ScrollBar(startX,
                    baseY, topMargin,
                    slotSize, 0, 0,
                    GameMain.rowStep * (super.lines.length + 1) + ListItem.chatHeight + 20 - slotSize);
        } else {
            startX = GameMain.slotColumns - topMargin / 2;
            baseY = GameMain.topMargin - slotSize / 2;
            cancelAction = new ScrollBar(startX,
                    baseY, topMargin,
                    slotSize, 0, 0, 0);
        }

        handleCommand(GameMain.isQtyMode ? 4 : 0);
    }

    public final void reloadCommandList() {
        clearState();
        chatEventCount = 0;
        dirty = false;
        visible = false;
        animState = 8;
        baseX = GameMain.slotSize;
        topMargin = chatLog * 60;
        if (topMargin > 220) topMargin = 220;

        // chatLog must be nonzero here, or the integer division throws.
        itemSpacing = topMargin / chatLog;
        // Since baseX equals GameMain.slotSize, the height is three slot sizes.
        slotSize = (baseX << 1) + GameMain.slotSize;
        startX = GameMain.slotColumns - topMargin / 2;
        baseY = GameMain.topMargin - GameMain.slotSize - slotSize / 2;

        if (GameMain.isQtyMode) {
            cmdListEntry.handleCommand(startX + topMargin - 12, baseY + 10, Align.slotSize, "");
            commandList.addCommand(cmdListEntry);
            return;
        }

        super.hoveredIndex = new ListItem(
                Strings.backLabel,
                10
        );
        super.activeItem = cmdListEntry;
    }

    public final void showItemMenu(String title, MenuEntry[] chatItemArray,
                                   String message, byte kind, byte menuType) {

        TouchState.subWidgets.setupOkButton();
        clearState();
        dirty = false;
        visible = false;
        menuKind = menuType;
        itemKind = kind;
        caption = title;
        this.chatItemArray = chatItemArray;
        availableHeight = 0;
        chatHeight = 0;
        cellIndex = 0;
        lastIndex = 0;
        animState = 11;
        topMargin = GameMain.chatDefaultFlag - 30;
        if (topMargin > 240) topMargin = 240;

        // With a null message no text height is added below, and lines stays null.
        if (message != null)
            super.lines = lineWrapper.wrap(message, topMargin - 20);
        else
            super.lines = null;

        commandList = new CommandList("MsgDiaLog cmdList3");
        slotSize = chatMaxCount + 60;

        if (super.lines != null)
            slotSize += super.lines.length * GameMain.rowStep;

        startX = GameMain.slotColumns - topMargin / 2;
        baseY = GameMain.topMargin - slotSize / 2;
        delayTicks = 55;

        // narrow the spacing when the entries would not fit
        if (delayTicks * (chatItemArray.length - 1) > topMargin - 30)
            delayTicks = 30;

        int shift = 0;
        if (chatItemArray.length % 2 == 0)
            shift = delayTicks / 2;

        // entries are centred horizontally along the bottom of the panel
        int span = shift + (chatItemArray.length - 1) / 2 * delayTicks;
        chatGridCells = new int[this.chatItemArray.length][2];

        for (int idx = 0; idx < chatGridCells.length; idx++) {
            chatGridCells[idx][0] =
                    startX + topMargin / 2 - span + idx * delayTicks;
            chatGridCells[idx][1] =
                    baseY + slotSize - GameMain.slotSize - 45;
        }
    }
}
