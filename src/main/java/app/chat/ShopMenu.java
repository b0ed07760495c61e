/*
 * Runs a two-party item trade screen: a scrollable inventory grid on the right, and on the left
 * two 3x3 grids, itemGrid[0] for the player's own offer and itemGrid[1] for the other party's
 * items. Key and pointer input move one of two cursors: selectedIndex in the inventory, or
 * screenCenterX in the other party's grid while scrolling is true. Choosing an inventory item
 * toggles it into the offer grid and reports the change through Display.getSender(); server
 * changes arrive through updateTradeItem. The state byte drives shading: paint shades the own grid
 * when state is above 0 and the other grid when it is 0 or 2, and sendAction moves -1 to 1 and 0
 * to 2. init must run before paint, update or input, because it builds the buttons, the static
 * grids, the dialogs and the layout.
 */
package app.chat;

public final class ShopMenu extends LoadingScreen {
   /**
    * Eight cells wide, set in init and used to centre the frame horizontally.
    */
   private int menuWidth;
   /**
    * Cursor in the inventory grid, as an index into ItemCatalog.inventory; -1 means no cell, and
    * updateKeys can leave it at inventory.size(), one past the last item.
    */
   private int selectedIndex;
   /**
    * Cursor in itemGrid[1], from 0 to 8, or -1 after a tap outside that grid; read only while
    * scrolling is true.
    */
   private int screenCenterX;
   /**
    * Starts as the inventory size and is raised to at least 18 after the scroll range is computed,
    * so paint always draws at least six rows of grid lines.
    */
   private int contentHeight;
   /**
    * Full frame height; init shrinks it when the compact layout is chosen.
    */
   private int rowHeight;
   private int menuX;
   /**
    * Top of the frame; button, bubble and tooltip positions are all offsets from it.
    */
   private int baseY;
   public String label = "";
   /**
    * For each of the nine offer slots, the inventory index whose cell paint marks as offered, or
    * -1.
    */
   private static int[] itemSlots;
   /**
    * Only paint reads this: 0 draws "- Ok -" beside the player's name, 1 draws it beside label.
    */
   public int mode = -1;
   /**
    * Money amounts for the two sides; [0] is set from the amount dialog, and each is drawn only
    * when positive.
    */
   public int[] amounts = new int[2];
   /**
    * Two rows of nine slots each: [0] is the own offer and [1] is the other party's. Both grids
    * are static, so they are shared by every instance.
    */
   private static ItemInfo[][] itemGrid;
   public byte state = -1;
   /**
    * True while focus is on the other party's grid rather than the inventory.
    */
   private boolean scrolling = false;
   /**
    * Holds the tooltip fields and the optional scroll bar for a tooltip that is too tall to fit.
    */
   private BaseScreen listView;
   /**
    * Vertical scroll of the inventory viewport, in pixels.
    */
   private PageState scrollPane = new PageState();
   public ListItem actionButton;
   private ListItem backButton;
   private ListItem upButton;
   private ListItem closeButton;
   /**
    * Amount-entry dialog; onCommand case 0 reads its text.
    */
   private ReviveHandler buyItems;
   /**
    * Chat-entry dialog; onCommand case 2 sends its text.
    */
   private ReviveHandler sellItems;
   /**
    * Drives scrollPane.scrollY from pointer drags on low devices.
    */
   private ScrollBar scrollIndicator;
   /**
    * Speech bubbles: [0] near the player's name, [1] near label.
    */
   private TextBubble[] messages = new TextBubble[2];
   /**
    * Texts queued for bubbles at the next update; each slot is cleared once it has been read.
    */
   public String[] pendingTexts = new String[2];
   private boolean compact = false;

   static {
   // Runs at class load, before cinitclone registers through NHQuyet.
   Static.regClass(73);
   cinitclone();
   }

   /**
    * Puts this screen over the current game canvas, which paint and update then draw and tick
    * underneath.
    */
   public final void show() {
      this.setParent(Game.gameCanvas);
   }

   /**
    * Drops any tooltip scroll bar so that none is left over from before the parent changed.
    */
   public final void setParent(LoadingScreen screen) {
      this.parent = screen;
      super.setParent(screen.parent);
      this.listView.scrollBar = null;
   }

   /**
    * The cases match the commands that init gives the buttons: 6 actionButton, 7 chatScale, 8
    * exitButton, 9 sendButton. Every case then falls through to Game.updateAll and the superclass
    * handler.
    */
   public final void onButtonClick(int command, int value) {
      switch(command) {
      case 6:
         Game.showMessage(Strings.buyTitle, new ListItem(Strings.defaultTitle, 1, this));
         break;
      case 7:
         this.selectCurrent();
         break;
      case 8:
         Display.getSender().send((byte)6, "", (byte)0, (short)0, 0);
         break;
      case 9:
         ShopMenu menu = this;
         CommandList commands;
         (commands = new CommandList("Buy_sell_scr menu")).add(menu.upButton);
         commands.add(menu.backButton);
         if (!Game.isLowDevice) {
            commands.add(menu.closeButton);
         }

         GameScreen.dialogs.show(commands, 2, ImageIds.sellTitle, false, null);
      }

      Game.updateAll();
      super.onButtonClick(command, value);
   }

   /**
    * Case 0 confirms this side. It marks the confirmation in state and removes the send and scale
    * buttons, but it sends message 4 even when state is already 1 or 2.
    */
   public final void sendAction(int command, int value) {
      switch(command) {
      case 0:
         if (this.state == -1) {
            this.state = 1;
            super.sendButton = null;
            super.chatScale = null;
         } else if (this.state == 0) {
            this.state = 2;
            super.sendButton = null;
            super.chatScale = null;
         }

         Display.getSender().send((byte)4, "", (byte)0, (short)0, 0);
         // Restarts the tooltip hover counter.
         BaseScreen.scrollCount = 0;
         break;
      case 1:
         // The confirm item carries command 0, the case in which onCommand reads this dialog's
         // text as the amount.
         this.buyItems.showInput(ImageIds.amountPrompt, new ListItem(ImageIds.sellIcon, 0, this), true, ImageIds.defaultTitle);
         Game.currentDialog = this.buyItems;
      }

   }

