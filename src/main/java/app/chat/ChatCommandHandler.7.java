package app.chat;

public final class ChatCommandHandler extends BaseDialog {
    private String caption;
    private String label;
    private int currentMode=0;
    private boolean wrapped=false;
    private boolean active=false;
    /** Number of entries shown in the status panel; each one gets an equal share of its width. */
    public static byte maxMinutes;
    private CommandList commandList=new CommandList("MsgChat cmdList");
    private MenuItem focusedItem;
    /** Scroll area of the command list panel when its text is taller than the screen. */
    private ScrollView scrollView;
    private int itemWidth=0;
    public static int baseOffset;
    private static int chatEventCount;
    private int cursorIndex=0;
    private TextDrawer layoutSpec=TextDrawer.defaultStyle;
    private byte alignment;
    private int availableHeight=0;
    private int chatHeight;
    /** Screen position (x, y) of each dialog button. */
    private int[][] matrix;
    private ChatMenuOption[] items;
    /** Horizontal distance between two dialog buttons. */
    private int cursor2;
    private int pageIndex=0;
    private int colCount=0;
    private byte flagByte=0;
    public static byte displayMode;

    public final void openCommandList(String text, MenuItem menuItem, boolean option, String title) {
        resetState();
        label=title;
        wrapped=false;
        active=false;
        animationState=6;
        topMargin=GameScreen.screenWidth-30;
        if(topMargin>200) {
            topMargin=200;
        }
        commandList=new CommandList("MsgChat cmdlist4");
        commandList.add(menuItem);
        if(!GameScreen.isLowDevice) { // allow space for help icon
            new MenuItem(ImageIds.helpIcon, -1, this);
            super.item=menuItem;
        }
        final int itemCount=commandList.size(); //this prevents the button from overlapping the edge of the panel
        // The panel must be at least as wide as all buttons side by side, with 10px gaps and a
        // 10px margin.
        if(topMargin<itemCount*MenuItem.itemHeight+(itemCount-1)*10+10) {
            topMargin=itemCount*MenuItem.itemHeight+(itemCount-1)*10+10;
        }
        if(topMargin>GameScreen.screenWidth) { // fit the width to the screen if wider
            topMargin=GameScreen.screenWidth;
        }
        super.chatCommand=TextDrawer.defaultStyle.wrap(text, topMargin-20);
        // The height is one row more than the wrapped line count, plus padding and a 20px margin.
        flags=GameScreen.rowHeight*(super.chatCommand.length+1)+MenuItem.innerPadding+20;
        if(flags>GameScreen.screenHeight-GameScreen.flags) { // fit the height to the screen and scroll the rest
            flags=GameScreen.screenHeight-GameScreen.flags;
            x=GameScreen.centerX-topMargin/2;
            baseY=GameScreen.centerY-flags/2;
            // The scroll range is the full text height minus the visible height. It is positive
            // only on this branch.
            scrollView=new ScrollView(x, baseY, topMargin, flags, 0, 0,
                    GameScreen.rowHeight*(super.chatCommand.length+1)+MenuItem.innerPadding+20-flags);
        } else {
            x=GameScreen.centerX-topMargin/2;
            baseY=GameScreen.centerY-flags/2;
            scrollView=new ScrollView(x, baseY, topMargin, flags, 0, 0, 0);
        }
        layoutRows(GameScreen.isLowDevice ? 4 : 0);
    }
    public final void openStatusPanel() {
       resetState();
       chatEventCount=0;
       wrapped=false;
       active=false;
       animationState=8;
       itemWidth=GameScreen.flags;
       topMargin=maxMinutes*60;
       if(topMargin>220) {
            topMargin=220;
       }
       // maxMinutes must not be zero, or this integer division throws. Each entry's width is the
       // capped panel width divided by the entry count: 3 entries give 180/3=60, and 5 entries
       // give 300, capped to 220, so 220/5=44.
       cursorIndex=topMargin/maxMinutes;
       flags=(itemWidth<<1)+GameScreen.flags;
       x=GameScreen.centerX-topMargin/2;
       baseY=GameScreen.centerY-GameScreen.flags-flags/2;
       if(GameScreen.isLowDevice) {
           cmdListEntry.setLayout(x+topMargin-12, baseY+10, StatusIcon.size, "");
           commandList.add(cmdListEntry);
           return;
       }
       super.layoutMode=new MenuItem(ImageIds.statusIcon, 10);
       super.item=cmdListEntry;
    }
    public final void openDialog(String title, ChatMenuOption[] menuOptions, String text, byte menuType, byte style) {
        Main.instance.refresh();
        resetState();
        wrapped=false;
        active=false;
        alignment=style;
        flagByte=menuType;
        label=title;
        items=menuOptions;
        availableHeight=chatHeight=pageIndex=colCount=0;
        animationState=11;
        topMargin=GameScreen.screenWidth-30;
        if(topMargin>240) {
            topMargin=240;
        }
        // With null text the dialog has no text rows, and its height is baseOffset+60.
        if(text!=null) {
            super.chatCommand=layoutSpec.wrap(text, topMargin-20);
        } else { 
            super.chatCommand=null;
        }
        commandList=new CommandList("MsgDiaLog cmdList3");
        flags=baseOffset+60;
        if(super.chatCommand!=null) {
            flags+=super.chatCommand.length*GameScreen.rowHeight;
        }
        x=GameScreen.centerX-topMargin/2;
        baseY=GameScreen.centerY-flags/2;
        cursor2=55;
        // At 240px wide, 4 options need 165 and keep 55px spacing. 5 options need 220, which
        // exceeds 210, so they drop to 30px.
        if(cursor2*(menuOptions.length-1)>topMargin-30) { // to reduce overlapping buttons, reduce the button area when more options used
            cursor2=30;
        }
        int startOffsetoff=0;
        if(menuOptions.length%2==0) {  
            startOffsetoff=cursor2/2;
        }
        // With 3 options at 55px, the buttons sit at -55, 0 and 55 from the centre. With 4
        // options, the half-spacing shift gives -82, -27, 28 and 83.
        final int startOffset=startOffsetoff+(menuOptions.length-1)/2*cursor2; // buttons are centred on the dialog
        matrix=new int[items.length][2];
        for(int i=0; i<matrix.length; i++) {
            matrix[i][0]=x+topMargin/2-startOffset+i*cursor2;
            // All buttons share one row, placed relative to the dialog's bottom edge.
            matrix[i][1]=baseY+flags-GameScreen.flags-45;
        }
    }
}
