/*
 * Creates one shared MapScreen on the first getInstance call and returns that same instance
 * afterwards.
 */
package app.chat3;

public class MapScreen extends Scene {
   public static MapScreen instance;

   public static MapScreen getInstance() {
      if (instance == null) {
         instance = new MapScreen();
      }
      return instance;
   }

}