   /**
    * Handles dialog confirmations: 0 is the amount entry, 1 sends message 5, 2 sends chat text and
    * 3 opens the chat dialog.
    */
   public final void onCommand(int command, int value) {
      switch(command) {
      case 0:
         int amount = 0;

         try {
            // Empty or non-numeric text throws, so amount stays 0. That value passes both checks
            // below whenever gold is at least 0, and 0 is then sent.
            amount = Integer.parseInt(this.buyItems.chatCommand.getText());
         } catch (Exception e) {
         }

         // Negative amounts are ignored silently. Amounts over the gold in hand show an alert and leave
         // the dialog open.
         if (amount >= 0) {
            if (amount <= Game.player.gold) {
               this.amounts[0] = amount;
               Display.getSender().send((byte)7, "", (byte)0, (short)0, amount);
               Game.clearDialogs();
               break;
            }

            Game.showAlert(Strings.errorMessage);
         }
         break;
      case 1:
         Display.getSender().send((byte)5, "", (byte)0, (short)0, 0);
         Game.clearDialogs();
         break;
      case 2:
         String text;
         // A null or empty entry sends nothing and leaves the field as it is.
         if ((text = this.sellItems.chatCommand.getText()) != null && text.length() != 0) {
            Display.getSender().send((byte)9, text, (byte)0, (short)0, 0);
            // Queued so that update shows the sent line as the player's own bubble.
            this.pendingTexts[0] = text;
            text = "";
            this.sellItems.chatCommand.setText(text);
         }
         break;
      case 3:
         // The confirm item carries command 2, so confirming sends the typed text through the case
         // above.
         this.sellItems.showInput((new StringBuffer(String.valueOf(ImageIds.textPrefix))).append(this.label).toString(), new ListItem(ImageIds.closeIcon, 2, this), false, ImageIds.defaultTitle);
         Game.currentDialog = this.sellItems;
      }

   }

   /**
    * Resets the whole trade for a new session; text becomes label, the name drawn on the lower
    * line of the frame.
    */
   public final void init(String text) {
      Player.metrics.resetTrade();
      this.actionButton = new ListItem(Strings.defaultTitle, 6);
      this.backButton = new ListItem(Strings.backLabel, 0);
      this.upButton = new ListItem(Strings.upLabel, 1);
      this.closeButton = new ListItem(Strings.closeIcon, 3, this);
      if (!Game.isLowDevice) {
         this.chatScale = new ListItem(Strings.sellTitle, 7);
      }

      this.sendButton = new ListItem(Strings.menuLabel, 9);
      this.exitButton = new ListItem(Strings.exitLabel, 8);
      // Shifting by 3 multiplies by 8, so a cellSize of 16 gives 128 pixels.
      this.menuWidth = BaseScreen.cellSize << 3;
      itemSlots = new int[9];

      for (int i = 0; i < itemSlots.length; i++) {
         itemSlots[i] = -1;
      }

      // Replacing the static arrays resets the grids for every instance.
      itemGrid = new ItemInfo[2][];

      for (int i = 0; i < itemGrid.length; i++) {
         itemGrid[i] = new ItemInfo[9];
      }

      this.amounts[0] = 0;
      this.amounts[1] = 0;
      this.buyItems = new ReviveHandler();
      this.sellItems = new ReviveHandler();
      this.messages[0] = null;
      this.messages[1] = null;
      // Passing null clears both grids without sending anything: toggleBuyItem clears grid 0 and
      // updateTradeItem clears grid 1.
      this.toggleBuyItem((ItemInfo) null);
      updateTradeItem(null, (byte)0, (byte)0);
      this.label = text;
      this.selectedIndex = 0;
      this.screenCenterX = 0;
      this.contentHeight = ItemCatalog.inventory.size();
      // For example, cellSize 16 and titleHeight 20 give 16*9 + 10 + 2 = 156 pixels.
      this.rowHeight = BaseScreen.cellSize * 9 + GameScreen.titleHeight / 2 + 2;
      this.menuX = Game.centerX - this.menuWidth / 2;
      // Centres frame and title on the screen; with centerY 80 and rowHeight 156 this gives 80 -
      // 10 - 78 + 2 = -6, which moves the layout to compact.
      this.baseY = GameScreen.centerY - GameScreen.titleHeight / 2 - this.rowHeight / 2 + 2;
      if (this.baseY < 0) {
         // Not enough room: drop the title bar and use the compact layout
         this.rowHeight = (BaseScreen.cellSize << 3) + 6;
         int buttonSpace = ListItem.buttonHeight;
         if (Game.isLowDevice) {
            buttonSpace = 20;
         }

         // Here the frame and the row of buttons beneath it are centred together; low devices
         // reserve 20 pixels for that row.
         this.baseY = Game.centerY - this.rowHeight / 2 - buttonSpace / 2;
         this.compact = true;
      }

      // The maximum scroll is the number of inventory rows beyond the six visible ones, in pixels.
      // For example, 25 items give (24/3 - 6 + 1) = 3 rows, which is 48 pixels at cellSize 16.
      this.scrollPane.configure(0, ((this.contentHeight - 1) / 3 - 6 + 1) * BaseScreen.cellSize, 0, 0);
      // Built after configure so that its range uses scrollPane.maxScroll; its track spans the
      // six-row inventory viewport.
      this.scrollIndicator = new ScrollBar(this.menuX + (BaseScreen.cellSize << 2) - BaseScreen.cellSize / 2,
              this.baseY + GameScreen.titleHeight + BaseScreen.cellSize - BaseScreen.cellSize / 2,
              BaseScreen.cellSize << 2, BaseScreen.cellSize * 6, 0, 0, this.scrollPane.maxScroll);
      if (this.contentHeight < 18) {
         this.contentHeight = 18;
      }

      this.state = -1;
      this.listView = new BaseScreen();
      BaseScreen.scrollCount = 0;
      // Must run after compact and baseY are final, because the button positions depend on them.
      this.layoutButtons();
      if (Game.isLowDevice) {
         // On low devices the close control is an icon on the frame: at the title's left in
         // compact mode, otherwise at the top right.
         IconSprite icon = new IconSprite(Images.icons[1], 25, 25);
         if (this.compact) {
            this.closeButton.place(this.menuX + 15, this.baseY + GameScreen.titleHeight / 2 + 1, icon, "");
            return;
         }

         this.closeButton.place(this.menuX + this.menuWidth - 25, this.baseY + 20, icon, "");
      }

   }

