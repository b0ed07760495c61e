package app.chat3;

public class TextMeasure {
   public static TextMeasure DEFAULT;
   public static TextRenderer Scene;
   public static TextRenderer TextRenderer;
   public static TextRenderer boldFont;
   public static TextRenderer compact;
   public static TextRenderer font;
   public static TextRenderer labelFont;
   public static TextRenderer painter;
   public static TextRenderer renderer;
   public static TextRenderer shadowFont;
   public static TextRenderer smallFont;
   public static TextRenderer wrapper;

   public void drawString(Canvas a0, String a1, int a2, int a3, int a4, boolean a5) {}

   public String[] wrap(String a0, int a1) { return null; }

}
