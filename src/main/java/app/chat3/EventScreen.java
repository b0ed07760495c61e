/*
 * A Scene created on the first getInstance call; every later call returns that same instance.
 */
package app.chat3;

public class EventScreen extends Scene {
   public static EventScreen instance;

   public static EventScreen getInstance() {
      if (instance == null) {
         instance = new EventScreen();
      }
      return instance;
   }

}
