/*
 * A modal dialog panel that collects text from the user in one of three layouts: a wrapped message
 * with one input field (setMessage), a form of labelled fields that scrolls once it has more than
 * three rows (setItems, setItemsSimple), or a quantity field whose typed number is multiplied by a
 * unit amount and shown in the text (addLine, addLineWithSuffix). Each setup method resets the
 * mode flags, then computes the panel geometry: width in topMargin, height in flags, left edge in
 * RouteHandler and top edge in baseY. After setup, update runs handleInput, then relayout, then
 * the field updates, and render draws the panel from the same geometry. handleEvent sends the
 * entered texts to the Display under chatBuffer, or closes the dialog through GameSession. The
 * static insets chatListener, chatMaxCount and itemSpacing are shared by all instances and feed
 * every height calculation.
 */
package app.chat4;

public class ReviveHandler extends BaseMenuWidget {
   /**
    * The single input field used by the message and quantity layouts; it stays unset by the form
    * layouts.
    */
   public ChatItem chatCommand;
   /**
    * Menu item built with the dialog title; setup places it near the top-right corner of the panel
    * in mobile mode, or uses it as the secondary command otherwise.
    */
   private MenuItem chatStatus;
   /**
    * One input field per form row, rebuilt by each form setup; handleEvent and getItemTexts read
    * it in index order.
    */
   public ChatItem[] chatLog;
   /**
    * True for the form layouts; render, dispatchKey, update, handleInput and relayout branch on
    * it.
    */
   private boolean usesItems = false;
   /**
    * Set when a form has more than three rows; it turns on clipping, translation and the scroll
    * bar.
    */
   private boolean paged;
   /**
    * Set only by the two quantity layouts; while it is true, update rebuilds the text whenever the
    * field's content changes.
    */
   private boolean autoScroll = false;
   /**
    * Amount multiplied by the typed quantity; addLine sets it to 0, so the total it yields there
    * stays 0.
    */
   private long cmdListEntry;
   /**
    * Title passed to drawPanel.
    */
   private String chatDialogRef;
   /**
    * Message text before the amount line is appended, kept so update can rebuild the full text.
    */
   private String chatEnabled;
   /**
    * Text appended after the computed total.
    */
   private String chatFlags;
   /**
    * Id handed to Display.setItemTexts when the form is submitted.
    */
   private short chatBuffer = 0;
   /**
    * Form type; in handleEvent, when it equals ChatLayout.chatCommand, time and date are added to
    * the submitted list.
    */
   private short chatPanelEntry = -1;
   /**
    * Extra height reserved at the bottom of the panel; it stays 0 unless the constructor runs in
    * mobile mode.
    */
   private static int chatListener;
   /**
    * Top inset between the panel edge and the first text line or row; the constructor sets it to
    * 15.
    */
   private static int chatMaxCount;
   /**
    * Pixel pitch of a form row used for scrolling and row picking; the form setups set it to 50.
    */
   private static int itemSpacing;
   private TextRenderer chatEventHandler = TextRenderer.defaultFont;
   /**
    * Scroll bar created only for paged forms; in mobile mode, relayout copies its position into
    * the shared scroll state.
    */
   private ScrollBar chatColorTable;
   /**
    * Last field text seen by update, so a change can be detected.
    */
   private String chatInputEntry;
   /**
    * Index of the selected form row as tracked by handleInput; a change in it drives the
    * auto-scroll.
    */
   private int focusIndex = 0;

   static {
      // Class loading ends in cinitclone, which zeroes the shared insets, so they hold 0 until a
      // constructor sets them.
      Static.regClass(100);
      cinitclone();
   }

   public static void _cinitclone() {
      chatListener = 0;
      chatMaxCount = 0;
   }

   /**
    * Registers again, then zeroes the shared insets through _cinitclone.
    */
   public static void cinitclone() {
      NHQuyet.regClass(66);
      _cinitclone();
   }

