/*
 * The text lives in a private StringBuffer that handleKey edits, setText replaces, and getText and
 * getValue read. update marks the field touched and selected when a click lands inside its row;
 * refresh clears only the touched flag. draw paints a white row one font height plus 4 pixels
 * tall, outlined yellow when selected and grey otherwise.
 */
package app.chat3;

/**
 * A one-line text field: typed keys add characters, backspace (8 or -8) removes the last one.
 * Mode 1 takes digits only. setOption gives the field its label.
 */
public class ChatFrame {
   public int x;
   public int y;
   public int width;
   public String caption = "";
   public MenuItem label;
   public boolean touched;
   private StringBuffer text = new StringBuffer();
   private boolean selected;
   private int mode;

   public ChatFrame(int x, int y, int width) {
      this.x = x;
      this.y = y;
      this.width = width;
      // Each field starts with its own OK item; setOption changes the caption, not this item.
      this.label = new MenuItem("OK", 0);
   }

   public static int getRowHeight() {
      return TextMeasure.font.getHeight() + 4;
   }

   public static int getLabelWidth() {
      return 40;
   }

   public String getText() {
      return text.toString();
   }

   public String getValue() {
      return getText();
   }

   public void setText(String s) {
      // Null becomes empty text.
      text = new StringBuffer(s == null ? "" : s);
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public int setMode(int mode) {
      this.mode = mode;
      return mode;
   }

   public int setOption(String caption) {
      this.caption = caption;
      return 0;
   }

   public boolean isSelected() {
      return selected;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   // Returns 1 when the key changed the text.
   public int handleKey(int key) {
      // Backspace on empty text changes nothing and returns 0.
      if (key == 8 || key == -8) {
         if (text.length() > 0) {
            text.setLength(text.length() - 1);
            return 1;
         }
         return 0;
      }
      // Keys from 32 up to 0xfffe are appended as characters. In mode 1 only '0' to '9' pass, so
      // 'a' (97) is refused and returns 0. Control keys below 32, and negative codes other than
      // -8, never change the text.
      if (key >= 32 && key < 0xffff && (mode != 1 || (key >= '0' && key <= '9'))) {
         text.append((char) key);
         return 1;
      }
      return 0;
   }

   // A tap on the field selects it.
   public int update() {
      // A click within width by getRowHeight() pixels of (x, y) selects the field. A click
      // elsewhere leaves selected unchanged.
      if (GameClient.isClickIn(x, y, width, getRowHeight())) {
         touched = true;
         selected = true;
         return 1;
      }
      return 0;
   }

   public int refresh() {
      touched = false;
      return 0;
   }

   public int paintBorder() {
      return selected ? 0xffff00 : 0x808080;
   }

   public int draw(Canvas g) {
      g.setColor(0xffffff);
      g.fillRect(x, y, width, getRowHeight());
      g.setColor(paintBorder());
      g.drawRect(x, y, width, getRowHeight());
      // The text starts 2 pixels in from the field's top-left corner.
      TextMeasure.shadowFont.drawText(g, getText(), x + 2, y + 2, 0, false);
      return getRowHeight();
   }

   public int drawScrolled(Canvas g) {
      return draw(g);
   }
}
