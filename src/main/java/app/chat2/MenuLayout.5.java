package app.chat2;

// Sets up a menu: wraps the title, adds the header entry if asked and places the entries in two columns.
public final class MenuLayout extends AbstractLayoutTask {
   public boolean visible;

   private CommandList items;
   private int selectedIndex;
   private int scrollOffset;
   private int anchorX;
   private int baseY;
   private int cellSize;
   private int blockHeight;
   private int baseY3;
   private int defaultCellSize;

   private static int defaultDepth;
   private static int budget;
   private static int borderSize;

   private int visibleCount;

   private String title = "";
   private String[] lines;

   public TextLayout textLayout;

   public static boolean enabled;
   private static boolean allowEmpty;
   private static boolean active;
   public static byte alignment;

   private int anchor;
   public static int lastAnchor;
   private byte cell;
   private boolean handled = false;
   private int chatLastIndex;
   private int firstColumnX;
   private int gap;
   private int capacity;
   private int frameCount;

   public final void setupMenu(CommandList entries, String title, int anchor, byte cell, boolean addHeader, int chatLastIndex) {
      active = false;
      handled = false;
      frameCount = 0;
      super.task = null;
      alignment = 1;
      scrollOffset = 0;
      this.title = title;
      enabled = false;
      allowEmpty = false;
      this.anchor = anchor;
      lastAnchor = anchor;
      this.cell = cell;
      this.chatLastIndex = chatLastIndex;
      this.selectedIndex = 0;
      // A null or empty list becomes a single entry, so count below is never zero.
      if (entries == null || entries.size() == 0) {
         entries = new CommandList("Menu2 menuItem3");
      }

      this.items = entries;
      this.visible = true;
      this.cellSize = GameClient2.flags;
      if (GameClient2.isQtyMode) {
         this.cellSize = 32;
      }

      this.visibleCount = 0;
      this.capacity = GameClient2.screenWidth - 10;
      // Width is capped at 300. The title wraps 20 narrower to leave 10 on each side.
      if (this.capacity > 300) {
         this.capacity = 300;
      }

      this.lines = Menu.TextRenderer.wrap(title, this.capacity - 20);
      this.defaultCellSize = GameClient2.flags;
      defaultDepth = 0;
      budget = 0;
      int lineCount = this.lines.length;
      // The header entry is appended only when addHeader is false. It must be added before
      // items.size() feeds the height and the column count.
      if (!addHeader) {
         this.items.add(new ListItem(Strings.TYPE_HEADER, 1, this));
      } else if (lineCount == 1) {
         lineCount = 2;
      }

      // Height is the title lines plus two spacer lines, then one row per pair of entries rounded
      // up, plus 5. For example, five entries give (5-1)/2+1 = 3 rows.
      this.blockHeight = (lineCount + 2) * GameClient2.cellSpacing + ((this.items.size() - 1) / 2 + 1) * (ListItem.rowHeight + 5) + 5;
      borderSize = 0;
      this.anchorX = GameClient2.xOffset - this.capacity / 2;
      this.baseY = GameClient2.screenHeight - this.blockHeight - 10;
      this.baseY3 = this.baseY;
      this.textLayout = new TextLayout();
      this.textLayout.layoutText(title, 0, this.anchorX + 10, this.baseY + 10 + GameClient2.cellSpacing, this.capacity - 20, Menu.defaultAlign);
      int count;
      if ((count = this.items.size()) == 1) {
         this.firstColumnX = this.anchorX + this.capacity / 2;
         this.gap = 0;
      } else {
         this.gap = 20;
         this.firstColumnX = this.anchorX + this.capacity / 2 - this.gap / 2 - ListItem.itemWidth / 2;
      }

      for(int i = 0; i < count; ++i) {
         ListItem item = (ListItem) this.items.get(i);
         if (count == 3 && i == 2) {
            // a third entry is centred on its own row
            item.place(this.anchorX + this.capacity / 2, this.baseY + this.blockHeight - ListItem.rowHeight - (count - 1) / 2 * (ListItem.rowHeight + 5) + 7 + i / 2 * (ListItem.rowHeight + 5), null, item.font);
         } else {
            // Even indices take the left column and odd ones the right. i/2 is the row, and the
            // last row sits just above the block's bottom edge.
            item.place(this.firstColumnX + i % 2 * (ListItem.itemWidth + this.gap), this.baseY + this.blockHeight - ListItem.rowHeight - (count - 1) / 2 * (ListItem.rowHeight + 5) + 7 + i / 2 * (ListItem.rowHeight + 5), null, item.font);
         }

         if (i == 0) {
            item.first = true;
         }
      }

      if (GameClient2.isQtyMode) {
         this.selectedIndex = -1;
      }

      // active is raised only after every entry has been placed.
      active = true;
      this.refreshLayout();
   }
}
