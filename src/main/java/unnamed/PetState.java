package unnamed;

/** Command-list, level-selection and item-selection dialog panels. */
public final class PetState extends BaseMenu {
   private String text;
   private String caption;
   private int cursor = 0;
   private boolean dirty = false;
   private boolean bordered = false;
   public static byte levelCount;
   private CommandList cmdList = new CommandList("MsgChat cmdList");
   private ListItem pendingAction;
   private ScrollBar actionTimer;
   private int cursorX = 0;
   public static int padding;
   private static int counter2;
   private int counter = 0;
   private Fonts formatter = Fonts.body;
   private byte alignment;
   private int availableHeight = 0;
   private int chatHeight;
   private int[][] itemBounds;
   private CmdItem[] items;
   private int itemSpacing;
   private int pageIndex = 0;
   private int activeSlot = 0;
   private byte loginFlag = 0;
   public static byte modeFlag;

   public final void showCmdList(String message, ListItem item, boolean flag, String caption) {
      this.resetState();
      this.caption = caption;
      this.dirty = false;
      this.bordered = false;
      this.animationState = 6;
      this.topMargin = Game.width - 30;
      if (this.topMargin > 200) {
         this.topMargin = 200;
      }

      this.cmdList = new CommandList("MsgChat cmdlist4");
      this.cmdList.add(item);
      if (!Game.isMobileMode) {
         new ListItem(Strings.chatCmdTag, -1, this);
         Object o = null;
         this.currentItem = item;
      }

      int count = this.cmdList.size();
      // Widen the panel so every button fits with 10 between buttons plus 10 of margin. Two
      // buttons need 2 * itemHeight + 20.
      if (this.topMargin < count * ListItem.itemHeight + (count - 1) * 10 + 10) {
         this.topMargin = count * ListItem.itemHeight + (count - 1) * 10 + 10;
      }

      // This clamp runs after the widening, so a long button list can end up narrower than it
      // needs.
      if (this.topMargin > Game.width) {
         this.topMargin = Game.width;
      }

      this.chatCommand = Fonts.body.wrap(message, this.topMargin - 20);
      this.flags = Game.retryDelay * (this.chatCommand.length + 1) + ListItem.itemPad + 20;
      if (this.flags > Game.height - Game.flags) {
         // Too tall for the screen: clamp and make the content scrollable
         this.flags = Game.height - Game.flags;
         this.baseX = Game.halfWidth - this.topMargin / 2;
         this.baseY = Game.halfHeight - this.flags / 2;
         this.actionTimer = new ScrollBar(
            this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, Game.retryDelay * (this.chatCommand.length + 1) + ListItem.itemPad + 20 - this.flags
         );
      } else {
         this.baseX = Game.halfWidth - this.topMargin / 2;
         this.baseY = Game.halfHeight - this.flags / 2;
         this.actionTimer = new ScrollBar(this.baseX, this.baseY, this.topMargin, this.flags, 0, 0, 0);
      }

      this.layoutButtons(Game.isMobileMode ? 4 : 0);
   }

   public final void refreshLayout() {
      this.resetState();
      counter2 = 0;
      this.dirty = false;
      this.bordered = false;
      this.animationState = 8;
      this.cursorX = Game.flags;
      this.topMargin = levelCount * 60;
      if (this.topMargin > 220) {
         this.topMargin = 220;
      }

      // levelCount must be nonzero or this division throws. With 4 levels the width is capped from
      // 240 to 220, so each slot gets 55.
      this.counter = this.topMargin / levelCount;
      this.flags = (this.cursorX << 1) + Game.flags;
      this.baseX = Game.halfWidth - this.topMargin / 2;
      this.baseY = Game.halfHeight - Game.flags - this.flags / 2;
      if (Game.isMobileMode) {
         // In mobile mode this returns early, so menuItem and currentItem are left as they were.
         this.primaryListItem.setText(this.baseX + this.topMargin - 12, this.baseY + 10, AnchorFlags.flags, "");
         this.cmdList.add(this.primaryListItem);
         return;
      }

      this.menuItem = new ListItem(Strings.chatCmdLabel, 10);
      this.currentItem = this.primaryListItem;
   }

   public final void showItemList(String caption, CmdItem[] items, String message, byte loginFlag, byte alignment) {
      TouchState.worldRenderer.refresh();
      this.resetState();
      this.dirty = false;
      this.bordered = false;
      this.alignment = alignment;
      this.loginFlag = loginFlag;
      this.caption = caption;
      this.items = items;
      this.availableHeight = 0;
      this.chatHeight = 0;
      this.pageIndex = 0;
      this.activeSlot = 0;
      this.animationState = 11;
      this.topMargin = Game.width - 30;
      if (this.topMargin > 240) {
         this.topMargin = 240;
      }

      if (message != null) {
         // With no message the panel height is just padding + 60.
         this.chatCommand = this.formatter.wrap(message, this.topMargin - 20);
      } else {
         this.chatCommand = null;
      }

      this.cmdList = new CommandList("MsgDiaLog cmdList3");
      this.flags = padding + 60;
      if (this.chatCommand != null) {
         this.flags = this.flags + this.chatCommand.length * Game.retryDelay;
      }

      this.baseX = Game.halfWidth - this.topMargin / 2;
      this.baseY = Game.halfHeight - this.flags / 2;
      this.itemSpacing = 55;
      // Falls back to a tighter spacing of 30 only once. It does not re-check that the row then
      // fits.
      if (this.itemSpacing * (items.length - 1) > this.topMargin - 30) {
         this.itemSpacing = 30;
      }

      // Centre the row of items horizontally
      int offset = 0;
      // For an even count, shift by half a step so the row stays centred. With 4 items at spacing
      // 55, start is 27 + 55 = 82, giving offsets -82, -27, 28 and 83 from the centre. With 3
      // items, offsets are -55, 0 and 55.
      if (items.length % 2 == 0) {
         offset = this.itemSpacing / 2;
      }

      int start = offset + (items.length - 1) / 2 * this.itemSpacing;
      this.itemBounds = new int[this.items.length][2];

      for (int index = 0; index < this.itemBounds.length; index++) {
         this.itemBounds[index][0] = this.baseX + this.topMargin / 2 - start + index * this.itemSpacing;
         this.itemBounds[index][1] = this.baseY + this.flags - Game.flags - 45;
      }
   }
}
