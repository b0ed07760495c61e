package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {

   private static int logIndex;
   private static int screenIndex;
   private String title = "";
   private int charCount;
   public boolean visible;
   private CommandList commands;
   private CommandList items;
   private int selectedIndex;
   private boolean dirty = false;
   private static boolean allowEmpty;
   public TextLayout listener;
   private int mode;
   public static boolean enabled;
   private int baseY3;
   public static byte flags;
   private int blockHeight;
   private int cooldown;
   private static int mapIndex;
   private int visibleCount;
   private int baseY2;
   private int cellSize;
   public static SpriteSheet sprite;
   private static boolean isOpen;
   private int anchorX;
   private int baseY;
   private int contentWidth;

   public final void layout(CommandList entries, int slot, String text, boolean suppressClear, CommandList flagsList) {
      this.dirty = true;
      isOpen = false;
      this.cooldown = 0;
      this.listener = null;
      super.phase = null;
      flags = 0;
      allowEmpty = false;
      this.commands = null;
      this.charCount = 0;
      if(allowEmpty && (this.commands == null || this.commands.size() == 0)) {
         return;
      }

      this.title = text;

      enabled = false;
      this.selectedIndex = 0;
      this.mode = 2;
      // An empty list returns with the title and mode already reset but items, visible and isOpen
      // left as before.
      if(entries.size() == 0) {
         return;
      }
      this.items = entries;

      this.visible = true;
      if(allowEmpty) {
         sprite = (SpriteSheet)this.commands.get(0);
      }

      this.cellSize = GameClient2.flags;
      if(GameClient2.isQtyMode) {
         this.cellSize = 32;
      }

      // Integer division runs left to right, so a screenHeight of 320 with a cellSize of 20 gives
      // 320/4*3 = 240, then 240/20 - 1 = 11 visible rows.
      this.visibleCount = GameClient2.screenHeight / 4 * 3 / this.cellSize - 1;
      if(GameClient2.isQtyMode) {
         ++this.visibleCount;
      }

      // Width fits the title and every entry, at least 120 and at most the screen width
      this.contentWidth = GameClient2.screenWidth / 3;
      if(this.contentWidth < TextDrawer.flags.stringWidth(this.title) + 30) {
         this.contentWidth = TextDrawer.flags.stringWidth(this.title) + 30;
      }

      this.baseY2 = GameClient2.flags;

      int fontWidth = 120;
      int i;
      for(i = 0; i < entries.size(); ++i) {
         ListItem listItem = (ListItem)entries.get(i);
         int width;
         if((width = TextDrawer.flags.stringWidth(listItem.label) + 30) > fontWidth) {
            fontWidth = width;
         }
      }

      if(this.contentWidth < fontWidth) {
         this.contentWidth = fontWidth;
      }

      // This clamp runs last, so the screen width wins over both the 120 minimum and the title
      // width.
      if(this.contentWidth > GameClient2.screenWidth) {
         this.contentWidth = GameClient2.screenWidth;
      }

      screenIndex = 0;
      logIndex = 0;
      ListItem retryItem = null;
      if(GameClient2.isQtyMode) {
         retryItem = new ListItem(Strings.qtyModeLabel, 1, this);
      } else {
         retryItem = new ListItem(Strings.defaultLabel, 1, this);
      }

      if(entries.size() > this.visibleCount) {
         this.blockHeight = this.visibleCount * this.cellSize + 8;
         // Scroll range in pixels for the rows that do not fit; 15 entries with 11 visible and a
         // cellSize of 20 give 4*20 = 80.
         mapIndex = (entries.size() - this.visibleCount) * this.cellSize;
      } else {
         this.blockHeight = entries.size() * this.cellSize + 8;
         mapIndex = 0;
      }

      // baseY and anchorX are read only after this call sets them.
      computeGeometry();
      this.baseY3 = this.baseY;
      if(GameClient2.isQtyMode) {
         retryItem.setPosition(this.anchorX + this.contentWidth - 11, this.baseY - this.baseY2 + GameClient2.flags / 2 - 2, AnchorFlags.flags, "");
      }

      super.phase = retryItem;
      if(GameClient2.isQtyMode) {
         // In quantity mode no entry starts selected.
         this.selectedIndex = -1;
      }

      isOpen = true;

      commitLayout();
   }
}