   /**
    * Places buttons only on low devices. Compact mode puts them 10 pixels below the frame with
    * button sprites, otherwise they sit on the frame's bottom edge. With all three buttons present
    * they are spread wider, 66 or 80 pixels apart. Once sendAction has removed sendButton and
    * chatScale, the remaining button keeps its fixed slot to the right of centre.
    */
   public final void layoutButtons() {
      if (Game.isLowDevice) {
         if (this.compact) {
            if (this.sendButton != null && this.chatScale != null && this.exitButton != null) {
               this.chatScale.place(GameScreen.centerX, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.chatScale.label);
               this.sendButton.place(GameScreen.centerX - 66, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.sendButton.label);
               this.exitButton.place(GameScreen.centerX + 66, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.exitButton.label);
               return;
            }

            if (this.sendButton != null) {
               this.sendButton.place(GameScreen.centerX - this.menuWidth / 4, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.sendButton.label);
            }

            if (this.chatScale != null) {
               this.chatScale.place(GameScreen.centerX, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.chatScale.label);
            }

            if (this.exitButton != null) {
               this.exitButton.place(GameScreen.centerX + this.menuWidth / 4, this.baseY + this.rowHeight + 10, Images.buttonSprite, this.exitButton.label);
               return;
            }
         } else {
            if (this.sendButton != null && this.chatScale != null && this.exitButton != null) {
               this.chatScale.place(GameScreen.centerX, this.baseY + this.rowHeight, null, this.chatScale.label);
               this.sendButton.place(GameScreen.centerX - 80, this.baseY + this.rowHeight, null, this.sendButton.label);
               this.exitButton.place(GameScreen.centerX + 80, this.baseY + this.rowHeight, null, this.exitButton.label);
               return;
            }

            if (this.sendButton != null) {
               this.sendButton.place(GameScreen.centerX - 50, this.baseY + this.rowHeight, null, this.sendButton.label);
            }

            if (this.chatScale != null) {
               this.chatScale.place(GameScreen.centerX, this.baseY + this.rowHeight, null, this.chatScale.label);
            }

            if (this.exitButton != null) {
               this.exitButton.place(GameScreen.centerX + 50, this.baseY + this.rowHeight, null, this.exitButton.label);
            }
         }
      }

   }

