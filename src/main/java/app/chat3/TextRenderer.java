package app.chat3;

public class TextRenderer {
   public void draw(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) {}

   public void draw(Canvas a0, int a1, int a2, int a3, int a4, boolean a5) {}

   public void drawString(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) {}

   public void drawString(Canvas a0, int a1, int a2, int a3, int a4, boolean a5) {}

   public int drawText(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) { return 0; }

   public int getWidth(String a0) { return 0; }

   public int measure(String a0) { return 0; }

   public int measureText(int a0) { return 0; }

   public int measureWidth(String a0) { return 0; }

   public int stringWidth(String a0) { return 0; }

   public String[] wrap(String a0, int a1) { return null; }

   public String[] wrapLines(String a0, int a1) { return null; }

}
