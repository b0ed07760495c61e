package app.chat3;

public class Display {
   public int columns;
   public int width;

   public Display(int a0) {
   }

   public void blit(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}

   public int drawFrame(int a0, int a1, int a2, int a3, Canvas a4) { return 0; }

   public int drawFrame(int a0, int a1, int a2, int a3, int a4, Canvas a5) { return 0; }

   public void drawPiece(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}

   public void drawTile(int a0, int a1, int a2, int a3, int a4, Canvas a5) {}

}
