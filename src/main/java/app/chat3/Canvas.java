package app.chat3;

public class Canvas {
   public javax.microedition.lcdui.Graphics graphics;
   public static int scale;

   public int clipRect(int a0, int a1, int a2, int a3) { return 0; }

   public int draw(MathUtil2 a0, int a1, int a2, int a3) { return 0; }

   public void draw(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

   public int drawImage(MathUtil2 a0, int a1, int a2, int a3) { return 0; }

   public int drawImage(int a0, int a1, int a2, int a3) { return 0; }

   public void drawLine(int a0, int a1, int a2, int a3) {}

   public void drawRect(int a0, int a1, int a2, int a3) {}

   public int drawRegion(MathUtil2 a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) { return 0; }

   public int drawRegion(int a0, int a1, int a2, int a3) { return 0; }

   public void drawRegion(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

   public void drawSprite(int a0, int a1, int a2, int a3) {}

   public void drawSpriteRegion(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8) {}

   public void fillRect(int a0, int a1, int a2, int a3) {}

   public int fillRect(int a0, int a1, int a2, int a3, int a4, int a5) { return 0; }

   public int getTranslateX() { return 0; }

   public int getTranslateY() { return 0; }

   public void setClip(int a0, int a1, int a2, int a3) {}

   public void setColor(int a0) {}

   public void translate(int a0, int a1) {}

}
