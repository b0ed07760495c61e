package app.chat2;

public final class ChatCommandScreen extends BaseScreen {
    private String headerText;
    private String cmdListName;
    private int chatIndex = 0;
    private int slot;
    private boolean cmdExpandedLeft = false;
    private boolean quit = false;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private MenuItem cmdBtn;
    private ActionHandler emoteGroup;
    private int cellSize = 0;
    private int extraHeight = 0;
    private TextDrawer chatState = TextDrawer.Screen;
    private int mode;
    public static int cmdLimit;
    public static int bottomMargin;
    public static int chatMaxCount;
    private static int textWidth;
    private static int barHeight;
    public static AnimSprite currentEntry;
    public static byte flags;
    private int cmdDx;
    private int cmdDy;

    public final void initialize() {
        this.cmdListName = Strings.defaultMessage;
        bottomMargin = 0;
        cmdLimit = 20;
        this.resetLayout();
        this.cmdExpandedLeft = false;
        this.quit = false;
        this.animationState = 12;
        // The width is the screen width less 30, capped at 240; a 320-wide screen gives 240 and a
        // text width of 240 / 4 * 3 = 180.
        this.topMargin = GameClient2.screenWidth - 30;
        if (this.topMargin > 240) {
            this.topMargin = 240;
        }

        textWidth = this.topMargin / 4 * 3;
        barHeight = 16;
        this.cmdList = new ItemList("MsgDiaLog cmdList4");
        super.title = this.chatState.wrapText(Strings.dialogTitle, this.topMargin - 20);
        this.dialogHeight = 30 + chatMaxCount;
        this.baseX = GameClient2.centerX - this.topMargin / 2;
        this.baseY = GameClient2.topMargin - this.dialogHeight / 2;
    }

    public final void showMessage(AnimSprite entry, byte newFlags) {
        // A value of -1 keeps the previous shared flags.
        if (newFlags != -1) {
            flags = newFlags;
        }

        // These statics are shared by every instance, so the latest call sets them for all.
        currentEntry = entry;
        this.cmdListName = entry.cmdListName;
        this.cellSize = GameClient2.rowHeight;
        this.resetLayout();
        this.cmdExpandedLeft = false;
        this.quit = false;
        this.animationState = 14;
        this.topMargin = GameClient2.screenWidth - 30;
        barHeight = 8;
        if (this.topMargin > 200) {
            this.topMargin = 200;
        }

        // This is half the dialog width, e.g. 100 for the capped 200.
        textWidth = this.topMargin / 2;
        this.cmdBtn = new MenuItem(Strings.buttonLabel, 16, this);
        this.cmdList = new ItemList("MsgDiaLog cmdList");
        this.cmdList.add(this.cmdBtn);
        // With 3 items, rowHeight 15 and chatMaxCount 0, this is 10 * 15 + 10 = 160.
        int baseHeight;
        // Content taller than the screen gets a scrollable area of the surplus height
        if ((baseHeight = (entry.items.length + 7) * GameClient2.rowHeight + chatMaxCount + 10) > GameClient2.screenHeight - (GameClient2.flags << 1)) {
            this.dialogHeight = GameClient2.screenHeight - (GameClient2.flags << 1);
            this.baseX = GameClient2.centerX - this.topMargin / 2;
            this.baseY = GameClient2.topMargin - this.dialogHeight / 2;
            this.emoteGroup = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.dialogHeight, 0, 0, baseHeight - this.dialogHeight);
        } else {
            this.dialogHeight = baseHeight;
            this.baseX = GameClient2.centerX - this.topMargin / 2;
            this.baseY = GameClient2.topMargin - this.dialogHeight / 2;
            this.emoteGroup = new ActionHandler(this.baseX, this.baseY, this.topMargin, this.dialogHeight, 0, 0, 0);
        }

        // In quantity mode the buttons are laid out before cmdListView joins the list, so only
        // cmdBtn is positioned there, shifted down by 4, and the view is placed on its own near
        // the top-right corner.
        if (GameClient2.isQtyMode) {
            this.layoutItems(4);
        }

        this.cmdList.add(this.cmdListView);
        if (GameClient2.isQtyMode) {
            this.cmdListView.place(this.baseX + this.topMargin - 8 - 4, this.baseY + 8 + 2, Alignment.flags, "");
        } else {
            this.layoutItems(0);
        }

    }

    private void layoutItems(int yOffset) {
        this.slot = 0;
        if (this.cmdList.size() > 0) {
            int cmdCount;
            // A single button sits at the dialog centre; otherwise two columns straddle the centre
            // with a gap of 10, the left one starting half a gap plus half a button left of it.
            if ((cmdCount = this.cmdList.size()) == 1) {
                this.cmdDx = this.baseX + this.topMargin / 2;
                this.cmdDy = 0;
            } else {
                this.cmdDy = 10;
                this.cmdDx = this.baseX + this.topMargin / 2 - this.cmdDy / 2 - MenuItem.buttonWidth / 2;
            }

            // Buttons are laid out two per row; a third one is centred on its own row
            for(int i = 0; i < cmdCount; ++i) {
                MenuItem button = (MenuItem)this.cmdList.get(i);
                button.selected = false;
                if (cmdCount == 3 && i == 2) {
                    // Subtracting (cmdCount - 1) / 2 rows lifts the first row so the last row
                    // always ends on the same bottom line; quit raises every row by 4.
                    button.place(this.baseX + this.topMargin / 2, this.baseY + this.dialogHeight - MenuItem.buttonHeight - (cmdCount - 1) / 2 * (MenuItem.buttonHeight + 5) + 7 - this.extraHeight + i / 2 * (MenuItem.buttonHeight + 5) - (this.quit ? 4 : 0) + yOffset, null, button.label);
                } else {
                    button.place(this.cmdDx + i % 2 * (MenuItem.buttonWidth + this.cmdDy), this.baseY + this.dialogHeight - MenuItem.buttonHeight - (cmdCount - 1) / 2 * (MenuItem.buttonHeight + 5) + 7 - this.extraHeight + i / 2 * (MenuItem.buttonHeight + 5) - (this.quit ? 4 : 0) + yOffset, null, button.label);
                }

                // Every button was cleared above, so only the first one ends up selected.
                if (i == 0) {
                    button.selected = true;
                }
            }

        }
    }
}
