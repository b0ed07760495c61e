/*
 * Lazily builds one BaseScreen on the first getInstance call and copies GameClient.centerX at that
 * moment; later changes to GameClient.centerX do not reach it.
 */
package app.chat3;

public class BaseScreen {
   public int centerX;
   public static BaseScreen instance;
   public static int itemHeight;
   public static int itemWidth;

   public static BaseScreen getInstance() {
      if (instance == null) {
         instance = new BaseScreen();
         instance.centerX = GameClient.centerX;
      }
      return instance;
   }

}
