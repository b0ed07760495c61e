/*
 * Runs a small modal input form drawn over the game screen, in one of two layouts: wrapped message
 * text above a single ChatFrame field, or a column of labelled ChatFrame fields. Each setup method
 * clears the shared focus and menu state, sizes and places the form from GameClient screen metrics
 * and the static paddings, builds the fields, and picks the focused item by
 * GameClient.showListPoint. Each frame, updateContent runs updateScroll, then updateLayout, then
 * the field updates; draw paints the frame, labels and fields. handleAction sends the field values
 * to AppContext.getMenu() as labels (code 0) or items (code 1). The paddings and rowHeight are
 * static, so constructors, setups and clears change them for every instance.
 */
package app.chat3;

public class ReviveHandler extends BaseChatPanel
{
   /**
    * Close button built once in the constructor; under showListPoint it becomes the focused item,
    * otherwise it is installed as menuItem.
    */
   private MenuItem closeItem;
   /**
    * The single field used by setupText and both timed setups; setupText also hands it to the base
    * class as textField.
    */
   public ChatFrame inputField;
   /**
    * One field per label line in the multi-field setups, shared with the base class as items;
    * handleAction and getTexts index it, so a multi-field setup must run first.
    */
   public ChatFrame[] inputFields;
   /**
    * Chooses between the column-of-fields and single-field paths in draw, handleKey,
    * updateContent, updateScroll and updateLayout.
    */
   private boolean multiField = false;
   /**
    * Set when there are more than three fields; the form then gets a clamped fixed height, a clip
    * region and a ChatLayout2 scroller.
    */
   private boolean scrollable;
   /**
    * When true, updateContent rebuilds the cost line each time the single field's text changes.
    */
   private boolean autoScroll = false;
   /**
    * Per-unit amount: the cost shown is pageInterval times the number typed in the field.
    */
   private long pageInterval;
   private String caption;
   private String message;
   /**
    * Suffix printed after the cost amount.
    */
   private String unitText;
   /**
    * menuId and menuType are passed to AppContext.getMenu(); menuType is also compared with
    * MenuTypes.newMessage to decide whether a date and time are appended.
    */
   private short menuId = 0;
   private short menuType = -1;
   /**
    * Row pitch for scrolling, touch hit-testing and the clip; the multi-field setups set it to 50.
    */
   private static int rowHeight;
   private static int topPadding;
   private static int bottomPadding;
   private TextMeasure textMeasure;
   private ChatLayout2 scroller;
   /**
    * Field text as of the last cost rebuild, compared each frame to detect edits.
    */
   private String lastValue;
   /**
    * Index of the focused field in the column; a change moves the scroll offset.
    */
   private int selectedIndex = 0;
   
   /**
    * Zeroes both paddings; reached through cinitclone from the static initializer.
    */
   public static void _cinitclone()
   {
      bottomPadding = 0;
      topPadding = 0;
   }
   
   static {
      // Registration runs before the padding reset, so both paddings are 0 until a constructor
      // sets them.
      Static.regClass(100);
      cinitclone();
   }
   
   public static void cinitclone()
   {
      Static.regClass(66);
      
      _cinitclone();
   }
   
   /**
    * topPadding is static, so setting it to 15 here affects every instance. bottomPadding gets
    * room for the button row only under showListPoint; otherwise it keeps its previous value, 0
    * after class init or clears.
    */
   public ReviveHandler()
   {
      textMeasure = TextMeasure.DEFAULT;
      closeItem = new MenuItem(Res.closeLabel, -1);
      topPadding = 15;
      if (GameClient.showListPoint) {
         bottomPadding = MenuItem.buttonHeight + 5;
      }
   }
   
   /**
    * Clears only one slot per call: currentDialog when set, else pendingDialog.
    */
   public static void resetFocus()
   {
      if (GameClient.currentDialog != null) {
         GameClient.currentDialog = null;
      } else {
         GameClient.pendingDialog = null;
      }
   }
   
