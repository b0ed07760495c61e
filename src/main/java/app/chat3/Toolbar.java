package app.chat3;

/** The bar along the bottom of the game screen: a scrolling line of text over a strip. */
public class Toolbar {
   public static int slotSize = 24;
   public String text;
   public int textDelay;
   public int textOffset;
   public int delay;
   public int index = -1;

   /**
    * The delay is not reset here.
    */
   public void init() {
      text = null;
      textDelay = 0;
      textOffset = 0;
      index = -1;
   }

   /**
    * The three arguments are not used.
    */
   public static void clearPendingDialog(int a, int b, int c) {
      GameClient.clearPendingDialog();
   }

   public void update() {
      if (delay > 0) {
         delay--;
      }
   }

   public void updateScroll() {
      if (text == null) {
         return;
      }
      // The text holds still while textDelay runs down, then moves one pixel a frame from the
      // right edge. It is dropped once fully off the left: with a 176-pixel screen and 100-pixel
      // text, after offset 276.
      if (textDelay > 0) {
         textDelay--;
      } else if (++textOffset > TextMeasure.font.measure(text) + GameClient.screenWidth) {
         text = null;
      }
   }

   public void updateKey() {
   }

   public void updatePointer() {
   }

   public void paintBack(Canvas g) {
      // the strip is the scrolling text's: with none, the screen's soft-key labels show there
      if (text == null) {
         return;
      }
      g.setColor(0x000000);
      g.fillRect(0, GameClient.screenHeight - slotSize, GameClient.screenWidth, slotSize);
   }

   public void paintFront(Canvas g) {
      if (text != null) {
         // The text starts 4 pixels below the top of the strip.
         TextMeasure.font.drawText(g, text, GameClient.screenWidth - textOffset, GameClient.screenHeight - slotSize + 4, 0, false);
      }
   }
}
