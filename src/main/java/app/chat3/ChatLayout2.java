/*
 * Holds a rectangle and a counter that grows by one per update up to a cap. rebuild copies rows
 * into the cap, refresh rewinds the counter to 0, and reset also clears position. A tap inside the
 * rectangle toggles position. rows is not assigned in this class, so the cap stays 0 until a
 * caller sets rows and then calls rebuild.
 */
package app.chat3;

public class ChatLayout2 {
   public int chatHeight;
   public int chatRow;
   public int chatSize;
   public int chatX;
   public int chatY;
   public int endItem;
   public int endItemMax;
   public int h;
   public int layoutY;
   public int position;
   public int rows;
   public int w;
   public int x;
   public int y;

   public ChatLayout2(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
      this.x = a0;
      this.y = a1;
      this.w = a2;
      this.h = a3;
      this.chatRow = a4;
      this.position = a5;
      this.layoutY = a6;
   }

   public void handleTouch() {
      if (GameClient.isClickIn(x, y, w, h)) {
         trigger();
      }
   }

   public void rebuild() {
      endItemMax = rows;
   }

   public void refresh() {
      endItem = 0;
   }

   public void reset() {
      endItem = 0;
      position = 0;
   }

   public void tick() {
      if (endItem < endItemMax) {
         endItem++;
      }
   }

   public void trigger() {
      // A value of 0 becomes 1, and any other value becomes 0. This includes a non-binary value
      // passed to the constructor.
      position = position == 0 ? 1 : 0;
   }

   public void update() {
      tick();
   }

}