   /**
    * Every case falls through to super.handleAction, with action rewritten to -1 after the code 0
    * save. Cases 0 and 1 index inputFields, so they need a multi-field setup.
    */
   public void handleAction(int action, int arg)
   {
      switch(action)
      {
      case -1:
         resetFocus();
         break;
      case 0:
      {
         // Entries start as "" and take the field value only when it is non-empty, so the array
         // index matches the field order.
         String[] labels = new String[this.inputFields.length];
         
         int i = 0;
         for (; i < labels.length; i++)
         {
            labels[i] = "";
            if (this.inputFields[i].getValue().length() > 0) labels[i] = this.inputFields[i].getValue();
         }
         AppContext.getMenu().setLabels(this.menuId, labels);
         GameClient.showOptionDialog(Res.noticeText, new MenuItem(Res.closeLabel, -1));
         // the form's own OK: the screen behind gets no code 0
         action = -1;
         break;
      }
      case 1:
      {
         ItemList items = new ItemList();
         // Evaluated before the loop; for a new message, two fields give four items: field 0,
         // field 1, date, time.
         boolean isNewMsg = this.menuType == MenuTypes.newMessage;
         for (int i = 0; i < this.inputFields.length; i++)
         {
            String value = "";
            if (this.inputFields[i].getValue().length() > 0) value = this.inputFields[i].getValue();
            // Each value is logged as it is collected.
            AppLog.logMessage(value);
            items.add(value);
         }
         if (isNewMsg)
         {
            items.add(Clock.date());
            items.add(Clock.time());
         }
         
         AppContext.getMenu().setItems(this.menuType, this.menuId, items);
         
         // The dialog slot is cleared after the save, but action stays 1 for the base class.
         resetFocus();
         break;
      }
      }
      super.handleAction(action, arg);
   }
   
   /**
    * Single-field layout. Example: screenWidth 240 gives width 210, capped to 200, and text
    * wrapped at 180. With three wrapped lines, row height 20, frameRate 20 and paddings 15 and 0,
    * itemHeight is 45+10+20+20+15 = 110. baseY anchors the form's bottom edge 2*frameRate-15 above
    * the screen bottom.
    */
   public final void setupText(String text, MenuItem stringBase, boolean isTimed, String textLine)
   {
      this.multiField = false;
      this.scrollable = false;
      this.autoScroll = false;
      this.menuItem = null;
      this.currentItem = null;
      this.chatScale = null;
      if (stringBase == null) GameClient.currentDialog = null;
      this.width = GameClient.screenWidth - 30;
      if (this.width > 200) this.width = 200;
      super.lines = this.textMeasure.wrap(text, this.width - 20);
      this.caption = textLine;
      this.itemHeight = 15 * super.lines.length + 10 + ChatFrame.getRowHeight() + GameClient.frameRate;
      this.itemHeight += bottomPadding + topPadding;
      this.baseX = GameClient.centerX - this.width / 2;
      this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
      // The field sits just above the button strip: its top is bottomPadding plus row height plus
      // 8 above the form's bottom edge.
      this.inputField = new ChatFrame(this.baseX + 10, this.baseY + this.itemHeight - bottomPadding - (ChatFrame.getRowHeight() + 8), this.width - 20);
      this.inputField.setWidth(100);
      super.textField = this.inputField;
      if (isTimed) this.inputField.setMode(1);
      this.inputField.setText("");
      // With showListPoint, the caller's button is drawn centred at the bottom, the close item at
      // the top right, and focus goes to the close item. Otherwise the field is selected and its
      // label becomes currentItem.
      if (GameClient.showListPoint)
      {
         stringBase.draw(this.baseX + this.width / 2, this.baseY + this.itemHeight - MenuItem.buttonHeight / 2 - 5, null, stringBase.font);
         this.closeItem.draw(this.baseX + this.width - 13, this.baseY + 10, AppState.itemHeight, "");
         this.currentItem = this.closeItem;
         this.menuItem = stringBase;
         this.inputField.caption = text;
      }
      else
      {
         this.chatScale = stringBase;
         this.menuItem = this.closeItem;
         this.inputField.setSelected(true);
         this.currentItem = this.inputField.label;
      }
   }
   
