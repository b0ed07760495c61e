/*
 * Wraps a single shared text field. Keys and pointer updates go to a ChatFrame. While index 5 of
 * GameClient.keyDown is set, updateKey clears the keys, turns input off, runs the typed text
 * through CommandParser.execute and then empties the field.
 */
package app.chat3;

public class TextInput {
   public static boolean active;
   public ChatFrame field = new ChatFrame(2, 2, 200);
   public static TextInput instance;

   public static TextInput getInstance() {
      if (instance == null) {
         instance = new TextInput();
      }
      return instance;
   }

   public void keyPressed(int a0) {
      field.handleKey(a0);
   }

   public void paint(Canvas a0) {
      field.draw(a0);
   }

   public void updateKey() {
      if (GameClient.keyDown[5]) {
         GameClient.clearKeyDown();
         active = false;
         CommandParser.execute(field.getText());
         field.setText("");
      }
   }

   public void updatePointer() {
      field.update();
   }

}
