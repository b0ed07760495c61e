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
   public boolean x;
   public int y;

   public ScrollBar(int a0, int a1, int a2, int a3, int a4, int a5, int a6) {
   }

   public void handleDrag() {}

   public void handleTouch() {}

   public void refresh() {}

   public void tick() {}

   public void update() {}

}