   /**
    * Multi-field layout: lines gives one label and one field each. texts pre-fills the fields and
    * needs at least lines.length entries. inputMode 0 also passes each label to its field through
    * setOption.
    */
   public final void setupPages(String[] lines, MenuItem item, short menuId, short menuType, String textLine, String[] texts, byte inputMode)
   { // texts에 텍스트가 들어있음
	  
	  
      this.multiField = true;
      this.autoScroll = false;
      this.menuItem = null;
      this.currentItem = null;
      this.chatScale = null;
      this.inputFields = null;
      rowHeight = 50;
      this.menuId = menuId;
      this.menuType = menuType;
      if (item == null) GameClient.pendingDialog = null;
      this.width = GameClient.screenWidth - 30;
      if (this.width > 140) this.width = 140;
      // Allocated after the width is known and installed as the base class's items before any
      // field exists; the fields are filled in below.
      this.inputFields = new ChatFrame[lines.length];
      super.items = this.inputFields;
      super.lines = lines;
      this.caption = textLine;
      this.scrollable = this.inputFields.length > 3;
      if (this.scrollable)
      {
         this.width = GameClient.screenWidth / 4 * 3;
         // Scrolling form height is four fifths of the screen height, clamped to 210..280;
         // screenHeight 320 gives 64*4 = 256, and 240 gives 192, raised to 210.
         this.itemHeight = GameClient.screenHeight / 5 << 2;
         this.width = GameClient.screenWidth - 30;
         
         if (this.width > 140) this.width = 140;
         if (this.itemHeight < 210)
         {
            this.itemHeight = 210;
         }
         else if (this.itemHeight > 280)
         {
            this.itemHeight = 280;
         }
         if (this.itemHeight < 210)
         {
            this.itemHeight = 210;
         }
         else if (this.itemHeight > 280)
         {
            this.itemHeight = 280;
         }
         this.baseX = GameClient.centerX - this.width / 2;
         // Centred vertically but kept at least 20 from the top; small screens pin it to the top.
         this.baseY = GameClient.centerY - this.itemHeight / 2;
         if (this.baseY < 20) this.baseY = 20;
         if (GameClient.isSmallScreen) this.baseY = 0;
      }
      else
      {
         // Non-scrolling height: each row takes row height plus 18, plus 6, frameRate and both
         // paddings; the form is bottom-anchored like setupText.
         this.itemHeight = (ChatFrame.getRowHeight() + 18) * super.lines.length + 6 + GameClient.frameRate;
         this.itemHeight += bottomPadding + topPadding;
         this.baseX = GameClient.centerX - this.width / 2;
         this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
      }
      
      for (int i = 0; i < this.inputFields.length; i++)
      {
         // Field i starts at baseY + 8 + (rowHeight+18)*i + topPadding + frameRate; with row
         // height 20, field 2 is 76 pixels below field 0.
         this.inputFields[i] = new ChatFrame(this.baseX + 10, this.baseY + 8 + (ChatFrame.getRowHeight() + 18) * i + topPadding + GameClient.frameRate, this.width - 20);
         this.inputFields[i].setText("");
      }
      if (GameClient.showListPoint)
      {
         item.draw(this.baseX + this.width / 2, this.baseY + this.itemHeight - MenuItem.buttonHeight / 2 - 5, null, item.font);
         this.closeItem.draw(this.baseX + this.width - 13, this.baseY + 10, AppState.itemHeight, "");
         // On the world view the close item does not take focus.
         if (GameClient.screen != GameClient.worldView)
         { this.currentItem = this.closeItem;}
         this.menuItem = item;
      }
      else
      {
         this.chatScale = item;
         this.menuItem = this.closeItem;
      }
      // Without showListPoint the first field starts selected and its label is focused; fields
      // need at least one entry here.
      if (!GameClient.showListPoint)
      {
         this.inputFields[0].setSelected(true);
         this.currentItem = this.inputFields[0].label;
      }
      if (this.scrollable)
      {
         // Scroll range is fields*50 - itemHeight + frameRate + 30; six fields, height 210 and
         // frameRate 20 give 300-210+50 = 140.
         SceneScreen.pendingScreen.setBounds(0, this.inputFields.length * rowHeight - this.itemHeight + GameClient.frameRate + 30, 0, 0);
         
         this.scroller = new ChatLayout2(this.baseX, this.baseY, this.width, this.itemHeight, rowHeight, 0, SceneScreen.pendingScreen.currentScreen);
      }
      
      if (inputMode == 0)
      {
         for (int j = 0; j < this.inputFields.length; j++)
         {
            this.inputFields[j].setOption(lines[j]);
         }
      }
      
      // Overwrites the blank text set when the fields were built.
      for (int j = 0; j < this.inputFields.length; j++) {
         this.inputFields[j].setText(texts[j]);
      }
      
   }
   /**
    * Same layout as setupPages but without options or pre-filled text; under showListPoint the
    * close item takes focus on every screen.
    */
   public final void setupPagesSimple(String[] lines, MenuItem item, short menuId, short menuType, String textLine)
   {
	  
	  
      this.multiField = true;
      this.autoScroll = false;
      this.menuItem = null;
      this.currentItem = null;
      this.chatScale = null;
      this.inputFields = null;
      rowHeight = 50;
      this.menuId = menuId;
      this.menuType = menuType;
      if (item == null) GameClient.pendingDialog = null;
      this.width = GameClient.screenWidth - 30;
      if (this.width > 140) this.width = 140;
      this.inputFields = new ChatFrame[lines.length];
      super.items = this.inputFields;
      super.lines = lines;
      this.caption = textLine;
      this.scrollable = this.inputFields.length > 3;
      if (this.scrollable)
      {
         this.width = GameClient.screenWidth / 4 * 3;
         this.itemHeight = GameClient.screenHeight / 5 << 2;
         this.width = GameClient.screenWidth - 30;
         
         if (this.width > 140) this.width = 140;
         if (this.itemHeight < 210)
         {
            this.itemHeight = 210;
         }
         else if (this.itemHeight > 280)
         {
            this.itemHeight = 280;
         }
         if (this.itemHeight < 210)
         {
            this.itemHeight = 210;
         }
         else if (this.itemHeight > 280)
         {
            this.itemHeight = 280;
         }
         this.baseX = GameClient.centerX - this.width / 2;
         this.baseY = GameClient.centerY - this.itemHeight / 2;
         if (this.baseY < 20) this.baseY = 20;
         if (GameClient.isSmallScreen) this.baseY = 0;
      }
      else
      {
         this.itemHeight = (ChatFrame.getRowHeight() + 18) * super.lines.length + 6 + GameClient.frameRate;
         this.itemHeight += bottomPadding + topPadding;
         this.baseX = GameClient.centerX - this.width / 2;
         this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
      }
      for (int i = 0; i < this.inputFields.length; i++)
      {
         this.inputFields[i] = new ChatFrame(this.baseX + 10, this.baseY + 8 + (ChatFrame.getRowHeight() + 18) * i + topPadding + GameClient.frameRate, this.width - 20);
         this.inputFields[i].setText("");
      }
      if (GameClient.showListPoint)
      {
         item.draw(this.baseX + this.width / 2, this.baseY + this.itemHeight - MenuItem.buttonHeight / 2 - 5, null, item.font);
         this.closeItem.draw(this.baseX + this.width - 13, this.baseY + 10, AppState.itemHeight, "");
         this.currentItem = this.closeItem;
         this.menuItem = item;
      }
      else
      {
         this.chatScale = item;
         this.menuItem = this.closeItem;
      }
      if (!GameClient.showListPoint)
      {
         this.inputFields[0].setSelected(true);
         this.currentItem = this.inputFields[0].label;
      }
      if (this.scrollable)
      {
         SceneScreen.pendingScreen.setBounds(0, this.inputFields.length * rowHeight - this.itemHeight + GameClient.frameRate + 30, 0, 0);
         
         this.scroller = new ChatLayout2(this.baseX, this.baseY, this.width, this.itemHeight, rowHeight, 0, SceneScreen.pendingScreen.currentScreen);
      }
      
   }
   /**
    * Single field centred below text, with the live cost line enabled. pageInterval is 0 here, so
    * a rebuilt cost line shows 0 whatever is typed; the caption is empty.
    */
   public final void setupTimedText(String text, MenuItem stringBase, boolean isTimed, int i, long interval, String textLine)
   {
      this.multiField = false;
      this.scrollable = false;
      this.autoScroll = true;
      this.menuItem = null;
      this.currentItem = null;
      this.chatScale = null;
      if (stringBase == null) GameClient.currentDialog = null;
      this.pageInterval = 0L;
      this.message = text;
      this.caption = "";
      this.unitText = textLine;
      // Width is two thirds of the screen, capped at 160: 240 gives 160, 176 gives 58*2 = 116.
      this.width = GameClient.screenWidth / 3 << 1;
      if (this.width > 160) this.width = 160;
      super.lines = this.textMeasure.wrap(text + " " + "", this.width - 20);
      
      this.itemHeight = 15 * super.lines.length + 10 + ChatFrame.getRowHeight() + GameClient.frameRate;
      this.itemHeight += bottomPadding + topPadding;
      this.baseX = GameClient.centerX - this.width / 2;
      this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
      
      
      int fieldWidth;
     
      
      // Field is 100 narrower than the form but at least 40: width 160 gives 60, width 116 gives
      // 16, raised to 40.
      if ((fieldWidth = this.width - 100) < 40) fieldWidth = 40;
      this.inputField = new ChatFrame(this.baseX + this.width / 2 - fieldWidth / 2, this.baseY + this.itemHeight - bottomPadding - (ChatFrame.getRowHeight() + 8), fieldWidth);
      // Snapshot so updateContent rebuilds the text only after the user edits the field.
      this.lastValue = this.inputField.getValue();
      
      if (GameClient.showListPoint)
      {
         stringBase.draw(this.baseX + this.width / 2, this.baseY + this.itemHeight - MenuItem.buttonHeight / 2 - 5, null, stringBase.font);
         this.closeItem.draw(this.baseX + this.width - 12, this.baseY + 10, AppState.itemHeight, "");
         this.currentItem = this.closeItem;
         this.menuItem = stringBase;
      }
      else
      {
         this.chatScale = stringBase;
         this.menuItem = this.closeItem;
         this.inputField.setSelected(true);
         this.currentItem = this.inputField.label;
      }
   }
   
