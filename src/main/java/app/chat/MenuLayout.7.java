package app.chat;

public final class MenuLayout extends LayoutBase {
   public boolean active;
   private CommandList chatStatus;
   private int selectedIndex;
   private int scrollOffset;
   private int originX;
   private int originY;
   private int cellSize;
   private int cacheHits;
   private int baseY;
   private int layoutMode;
   private int bufferSize;
   private int bufferPos;
   private int availableSpace;
   private int pendingCount;
   private int pendingTotal;
   private int[] counters = new int[3];
   private boolean pressed;
   private boolean released;
   private int pressX;
   private int pressY;

   /**
    * Zeroes the counters in place so the same three-slot array is kept; press state and pending
    * totals are also reset.
    */
   private void clearInput() {
      for (int i = 0; i < this.counters.length; i++) {
         this.counters[i] = 0;
      }
      this.pendingCount = 0;
      this.pendingTotal = 0;
      this.pressed = false;
      this.released = false;
      this.pressX = 0;
      this.pressY = 0;
   }

   /**
    * Modes 0 to 4 set the origin; any other mode leaves the previous origin unchanged.
    */
   private void stepLayout() {
      switch(this.layoutMode) {
      case 0:
         this.originX = 2;
         // Sits above the bar with a 2px gap, e.g. height 320, bar 20, cacheHits 40 gives 258.
         this.originY = GameScreen.screenHeight - GameScreen.barHeight - this.cacheHits - 2;
         // Low devices add the bar height back, so the example becomes 278.
         if (GameScreen.isLowDevice) {
            this.originY += GameScreen.barHeight;
         }
         break;
      case 1:
         // Right-aligned with the same 2px margin as mode 0 on the left.
         this.originX = GameScreen.screenWidth - this.availableSpace - 2;
         this.originY = GameScreen.screenHeight - GameScreen.barHeight - this.cacheHits - 2;
         if (GameScreen.isLowDevice) {
            this.originY += GameScreen.barHeight;
         }
         break;
      case 2:
      case 4:
         // centered on screen
         this.originX = GameScreen.originX - this.availableSpace / 2;
         this.originY = GameScreen.screenHeight / 2 - this.cacheHits / 2 - 2 + this.cellSize / 2 + 6;
         break;
      case 3:
         this.originX = 2;
         this.originY = 2;
         break;
      default:
         break;
      }

   }

   public final void handleAction(int action, int value) {
      CommandList list = ItemInfo.defaultList;
      switch(action) {
      case 0:
         this.active = false;
         this.playSlot((MenuItem)this.chatStatus.getItem(this.selectedIndex));
         break;
      case 1:
         this.resetState();
         break;
      case 2:
         // The narrowing casts keep only the low bits, so a selectedIndex above 127 is sent as a
         // negative byte.
         PacketSender.getSender().send((short)this.bufferPos, (byte)this.bufferSize, (byte)this.selectedIndex);
         this.active = false;
         GameScreen.paused = false;
         Clock.print("fuck");
         break;
      case 3:
         this.active = false;
         Game.session().openDialog();
         break;
      case 4:
         this.active = false;
         Game.session().zone.initZones();
         break;
      case 5:
         this.active = false;
         Game.session().mobAtk.open();
         break;
      case 6:
         this.active = false;
         TabPanel.hoverElement.reset();
         break;
      // Cases 7 to 11 leave active set, so the menu stays open.
      case 7:
         Game.session().helpAction.open();
         break;
      case 8:
         TabPanel.titleElement.refresh();
         break;
      case 9:
         TabPanel.helpElement.refresh();
         break;
      case 10:
         Game.session().travel.clearTarget();
         break;
      case 11:
         PacketSender.getSender().sendCode((byte) -56);
         GameScreen.showMessage(Strings.itemNotFound);
         break;
      case 12:
         // The old state, handler and chat status are reset before Game.state is replaced.
         Game.state.reset();
         Engine.getHandler().reset();
         GameScreen.chatStatus.reset();
         Game.state = new AppState(0, (byte)0, "unname", 0, 0);
         break;
      case 14:
         final CommandList menu4 = new CommandList("Menu2 vecngua");
         this.active = false;
         // The filtered menu is only built when nothing is selected.
         if (Game.state.selected != -1) {
            TabPanel.errorElement.clear();
         } else {
            // collect type-4 entries whose id is 62..66
            for (int j2 = 0; j2 < list.size(); ++j2) {
               final ItemInfo item;
               final short val24;
               if ((item = (ChatMenuOption) list.getItem(j2)) != null && item.type == 4 && ((val24 = (short)item.itemId) == 62 || val24 == 63 || val24 == 64 || val24 == 65 || val24 == 66)) {
                  menu4.add(item);
               }
            }

            // An empty result shows a message instead of opening an empty menu.
            if (menu4.size() > 0) {
               Game.session().openMenu(menu4);
            } else {
               GameScreen.showMessage(Strings.noMenu);
            }
         }
         break;
      default:
         break;
      }

      // Runs for every action, including unmatched ones such as 13.
      super.handleAction(action, value);
   }
}