   /**
    * Because the insets are static, building any instance rewrites them for every dialog; in
    * mobile mode the bottom reserve becomes the item height plus 5.
    */
   public ReviveHandler() {
      this.chatStatus = new MenuItem(ChatConstants.chatTitle, -1);
      chatMaxCount = 15;
      if(GameSession.isMobileMode) {
         chatListener = MenuItem.itemHeight + 5;
      }

   }

   /**
    * Clears only one thing per call: the pending dialog when there is one, otherwise the active
    * menu.
    */
   public static void clearPendingDialog() {
      if(GameSession.pendingDialog != null) {
         GameSession.pendingDialog = null;
      } else {
         GameSession.activeMenu = null;
      }

   }

   /**
    * Action -1 closes the dialog, 0 sends the form texts and shows a notice, and 1 sends them and
    * closes; every action then reaches the base handler.
    */
   public void handleEvent(int action, int param) {
      switch(action) {
      case -1:
         clearPendingDialog();
         break;
      case 0:
         // Builds one entry per row, with an empty string when the row's text is empty; the dialog
         // stays open in this case.
         String[] texts = new String[this.chatLog.length];

         for(int i = 0; i < texts.length; ++i) {
            texts[i] = "";
            if(this.chatLog[i].getText().length() > 0) {
               texts[i] = this.chatLog[i].getText();
            }
         }

         Display.getCurrent().setItemTexts(this.chatBuffer, texts);
         GameSession.showMessage(ChatConstants.chatNotice, new MenuItem(ChatConstants.chatTitle, -1));
         break;
      case 1:
         ItemList items = new ItemList();
         // For the matching form type, the submitted list gets two extra entries after the row
         // texts: the current time, then the date.
         boolean withClock = this.chatPanelEntry == ChatLayout.chatCommand;

         for(int i = 0; i < this.chatLog.length; ++i) {
            String text = "";
            if(this.chatLog[i].getText().length() > 0) {
               text = this.chatLog[i].getText();
            }

            SaveStorage.debugLog(text);
            items.add(text);
         }

         if(withClock) {
            items.add(Clock.getTimeText());
            items.add(Clock.getDateText());
         }

         // This overload carries both the form type and the item id, while case 0 passes only the
         // id and a plain array.
         Display.getCurrent().setItemTexts(this.chatPanelEntry, this.chatBuffer, items);
         clearPendingDialog();
      }

      super.handleEvent(action, param);
   }

