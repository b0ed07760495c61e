/*
 * Gives static drawing helpers for text and framed panels, a shared colour table, and static drag,
 * soft key and progress image fields; its instance methods have empty bodies. The text overloads
 * forward to TextMeasure fonts. The box overloads all end in the int-style version, which fills
 * and then outlines a rectangle.
 */
package app.chat3;

public class BaseEffect extends BaseView {
   public Object assignments;
   public MenuItem chatStatus;
   public Object currentItem;
   public static Object dragOwner;
   public static Object dragSource;
   public static Object dragTarget;
   public static boolean dragging;
   /**
    * Sixteen RGB colours that the box helpers index: entry 4 is the outline, and entries 9 and 8
    * are the fills chosen by style parity.
    */
   public static int[] icons = new int[] {0xffffff, 0xffff00, 0x00ff00, 0x00c0ff, 0xd8b060, 0xff4040, 0x808080, 0xc0c0c0, 0x3a2a14, 0x1c140c, 0xff8000, 0x000000, 0x6060ff, 0xa0ffa0, 0xffa0a0, 0x404040};
   public boolean isActive;
   public static SoftKey leftKey;
   public static MathUtil2 pointerImage;
   public static MathUtil2 progressFill;
   public static MathUtil2 progressFrame;
   public static SoftKey rightKey;
   public static int touchHeld;

   public void activate() {}

   // Keeps index in 0..max; with wrap set it runs round from one end to the other.
   public static int clampIndex(int index, int max, boolean wrap) {
      // With max 5, index -1 gives 5 when wrapping and 0 when not, and index 6 gives 0 or 5.
      if (index < 0) {
         return wrap ? max : 0;
      }
      if (index > max) {
         return wrap ? 0 : max;
      }
      return index;
   }

   public void draw(Canvas a0) {}

   public void drawBorder(Canvas a0) {}

   // Text on a panel: align as TextMeasure.drawText.
   public static void drawPanel(Canvas g, String text, int x, int y, int align) {
      TextMeasure.font.drawText(g, text, x, y, align, false);
   }

   /**
    * Style 0 picks the normal font and any other value picks the highlight font. Unlike the
    * four-argument form, this one passes true as drawText's last argument.
    */
   public static void drawPanel(Canvas g, String text, int x, int y, int align, int style) {
      (style == 0 ? TextMeasure.font : TextMeasure.highlightFont).drawText(g, text, x, y, align, true);
   }

   // A framed panel; returns its bottom.
   public static int drawPanel(Canvas g, int x, int y, int w, int h) {
      return drawPanel(g, x, y, w, h, 0);
   }

   public static int drawPanel(Canvas g, int x, int y, int w, int h, byte style) {
      // The byte style widens to int, keeping its sign.
      return drawPanel(g, x, y, w, h, (int) style);
   }

   public static int drawPanel(Canvas g, int x, int y, int w, int h, int style) {
      // Style 0 fills with icons[9] and style 1 with icons[8]. In Java a negative odd style gives
      // -1 from % 2, so 9 - (-1) reads icons[10].
      g.setColor(icons[9 - style % 2]);
      g.fillRect(x, y, w, h);
      g.setColor(icons[4]);
      // One pixel less each way keeps the MIDP outline inside the filled area.
      g.drawRect(x, y, w - 1, h - 1);
      return y + h;
   }

   public void enterState(int a0, String[][] a1) {}

   public void handleCommand(int a0, int a1) {}

   public void handleEvent(Canvas a0) {}

   public void handleTabChange() {}

   public void keyPressed(int a0) {}

   public void paint(Canvas a0) {}

   public void render() {}

   public void selectEntry(MenuItem a0) {}

   public void showCommandList(ItemList a0, int a1, String a2, boolean a3, Object a4) {}

   public void showMenu(String[][] a0) {}

   public void showText(int a0, int a1) {}

   public void updateBase() {}

   public void updateKey() {}

   public void updatePointer() {}

}
