package app.chat2;

public final class MenuLayout extends AbstractLayoutTask {

   private static final int MAX_HISTORY = 3;

   private ItemList items;
   private int selectedIndex;
   private int anchorX2;
   private int anchorY;
   private int rotation;
   private int capacity;

   private int blockHeight;
   private int mode;
   private int cellSize;
   private int anchorX;
   private int baseY;
   private int headerHeight;

   private int lastDelta;
   private int[] history = new int[MAX_HISTORY];
   private int lastX;
   private int cooldown;
   private int bias;

   private boolean finished;
   private boolean active2;

   public boolean visible;

   private void clearState() {
      for (int i = 0; i < this.history.length; i++) {
         this.history[i] = 0;
      }

      this.lastX = 0;
      this.lastDelta = 0;
      this.active2 = false;
      this.finished = false;
      this.cooldown = 0;
      this.bias = 0;
   }

   // Places the panel on screen according to the layout mode.
   private void computeOffsets() {
      switch (this.mode) {
         case 0:
            this.anchorX = 2;
            this.baseY = GameClient2.screenHeight - GameClient2.flags - this.blockHeight - 2;
            if (!GameClient2.chatStatus) {
               return;
            }

            // With chat status on, the flags height is added back, so the panel drops to
            // screenHeight - blockHeight - 2.
            this.baseY = this.baseY + GameClient2.flags;
            return;
         case 1:
            this.anchorX = GameClient2.screenWidth - this.capacity - 2;
            this.baseY = GameClient2.screenHeight - GameClient2.flags - this.blockHeight - 2;
            if (!GameClient2.chatStatus) {
               return;
            }

            this.baseY = this.baseY + GameClient2.flags;
            return;
         case 2:
         case 4:
            this.anchorX = GameClient2.xOffset - this.capacity / 2;
            // Centred vertically, shifted down by half the header plus 6: height 320, block 100,
            // header 20 gives 160 - 50 - 2 + 10 + 6 = 124.
            this.baseY = GameClient2.screenHeight / 2 - this.blockHeight / 2 - 2 + this.headerHeight / 2 + 6;
            return;
         case 3:
            this.anchorX = 2;
            this.baseY = 2;
            return;
         // Unknown modes leave anchorX and baseY unchanged.
         default:
            return;
      }
   }

   public void handleAction(int action, int param) {
      ItemList cards = CellInfo.flags;
      switch (action) {
         case 0:
            this.visible = false;
            MenuItem item = (MenuItem)this.items.get(this.selectedIndex);
            this.releaseChannel(item);
            break;
         case 1:
            this.reset();
            break;
         case 2:
            MessageSender sender = MessageSender.getInstance();
            // The casts keep only the low 16 bits of anchorY and the low 8 bits of the other two
            // values.
            sender.send((short)this.anchorY, (byte)this.anchorX2, (byte)this.selectedIndex);
            this.visible = false;
            GameClient2.active = false;
            Logger.log("fuck");
            break;
         case 3:
            this.visible = false;
            AppContext.getState().clearState();
            break;
         case 4:
            this.visible = false;
            AppContext.getState().place.initPlaces();
            break;
         case 5:
            this.visible = false;
            AppContext.getState().scrollOffset.refresh();
            break;
         case 6:
            this.visible = false;
            TabScreen2.gameTitle.refresh();
            break;
         case 7:
            AppContext.getState().chatCommand.refresh();
            break;
         case 8:
            TabScreen2.titleLabel.refresh();
            break;
         case 9:
            TabScreen2.versionText.refresh();
            break;
         case 10:
            AppContext.getState().closeButton.refresh();
            break;
         case 11:
            MessageSender byteSender = MessageSender.getInstance();
            byteSender.sendByte((byte)-56);
            GameClient2.openUrl(Strings.helpUrl);
            break;
         case 12:
            // The old menu is cleared before it is replaced.
            AppContext.menu.clearMenu();
            HandlerFactory.getHandler().reset();
            GameClient2.chatHistory.clear();
            AppContext.menu = new Combat(0, (byte)0, "unname", 0, 0);
            break;
         case 14:
            ItemList selected = new ItemList("Menu2 vecngua");
            this.visible = false;
            // With a selection already made, only the hint is refreshed and no cards are scanned.
            if (AppContext.menu.selectedIndex != -1) {
               TabScreen2.hintText.refresh();
               break;
            }

            for (int i = 0; i < cards.size(); i++) {
               Card card;
               // Null entries are skipped; only kind 4 cards with codes 62 to 66 are collected.
               if ((card = (Card)cards.get(i)) != null && card.cardKind == 4) {
                  short code = (short)card.cardCode;
                  boolean matches = code == 62 || code == 63 || code == 64 || code == 65 || code == 66;
                  if (matches) {
                     selected.add(card);
                  }
               }
            }

            // If nothing matched, the no-items URL is opened instead of setting an empty list.
            if (selected.size() > 0) {
               AppContext.getState().setItems(selected);
            } else {
               GameClient2.openUrl(Strings.noItemsUrl);
            }
            break;
         default:
            break;
      }

      // Runs after every case, including unknown actions and the early break in case 14, so the
      // base handler always sees the action.
      super.handleAction(action, param);
   }
}