   /**
    * Like setupTimedText, but with a real per-unit amount and caption. The first cost line shows
    * pageInterval itself, one unit, on its own line after the text; updateContent rescales it as
    * the field changes.
    */
   public final void setupTimedTextWithSuffix(String text, MenuItem stringBase, boolean isTimed, int i, long pageInterval, String caption, String textLine)
   {
      this.multiField = false;
      this.scrollable = false;
      this.autoScroll = true;
      this.menuItem = null;
      this.currentItem = null;
      this.chatScale = null;
      if (stringBase == null) GameClient.currentDialog = null;
      this.pageInterval = pageInterval;
      this.message = text;
      this.caption = caption;
      this.unitText = textLine;
      this.width = GameClient.screenWidth / 3 << 1;
      if (this.width > 160) this.width = 160;
      String costLine = "\n" + Res.costLabel + " " + pageInterval + " " + textLine;
      super.lines = this.textMeasure.wrap(text + " " + costLine, this.width - 20);
      
      this.itemHeight = 15 * super.lines.length + 10 + ChatFrame.getRowHeight() + GameClient.frameRate;
      this.itemHeight += bottomPadding + topPadding;
      this.baseX = GameClient.centerX - this.width / 2;
      this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
      
      int fieldWidth;
      if ((fieldWidth = this.width - 100) < 40) fieldWidth = 40;
      this.inputField = new ChatFrame(this.baseX + this.width / 2 - fieldWidth / 2, this.baseY + this.itemHeight - bottomPadding - (ChatFrame.getRowHeight() + 8), fieldWidth);
      this.inputField.setMode(1);
      this.lastValue = this.inputField.getValue();
      
      if (GameClient.showListPoint)
      {
         stringBase.draw(this.baseX + this.width / 2, this.baseY + this.itemHeight - MenuItem.buttonHeight / 2 - 5, null, stringBase.font);
         this.closeItem.draw(this.baseX + this.width - 12, this.baseY + 10, AppState.itemHeight, "");
         this.currentItem = this.closeItem;
         this.menuItem = stringBase;
      }
      else
      {
         this.chatScale = stringBase;
         this.menuItem = this.closeItem;
         this.inputField.setSelected(true);
         this.currentItem = this.inputField.label;
      }
   }
   
