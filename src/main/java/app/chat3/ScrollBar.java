/*
 * Tracks a drag-driven scroll offset kept within 0..maxScroll. handleTouch goes through
 * handleDrag, and tick calls update directly. update clamps offset and copies it into scrollPos,
 * so scrollPos always reflects the last clamped offset.
 */
package app.chat3;

public class ScrollBar {
   public int chatHeight;
   public int chatRow;
   public int chatSize;
   public int chatX;
   public int chatY;
   public int height;
   public int maxScroll;
   public int offset;
   public int rows;
   public int scrollPos;
   public int width;
   public int x;
   public int y;

   public ScrollBar(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
      this.x = a0;
      this.y = a1;
      this.width = a2;
      this.height = a3;
      this.scrollPos = a4;
      this.offset = a5;
      this.maxScroll = a6;
   }

   public void handleDrag() {
      if (GameClient.isDragging) {
         // Offset is measured from the bar's top. With y = 40 and GameClient.tileY = 100, offset
         // becomes 60 before update clamps it.
         offset = GameClient.tileY - y;
         update();
      }
   }

   public void handleTouch() {
      handleDrag();
   }

   public void refresh() {
      // Both values are zeroed together, so they stay equal without calling update.
      offset = 0;
      scrollPos = 0;
   }

   public void tick() {
      update();
   }

   public void update() {
      if (offset < 0) {
         offset = 0;
      } else if (offset > maxScroll) {
         offset = maxScroll;
      }
      scrollPos = offset;
   }

}
