package app.chat5;

public final class MenuLayout extends MenuComponent
{
	public boolean visible;
	private CommandList cells;
	private int selectedIndex;
	private int originX;
	private int originY;
	private int lineHeight;
	private int extraLength;
	private int byteLength;
	private int baseOffset;
	private static int columnX;
	private static int activeCount;
	private static int maxScroll;
	private int columns;
	private int itemsPerLine;
	private String title = "";
    public TextLineWriter listener;
    public static boolean debugMode;
    private static boolean compact;
    private static boolean laidOut;
    public static byte mode;
    private CommandList currentItem;
	private int baseX;
	private int baseY;
	private boolean dirty=false;
	private int availableWidth;
	private int ic;

	public final void initMenu(CommandList list, int kind, int baseX, int baseY, String title){
		
		laidOut = false;
		dirty = false;
		ic = 0;
		super.arrowItem = null;
		
		listener = null;
		
		compact = false;
		currentItem = null;
		this.title = title;
		debugMode = false;
		mode = 0;
		
		selectedIndex = 0;
		this.baseX = baseX;
		
		this.baseY = baseY;
		this.columns = 2;
		
		this.visible = true;
		
		this.cells = new CommandList("Menu2 menuItem2");
		
		if(GameMain.isQtyMode){
			this.lineHeight = GameMain.lineHeight;
			this.lineHeight = 32;

			// Divides before multiplying and drops one line, e.g. screenHeight 320 and lineHeight
			// 32 give 320/4*3/32 - 1 = 6 rows.
			this.itemsPerLine = (GameMain.screenHeight / 4 * 3 / this.lineHeight) - 1; 
			// Quantity mode gets that row back, e.g. 7 rows.
			this.itemsPerLine++; 
		} else{
			this.lineHeight = GameMain.lineHeight;
			this.itemsPerLine = (GameMain.screenHeight / 4 * 3 / this.lineHeight) - 1; 
			
		}
		
		
		if (GameMain.isQtyMode) {
				this.availableWidth = GameMain.screenWidth / 3;
				this.baseOffset = this.lineHeight;
		}
		else {
			this.availableWidth = GameMain.screenWidth /3 ;
			this.baseOffset = this.lineHeight;
			
		} 
		
		// widest of title and item texts decides the menu width
        int len = 0X78;
		
		// The width starts at 120 and grows to the title width plus 30 or an item width plus 20.
		if(len< (TextRenderer.font.width(title)+ 30))
			len=TextRenderer.font.width(title)+30;
		
        for (int i=0;i< list.size(); i++) {
			 MenuItem original = (MenuItem) list.get(i);
			 // Items are copied with this menu as owner, so the passed list is only read.
			 MenuItem cloned = new MenuItem(original.text,2,this);
			 int length=TextRenderer.font.width(original.text)+20;
			 
			if(length>len) len=length;

			this.cells.add(cloned);
		}

        MenuItem item = null;
		if (GameMain.isQtyMode)
			item = new MenuItem(ChatConstants.ARROW_LEFT,1, this);
		else{
			item = new MenuItem(ChatConstants.ARROW_RIGHT,1, this);
		}	
		
		this.availableWidth = len;
		if(this.availableWidth >GameMain.screenWidth)
			this.availableWidth= GameMain.screenWidth;
		
		// With 10 items, 6 rows and lineHeight 32, height is 6*32+8 = 200 and maxScroll is
		// (10-6)*32 = 128.
		if (this.cells.size() > this.itemsPerLine) { 
			this.extraLength =  this.lineHeight * this.itemsPerLine + 8;
			 MenuLayout.maxScroll = (this.cells.size() -  this.itemsPerLine) *  this.lineHeight;
		} 
		else {
			this.extraLength =  this.lineHeight * this.cells.size() + 8;
			 MenuLayout.maxScroll = 0;
		} 
		MenuLayout.columnX = 0;
		MenuLayout.activeCount = 0;
		
		resetState();
		
		// Copies originY as it stands after resetState(), so this must stay below that call.
		this.byteLength= this.originY;
		
		if (GameMain.isQtyMode) {
			item.setLabel(this.originX + this.availableWidth - 11, ( this.originY -  this.baseOffset) + GameMain.lineHeight/2 - 2,Align.CENTER, "");
		}
		super.arrowItem = item;
		if (GameMain.isQtyMode) {
			// Quantity mode starts with no row selected.
			selectedIndex=-1;
		}
		
		laidOut = true;
		updateState();
	}

     
   
}