   /**
    * Draws in this order: the parent screen, the frame and title, the name and amount lines, the
    * scrolled inventory, the two trade grids and their cursor, the tooltip, the bubbles, and
    * finally the superclass layer.
    */
   public final void paint(Canvas g) {
      if (super.parent != null) {
         super.parent.paint(g);
      }

      // The trade content is drawn only while this is Game.gameCanvas.
      if (Game.gameCanvas != this) {
         return;
      }

      Game.resetClip(g);
      int y = this.baseY;
      int x = this.menuX + BaseScreen.cellSize;
      Draw.drawFrame(g, this.menuX, this.baseY, this.menuWidth, this.rowHeight, 0);
      if (!this.compact) {
         if (!Game.flatTitle) {
            // Two 32-pixel pieces of the header image sit side by side to form a 64-pixel banner;
            // with flatTitle a plain box of the same size is drawn instead.
            for (int i = 0; i < 2; i++) {
               g.drawRegion(BaseScreen.headerImages[2], 0, 0, 32, 14, 0, Game.centerX - 32 + (i << 5), y + 8, 0);
            }
         } else {
            Draw.drawBox(g, GameScreen.centerX - 32, y + 8, 64, 14, 2);
         }

         Fonts.titleFont.drawString(g, Strings.defaultTitle, Game.centerX, y + 9, 2, true);
         // Everything below the title shifts down by titleHeight; in compact mode y stays at
         // baseY.
         y = this.baseY + GameScreen.titleHeight;
      }

      if (Game.isLowDevice && this.state != 2) {
         this.closeButton.draw(g, this.closeButton.pressed, this.closeButton.focused);
      }

      g.setColor(-4478311);
      Draw.drawBox(g, x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize, BaseScreen.cellSize * 3, BaseScreen.cellSize * 6, (byte)2);
      Draw.drawBox(g, x, y + BaseScreen.cellSize, BaseScreen.cellSize * 3, BaseScreen.cellSize * 6, (byte)1);
      g.fillRect(x, y + BaseScreen.cellSize, BaseScreen.cellSize * 6, BaseScreen.cellSize * 6);
      g.setColor(-4478311);
      // With the compact font the lower name line is raised by 2 pixels.
      int lowerShift = 0;
      if (Game.compactFont) {
         lowerShift = 2;
      }

      Fonts.normalFont.drawString(g, Player.metrics.name, x + (this.compact ? 5 : 0), y + BaseScreen.cellSize / 4, 0, true);
      if (this.mode == 0) {
         Fonts.highlightFont.drawString(g, "- Ok -", x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize / 4, 2, true);
      }

      Fonts.normalFont.drawString(g, this.label, x, y + BaseScreen.cellSize / 4 + BaseScreen.cellSize * 7 - lowerShift, 0, true);
      if (this.mode == 1) {
         Fonts.highlightFont.drawString(g, "- Ok -", x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize / 4 + BaseScreen.cellSize * 7 - lowerShift, 2, true);
      }

      if (this.amounts[0] > 0) {
         Fonts.moneyFont.drawString(g, (new StringBuffer(String.valueOf(this.amounts[0]))).append(" $").toString(),
                 x + BaseScreen.cellSize * 6, y + BaseScreen.cellSize / 4, 1, true);
      }

      if (this.amounts[1] > 0) {
         Fonts.moneyFont.drawString(g, (new StringBuffer(String.valueOf(this.amounts[1]))).append(" $").toString(),
                 x + BaseScreen.cellSize * 6, y + BaseScreen.cellSize / 4 + BaseScreen.cellSize * 7 - lowerShift, 1, true);
      }

      // Clips to the six-row inventory viewport and shifts up by scrollY, so rows above the
      // viewport scroll out of view.
      g.setClip(x, y + BaseScreen.cellSize, BaseScreen.cellSize * 6, BaseScreen.cellSize * 6);
      g.translate(0, -this.scrollPane.scrollY);
      // The inventory is drawn only before this side confirms.
      if (this.state == -1 || this.state == 0) {
         // Item i sits in column i%3 and row i/3; for example, i = 7 is centred at x + 3.5*cell +
         // 1*cell and y + 1.5*cell + 2*cell.
         for (int i = 0; i < ItemCatalog.inventory.size(); i++) {
            ItemInfo item;
            // Category 7 entries are drawn from their catalog template; while the template is
            // missing, it is requested and the cell stays empty this frame.
            if ((item = (ItemInfo) ItemCatalog.inventory.get(i)).category == 7) {
               ItemInfo template;
               if ((template = ItemCatalog.find(item.itemId)) != null) {
                  template.draw(g, x + BaseScreen.cellSize * 3 + BaseScreen.cellSize / 2 + i % 3 * BaseScreen.cellSize,
                          y + BaseScreen.cellSize + BaseScreen.cellSize / 2 + i / 3 * BaseScreen.cellSize,
                          BaseScreen.cellSize, 0, 0);
               } else {
                  ItemCatalog.request(item.itemId);
               }
            } else {
               item.draw(g, x + BaseScreen.cellSize * 3 + BaseScreen.cellSize / 2 + i % 3 * BaseScreen.cellSize,
                       y + BaseScreen.cellSize + BaseScreen.cellSize / 2 + i / 3 * BaseScreen.cellSize,
                       BaseScreen.cellSize, 0, 0);
            }

            // A tradeFlag of 0 gets a lock overlay; selectCurrent refuses these items.
            if (item.tradeFlag == 0) {
               g.drawRegion(Draw.lockImage, 0, 0, BaseScreen.cellSize - 1, BaseScreen.cellSize - 1, 0,
                       x + BaseScreen.cellSize * 3 + BaseScreen.cellSize / 2 + i % 3 * BaseScreen.cellSize,
                       y + BaseScreen.cellSize + BaseScreen.cellSize / 2 + i / 3 * BaseScreen.cellSize, 3);
            }
         }

         g.setColor(-2737107);

         // Inventory cells already in the offer grid get a filled square inset 3 pixels from the
         // cell edge.
         for (int i = 0; i < itemSlots.length; i++) {
            if (itemSlots[i] >= 0) {
               g.fillRect(x + BaseScreen.cellSize * 3 + itemSlots[i] % 3 * BaseScreen.cellSize + 3,
                       y + BaseScreen.cellSize + itemSlots[i] / 3 * BaseScreen.cellSize + 3,
                       BaseScreen.cellSize - 6, BaseScreen.cellSize - 6);
            }
         }
      }

      g.setColor(-4478311);
      g.fillRect(x + (BaseScreen.cellSize << 2), y + BaseScreen.cellSize, BaseScreen.cellSize,
              BaseScreen.cellSize * (this.contentHeight / 3));

      // Draws contentHeight/3 + 1 horizontal lines, which is 7 for the minimum of 18.
      for (int i = 0; i < this.contentHeight / 3 + 1; i++) {
         g.drawLine(x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize + BaseScreen.cellSize * i,
                 x + BaseScreen.cellSize * 3 + BaseScreen.cellSize * 3, y + BaseScreen.cellSize + BaseScreen.cellSize * i);
      }

      g.setColor(-1);
      // The inventory cursor shows only while focus is there, before confirmation, and for a real
      // index; an index equal to the inventory size lands on an empty cell.
      if (!this.scrolling && this.state < 1 && this.selectedIndex >= 0) {
         g.fillRect(x + BaseScreen.cellSize * (3 + this.selectedIndex % 3) + 1,
                 y + BaseScreen.cellSize * (this.selectedIndex / 3 + 1) + 1,
                 BaseScreen.cellSize - 2, BaseScreen.cellSize - 2);
      }

      Game.resetClip(g);
      // the grids' shaded rows and column lie under the items
      g.setColor(-4478311);

      // The three stripes start at rows 0, 2 and 4, and together with the column filled below they
      // shade the left grids in a pattern.
      for (int i = 0; i < 3; i++) {
         g.fillRect(x, y + BaseScreen.cellSize + (BaseScreen.cellSize << 1) * i,
                 BaseScreen.cellSize * (3 + (i == 3 ? 3 : 0)), BaseScreen.cellSize);
      }

      g.fillRect(x + BaseScreen.cellSize, y + BaseScreen.cellSize, BaseScreen.cellSize, BaseScreen.cellSize * 6);

      // Both left grids use the same columns; the own grid starts one cell below y and the other
      // grid four cells below. For example, i = 4 lands in column 1, row 1 of each.
      for (int i = 0; i < itemGrid[0].length; i++) {
         int ownX = x + BaseScreen.cellSize / 2 + i % 3 * BaseScreen.cellSize;
         int ownY = y + BaseScreen.cellSize + BaseScreen.cellSize / 2 + i / 3 * BaseScreen.cellSize;
         if (itemGrid[0][i] != null) {
            if (itemGrid[0][i].category == 7) {
               ItemCatalog template;
               if ((template = ItemCatalog.find(itemGrid[0][i].itemId)) != null) {
                  // Copies the catalog data onto the entry only once, while its icon is still
                  // null.
                  if (itemGrid[0][i].icon == null) {
                     itemGrid[0][i].extraData = template.extraData;
                     itemGrid[0][i].setIcon(template.icon);
                     itemGrid[0][i].icon = template.icon;
                  }
               } else {
                  ItemCatalog.request(itemGrid[0][i].itemId);
               }

               itemGrid[0][i].draw(g, ownX, ownY, BaseScreen.cellSize, 0, 0);
            } else {
               itemGrid[0][i].draw(g, ownX, ownY, BaseScreen.cellSize, 0, 0);
            }
         }

         // Once this side has confirmed, each own-offer cell is covered, including empty ones.
         if (this.state > 0) {
            g.setColor(-2737107);
            g.fillRect(ownX - BaseScreen.cellSize / 2 + 1, ownY - BaseScreen.cellSize / 2 + 1,
                    BaseScreen.cellSize - 2, BaseScreen.cellSize - 2);
         }

         int otherX = x + BaseScreen.cellSize / 2 + i % 3 * BaseScreen.cellSize;
         int otherY = y + (BaseScreen.cellSize << 2) + BaseScreen.cellSize / 2 + i / 3 * BaseScreen.cellSize;
         if (itemGrid[1][i] != null) {
            if (itemGrid[1][i].category == 7) {
               ItemCatalog template;
               if ((template = ItemCatalog.find(itemGrid[1][i].itemId)) != null) {
                  if (itemGrid[1][i].icon == null) {
                     itemGrid[1][i].extraData = template.extraData;
                     itemGrid[1][i].icon = template.icon;
                     itemGrid[1][i].setIcon(template.icon);
                  }
               } else {
                  ItemCatalog.request(itemGrid[1][i].itemId);
               }

               itemGrid[1][i].draw(g, otherX, otherY, BaseScreen.cellSize, 0, 0);
            } else {
               itemGrid[1][i].draw(g, otherX, otherY, BaseScreen.cellSize, 0, 0);
            }
         }

         if (this.state == 0 || this.state == 2) {
            g.setColor(-2737107);
            g.fillRect(otherX - BaseScreen.cellSize / 2 + 1, otherY - BaseScreen.cellSize / 2 + 1,
                    BaseScreen.cellSize - 2, BaseScreen.cellSize - 2);
         }
      }

      g.setColor(0);
      g.drawRect(x + BaseScreen.cellSize * 3, y + BaseScreen.cellSize + 1, 1, BaseScreen.cellSize * 6 - 1);
      // These two lines divide the left grids from the inventory and the own grid from the other
      // party's grid.
      g.drawRect(x + 1, y + (BaseScreen.cellSize << 2), BaseScreen.cellSize * 3, 1);
      g.setColor(-1);
      // The row offset of 4 cells places this cursor on the other party's grid.
      if (this.scrolling && this.screenCenterX >= 0) {
         g.fillRect(x + BaseScreen.cellSize * (this.screenCenterX % 3) + 1,
                 y + BaseScreen.cellSize * (this.screenCenterX / 3 + 4) + 1,
                 BaseScreen.cellSize - 2, BaseScreen.cellSize - 2);
      }

      // The tooltip shows only with no dialog open and after the hover delay. Its y comes from
      // layoutTooltip, which counts scrollY, so the same scroll shift is applied when it is drawn.
      if (!GameScreen.dialogs.visible && GameScreen.currentDialog == null && BaseScreen.scrollCount > BaseScreen.tooltipDelay) {
         g.translate(0, -this.scrollPane.scrollY);
         this.listView.drawTooltip(g, false);
      }

      Game.resetClip(g);
      Game.resetClip(g);

      for (int i = 0; i < this.messages.length; i++) {
         if (this.messages[i] != null) {
            this.messages[i].paint(g);
         }
      }

      super.paint(g);
   }

