package d;

/**
 * Scroll and layout state (budget, drift, budgetLimit, delay, laidOut, autoWrap, mode, dirty,
 * firstItem) is static, so laying out one MenuList changes it for every instance.
 */
public final class MenuList
   extends BaseMenu {
   public boolean attached;
   private ObjectList itemFactory;
   private int selectedIndex;
   private int index;
   private int cursorX;
   private int bottomOffset;
   private int lineHeight;
   private int contentHeight;
   private int areaWidth;
   private int itemSpacing;
   private static int budget;
   private static int drift;
   private static int budgetLimit;
   private static int delay;
   private int anchor;
   private int columnCount;
   private String title = "";
   public MenuListener listener;
   public static boolean dirty;
   private static boolean autoWrap;
   private static boolean laidOut;
   public static byte mode;
   private ObjectList entries;
   public static Countdown firstItem;
   private boolean active = false;
   private int contentWidth;
   private int cursor;

   public final void layoutItems(ObjectList items, int anchor, String title, boolean wrapMode, ObjectList entries) {
      // These resets run before either early exit, so a call that lays nothing out still clears
      // the old listener, current item and mode.
      laidOut = false;
      this.active = false;
      this.cursor = 0;
      this.listener = null;
      super.currentItem = null;
      mode = 0;
      autoWrap = wrapMode;
      this.entries = entries;
      this.index = 0;
      // In wrap mode an empty entries list returns here, leaving laidOut false and the previous
      // title and items in place.
      if(autoWrap && (this.entries == null || this.entries.size() == 0)) {
         return;
      } else {
         this.title = title;
         dirty = false;
         this.selectedIndex = 0;
         this.anchor = anchor;
         // A null or empty item list also leaves laidOut false and attached unchanged.
         if(items != null && items.size() != 0) {
            this.itemFactory = items;
            this.attached = true;
            if(anchor != -1) {
               if(autoWrap) {
                  firstItem = (Countdown)this.entries.get(0);
               }

               this.lineHeight = GameClient.frameRate;
               if(GameClient.showListPoint) {
                  this.lineHeight = 32;
               }

               // Visible rows come from three quarters of the screen height, less one row, or two
               // in wrap mode. Height 320 and lineHeight 20 give 320/4*3/20-1 = 11.
               this.columnCount = GameClient.screenHeight / 4 * 3 / this.lineHeight - (wrapMode?2:1);
               if(GameClient.showListPoint) {
                  ++this.columnCount;
               }

               this.contentWidth = GameClient.screenWidth / 3;
               if(this.contentWidth < TextMeasure.font.measure(title) + 30) {
                  this.contentWidth = TextMeasure.font.measure(title) + 30;
               }

               this.itemSpacing = GameClient.frameRate;
               if(wrapMode) {
                  this.itemSpacing += this.lineHeight;
               }

               int maxWidth = 120;
               int padding = 30;
               if(wrapMode) {
                  padding = 50;
               }

               // The width grows to the widest label plus padding, with a floor of 120.
               for(int i = 0; i < items.size(); ++i) {
                  ListItem item;
                  int width;
                  if((width = TextMeasure.font.measure((item = (ListItem)items.get(i)).text) + padding) > maxWidth) {
                     maxWidth = width;
                  }
               }

               if(this.contentWidth < maxWidth) {
                  this.contentWidth = maxWidth;
               }

               // The screen width is applied last, so it wins over the title and label widths.
               if(this.contentWidth > GameClient.screenWidth) {
                  this.contentWidth = GameClient.screenWidth;
               }

               budget = 0;
               drift = 0;
               Object pending = null;
               ListItem scrollItem;
               if(GameClient.showListPoint) {
                  scrollItem = new ListItem(Res.scrollIconA, 1, this);
               } else {
                  scrollItem = new ListItem(Res.scrollIconB, 1, this);
               }

               // budgetLimit is the vertical scroll range for rows that do not fit. 15 items, 11
               // rows and lineHeight 20 give 80.
               if(items.size() > this.columnCount) {
                  this.contentHeight = this.columnCount * this.lineHeight + 8;
                  budgetLimit = (items.size() - this.columnCount) * this.lineHeight;
               } else {
                  this.contentHeight = items.size() * this.lineHeight + 8;
                  budgetLimit = 0;
               }

               this.computeLayout();
               // This must follow computeLayout, which sets bottomOffset.
               this.areaWidth = this.bottomOffset;
               if(GameClient.showListPoint) {
                  scrollItem.setPosition(this.cursorX + this.contentWidth - 11, this.bottomOffset - this.itemSpacing + GameClient.frameRate / 2 - 2, AnchorFlags.TOP_LEFT, "");
               }

               super.currentItem = scrollItem;
            } else {
               // anchor -1 lays the items out in one row along the bottom of the screen
               this.itemFactory.add(new ListItem(Res.scrollIconA, 1, this));
               this.itemSpacing = 0;
               this.lineHeight = 60;
               this.contentHeight = 60;

               for(int i = 0; i < items.size(); ++i) {
                  ListItem item = (ListItem)items.get(i);
                  // Labels wider than the cell, less an 8 px margin, are wrapped.
                  if(TextMeasure.boldFont.measure(item.text) > this.lineHeight - 8) {
                     item.wrapped = TextMeasure.wrapper.wrap(item.text, this.lineHeight - 8);
                  }
               }

               this.contentWidth = items.size() * this.lineHeight - 1;
               if(this.contentWidth > GameClient.screenWidth - 2) {
                  this.contentWidth = GameClient.screenWidth - 2;
               }

               this.cursorX = GameClient.centerX - this.contentWidth / 2;
               if(this.cursorX < 1) {
                  this.cursorX = 1;
               }

               this.bottomOffset = GameClient.screenHeight - this.contentHeight - (GameClient.frameRate + 1);
               if(GameClient.showListPoint) {
                  this.bottomOffset -= 3;
               }

               this.bottomOffset += 27;
               this.areaWidth = this.bottomOffset;
               // This is the horizontal scroll range. 10 cells of 60 on a 480 screen give 120; it
               // never goes below 0.
               if((budgetLimit = this.itemFactory.size() * this.lineHeight - GameClient.screenWidth) < 0) {
                  budgetLimit = 0;
               }

               budget = 0;
               drift = 0;
               delay = 50;
            }

            if(GameClient.showListPoint) {
               this.selectedIndex = -1;
            }

            laidOut = true;
            this.resetState();
         }
      }
   }
}
