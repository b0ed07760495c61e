/*
 * Runs the login form. load fills the two shared fields from saved records, updateKey and
 * updatePointer move the focus or start login, and login saves both fields before it sends the
 * credentials and then a follow-up code. The fields and the sent flag are static and shared
 * through the single instance. paint redraws the fields, the button and the connection state on
 * every frame.
 */
package app.chat3;

/**
 * The login screen: user and password fields, filled from the records "user" and "pass". Up and
 * down pick a field, typed keys go into it, fire (or a tap on the button) logs in and enters the
 * world.
 */
public class LoginScreen extends Scene {
   public static ChatFrame userField = new ChatFrame(20, 60, 140);
   public static ChatFrame passField = new ChatFrame(20, 100, 140);
   public static LoginScreen instance = new LoginScreen();
   public static boolean sent;
   /**
    * Its owner is this screen, so a tap on it reaches handleCommand, which logs in.
    */
   private MenuItem okItem = new MenuItem("Đăng nhập", 1, this);

   public static void load() {
      byte[] user = Util.loadRecord("user");
      byte[] pass = Util.loadRecord("pass");
      // A missing record leaves the field empty. Bytes decode with the default charset, the same
      // one getBytes uses in save.
      userField.setText(user == null ? "" : new String(user));
      passField.setText(pass == null ? "" : new String(pass));
      // The user field starts selected, so the first typed keys go into it.
      userField.setSelected(true);
      passField.setSelected(false);
   }

   public static void save() {
      Util.saveRecord("user", userField.getText().getBytes());
      Util.saveRecord("pass", passField.getText().getBytes());
   }

   // Sends the login and asks to enter the world.
   public static void login() {
      // The credentials are stored before anything is sent, so they are kept even if sending
      // throws.
      save();
      AppContext.getSender().login(userField.getText(), passField.getText(), Res.clientVersion, "0", "0", "0",
            DeviceInfo.sourceName, GameData.tileFlag);
      AppContext.getSender().sendCode((byte) 61);
      // Set once both sends return; nothing in this class clears it.
      sent = true;
   }

   /**
    * Typed keys go to the user field when it is selected, and otherwise to the password field.
    */
   public void keyPressed(int key) {
      (userField.isSelected() ? userField : passField).handleKey(key);
   }

   public void updateKey() {
      if (GameClient.keyDown[2] || GameClient.keyDown[8]) {
         // Swaps the selection between the two fields; clearing the keys consumes the press.
         boolean user = userField.isSelected();
         userField.setSelected(!user);
         passField.setSelected(user);
         GameClient.clearKeyDown();
      } else if (GameClient.keyDown[5] || GameClient.keyDown[12]) {
         // The keys are cleared before login runs, so this press is not seen again.
         GameClient.clearKeyDown();
         login();
      }
   }

   public void updatePointer() {
      // When the user field reports 1, the password field is not updated in that frame.
      if (userField.update() == 1) {
         passField.setSelected(false);
      } else if (passField.update() == 1) {
         userField.setSelected(false);
      }
      // The button is placed again before the tap test, because isTapped reads its stored
      // position.
      okItem.setPosition(GameClient.centerX, 150, 3, "");
      okItem.checkTouch();
   }

   public void handleCommand(int code, int arg) {
      // The code and arg are ignored, so any command sent to this screen logs in.
      login();
   }

   public void paint(Canvas g) {
      g.setColor(0x101828);
      g.fillRect(0, 0, GameClient.screenWidth, GameClient.screenHeight);
      TextMeasure.font.drawText(g, "Tài khoản", 20, 46, 0, false);
      userField.draw(g);
      TextMeasure.font.drawText(g, "Mật khẩu", 20, 86, 0, false);
      passField.draw(g);
      okItem.draw(g, GameClient.centerX, 150);
      // The connection state is read again on every repaint.
      String state = Session.current().isConnected() ? "Đã kết nối" : "Chưa kết nối";
      TextMeasure.font.drawText(g, state, GameClient.centerX, GameClient.screenHeight - 20, 2, false);
   }
}