   // Adds the item to the offer grid, or takes it back out if it is already offered.
   private void toggleBuyItem(ItemInfo item) {
      // Null clears only grid 0 and sends nothing; callers reset itemSlots themselves.
      if (item == null) {
         for (int i = 0; i < itemGrid[0].length; i++) {
            itemGrid[0][i] = null;
         }

         return;
      }

      // Matches on category and itemId; a match is removed, message 3 is sent, and the slot's
      // inventory mark is cleared.
      for (int i = 0; i < itemGrid[0].length; i++) {
         if (itemGrid[0][i] != null && itemGrid[0][i].category == item.category && itemGrid[0][i].itemId == item.itemId) {
            Display.getSender().send((byte)3, "", (byte) item.category, (short) item.itemId, 0);
            itemGrid[0][i] = null;
            itemSlots[i] = -1;
            return;
         }
      }

      // Takes the first free slot and records selectedIndex as the mark, so selectedIndex must
      // point at item. When all nine slots are full, nothing happens.
      for (int i = 0; i < itemGrid[0].length; i++) {
         if (itemGrid[0][i] == null) {
            itemGrid[0][i] = item;
            Display.getSender().send((byte)2, "", (byte) item.category, (short) item.itemId, 0);
            itemSlots[i] = this.selectedIndex;
            return;
         }
      }

   }

