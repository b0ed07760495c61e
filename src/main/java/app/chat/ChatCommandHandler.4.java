package app.chat;

public final class ChatCommandHandler extends BaseDialog {
    private String cmd;
    private String caption = "";
    private int dialogType = 0;
    private int buttonA;
    private int buttonB;
    private byte backgroundId;
    private boolean halfAlign = false;
    private boolean active = false;
    private CommandList menuItems = new CommandList("MsgChat cmdList");
    private Painter repeater = new Painter();
    private int contentHeight;
    private int layoutMode = 0;
    public static int repeatMode;
    private TextDrawer linkList = TextDrawer.DEFAULT;
    private int repeatCount = 1;
    private int scrollPos;

    public final void showCaption(String text, String captionText) {
        this.reset();
        this.caption = captionText;
        this.halfAlign = false;
        this.active = false;
        this.dialogKind = 0;
        this.boxSize = GameScreen.visibleW - 30;
        if (this.boxSize > 200) {
            this.boxSize = 200;
        }
        this.menuItems = new CommandList("MsgChat cmdlist3");
        final MenuItem item = new MenuItem(ImageIds.TITLE, 12, this);
        this.menuItems.add(item);
        this.menuItems.add(this.cmdListEntry);
        int items = this.menuItems.size();
        // Widen the box so every item fits with 10 between items plus 10 margin, then clamp to the
        // visible width below.
        if (this.boxSize < items * MenuItem.itemHeight + (items - 1) * 10 + 10) {
            this.boxSize = items * MenuItem.itemHeight + (items - 1) * 10 + 10;
        }
        if (this.boxSize > GameScreen.visibleW) {
            this.boxSize = GameScreen.visibleW;
        }
        // Each wrapped line takes 15 in height, plus repeatMode; wrapping uses the box width less
        // 20.
        this.contentPaneHeight = 15 * (this.chatLines = this.linkList.wrap(text, this.boxSize - 20)).length + ChatCommandHandler.repeatMode;
        // Centres the box horizontally on overlayLeaf.
        this.boxWidth = GameScreen.overlayLeaf - this.boxSize / 2;
        // Anchors the pane's bottom 5 above a band two lineHeights tall at the screen bottom.
        this.boxHeight = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.contentPaneHeight - 5;
        this.selectItem(0);
    }

    public final void showCaptionWithItem(String text, final MenuItem rep) {
        this.reset();
        this.halfAlign = true;
        this.active = false;
        this.dialogKind = 0;
        this.boxSize = GameScreen.visibleW - 30;
        if (this.boxSize > 200) {
            this.boxSize = 200;
        }
        this.menuItems = new CommandList("MsgChat cmdList7");
        this.contentHeight = 0;
        // A null item adds no row and no extra height.
        if (rep != null) {
            this.menuItems.add(rep);
            this.contentHeight = MenuItem.rowGap;
        }
        this.chatLines = this.linkList.wrap(text, this.boxSize - 20);
        this.contentPaneHeight = 15 * this.chatLines.length + ChatCommandHandler.repeatMode + this.contentHeight;
        this.boxWidth = GameScreen.overlayLeaf - this.boxSize / 2;
        this.boxHeight = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.contentPaneHeight - 5;
        this.selectItem(0);
    }

    /**
     * A null or empty list closes the current dialog and returns right after reset, leaving the
     * remaining fields as reset set them.
     */
    public final void showCaptionList(String text, final CommandList cmdList) {
        this.reset();
        if (cmdList == null || cmdList.size() <= 0) {
            GameScreen.currentDialog = null;
            return;
        }
        this.halfAlign = false;
        this.active = false;
        this.dialogKind = 0;
        this.menuItems = cmdList;
        this.boxSize = GameScreen.visibleW - 30;
        if (this.boxSize > 200) {
            this.boxSize = 200;
        }
        final int itemCount = this.menuItems.size();
        // The minimum width always assumes two items, whatever the list size.
        if (this.boxSize < 2 * MenuItem.itemHeight + 10) {
            this.boxSize = 2 * MenuItem.itemHeight + 10;
        }
        if (this.boxSize > GameScreen.visibleW) {
            this.boxSize = GameScreen.visibleW;
        }
        int extraHeight = 0;
        if (this.menuItems.size() > 2) {
            extraHeight = MenuItem.rowGap;
        }
        this.chatLines = this.linkList.wrap(text, this.boxSize - 20);
        this.contentPaneHeight = 15 * this.chatLines.length + ChatCommandHandler.repeatMode + extraHeight;
        this.boxWidth = GameScreen.overlayLeaf - this.boxSize / 2;
        // With more than two items, extraHeight raises the top by rowGap, and this term lowers it
        // by rowGap + 5, so the top ends 5 lower than with no extra row.
        this.boxHeight = GameScreen.screenHeight - (GameScreen.lineHeight << 1) - this.contentPaneHeight - 5 + ((itemCount <= 2) ? 0 : (MenuItem.rowGap + 5));
        this.selectItem(0);
    }

    public final void setupButton(String string, String caption, final int buttonA, final int buttonB, final byte backFlag) {
        this.reset();
        this.layoutMode = 2;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
        this.backgroundId = backFlag;
        this.active = true;
        final MenuItem item = new MenuItem(ImageIds.PREFIX, 2);
        // buttonB 1 gives a single ENTRY item; otherwise the back item is added only when backFlag
        // is 1.
        if (buttonB == 1) {
            item.label = ImageIds.ENTRY;
            this.menuItems.add(item);
        } else {
            this.menuItems.add(item);
            final MenuItem backItem = new MenuItem(ImageIds.BACK, 1);
            if (backFlag == 1) {
                this.menuItems.add(backItem);
            }
        }
        this.cmd = caption;
        TextDrawer.recent.add(caption);
        this.halfAlign = false;
        this.dialogKind = 1;
        this.repeatCount = 1;
        // Four fifths of the visible width, rounded down: 240 gives 48 << 2 = 192.
        this.boxSize = GameScreen.visibleW / 5 << 2;
        if (this.boxSize > 200) {
            this.boxSize = 200;
        }
        this.chatLines = TextDrawer.DEFAULT.wrap(string, this.boxSize - 20);
        this.contentPaneHeight = GameScreen.charWidth * (this.chatLines.length + 1) + ChatCommandHandler.repeatMode + 20 + ((this.menuItems.size() <= 2) ? 0 : (MenuItem.rowGap + 5));
        // The pane is capped at half the screen plus 10; the repeater offset below grows by
        // whatever this cap removes.
        if (this.contentPaneHeight > GameScreen.screenHeight / 2 + 10) {
            this.contentPaneHeight = GameScreen.screenHeight / 2 + 10;
        }
        this.repeater.setBounds(0, GameScreen.charWidth * (this.chatLines.length + 1) + 30 - this.contentPaneHeight, 0, 0);
        this.boxWidth = GameScreen.overlayLeaf - this.boxSize / 2;
        this.boxHeight = GameScreen.centerY - GameScreen.lineHeight - this.contentPaneHeight / 2;
        this.selectItem(0);
    }

}
