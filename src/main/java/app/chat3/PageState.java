/*
 * Holds position, size and countdown state. scrollTo and setOffset each set y and return it, and
 * update counts delay down.
 */
package app.chat3;

public class PageState {
   public int currentScreen;
   public int delay;
   public int posX;
   public int posY;
   public int rowHeight;
   public int tag;
   public int width;
   public int y;

   public int scrollTo(int a0, int a1) {
      y = a0;
      delay = a1;
      return y;
   }

   public void setBounds(int a0, int a1, int a2, int a3) {
      posX = a0;
      posY = a1;
      width = a2;
      rowHeight = a3;
   }

   public int setOffset(int a0, int a1) {
      posX = a0;
      y = a1;
      return y;
   }

   public void update() {
      // Counts down only while positive, so a delay of zero or below stays as it was set.
      if (delay > 0) {
         delay--;
      }
   }

}