   /**
    * Ticks the parent first, then the tooltip and grid scrolling, then the bubbles. Low devices
    * take scrolling from scrollIndicator, others let scrollPane animate.
    */
   public final void update() {
      super.parent.update();
      if (this.listView.scrollBar != null) {
         this.listView.scrollBar.update();
      }

      if (Game.isLowDevice) {
         this.scrollIndicator.update();
      } else {
         this.scrollPane.update();
      }

      for (int i = 0; i < this.messages.length; i++) {
         // A bubble whose tick returns true is dropped.
         if (this.messages[i] != null && this.messages[i].tick()) {
            this.messages[i] = null;
         }
      }

      // Each queued text becomes or updates its bubble. Bubble 0 is drawn in style 1 and raised by
      // its own height above the grid top, and bubble 1 sits at the lower name line.
      for (int i = 0; i < this.pendingTexts.length; i++) {
         if (this.pendingTexts[i] != null) {
            String text = this.pendingTexts[i];
            byte index = (byte) i;
            if (text != null && text.length() != 0) {
               if (this.messages[index] == null) {
                  this.messages[index] = new TextBubble();
               }

               this.messages[index].setText(text, true);
               int y = this.baseY;
               if (!this.compact) {
                  y = this.baseY + GameScreen.titleHeight;
               }

               int x = this.menuX + BaseScreen.cellSize;
               if (index == 0) {
                  this.messages[index].style = 1;
                  this.messages[index].setOrigin(x + BaseScreen.cellSize,
                          y + BaseScreen.cellSize + this.messages[index].height);
               } else {
                  this.messages[index].setOrigin(x + BaseScreen.cellSize, y + BaseScreen.cellSize * 7);
               }
            }

            this.pendingTexts[i] = null;
         }
      }

   }

