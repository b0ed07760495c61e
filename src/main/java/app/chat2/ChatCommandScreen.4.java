package app.chat2;

// Sets up the text, item list and layout of the command screen's messages.
public final class ChatCommandScreen extends BaseScreen
{
    private String title;
    private String label = "";
    private int pageIndex = 0;
    private int listOffset;
    private int iconType;
    private byte alignment2;
    private boolean compact = false;
    private boolean clipped = false;
    private ItemList cmdList = new ItemList("MsgChat cmdList");
    private Animator buffer = new Animator();
    private int extraHeight2;
    private int extraHeight = 0;
    public static int baseStep;
    private TextDrawer chatTextDrawer=TextDrawer.GameScreen;
    private int scale=1;
    private int slot;

    public final void setTitledMessage(String text, String label) {
        this.resetLayout();
        this.label = label;
        this.compact = false;
        this.clipped = false;
        super.state = 0;
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        // A new list replaces the previous message's commands rather than adding to them.
        this.cmdList = new ItemList("MsgChat cmdlist3");

        MenuItem menuItem=new MenuItem(Strings.optionIcon,12,this);

        this.cmdList.add(menuItem);
        this.cmdList.add(cmdListView);
        int itemCount = this.cmdList.size();
        // wide enough to hold every item with 10 px spacing
        if(super.topMargin < itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10) {
            super.topMargin = itemCount * MenuItem.itemHeight + (itemCount - 1) * 10 + 10;
        }

        // This runs after the item minimum, so the box never gets wider than the screen even when
        // the items need more room.
        if(super.topMargin > GameClient2.screenWidth) {
            super.topMargin = GameClient2.screenWidth;
        }

        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        // Each wrapped line adds 15 px: three lines give 45 + baseStep.
        super.flags = 15 * super.lines.length + baseStep;
        super.posX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
        layoutItems(0);
    }

    public final void setMessageWithItem(String text, MenuItem item) {
        this.resetLayout();
        this.compact = true;
        this.clipped = false;
        super.state = 0;
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        this.cmdList = new ItemList("MsgChat cmdList7");
        this.extraHeight2 = 0;
        if(item != null) {
            this.cmdList.add(item);
            // Extra height for the icon row is reserved only when an item is given.
            this.extraHeight2 = MenuItem.iconWidth;
        }

        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        super.flags = 15 * super.lines.length + baseStep + this.extraHeight2;
        super.posX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;
        layoutItems(0);
    }

    public final void setMessageWithList(String text, ItemList items) {
        this.resetLayout();
        // An empty list clears the pending dialog, but the layout below still runs.
        if(items==null || items.size()<1){
            GameClient2.pendingDialog=null;
        }

        this.compact = false;
        this.clipped = false;
        super.state = 0;
        this.cmdList = items;
        super.topMargin = GameClient2.screenWidth - 30;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        int itemCount = this.cmdList.size();
        // The minimum always fits two items, whatever the list holds.
        if(super.topMargin < 2 * MenuItem.itemHeight + 10) {
            super.topMargin = 2 * MenuItem.itemHeight + 10;
        }

        if(super.topMargin > GameClient2.screenWidth) {
            super.topMargin = GameClient2.screenWidth;
        }

        int extraHeight=0;
        if(this.cmdList.size()>2){
            extraHeight=MenuItem.iconWidth;
        }
        super.lines = this.chatTextDrawer.wrap(text, super.topMargin - 20);
        super.flags = 15
                * super.lines.length + baseStep + extraHeight;

        super.posX = GameClient2.isLowDevice - super.topMargin / 2;
        super.baseY = GameClient2.screenHeight - (GameClient2.flags << 1) - super.flags - 5;

// With more than two items the box grows by iconWidth, but baseY moves down by iconWidth + 5, so
// the top ends 5 px lower and the extra row extends downward.
if(itemCount>2){
    super.baseY += MenuItem.iconWidth+5;
}


        layoutItems(0);
    }


    public final void setStyledMessage(String text, String title, int listOffset, int iconType, byte alignment) {
        this.resetLayout();
        this.extraHeight = 2;
        this.listOffset = listOffset;
        this.iconType = iconType;
        this.alignment2 = alignment;
        this.clipped = true;
        MenuItem confirmItem = new MenuItem(Strings.confirmIcon, 2);
        // Type 1 shows a single item with no icon; otherwise confirm, plus cancel only when
        // alignment is 1.
        if(iconType == 1) {
            confirmItem.icon = Strings.noneIcon;
            this.cmdList.add(confirmItem);
        }

        else {
            this.cmdList.add(confirmItem);
            MenuItem cancelItem = new MenuItem(Strings.cancelIcon, 1);
            if(alignment == 1) {
                this.cmdList.add(cancelItem);
            }

        }

        this.title = title;
        TextDrawer.flags.handleCommand(this.title);
        this.compact = false;
        super.state = 1;
        this.scale = 1;
        // Shift binds weaker than division, so this is four fifths of the screen width: 240 px
        // gives 48 << 2 = 192.
        super.topMargin = GameClient2.screenWidth / 5 << 2;
        if(super.topMargin > 200) {
            super.topMargin = 200;
        }

        super.lines = TextDrawer.GameScreen.wrap(text, super.topMargin - 20);
        super.flags = GameClient2.rowHeight * (super.lines.length + 1) + baseStep + 20
                + (this.cmdList.size() > 2 ? MenuItem.iconWidth + 5 : 0);
        // at most about half the screen height
        if(super.flags > GameClient2.screenHeight / 2 + 10) {
            super.flags = GameClient2.screenHeight / 2 + 10;
        }

        // The offset is how far the wrapped text plus 30 px overshoots the clamped box height,
        // which is the part that has to scroll.
        this.buffer.setRect(0, GameClient2.rowHeight * (super.lines.length + 1) + 30 - super.flags, 0, 0);
          super.posX = GameClient2.isLowDevice - super.topMargin / 2;
          super.baseY = GameClient2.topMargin - GameClient2.flags - super.flags / 2;
        this.layoutItems(0);
    }

}