   /**
    * Lays out a wrapped message with one full-width input field beneath it; command must be
    * non-null in mobile mode, because it is positioned there.
    */
   public final void setMessage(String text, MenuItem command, boolean specialMode, String title) {
      this.usesItems = false;
      this.paged = false;
      this.autoScroll = false;
      this.chatLastIndex = null;
      this.focusTarget = null;
      this.chatScale = null;
      if(command == null) {
         GameSession.pendingDialog = null;
      }

      // Width is the screen width minus 30, capped at 200; a 176-pixel screen gives 146 and a
      // 240-pixel screen gives 200.
      this.topMargin = GameSession.screenWidth - 30;
      if(this.topMargin > 200) {
         this.topMargin = 200;
      }

      // The text wraps 20 pixels narrower than the panel, matching the 10-pixel inset on each side
      // used for the field.
      super.lines = this.chatEventHandler.wrap(text, this.topMargin - 20);
      this.chatDialogRef = title;
      // Height is 15 per wrapped line plus 10, the field height, padding, and both insets; three
      // lines contribute 55 before the field and insets are added.
      this.flags = 15 * super.lines.length + 10 + ChatItem.defaultHeight() + GameSession.padding;
      this.flags += chatListener + chatMaxCount;
      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
      // The panel is anchored to the bottom of the screen, two paddings above it, with 15 pixels
      // of overlap.
      this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
      // The field sits one field height plus 8 above the panel's bottom edge, just above the
      // reserved bottom strip.
      this.chatCommand = new ChatItem(this.RouteHandler + 10, this.baseY + this.flags - chatListener - (ChatItem.defaultHeight() + 8), this.topMargin - 20);
      this.chatCommand.setOpacity(100);
      if(specialMode) {
         this.chatCommand.setMode(1);
      }

      this.chatCommand.setLabel("");
      // The same field becomes both the input and the loaded-text target of the base widget.
      this.input = this.loadedText = this.chatCommand;
      if(GameSession.isMobileMode) {
         // In mobile mode the command button is centred along the panel's bottom edge and the
         // status item sits 13 pixels in from the right; the prompt is kept on the field.
         command.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight / 2 - 5, null, command.icon);
         this.chatStatus.setPosition(this.RouteHandler + this.topMargin - 13, this.baseY + 10, Gravity.flags, "");
         this.focusTarget = this.chatStatus;
         this.chatLastIndex = command;
         this.chatCommand.promptText = text;
      } else {
         // Without mobile mode the field starts selected and the focus target follows it.
         this.chatScale = command;
         this.chatLastIndex = this.chatStatus;
         this.chatCommand.setSelected(true);
         this.focusTarget = this.chatCommand.chatDialogRef;
      }
   }

   /**
    * Builds one field per label, with labels drawn above the rows; command is positioned without a
    * null check in mobile mode, and a non-mobile form needs at least one label, because row 0 gets
    * selected.
    */
   public final void setItems(String[] labels, MenuItem command, short itemId, short menuType, String title, String[] hints, byte mode) {
      this.usesItems = true;
      this.paged = false;
      this.autoScroll = false;
      this.chatLastIndex = null;
      this.focusTarget = null;
      this.chatScale = null;
      this.chatLog = null;
      itemSpacing = 50;
      this.chatBuffer = itemId;
      this.chatPanelEntry = menuType;
      if(command == null) {
         GameSession.activeMenu = null;
      }

      this.topMargin = GameSession.screenWidth - 30;
      if(this.topMargin > 140) {
         this.topMargin = 140;
      }

      this.chatLog = new ChatItem[labels.length];
      super.lines = labels;
      this.chatDialogRef = title;
      if(this.chatLog.length > 3) {
         this.paged = true;
      }

      // A paged form takes a fixed height of screen height divided by 5 and shifted left by 2,
      // kept within 210 to 280: a 320-pixel screen gives 256, and a 240-pixel screen gives 192,
      // raised to 210.
      if(this.paged) {
         this.topMargin = GameSession.screenWidth / 4 * 3;
         this.flags = GameSession.screenHeight / 5 << 2;
         this.topMargin = GameSession.screenWidth - 30;
         if(this.topMargin > 140) {
            this.topMargin = 140;
         }

         if(this.flags < 210) {
            this.flags = 210;
         } else if(this.flags > 280) {
            this.flags = 280;
         }

         if(this.flags < 210) {
            this.flags = 210;
         } else if(this.flags > 280) {
            this.flags = 280;
         }

      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
         // A paged panel is centred on GameSession.baseY, kept at least 20 from the top, or moved
         // to 0 when a refresh is pending.
         this.baseY = GameSession.baseY - this.flags / 2;
         if(this.baseY < 20) {
            this.baseY = 20;
         }

         if(GameSession.needsRefresh) {
            this.baseY = 0;
         }
      } else {
         // An unpaged form is sized to fit every row, each row being one field height plus 18,
         // plus 6, padding and both insets.
         this.flags = (ChatItem.defaultHeight() + 18) * super.lines.length + 6 + GameSession.padding;
         this.flags += chatListener + chatMaxCount;
      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
         this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
      }

      for(int i = 0; i < this.chatLog.length; ++i) {
         // Row i's field starts 8 pixels below the inset top and steps by field height plus 18, so
         // it lines up with the label that render draws 13 pixels above it.
         this.chatLog[i] = new ChatItem(this.RouteHandler + 10, this.baseY + 8 + (ChatItem.defaultHeight() + 18) * i + chatMaxCount + GameSession.padding, this.topMargin - 20);
         this.chatLog[i].setLabel("");
      }

      if(GameSession.isMobileMode) {
         command.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight / 2 - 5, null, command.icon);
         this.chatStatus.setPosition(this.RouteHandler + this.topMargin - 13, this.baseY + 10, Gravity.flags, "");
         // In mobile mode the status item becomes the focus target only while a scene state
         // exists.
         if(GameSession.sceneState != null) {
            this.focusTarget = this.chatStatus;
         }

         this.chatLastIndex = command;
      } else {
         this.chatScale = command;
         this.chatLastIndex = this.chatStatus;
      }

      if(!GameSession.isMobileMode) {
         this.chatLog[0].setSelected(true);
         this.focusTarget = this.chatLog[0].chatDialogRef;
      }

      if(this.paged) {
         // The scroll range passed is the rows times itemSpacing, minus the panel height, plus
         // padding and 30; six rows in a 210-high panel with padding 10 give 130.
         ProgressBarWidget.chatEnabled.show(0, this.chatLog.length * itemSpacing - this.flags + GameSession.padding + 30, 0, 0);
         this.chatColorTable = new ScrollBar(this.RouteHandler, this.baseY, this.topMargin, this.flags, itemSpacing, 0, ProgressBarWidget.chatEnabled.panelId);
      }

      // The labels are drawn above the rows; the hints also become the initial field text only
      // when mode is 0. Hints are always applied and need at least one entry per label.
      if(mode == 0) {
         for(int i = 0; i < this.chatLog.length; ++i) {
            this.chatLog[i].setText(hints[i]);
         }
      }

      for(int i = 0; i < this.chatLog.length; ++i) {
         this.chatLog[i].setLabel(hints[i]);
      }

   }

   /**
    * Same layout as setItems, except that rows start empty and carry no labels; in mobile mode the
    * status item always becomes the focus target.
    */
   public final void setItemsSimple(String[] labels, MenuItem command, short itemId, short menuType, String title) {
      this.usesItems = true;
      this.paged = false;
      this.autoScroll = false;
      this.chatLastIndex = null;
      this.focusTarget = null;
      this.chatScale = null;
      this.chatLog = null;
      itemSpacing = 50;
      this.chatBuffer = itemId;
      this.chatPanelEntry = menuType;
      if(command == null) {
         GameSession.activeMenu = null;
      }

      this.topMargin = GameSession.screenWidth - 30;
      if(this.topMargin > 140) {
         this.topMargin = 140;
      }

      this.chatLog = new ChatItem[labels.length];
      super.lines = labels;
      this.chatDialogRef = title;
      if(this.chatLog.length > 3) {
         this.paged = true;
      }

      if(this.paged) {
         this.topMargin = GameSession.screenWidth / 4 * 3;
         this.flags = GameSession.screenHeight / 5 << 2;
         this.topMargin = GameSession.screenWidth - 30;
         if(this.topMargin > 140) {
            this.topMargin = 140;
         }

         if(this.flags < 210) {
            this.flags = 210;
         } else if(this.flags > 280) {
            this.flags = 280;
         }

         if(this.flags < 210) {
            this.flags = 210;
         } else if(this.flags > 280) {
            this.flags = 280;
         }

      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
         this.baseY = GameSession.baseY - this.flags / 2;
         if(this.baseY < 20) {
            this.baseY = 20;
         }

         if(GameSession.needsRefresh) {
            this.baseY = 0;
         }
      } else {
         this.flags = (ChatItem.defaultHeight() + 18) * super.lines.length + 6 + GameSession.padding;
         this.flags += chatListener + chatMaxCount;
      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
         this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
      }

      for(int i = 0; i < this.chatLog.length; ++i) {
         this.chatLog[i] = new ChatItem(this.RouteHandler + 10, this.baseY + 8 + (ChatItem.defaultHeight() + 18) * i + chatMaxCount + GameSession.padding, this.topMargin - 20);
         this.chatLog[i].setLabel("");
      }

      if(GameSession.isMobileMode) {
         command.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight / 2 - 5, null, command.icon);
         this.chatStatus.setPosition(this.RouteHandler + this.topMargin - 13, this.baseY + 10, Gravity.flags, "");
         this.focusTarget = this.chatStatus;
         this.chatLastIndex = command;
      } else {
         this.chatScale = command;
         this.chatLastIndex = this.chatStatus;
      }

      if(!GameSession.isMobileMode) {
         this.chatLog[0].setSelected(true);
         this.focusTarget = this.chatLog[0].chatDialogRef;
      }

      if(this.paged) {
         ProgressBarWidget.chatEnabled.show(0, this.chatLog.length * itemSpacing - this.flags + GameSession.padding + 30, 0, 0);
         this.chatColorTable = new ScrollBar(this.RouteHandler, this.baseY, this.topMargin, this.flags, itemSpacing, 0, ProgressBarWidget.chatEnabled.panelId);
      }

   }

   /**
    * Quantity layout without a unit amount: the text is shown with a trailing space and a narrow
    * centred field, and the total computed later stays 0.
    */
   public final void addLine(String text, MenuItem command, boolean flag, int limit, long unitPrice, String suffix) {
      this.usesItems = false;
      this.paged = false;
      this.autoScroll = true;
      this.chatLastIndex = null;
      this.focusTarget = null;
      this.chatScale = null;
      if(command == null) {
         GameSession.pendingDialog = null;
      }

      this.cmdListEntry = 0L;
      this.chatEnabled = text;
      this.chatDialogRef = "";
      this.chatFlags = suffix;
      // Width is two thirds of the screen, capped at 160; a 176-pixel screen gives 116 and a
      // 240-pixel screen gives 160.
      this.topMargin = GameSession.screenWidth / 3 << 1;
      if(this.topMargin > 160) {
         this.topMargin = 160;
      }

      text = (new StringBuffer(String.valueOf(text))).append(" ").append("").toString();
      super.lines = this.chatEventHandler.wrap(text, this.topMargin - 20);
      this.flags = 15 * super.lines.length + 10 + ChatItem.defaultHeight() + GameSession.padding;
      this.flags += chatListener + chatMaxCount;
      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
      this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
      int fieldWidth;
      // The field is 100 pixels narrower than the panel but at least 40: a 116-wide panel gives 40
      // and a 160-wide panel gives 60.
      if((fieldWidth = this.topMargin - 100) < 40) {
         fieldWidth = 40;
      }

      this.chatCommand = new ChatItem(this.RouteHandler + this.topMargin / 2 - fieldWidth / 2, this.baseY + this.flags - chatListener - (ChatItem.defaultHeight() + 8), fieldWidth);
      // Stores the field's starting text, so the first edit is detected as a change in update.
      this.chatInputEntry = this.chatCommand.getText();
      if(GameSession.isMobileMode) {
         command.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight / 2 - 5, null, command.icon);
         this.chatStatus.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
         this.focusTarget = this.chatStatus;
         this.chatLastIndex = command;
      } else {
         this.chatScale = command;
         this.chatLastIndex = this.chatStatus;
         this.chatCommand.setSelected(true);
         this.focusTarget = this.chatCommand.chatDialogRef;
      }

   }

   /**
    * Quantity layout whose text ends in a new line with the prefix, the unit amount and the
    * suffix; the field is switched to mode 1 and update recomputes the amount from the typed
    * quantity.
    */
   public final void addLineWithSuffix(String text, MenuItem command, boolean flag, int limit, long unitPrice, String title, String suffix) {
      this.usesItems = false;
      this.paged = false;
      this.autoScroll = true;
      this.chatLastIndex = null;
      this.focusTarget = null;
      this.chatScale = null;
      if(command == null) {
         GameSession.pendingDialog = null;
      }

      this.cmdListEntry = unitPrice;
      this.chatEnabled = text;
      this.chatDialogRef = title;
      this.chatFlags = suffix;
      this.topMargin = GameSession.screenWidth / 3 << 1;
      if(this.topMargin > 160) {
         this.topMargin = 160;
      }

      StringBuffer lineBuffer = new StringBuffer("\n");
      // Initially shows the unit amount itself, as if the quantity were 1.
      String amountLine = lineBuffer.append(ChatConstants.chatPrefix).append(" ").append(unitPrice).append(" ").append(suffix).toString();
      text = (new StringBuffer(String.valueOf(text))).append(" ").append(amountLine).toString();
      super.lines = this.chatEventHandler.wrap(text, this.topMargin - 20);
      this.flags = 15 * super.lines.length + 10 + ChatItem.defaultHeight() + GameSession.padding;
      this.flags += chatListener + chatMaxCount;
      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
      this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
      int fieldWidth;
      if((fieldWidth = this.topMargin - 100) < 40) {
         fieldWidth = 40;
      }

      this.chatCommand = new ChatItem(this.RouteHandler + this.topMargin / 2 - fieldWidth / 2, this.baseY + this.flags - chatListener - (ChatItem.defaultHeight() + 8), fieldWidth);
      this.chatCommand.setMode(1);
      this.chatInputEntry = this.chatCommand.getText();
      if(GameSession.isMobileMode) {
         command.setPosition(this.RouteHandler + this.topMargin / 2, this.baseY + this.flags - MenuItem.itemHeight / 2 - 5, null, command.icon);
         this.chatStatus.setPosition(this.RouteHandler + this.topMargin - 12, this.baseY + 10, Gravity.flags, "");
         this.focusTarget = this.chatStatus;
         this.chatLastIndex = command;
      } else {
         this.chatScale = command;
         this.chatLastIndex = this.chatStatus;
         this.chatCommand.setSelected(true);
         this.focusTarget = this.chatCommand.chatDialogRef;
      }

   }

   /**
    * Draws the overlay, the panel and then either the labelled rows or the wrapped text with its
    * field, all positioned from the layout fields.
    */
   public final void render(Graphics g) {
      GameSession.drawOverlay(g);
      ScreenBase.drawPanel(g, this.RouteHandler, this.baseY, this.topMargin, this.flags, this.chatDialogRef);
      if(this.paged) {
         // clip to the scrollable list area and shift by the scroll position
         g.setClip(this.RouteHandler + 10, this.baseY + GameSession.padding, this.topMargin, this.flags - itemSpacing - 10);
         g.translate(0, -ProgressBarWidget.chatEnabled.selectedId);
      }

      // Text starts below the top inset and padding; labels and lines are centred on the screen,
      // anchor 2.
      int top = this.baseY + chatMaxCount + GameSession.padding;
      if(this.usesItems) {
         for(int i = 0; i < this.chatLog.length; ++i) {
            // Each label sits 5 pixels above top plus i times the row pitch; with a field height
            // of 20, row 2's label is 71 pixels below top minus 5.
            this.chatEventHandler.drawText(g, this.lines[i], GameSession.screenWidth / 2, top - 5 + i * (ChatItem.defaultHeight() + 18), 2, true);
            if(this.paged) {
               // Paged rows use the selected drawing style and unpaged rows the plain one.
               this.chatLog[i].drawSelected(g);
            } else {
               this.chatLog[i].draw(g);
            }
         }
      } else {
         for(int i = 0; i < this.lines.length; ++i) {
            // Message lines step by 15 pixels, matching the 15 per line added to the height in
            // setup.
            this.chatEventHandler.drawText(g, this.lines[i], GameSession.screenWidth / 2, top + i * 15 - 5, 2, true);
         }

         this.chatCommand.draw(g);
      }

      GameSession.drawOverlay(g);
      super.paintBase(g);
   }

   /**
    * In form mode the key goes to the first selected row and stops there; the base widget sees it
    * only when no row is selected, or in the text modes.
    */
   public final void dispatchKey(int keyCode) {
      if(this.usesItems) {
         for(int i = 0; i < this.chatLog.length; ++i) {
            if(this.chatLog[i].isSelected()) {
               this.chatLog[i].onKey(keyCode);
               return;
            }
         }
      } else {
         this.chatCommand.onKey(keyCode);
      }

      super.dispatchKey(keyCode);
   }

   /**
    * The order matters: input first moves the selection, relayout then settles focus and
    * scrolling, and only after that do the fields update.
    */
   public final void update() {
      this.handleInput();
      this.relayout();
      if(this.usesItems) {
         for(int i = 0; i < this.chatLog.length; ++i) {
            this.chatLog[i].update();
         }
      } else if(this.chatCommand != null) {
         this.chatCommand.update();
         // Without mobile mode the focus target is kept pointing at the field, even after layouts
         // change it.
         if(!GameSession.isMobileMode && this.focusTarget != this.chatCommand.chatDialogRef) {
            this.focusTarget = this.chatCommand.chatDialogRef;
         }

         // rebuild the text when the entered number changes
         if(this.autoScroll && this.chatCommand.getText().compareTo(this.chatInputEntry) != 0) {
            this.chatInputEntry = this.chatCommand.getText();
            int quantity = 0;
            try {
               // A non-numeric or empty entry counts as 0; for example "3" with a unit amount of
               // 25 shows 75, while "abc" shows 0.
               quantity = Integer.parseInt(this.chatInputEntry);
            } catch (Exception e) {
               quantity = 0;
            }

            StringBuffer lineBuffer = new StringBuffer("\n");
            String amountLine = lineBuffer.append(ChatConstants.chatPrefix).append(" ").append(this.cmdListEntry * quantity).append(" ").append(this.chatFlags).toString();
            amountLine = (new StringBuffer(String.valueOf(this.chatEnabled))).append(" ").append(amountLine).toString();
            this.lines = this.chatEventHandler.wrap(amountLine, this.topMargin - 20);
            // The height is recomputed the same way as in setup, so the panel grows or shrinks as
            // the amount line wraps differently, and the field is moved to match.
            this.flags = 15 * this.lines.length + 10 + ChatItem.defaultHeight() + chatListener + chatMaxCount + GameSession.padding;
            int fieldWidth;
            if((fieldWidth = this.topMargin - 100) < 40) {
               fieldWidth = 40;
            }

      this.RouteHandler = GameSession.centerX - this.topMargin / 2;
            this.baseY = GameSession.screenHeight - (GameSession.padding << 1) - this.flags + 15;
            this.chatCommand.x = this.RouteHandler + this.topMargin / 2 - fieldWidth / 2;
            this.chatCommand.y = this.baseY + this.flags - (ChatItem.defaultHeight() + 8) - chatListener;
         }
      }

      super.update();
   }

   /**
    * Key state 8 moves the selection to the next row and key state 2 to the previous one, wrapping
    * around at either end; each key is consumed after use.
    */
   public final void handleInput() {
      if(this.usesItems) {
         int previousIndex = this.focusIndex;
         int i;
         if(GameSession.keyDownStates[8]) {
            i = 0;

            while(i < this.chatLog.length) {
               if(!this.chatLog[i].isSelected()) {
                  ++i;
               } else {
                  this.chatLog[i].setSelected(false);
                  if(i < this.chatLog.length - 1) {
                     this.chatLog[i + 1].setSelected(true);
                     this.focusIndex = i + 1;
                     if(!GameSession.isMobileMode) {
                        this.focusTarget = this.chatLog[i + 1].chatDialogRef;
                     }
                  } else {
                     this.chatLog[0].setSelected(true);
                     this.focusIndex = 0;
                     if(!GameSession.isMobileMode) {
                        this.focusTarget = this.chatLog[0].chatDialogRef;
                     }
                  }
                  break;
               }
            }

            GameSession.consumeKey(8);
         } else if(GameSession.keyDownStates[2]) {
            i = 0;

            while(i < this.chatLog.length) {
               if(!this.chatLog[i].isSelected()) {
                  ++i;
               } else {
                  this.chatLog[i].setSelected(false);
                  if(i > 0) {
                     this.chatLog[i - 1].setSelected(true);
                     this.focusIndex = i - 1;
                     if(!GameSession.isMobileMode) {
                        this.focusTarget = this.chatLog[i - 1].chatDialogRef;
                     }
                  } else {
                     this.chatLog[this.chatLog.length - 1].setSelected(true);
                     this.focusIndex = this.chatLog.length - 1;
                     if(!GameSession.isMobileMode) {
                        this.focusTarget = this.chatLog[this.chatLog.length - 1].chatDialogRef;
                     }
                  }
                  break;
               }
            }

            GameSession.consumeKey(2);
         }

         // After clamping, a changed index scrolls the list so the row sits roughly mid-panel.
         this.focusIndex = ScreenBase.clamp(this.focusIndex, this.chatLog.length - 1, false);
         if(previousIndex != this.focusIndex) {
            // The offset is 40 pixels per row minus half the panel height, plus 40 and padding;
            // row 2 in a 210-high panel with padding 10 gives 25.
            ProgressBarWidget.chatEnabled.shift(0, this.focusIndex * 40 - this.flags / 2 + 40 + GameSession.padding);
         }
      }

      super.handleInput();
   }

   /**
    * Settles pointer focus: an unpaged form resets every row, a paged form picks the row under the
    * pointer while it is inside the panel, and a text layout resets its field.
    */
   public final void relayout() {
      super.relayout();
      if(this.usesItems) {
         if(!this.paged) {
            for(int i = 0; i < this.chatLog.length; ++i) {
               this.chatLog[i].resetFocus();
            }
         } else if(GameSession.isInView(this.RouteHandler, this.baseY + GameSession.padding, this.topMargin, this.flags - GameSession.padding)) {
            for(int i = 0; i < this.chatLog.length; ++i) {
               // While any row is pressed, the method returns here and skips the row pick, the
               // pointer reset and the scroll handling for this frame.
               if(this.chatLog[i].pressed) {
                  return;
               }
            }

            // pick the row under the pointer from the scroll position
            int row;
            // With a scroll position of 60, a scroll offset of 130, baseY 20 and padding 10, this
            // gives 160 / 50 = row 3; results outside the rows are ignored.
            if((row = (ProgressBarWidget.chatEnabled.selectedId + GameSession.scrollOffset - this.baseY - GameSession.padding) / itemSpacing) >= 0 && row < this.chatLog.length) {
               if(GameSession.isMobileMode) {
                  this.chatLog[row].setSelected(true);
                  this.chatLog[row].reveal();
               } else {
                  this.chatLog[row].resetFocus();
               }
            }

            // The press is consumed, so it is not handled again.
            GameSession.pointerPressed = false;
         }
      } else if(this.chatCommand != null) {
         this.chatCommand.resetFocus();
      }

      if(this.paged) {
         if(GameSession.isMobileMode && this.chatColorTable != null) {
            this.chatColorTable.reveal();
         } else {
            ProgressBarWidget.chatEnabled.clear();
         }
      }

      // The scroll bar's position becomes the shared scroll value that render translates by.
      if(GameSession.isMobileMode && this.chatColorTable != null) {
         this.chatColorTable.update();
         ProgressBarWidget.chatEnabled.selectedId = this.chatColorTable.panelId;
      }

   }

   /**
    * Returns the current text of each form row in order; it needs a form layout, because chatLog
    * is read directly.
    */
   public final String[] getItemTexts() {
      String[] texts = new String[this.chatLog.length];

      for(int i = 0; i < this.chatLog.length; ++i) {
         texts[i] = this.chatLog[i].getText();
      }

      return texts;
   }

   /**
    * Zeroes all three shared insets; until a new instance is built, heights are computed without
    * the top inset or bottom reserve.
    */
   public static void _clears() {
      chatListener = 0;
      chatMaxCount = 0;
      itemSpacing = 0;
   }

   /**
    * Same reset as _clears.
    */
   public static void clears() {
      chatListener = 0;
      chatMaxCount = 0;
      itemSpacing = 0;
   }

    /** Closes the input dialog once its values have been taken. */
    public static void rebuildMenu() {
        clearPendingDialog();
    }

    /**
     * Delegates directly to setMessage with the same arguments.
     */
    public void showMessage(String text, MenuItem command, boolean specialMode, String title) {
        setMessage(text, command, specialMode, title);
    }
}