   /**
    * Indices 2 and 8 move the cursor by a row of three and 4 and 6 by one cell, so they act as up,
    * down, left and right. The method then works out which item is under the active cursor and
    * runs the hover tooltip.
    */
   public final void updateKeys() {
      // After this side confirms, focus is forced onto the other grid, and the exit to the right
      // below is blocked, so focus stays there.
      if (this.state >= 1) {
         this.scrolling = true;
      }

      if (this.scrolling) {
         int previous = this.screenCenterX;
         // While a tooltip scroll bar exists, up and down scroll the tooltip by one line, held
         // between 0 and maxOffset, instead of moving the cursor.
         if (this.listView.scrollBar != null) {
            if (GameScreen.pressedKeys[2]) {
               if (this.listView.scrollBar.offset > 0) {
                  this.listView.scrollBar.offset -= Game.lineHeight;
               } else {
                  this.listView.scrollBar.offset = 0;
               }

               GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
               if (this.listView.scrollBar.offset < this.listView.scrollBar.maxOffset) {
                  this.listView.scrollBar.offset += Game.lineHeight;
               } else {
                  this.listView.scrollBar.offset = this.listView.scrollBar.maxOffset;
               }

               GameScreen.consumeKey(8);
            }
         } else if (GameScreen.pressedKeys[2]) {
            this.screenCenterX -= 3;
            GameScreen.consumeKey(2);
         } else if (GameScreen.pressedKeys[8]) {
            this.screenCenterX += 3;
            GameScreen.consumeKey(8);
         }

         if (GameScreen.pressedKeys[4]) {
            this.screenCenterX--;
            GameScreen.consumeKey(4);
         } else if (GameScreen.pressedKeys[6]) {
            // Moving right from column 2 returns focus to the inventory, but only before
            // confirmation.
            if (this.screenCenterX % 3 == 2 && this.state < 1) {
               this.scrolling = false;
               BaseScreen.scrollCount = 0;
            } else {
               this.screenCenterX++;
            }

            GameScreen.consumeKey(6);
         }

         // Draw.wrap is given 8, the index of the last cell in the grid.
         this.screenCenterX = Draw.wrap(this.screenCenterX, 8, false);
         // Any cursor move restarts the hover counter and drops the tooltip scroll bar.
         if (this.screenCenterX != previous) {
            BaseScreen.scrollCount = 0;
            this.listView.scrollBar = null;
         }
      } else {
         int previous = this.selectedIndex;
         if (this.listView.scrollBar != null) {
            if (GameScreen.pressedKeys[2]) {
               if (this.listView.scrollBar.offset > 0) {
                  this.listView.scrollBar.offset -= Game.lineHeight;
               } else {
                  this.listView.scrollBar.offset = 0;
               }

               GameScreen.consumeKey(2);
            } else if (GameScreen.pressedKeys[8]) {
               if (this.listView.scrollBar.offset < this.listView.scrollBar.maxOffset) {
                  this.listView.scrollBar.offset += Game.lineHeight;
               } else {
                  this.listView.scrollBar.offset = this.listView.scrollBar.maxOffset;
               }

               GameScreen.consumeKey(8);
            }
         } else if (GameScreen.pressedKeys[2]) {
            this.selectedIndex -= 3;
            GameScreen.consumeKey(2);
         } else if (GameScreen.pressedKeys[8]) {
            this.selectedIndex += 3;
            GameScreen.consumeKey(8);
         }

         if (GameScreen.pressedKeys[4]) {
            // Moving left from column 0 moves focus to the other grid, and screenCenterX keeps its
            // last value.
            if (this.selectedIndex % 3 == 0) {
               this.scrolling = true;
               BaseScreen.scrollCount = 0;
            } else {
               this.selectedIndex--;
            }

            GameScreen.consumeKey(4);
         } else if (GameScreen.pressedKeys[6]) {
            this.selectedIndex++;
            GameScreen.consumeKey(6);
         }

         if (!Game.isLowDevice) {
            // Low devices skip the wrap, so the clamp below stops the cursor instead. For example,
            // with 10 items, 8 + 3 = 11 becomes 10.
            this.selectedIndex = Draw.wrap(this.selectedIndex, ItemCatalog.inventory.size() - 1, false);
         }

         if (this.selectedIndex < -1) {
            this.selectedIndex = -1;
         } else if (this.selectedIndex > ItemCatalog.inventory.size() - 1) {
            this.selectedIndex = ItemCatalog.inventory.size();
         }

         if (this.selectedIndex != previous && this.selectedIndex >= 0) {
            // Scrolls so that the selected row sits about three rows from the top; index 20 is row
            // 6, which scrolls by 3 cells.
            this.scrollPane.scrollTo(0, (this.selectedIndex / 3 - 3) * BaseScreen.cellSize);
            BaseScreen.scrollCount = 0;
         }
      }

      int index = this.selectedIndex;
      if (this.scrolling) {
         index = this.screenCenterX;
      }

      ItemInfo item;
      if (!this.scrolling) {
         item = index >= 0 && index < ItemCatalog.inventory.size() ? (ItemInfo) ItemCatalog.inventory.get(index) : null;
      } else {
         item = itemGrid[1][index];
      }

      // Show the tooltip once the hover delay has elapsed.
      if (BaseScreen.scrollCount < BaseScreen.tooltipDelay + 2 && ++BaseScreen.scrollCount == BaseScreen.tooltipDelay) {
         this.listView.tooltipLines = null;
         this.listView.tooltipExtra = null;
         this.listView.tooltipStats = null;
         if (item == null) {
            BaseScreen.scrollCount = 0;
         } else if (item.hasNoInfo()) {
            BaseScreen.scrollCount = 0;
         } else {
            this.listView.tooltipWidth = item.infoWidth;
            // Tooltips for the other grid open to the right of the frame's middle and are pulled
            // back from the screen's right edge. Inventory tooltips open to the left and stop 3
            // pixels from the left edge.
            if (this.scrolling) {
               this.listView.tooltipX = this.menuX + (BaseScreen.cellSize << 2) + 3;
               if (this.listView.tooltipX + this.listView.tooltipWidth > Game.screenWidth - 3) {
                  this.listView.tooltipX = Game.screenWidth - 3 - this.listView.tooltipWidth;
               }
            } else {
               this.listView.tooltipX = this.menuX + (BaseScreen.cellSize << 2) - this.listView.tooltipWidth - 3;
               if (this.listView.tooltipX < 3) {
                  this.listView.tooltipX = 3;
               }
            }

            this.layoutTooltip(item);
            this.listView.tooltipData = item.extraData;
            this.listView.tooltipStats = item.statLines;
            this.listView.tooltipStatColors = item.statColors;
            this.listView.tooltipTitle = item.title;
         }
      }

      // Items other than category 5 that have no description ask the server for it while
      // infoTicks%100 is 3, as at ticks 3, 103 and 203. The query goes out only when
      // listView.infoState is 0, and the description fills in once its lines arrive.
      if (this.listView.tooltipLines == null && item != null && item.category != 5) {
         if (item.descriptionLines == null) {
            if (item.infoTicks % 100 == 3) {
               if (this.listView.infoState == 0) {
                  Display.getSender().sendQuery((byte)0, (byte) item.itemId);
               }

               item.infoTicks++;
            } else {
               item.infoTicks++;
            }
         } else {
            this.listView.tooltipLines = item.descriptionLines;
            this.listView.tooltipLineColors = item.descriptionColors;
            this.layoutTooltip(item);
         }
      }

      super.updateKeys();
   }

   /**
    * x and y are the top-left of the grids, one cell below the frame top and below the title
    * unless compact.
    */
   public final void updatePointer() {
      int x = this.menuX + BaseScreen.cellSize;
      int y = this.baseY + BaseScreen.cellSize;
      if (!this.compact) {
         y += GameScreen.titleHeight;
      }

      boolean handled = false;
      // A drag inside the tooltip scroll bar is given only to that bar.
      if (this.listView.scrollBar != null && Game.isDraggingIn(this.listView.scrollBar.x, this.listView.scrollBar.y,
              this.listView.scrollBar.width, this.listView.scrollBar.height)) {
         this.listView.scrollBar.handlePointer();
         handled = true;
      }

      if (!handled) {
         if (Game.pointerDown) {
            BaseScreen.scrollCount = 0;
         }

         if (Game.isLowDevice) {
            this.scrollIndicator.handlePointer();
            this.scrollPane.scrollY = this.scrollIndicator.position;
         }

         if (this.state < 1 && Game.isTappedIn(x + 3 * BaseScreen.cellSize, y, 3 * BaseScreen.cellSize, 6 * BaseScreen.cellSize)) {
            // The column comes from the x offset, the row from the y offset plus scrollY. With
            // cell 16, a tap 20 pixels in and 40 down at scrollY 16 gives 1 + (56/16)*3 = 10.
            int index = (Game.pointerX - (x + 3 * BaseScreen.cellSize)) / BaseScreen.cellSize
                    + (this.scrollPane.scrollY + Game.pointerY - y) / BaseScreen.cellSize * 3;
            int count = ItemCatalog.inventory.size();
            if (this.scrolling) {
               // Coming from the other grid clears the cursor first, so this tap can't select an
               // item at once.
               this.selectedIndex = -1;
            }

            this.scrolling = false;
            if (index >= 0 && index < count) {
               Game.pendingTap = false;
               // The first tap moves the cursor; a second tap on the same cell offers or withdraws
               // the item.
               if (index == this.selectedIndex) {
                  this.selectCurrent();
               } else {
                  this.selectedIndex = index;
                  BaseScreen.scrollCount = 0;
                  this.listView.scrollBar = null;
               }
            } else {
               this.selectedIndex = -1;
               BaseScreen.scrollCount = 0;
               this.listView.scrollBar = null;
            }

            Game.pendingTap = false;
         } else if (Game.isTappedIn(x, y + 3 * BaseScreen.cellSize, 3 * BaseScreen.cellSize, 3 * BaseScreen.cellSize)) {
            int index = (Game.pointerX - x) / BaseScreen.cellSize
                    + (Game.pointerY - (y + 3 * BaseScreen.cellSize)) / BaseScreen.cellSize * 3;
            if (!this.scrolling) {
               BaseScreen.scrollCount = 0;
            }

            this.scrolling = true;
            if (index >= 0 && index < 9) {
               Game.pendingTap = false;
               if (index != this.screenCenterX) {
                  this.screenCenterX = index;
                  BaseScreen.scrollCount = 0;
               }
            } else {
               this.screenCenterX = -1;
               BaseScreen.scrollCount = 0;
            }

            Game.pendingTap = false;
         }
      }

      // The close icon stops taking input once state is 2.
      if (Game.isLowDevice && this.state != 2) {
         this.closeButton.handlePointer();
      }

      super.updatePointer();
   }