   /**
    * Paints the frame with its caption, then labels and fields, then the base menu last so its
    * buttons sit on top. resetTouchPoint is called before and after the content.
    */
   public final void draw(Canvas canvas)
   {
      GameClient.resetTouchPoint(canvas);
      UiUtil.drawFrame(canvas, this.baseX, this.baseY, this.width, this.itemHeight, this.caption);
      if (this.scrollable)
      {
         // clip to the list area and shift by the current scroll position
         canvas.setClip(this.baseX + 10, this.baseY + GameClient.frameRate, this.width, this.itemHeight - rowHeight - 10);
         // pendingScreen.y is the scroll position that updateLayout copies from the scroller.
         canvas.translate(0, -SceneScreen.pendingScreen.y);
      }
      int top = this.baseY + topPadding + GameClient.frameRate;
      if (this.multiField)
      {
         for (int i = 0; i < this.inputFields.length; i++)
         {
            // Each label is drawn at the same row pitch as the field positions in the multi-field
            // setups, 5 pixels above that row's top, centred on the screen.
            this.textMeasure.drawText(canvas, super.lines[i], GameClient.screenWidth / 2, top - 5 + i * (ChatFrame.getRowHeight() + 18), 2, true);
            if (this.scrollable) {
               this.inputFields[i].drawScrolled(canvas);
            } else {
               this.inputFields[i].draw(canvas);
            }
         }
      }
      else
      {
         for (int i = 0; i < super.lines.length; i++) {
            // Wrapped message lines are 15 pixels apart, matching the 15 per line in the height
            // sums.
            this.textMeasure.drawText(canvas, super.lines[i], GameClient.screenWidth / 2, top + i * 15 - 5, 2, true);
         }
         this.inputField.draw(canvas);
      }
      GameClient.resetTouchPoint(canvas);
      super.paintMenu(canvas);
   }
   
