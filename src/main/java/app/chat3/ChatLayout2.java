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
   }

   public void handleTouch() {}

   public void rebuild() {}

   public void refresh() {}

   public void reset() {}

   public void tick() {}

   public void trigger() {}

   public void update() {}

}
