package app.chat;

public final class MenuLayout extends LayoutBase {
   public boolean active;
   private CommandList menu;
   private int selectedIndex;
   private int scrollOffset;

   private int originX;
   private int originY;
   private int cellSize;
   private int cacheHits;
   private int baseY;
   private int itemSpacing;
   private static int budget;
   private static int credit;
   private static int capacity;
   private int columnCount;
   private String title = "";
   private String[] lines;
   public TextLayout listener;
   public static boolean enabled;
   private static boolean wrapping;
   private static boolean done;

   public static byte alignment;

   private int bufferPos;
   public static int anchor;
   private byte flagsByte;

   private boolean hovered = false;
   private int timeout;

   private int offsetA; private int gapWidth;
   private int availableSpace; private int coolingDown;

   public final void initMenuLayout(final CommandList menu, final String title, final int position, byte flagBits, boolean skipHeader, final int timeout) {
      MenuLayout.done = false;
      this.hovered = false;
      this.coolingDown = 0;
      super.pendingItem = null;
      MenuLayout.alignment = 1;
      this.scrollOffset = 0;
      this.title = title;
      enabled = false;
      wrapping = false;
      this.bufferPos = position;
      anchor = position;
      this.flagsByte = flagBits;
      this.timeout = timeout;
      this.selectedIndex = 0;

      // A null or empty menu is replaced by a default list, so at least one item is always laid
      // out.
      if (menu == null || menu.size() == 0) {
         this.menu = new CommandList("Menu2 menuItem3");
      }
      else {
         this.menu = menu;
      }

      this.active = true;
      this.cellSize = Game.defaultCellSize;

      if (Game.isLowDevice) {
         this.cellSize = 32;
      }

      this.columnCount = 0;
      this.availableSpace = Game.screenWidth - 10;

      // Width is the screen minus 10, capped at 300. Text is wrapped 20 narrower, leaving 10 of
      // padding per side.
      if (this.availableSpace > 300) {
         this.availableSpace = 300;
      }

      this.lines = TextDrawer.TextRenderer.wrapText(title, this.availableSpace - 20);
      this.itemSpacing = Game.defaultCellSize;
      MenuLayout.budget = 0;
      MenuLayout.credit = 0;
      int lineCount = this.lines.length;

      // This appends an item, so the size used below includes it.
      if (!skipHeader) {
         this.menu.add(new ListItem(ImageIds.itemIcon, 1, this));
      }
      else if (lineCount == 1) {
         // A one-line title without the extra item is counted as two lines, so the panel keeps a
         // minimum height.
         ++lineCount;
      }

      // Panel height is (lineCount + 2) text rows plus one item row per two items, plus 5. For
      // example, 2 lines and 3 items give 4 * rowHeight + 2 * (itemHeight + 5) + 5.
      this.cacheHits = (lineCount + 2) * Game.rowHeight + ((this.menu.size() - 1) / 2 + 1) * (ListItem.itemHeight + 5) + 5;
      MenuLayout.capacity = 0;
      this.originX = Game.centerX - this.availableSpace / 2;
      // The panel's bottom sits 10 pixels above the screen's bottom edge.
      this.originY = Game.screenHeight - this.cacheHits - 10;
      this.baseY = this.originY;
      this.listener = new TextLayout();
      this.listener.layoutText(title, 0, this.originX + 10, this.originY + 10 + Game.rowHeight, this.availableSpace - 20, TextDrawer.defaultFont);
      int count;
      // A lone item is centred. Otherwise offsetA is the left item's centre, with a 20-pixel gap
      // between the pair.
      if ((count = this.menu.size()) == 1) {
         this.offsetA = this.originX + this.availableSpace / 2;
         this.gapWidth = 0;
      } else {
         this.gapWidth = 20;
         this.offsetA = this.originX + this.availableSpace / 2 - this.gapWidth / 2 - ListItem.itemWidth / 2;
      }

      // Items are laid out two per row; with exactly three, the third is centred on its own row.
      for (int index = 0; index < count; ++index) {
         ListItem item = (ListItem)this.menu.get(index);
         if (count == 3 && index == 2) {
            item.place(this.originX + this.availableSpace / 2, this.originY + this.cacheHits - ListItem.itemHeight - (count - 1) / 2 * (ListItem.itemHeight + 5) + 7 + index / 2 * (ListItem.itemHeight + 5), null, item.owner);
         } else {
            item.place(this.offsetA + index % 2 * (ListItem.itemWidth + this.gapWidth), this.originY + this.cacheHits - ListItem.itemHeight - (count - 1) / 2 * (ListItem.itemHeight + 5) + 7 + index / 2 * (ListItem.itemHeight + 5), null, item.owner);
         }
         if (index == 0) {
            item.focused = true;
         }
      }

      // On low devices nothing is selected, although the first item is still focused.
      if (Game.isLowDevice) {
         this.selectedIndex = -1;
      }

      MenuLayout.done = true;
      finishLayout();
   }
}