   /**
    * In the column layout the key goes to the first selected field and returns, so the base class
    * never sees it; if no field is selected it reaches super.handleKey. In the single layout both
    * the field and the base class get it.
    */
   public final void handleKey(int i)
   {
      if (this.multiField)
      {
    	for (int j = 0; j < this.inputFields.length; j++) {
           if (this.inputFields[j].isSelected()) {
              this.inputFields[j].handleKey(i);
              return;
           }
        }
      } else {
    	 this.inputField.handleKey(i);
      }
      super.handleKey(i);
   }
   
   public final void updateContent()
   {
      // Focus moves first, then touch and scroll layout, then field updates, so fields update with
      // this frame's selection.
      updateScroll();
      
      updateLayout();
      if (this.multiField)
      { for (int i = 0; i < this.inputFields.length; i++) {
    	  this .inputFields[i].update();
         }
      } else if (this.inputField != null)
      {
         this.inputField.update();
         // Without showListPoint, focus is forced back to the field's label every frame.
         if ((!GameClient.showListPoint) && (this.currentItem != this.inputField.label)) this.currentItem = this.inputField.label;
         if (this.autoScroll) if (this.inputField.getValue().compareTo(this.lastValue) != 0)
            {
               this.lastValue = this.inputField.getValue();
               int i;
               try
               {
                  // Empty or non-numeric text counts as 0; with pageInterval 5, typing 12 shows a
                  // cost of 60.
                  i = Integer.parseInt(this.lastValue);
               }
               catch(Exception ex)
               {
                  i = 0;
               }
               String costLine = "\n" + Res.costLabel + " " + this.pageInterval * i + " " + this.unitText;
               super.lines = this.textMeasure.wrap(this.message + " " + costLine, this.width - 20);
               // Height is recomputed from the new line count and the form re-anchored to the
               // bottom, so the field is moved to stay centred just above the button strip.
               this.itemHeight = 15 * super.lines.length + 10 + ChatFrame.getRowHeight() + bottomPadding + topPadding + GameClient.frameRate;
               int fieldWidth;
               if ((fieldWidth = this.width - 100) < 40) fieldWidth = 40;
               
               this.baseX = GameClient.centerX - this.width / 2;
               this.baseY = GameClient.screenHeight - (GameClient.frameRate << 1) - this.itemHeight + 15;
               this.inputField.x = this.baseX + this.width / 2 - fieldWidth / 2;
               this.inputField.y = this.baseY + this.itemHeight - (ChatFrame.getRowHeight() + 8) - bottomPadding;
            }
      }
      super.updateContent();
   }
   
