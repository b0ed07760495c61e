package app.chat2;

public final class ChatCommandScreen extends BaseScreen {
    private String title;
    private String label2;
    private int phase = 0;
    private boolean compact = false;
    private boolean clipped = false;

    public static byte colorIndex;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private MenuItem dialogHandle;
    private ActionHandler fallbackAction;
    private int chatSlotIndex = 0;
    public static int baseStep;
    private static int chatEventCount;
    private int itemHeight = 0;
    private TextDrawer chatState = TextDrawer.defaultDrawer;
    private byte alignment;
    private int availableHeight = 0;
    private int chatHeight;
    private int[][] cellBounds;
    private Card[] slots;
    private int slot;
    private int chatItemOffset = 0;
    private int focusIndex = 0;
    private byte flushFlag = 0;
    public static byte chatDefaultFlag;

    public final void show(String text, MenuItem item, boolean flag, String label) {
        resetState();
        this.label2 = label;
        this.compact = false;
        this.clipped = false;
        this.animState = 6;
        this.idleTicks = GameClient2.screenWidth - 30;
        if (this.idleTicks > 200) {
            this.idleTicks = 200;
        }
        cmdList = new ItemList("MsgChat cmdlist4");
        this.cmdList.add(item);
        if (!GameClient2.isQtyMode) {
            MenuItem ok = new MenuItem(Strings.dialogCommand, -1, this);
            super.secondaryCommand = item;
        }
        int itemCount = this.cmdList.size();
        // Widens the box so every button, the 10-pixel gaps between them and a 10-pixel margin
        // fit. One button needs buttonWidth+10.
        if (this.idleTicks < itemCount * MenuItem.buttonWidth + (itemCount - 1) * 10 + 10) {
            this.idleTicks = itemCount * MenuItem.buttonWidth + (itemCount - 1) * 10 + 10;
        }
        // This clamp runs after the widening, so the screen width wins when the buttons would
        // overflow it.
        if (this.idleTicks > GameClient2.screenWidth) {
            this.idleTicks = GameClient2.screenWidth;
        }
        super.lines = TextDrawer.defaultDrawer.wrapLines(text, this.idleTicks - 20);
        this.flags = GameClient2.lineHeight * (super.lines.length + 1) + MenuItem.buttonHeight + 20;
        if (this.flags > GameClient2.screenHeight - GameClient2.barHeight) {
            this.flags = GameClient2.screenHeight - GameClient2.barHeight;
            this.startX = GameClient2.xOffset - this.idleTicks / 2;
            this.baseY = GameClient2.centerY - this.flags / 2;
            // The last argument is the content height that did not fit. With lineHeight 16, ten
            // lines and buttonHeight 30, the full height is 16*11+30+20=226; clamped to 200, 26 is
            // left over.
            this.fallbackAction = new ActionHandler(this.startX, this.baseY, this.idleTicks, this.flags, 0, 0, GameClient2.lineHeight * (super.lines.length + 1) + MenuItem.buttonHeight + 20 - this.flags);
        } else {
            this.startX = GameClient2.xOffset - this.idleTicks / 2;
            this.baseY = GameClient2.centerY - this.flags / 2;
            this.fallbackAction = new ActionHandler(this.startX, this.baseY, this.idleTicks, this.flags, 0, 0, 0);
        }
        this.layoutItems(GameClient2.isQtyMode ? 4 : 0);
    }

    public final void openTimed() {
        this.resetState();
        chatEventCount = 0;
        this.compact = false;
        this.clipped = false;
        this.animState = 8;
        this.chatSlotIndex = GameClient2.barHeight;
        this.idleTicks = colorIndex * 60;
        if (this.idleTicks > 220) {
            this.idleTicks = 220;
        }
        // Divides by colorIndex, so colorIndex must be nonzero here. With colorIndex 4 the width
        // is capped from 240 to 220, giving 55 per item.
        this.itemHeight = this.idleTicks / colorIndex;
        // chatSlotIndex equals barHeight here, so the height is three bar heights.
        this.flags = this.chatSlotIndex + GameClient2.barHeight + this.chatSlotIndex;
        this.startX = GameClient2.xOffset - this.idleTicks / 2;
        this.baseY = GameClient2.centerY - GameClient2.barHeight - this.flags / 2;
        if (GameClient2.isQtyMode) {
            this.cmdListView.place(this.startX + this.idleTicks - 12, this.baseY + 10, Alignment.topRight, "");
            this.cmdList.add(this.cmdListView);
        } else {
            super.primaryCommand = new MenuItem(Strings.timedCommand, 10);
            super.secondaryCommand = this.cmdListView;
        }
    }

    public final void showEntries(String lbl, Card[] entries, String btnLabel, byte contentMode, byte colsMode) {
        TabInput.sharedInstance.clear();
        this.resetState();
        this.compact = false;
        this.clipped = false;
        this.alignment = colsMode;
        this.flushFlag = contentMode;
        this.label2 = lbl;
        this.slots = entries;
        this.availableHeight = 0;
        this.chatHeight = 0;
        this.chatItemOffset = 0;
        this.focusIndex = 0;
        this.animState = 11;
        this.idleTicks = GameClient2.screenWidth - 30;
        if (this.idleTicks > 240) {
            this.idleTicks = 240;
        }
        if (btnLabel != null) {
            super.lines = this.chatState.wrapLines(btnLabel, this.idleTicks - 20);
        } else {
            super.lines = null;
        }
        this.cmdList = new ItemList("MsgDiaLog cmdList3");
        this.flags = baseStep + 60;
        if (super.lines != null) {
            this.flags += super.lines.length * GameClient2.lineHeight;
        }
        this.startX = GameClient2.xOffset - this.idleTicks / 2;
        this.baseY = GameClient2.centerY - this.flags / 2;
        this.slot = 55;
        // Spacing drops to 30 when the gaps between cells exceed the inner width. The row is not
        // checked again at 30.
        if (this.slot * (entries.length - 1) > this.idleTicks - 30) {
            this.slot = 30;
        }
        int n = 0;
        if (entries.length % 2 == 0) {
            n = this.slot / 2;
        }
        // Distance from the row centre back to the first cell. Three cells at 55 give 55, placing
        // cells at centre-55, centre and centre+55. Four give 27+55=82, placing them at -82, -27,
        // +28 and +83.
        int locked = n + (entries.length - 1) / 2 * this.slot;
        // cells are centred horizontally in a row just above the bottom bar
        this.cellBounds = new int[this.slots.length][2];
        for (int t = 0; t < this.cellBounds.length; t++) {
            this.cellBounds[t][0] = this.startX + this.idleTicks / 2 - locked + t * this.slot;
            this.cellBounds[t][1] = this.baseY + this.flags - GameClient2.barHeight - 45;
        }
    }

}
