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

   public int scrollTo(int a0, int a1) { return 0; }

   public void setBounds(int a0, int a1, int a2, int a3) {}

   public int setOffset(int a0, int a1) { return 0; }

   public void update() {}

}