   /**
    * Key 8 moves selection to the next field and key 2 to the previous, wrapping at both ends;
    * only the first selected field moves, and the key is cleared so it acts once.
    */
   public final void updateScroll()
   {
      if (this.multiField)
      {
         int previous = this.selectedIndex;
         
         if (GameClient.keyReleased[8])
         {
            for (int j = 0; j < this.inputFields.length; j++) {
               if (this.inputFields[j].isSelected())
               {
                  this.inputFields[j].setSelected(false);
                  if (j < this.inputFields.length - 1)
                  {
                     this.inputFields[j + 1].setSelected(true);
                     this.selectedIndex = j + 1;
                     if (!GameClient.showListPoint) this.currentItem = this.inputFields[j + 1].label;
                  }
                  else
                  {
                	 this.inputFields[0].setSelected(true);
                     this.selectedIndex = 0;
                     if (!GameClient.showListPoint) this.currentItem = this.inputFields[0].label;
                  }
                  break;
               }
            }
            GameClient.clearKeyPressedAt(8);
            
         } else if (GameClient.keyReleased[2])
         {
        	 for (int j = 0; j < this.inputFields.length; j++)
            if (this.inputFields[j].isSelected())
            {
        		 this.inputFields[j].setSelected(false);
               if (j > 0)
               {
            	   this.inputFields[j - 1].setSelected(true);
                  this.selectedIndex = j - 1;
                  if (!GameClient.showListPoint) this.currentItem = this.inputFields[j - 1].label;
               }
               else
               {
            	   this.inputFields[this.inputFields.length - 1].setSelected(true);
                  this.selectedIndex = this.inputFields.length - 1;
                  if (!GameClient.showListPoint) this.currentItem = this.inputFields[this.inputFields.length - 1].label;
               }
               break;
            }
            GameClient.clearKeyPressedAt(2);
            
         }
         
         // Keeps the index within 0 to the last field index before it drives the scroll.
         this.selectedIndex = UiUtil.clamp(this.selectedIndex, this.inputFields.length - 1, false);
         // Only a change scrolls: index 3, height 210 and frameRate 20 give an offset of
         // 120-105+40+20 = 75.
         if (previous != this.selectedIndex) SceneScreen.pendingScreen.setOffset(0, this.selectedIndex * 40 - this.itemHeight / 2 + 40 + GameClient.frameRate);
      }
      super.updateScroll();
   }
   
   /**
    * Base layout runs first. A non-scrolling column just refreshes every field; a scrolling one
    * hit-tests presses inside the form body below the title strip.
    */
   public final void updateLayout()
   {
      super.updateLayout();
      if (this.multiField)
      {
         if (!this.scrollable)
         {
            for (int i = 0; i < this.inputFields.length; i++) {
               this.inputFields[i].refresh();
            }
         }
         else if (GameClient.isTileInRectIfEnabled(this.baseX, this.baseY + GameClient.frameRate, this.width, this.itemHeight - GameClient.frameRate))
         {
            for (int i = 0; i < this.inputFields.length; i++) {
               // While any field is being touched, the method returns here, which also skips the
               // scroller update below.
               if (this.inputFields[i].touched) return;
            }
            // row under the pointer, taking the scroll position into account
            int i = (SceneScreen.pendingScreen.y + GameClient.lineSpacing - this.baseY - GameClient.frameRate) / rowHeight;
            // Example: scroll 100, lineSpacing 180, baseY 40 and frameRate 20 give
            // (100+180-40-20)/50 = row 4; rows outside the field range are ignored.
            if ((i >= 0) && (i < this.inputFields.length))
            {
               if (GameClient.showListPoint)
               {
                  this.inputFields[i].setSelected(true);
                  this.inputFields[i].paintBorder();
               }
               else
               {
                  this.inputFields[i].refresh();
               }
            }
            // The press is consumed even when it hit no row.
            GameClient.touchPressed = false;
         }
      }
      else if (this.inputField != null) {
         this.inputField.refresh();
      }
      if (this.scrollable)
      {
         if ((GameClient.showListPoint) && (this.scroller != null)) {
            this.scroller.rebuild();
         } else {
            SceneScreen.pendingScreen.update();
         }
      }
      // The scroller's position is copied into pendingScreen.y, which draw uses to shift the list.
      if ((GameClient.showListPoint) && (this.scroller != null))
      {
         this.scroller.update();
         SceneScreen.pendingScreen.y = this.scroller.position;
      }
   }
   
   /**
    * Returns the current values in field order; needs a multi-field setup.
    */
   public final String[] getTexts()
   {
      String[] texts = new String[this.inputFields.length];
      for (int i = 0; i < this.inputFields.length; i++) {
         texts[i] = this.inputFields[i].getValue();
      }
      return texts;
   }
   
   /**
    * Resets all three statics; the next constructor restores topPadding and a multi-field setup
    * restores rowHeight.
    */
   public static void _clears()
   {
      bottomPadding = 0;
      topPadding = 0;
      rowHeight = 0;
   }
   
   /**
    * Same reset as _clears.
    */
   public static void clears()
   {
      bottomPadding = 0;
      topPadding = 0;
      rowHeight = 0;
   }
   /**
    * Opens the single-field form through setupText with the same arguments.
    */
   public void show(String text, MenuItem item, boolean timed, String line) {
      setupText(text, item, timed, line);
   }
   // members the callers use
}
