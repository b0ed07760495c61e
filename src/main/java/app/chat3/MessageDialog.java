/*
 * Every setInfo variant ends in setText(text, button). Extra text is joined after a newline, and
 * where no button is given a new Ok button with code -1 is made. show makes this the client's
 * current dialog.
 */
package app.chat3;

/** A message box: text and one button, "Ok" unless the caller gives its own. */
public class MessageDialog extends BaseChatPanel {
   public static int lineHeight = 40;
   public ItemList commands;

   public void setInfo(String text, MenuItem item) {
      setText(text, item);
   }

   public void setInfo(String text, MenuItem item, boolean closable) {
      // closable is not read, so this behaves like the two-argument form.
      setText(text, item);
   }

   public void setInfo(String text, MenuItem item, boolean closable, String extra) {
      // A null extra keeps the text as it is; otherwise "A" and "B" become "A\nB".
      setText(extra == null ? text : text + "\n" + extra, item);
   }

   public void setInfo(String text, String extra) {
      setText(text + "\n" + extra, new MenuItem("Ok", -1));
   }

   public void setInfo(String text, ItemList commands) {
      this.commands = commands;
      // Only the first command becomes the button, and an empty list gets Ok; the whole list is
      // kept in commands.
      setText(text, commands.size() > 0 ? (MenuItem) commands.get(0) : new MenuItem("Ok", -1));
   }

   public void setInfo(String title, MenuItem[] items, String text, byte type, byte mode) {
      // The title and text go on two lines with items[0] as the button; type and mode are not
      // read.
      setText(text == null ? title : title + "\n" + text, items.length > 0 ? items[0] : new MenuItem("Ok", -1));
   }

   public void setInfo(String title, String text, int width, int height, byte type) {
      setText(title + "\n" + text, new MenuItem("Ok", -1));
   }

   /**
    * Only the caption is shown.
    */
   public void setInfo(PanelData data) {
      setText(data.caption, new MenuItem("Ok", -1));
   }

   public void setInfo(Item item, byte type) {
      // An item with no name shows empty text.
      setText(item.itemName == null ? "" : item.itemName, new MenuItem("Ok", -1));
   }

   public void setInfo() {
      // Sets no text and no button.
      setText("", null);
   }

   public void initConnecting() {
      // Shown without a button while connecting, and likewise while loading.
      setText("Đang kết nối...", null);
   }

   public void initDisconnected() {
      setText("Mất kết nối", new MenuItem("Ok", -1));
   }

   public void initLoading() {
      setText("Đang tải...", null);
   }

   public void initInput() {
      setText("", new MenuItem("Ok", -1));
   }

   public void initHelp() {
      setText(Res.mainHelpTitle, new MenuItem("Ok", -1));
   }

   public void show() {
      // Sets GameClient.currentDialog only, without laying out or redrawing.
      GameClient.currentDialog = this;
   }
}
