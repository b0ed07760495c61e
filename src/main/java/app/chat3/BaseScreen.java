package app.chat3;

public class BaseScreen {
   public int centerX;
   public static int itemHeight;
   public static int itemWidth;

   public static BaseScreen getInstance() { return null; }

}
