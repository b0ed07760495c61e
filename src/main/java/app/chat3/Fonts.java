package app.chat3;

public class Fonts {
   public static TextRenderer TextRenderer;
   public static TextRenderer defaultFont;
   public static TextRenderer font;
   public static TextRenderer highlightFont;
   public static TextRenderer moneyFont;
   public static TextRenderer normalFont;
   public static TextRenderer smallFont;
   public static TextRenderer textRenderer;
   public static TextRenderer titleFont;

   public static String[] split(String a0, String a1) { return null; }

}
