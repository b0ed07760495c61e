package app.chat3;

public class FontManager {
   public static TextRenderer normalFont;

   public static void init() {}

}
