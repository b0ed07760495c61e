/*
 * A Scene with column and row counts. clearAll zeroes both and then clears the client's dialogs.
 */
package app.chat3;

public class LoginRequest extends Scene {
   public int columns;
   public static int layoutMode;
   public int rows;

   public void clear() {
      columns = 0;
      rows = 0;
   }

   public void clearAll() {
      clear();
      GameClient.clearDialogs();
   }

   public void loadImages() {}

}
