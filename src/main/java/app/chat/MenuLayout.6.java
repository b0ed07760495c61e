package app.chat;

public final class MenuLayout extends LayoutBase {

   public boolean active;

   private CommandList menu;
   private int selectedIndex;
   private int animationTick;
   private int menuX;
   private int menuY;
   private int rowHeight;
   private int cellSize;
   private int drawY;
   //Scroll
   private static int scrollPos;
   private static int scrollSpeed;
   private static int maxScroll;
   private String statusText = "";
   public static boolean refreshRequested;
   private static boolean closing;
   private static boolean layoutReady;
   public static byte menuState;
   private byte phase = 0;
   private int dragStartX;
   private int visibleCount;
   private boolean selectionMade = false;
   private boolean alignLeft = false;
   private MenuItem pairedItem;
   private MenuItem headItem;
   private int menuWidth;
   private int holdTicks;

   /**
    * Rebuilds the whole menu on each call and resets the scroll fields shared by every instance.
    */
   public final void layoutMenu() {
      alignLeft = Gravity.menuAlignLeft;
      phase = 1;
      layoutReady = false;
      selectionMade = false;
      holdTicks = 0;
      super.focusedComponent = null;
      menuState = 2;
      animationTick = 0;
      statusText = "";
      refreshRequested = false;
      closing = false;
      selectedIndex = 0;
      menuWidth = GameScreen.screenWidth - 40;
      active = true;
      rowHeight = 40;
      scrollPos = 0;
      scrollSpeed = 0;
      dragStartX = 0;
      cellSize = 40;

      // Whole cells that fit in the width less a 20-pixel margin each side, e.g. a 240-wide screen
      // gives 200 / 40 = 5.
      visibleCount = (byte)(menuWidth / cellSize);

      menu = new CommandList("Menu2 menuItems");

      MenuItem command3 = new MenuItem(ImageIds.command3Label,3,2,this);
      MenuItem command4 = new MenuItem(ImageIds.command4Label,4,4,this);
      MenuItem command5 = new MenuItem(ImageIds.command5Label,5,3,this);
      MenuItem command6 = new MenuItem(ImageIds.command6Label,6,0,this);
      MenuItem command7 = new MenuItem(ImageIds.command7Label,7,1,this);
      headItem = new MenuItem(ImageIds.command14Label,14,10,this);
      pairedItem = new MenuItem(
    		  (new StringBuffer(
    				  String.valueOf(ImageIds.pairedFirstLabel)))
    				  .append("/")
    				  .append(ImageIds.pairedSecondLabel)
    				  .toString(),8, 5, this);
      MenuItem command11 = new MenuItem(ImageIds.command11Label,11,9,this);
      MenuItem command12 = new MenuItem(ImageIds.command12Label,12,8,this);

      menu.add(headItem);
      menu.add(command6);
      menu.add(command7);
      // The pet and panel items appear only when present, so the count and every later item's
      // position vary between 9 and 11 items.
      if(Game.player.pet != null){
         MenuItem petItem = new MenuItem(ImageIds.petLabel,9,6,this);
         menu.add(petItem);
      }
      if (AppState.optionalPanel != null){
         MenuItem panelItem = new MenuItem(ImageIds.optionalPanelLabel,10,7,this);
         menu.add(panelItem);
      }
      menu.add(command3);
      menu.add(command5);
      menu.add(command11);
      menu.add(command4);
      menu.add(pairedItem);
      menu.add(command12);

      // With fewer items than cells, the row shrinks to the item count; line 97 then trims the
      // width to whole cells.
      if (visibleCount > menu.size()) {
         visibleCount = menu.size();
      }

      menuWidth = visibleCount * cellSize;
      maxScroll = 0;
      if (!alignLeft) {
         menuX = GameScreen.centerX - menuWidth / 2;
      } else {
         menuX = 20;
      }

      menuY = GameScreen.screenHeight - 40;
      drawY = menuY;
      if (GameScreen.touchEnabled) {
         selectedIndex = -1;
      }

      layoutReady = true;

      // Items are placed in a single row, one cell each
      for(int index = 0; index < menu.size(); ++index) {
         MenuItem item = (MenuItem) menu.get(index);
         // Items past visibleCount sit right of the visible width and are reached only by
         // scrolling.
         item.place(
        		menuX + cellSize / 2 + index * cellSize,
        		menuY + cellSize / 2,
        		Gravity.itemNames[item.nameIndex],
        		item.text,
        		0,
        		-32);
      }

      // Scroll range covers the items past the visible row, e.g. 11 items with 5 visible gives 6 *
      // 40 = 240; zero when all fit.
      maxScroll = (menu.size() - visibleCount) * cellSize;
      selectedIndex = -1;
      resetState2();
   }
}
