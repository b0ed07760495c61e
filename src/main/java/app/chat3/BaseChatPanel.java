package app.chat3;

/**
 * The base of the dialogs: a box of text lines with a button. Typed keys go to handleKey, fire or
 * the left soft key (or a tap on the button) run the button's action, the right soft key closes.
 * Action -1 closes; other actions go to the button's owner, or to the screen when it has none.
 */
public class BaseChatPanel {
   public int baseX;
   public int baseY;
   public int width;
   public int itemHeight;
   public String[] lines;
   public int lineIndex;
   public MenuItem currentItem;
   public Object menuItem;
   public Object chatScale;
   public ChatFrame[] items;
   public ChatFrame textField;

   /**
    * Every key goes to handleKey, which does nothing here; subclasses override it to react.
    */
   public void keyPressed(int key) {
      handleKey(key);
   }

   public void handleKey(int key) {
   }

   public void update() {
      // Content is refreshed before the keys are read, so an action acts on this frame's state.
      updateContent();
      // Keys 5 and 12 confirm. The key state is cleared first so the same press is not handled
      // again on the next frame.
      if (GameClient.keyDown[5] || GameClient.keyDown[12]) {
         GameClient.clearKeyDown();
         fire();
      } else if (GameClient.keyDown[13]) {
         GameClient.clearKeyDown();
         handleAction(-1, 0);
      } else if (currentItem != null && currentItem.isTapped()) {
         GameClient.isFastForward = false;
         fire();
      }
   }

   // The dialog's OK: the command it was given (chatScale) before its own soft key.
   private void fire() {
      // A MenuItem in chatScale takes precedence over the dialog's own button.
      MenuItem currentItem = chatScale instanceof MenuItem ? (MenuItem) chatScale : this.currentItem;
      if (currentItem == null) {
         // With no button, confirming just closes the dialog.
         handleAction(-1, 0);
      } else if (currentItem.itemOwner != null) {
         // The dialog closes before the owner's action runs. dismiss only clears fields that still
         // point here, so a dialog the action opens stays up.
         dismiss();
         currentItem.perform();
      } else {
         // An item with no owner sends its code and argument through handleAction.
         handleAction(currentItem.actionCode, currentItem.actionArg);
      }
   }

   public void handleAction(int action, int arg) {
      // The dialog always closes; only an action other than -1 also reaches the screen, and then
      // only if one exists.
      dismiss();
      if (action != -1 && GameClient.screen != null) {
         GameClient.screen.showText(action, arg);
      }
   }

   // Takes this dialog off the screen.
   public void dismiss() {
      // Compares by identity, so a dialog that has already replaced this one is left alone.
      if (GameClient.currentDialog == this) {
         GameClient.currentDialog = null;
      }
      if (GameClient.pendingDialog == this) {
         GameClient.pendingDialog = null;
      }
   }

   public int getSelected() {
      return lineIndex;
   }

   public void updateContent() {
   }

   public void updateLayout() {
   }

   public void updateScroll() {
   }

   /**
    * Only text and item are used for the layout.
    */
   public void show(String text, MenuItem item, boolean timed, String line) {
      setText(text, item);
   }

   // Lays the box out around the wrapped text, above the bottom of the screen.
   public void setText(String text, MenuItem item) {
      // 10 px of screen on each side; the text wraps 10 px inside the box on each side.
      width = GameClient.screenWidth - 20;
      lines = TextMeasure.font.wrap(text, width - 20);
      currentItem = item;
      // Text lines, the button and 20 px of padding. Example: 3 lines of a 12 px font and a 20 px
      // button give 36+20+20 = 76.
      itemHeight = lines.length * TextMeasure.font.getHeight() + MenuItem.buttonHeight + 20;
      // Centred; on a 240x320 screen the box is 220 wide at x 10, and 76 tall at y 320-76-10 =
      // 234.
      baseX = GameClient.centerX - width / 2;
      baseY = GameClient.screenHeight - itemHeight - 10;
   }

   public void paint(Canvas g) {
      draw(g);
   }

   public void draw(Canvas g) {
      g.setColor(0x1c140c);
      g.fillRect(baseX, baseY, width, itemHeight);
      g.setColor(0xd8b060);
      // Width and height minus 1 keep the outline inside the filled area.
      g.drawRect(baseX, baseY, width - 1, itemHeight - 1);
      int h = TextMeasure.font.getHeight();
      // Safe before setText, while lines is still null.
      for (int i = 0; lines != null && i < lines.length; i++) {
         // The first line sits 8 px below the top, then one font height per line.
         TextMeasure.font.drawText(g, lines[i], GameClient.centerX, baseY + 8 + i * h, 2, false);
      }
      paintMenu(g);
   }

   public void paintMenu(Canvas g) {
      if (currentItem != null) {
         // Placed again on every paint, so the button follows the latest layout; its centre is
         // half a button height plus 4 px above the box bottom.
         currentItem.setPosition(GameClient.centerX, baseY + itemHeight - MenuItem.buttonHeight / 2 - 4, 3, "");
         currentItem.draw(g, currentItem.posX, currentItem.posY);
      }
   }
}
