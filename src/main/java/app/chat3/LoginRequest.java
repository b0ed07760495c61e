package app.chat3;

public class LoginRequest extends Scene {
   public int columns;
   public static int layoutMode;
   public int rows;

   public void clear() {}

   public void clearAll() {}

   public void loadImages() {}

}