   // Applies a trade change to one side's grid: action 2 adds the item, action 3 removes it.
   public static void updateTradeItem(ItemInfo item, byte action, byte side) {
      // Null clears only grid 1, whatever side is given.
      if (item == null) {
         for (int i = 0; i < itemGrid[1].length; i++) {
            itemGrid[1][i] = null;
         }

         return;
      }

      // Removes the first match by category and itemId; on side 0 it also clears the inventory
      // mark. Unlike toggleBuyItem, nothing is sent.
      if (action == 3) {
         for (int i = 0; i < itemGrid[side].length; i++) {
            if (itemGrid[side][i] != null && itemGrid[side][i].category == item.category && itemGrid[side][i].itemId == item.itemId) {
               itemGrid[side][i] = null;
               if (side == 0) {
                  itemSlots[i] = -1;
               }

               return;
            }
         }

         return;
      }

      if (action == 2) {
         // Fills the first free slot; when the grid is full the item is dropped. No inventory mark
         // is set, even on side 0.
         for (int i = 0; i < itemGrid[side].length; i++) {
            if (itemGrid[side][i] == null) {
               itemGrid[side][i] = item;
               return;
            }
         }
      }

   }

   /**
    * Sizes and places the tooltip above the cursor. The line count is 1, plus the description
    * lines, plus the stat lines; for example, 3 and 2 give 6.
    */
   private void layoutTooltip(ItemInfo item) {
      int lines = 1;
      this.listView.tooltipLines = item.descriptionLines;
      this.listView.tooltipLineColors = item.descriptionColors;
      if (item.descriptionLines != null) {
         lines = 1 + this.listView.tooltipLines.length;
      }

      if (item.statLines != null) {
         lines += item.statLines.length;
      }

      int slot = this.selectedIndex;
      int offset = 0;
      if (this.scrolling) {
         // Adding 9 moves three rows down to the other grid's rows, and adding scrollY counters
         // the scroll shift that paint applies to the tooltip.
         slot = this.screenCenterX + 9;
         offset = this.scrollPane.scrollY;
      }

      // Puts the tooltip's bottom at the bottom of the cursor row. For example, slot 4, cell 16, 6
      // lines and a lineHeight of 12 give 32 - 72 = 40 pixels above baseY + titleHeight.
      this.listView.tooltipY = (slot / 3 + 1) * BaseScreen.cellSize - lines * GameScreen.lineHeight + this.baseY + GameScreen.titleHeight + offset;
      // Keeps the tooltip at least 3 pixels below the top of the visible area.
      if (this.listView.tooltipY - this.scrollPane.scrollY < 3) {
         this.listView.tooltipY = 3 + this.scrollPane.scrollY;
      }

      this.listView.scrollBar = null;
      // A scroll bar is added only when the text plus one spare line is taller than
      // maxTooltipHeight, and its range is the excess height.
      if ((lines + 1) * Game.lineHeight > BaseScreen.maxTooltipHeight) {
         this.listView.scrollBar = new ScrollBar(this.listView.tooltipX, this.listView.tooltipY, this.listView.tooltipWidth,
                 BaseScreen.maxTooltipHeight, 0, 0, (lines + 1) * Game.lineHeight - BaseScreen.maxTooltipHeight);
      }

   }

   /**
    * Offers or withdraws the item under selectedIndex, unless its tradeFlag is 0.
    */
   private void selectCurrent() {
      ItemInfo item;
      if ((item = (ItemInfo) ItemCatalog.inventory.get(this.selectedIndex)).tradeFlag == 0) {
         Game.showAlert(Strings.notTradableMessage);
         return;
      }

      this.toggleBuyItem(item);
   }

   public static void _cinitclone() {
   }

   public static void cinitclone() {
      NHQuyet.regClass(67);
      _cinitclone();
   }

   /**
    * Same effect as clears; init must run again before the grids are used.
    */
   public static void _clears() {
      itemSlots = null;
      itemGrid = null;
   }

   public static void clears() {
      itemSlots = null;
      itemGrid = null;
   }

   /** The open trade window, for the server's answers. */
   public static ShopMenu current;
}
