package app.chat3;

import game.com.silverknight.AppMain;
import harness.Harness;

/** Starts this client against the stand-in and logs in, as a user would. */
public class Client {
   public static void start() throws Exception {
      Harness.start("game.com.silverknight.TemMidlet");
      if (!Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return Session.current().isConnected();
         }
      }, 10000)) {
         throw new AssertionError("not connected");
      }
      // the game loop is running before the user starts typing
      final int frame = GameClient.frameCount;
      Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.frameCount > frame + 5;
         }
      }, 10000);
   }

   // Logs in and skips the new-player tutorial, as a returning player would.
   public static void login() throws Exception {
      loginNew();
      if (GameState.tutorial != null && GameState.tutorial.rowIndex >= 0) {
         GameState.tutorial.onEvent(1, 0);
      }
      GameClient.tutorialView.reset();
      GameClient.clearDialogs();
   }

   public static void loginNew() throws Exception {
      start();
      if (GameClient.isInGame()) {
         return;
      }
      LoginScreen.userField.setText("hiep");
      LoginScreen.passField.setText("pw");
      press(-5);
      if (!Harness.waitFor(new Harness.Condition() {
         public boolean holds() {
            return GameClient.isInGame();
         }
      }, 10000)) {
         throw new AssertionError("not in world: screen " + GameClient.screen + ", sent " + LoginScreen.sent
               + ", connected " + Session.current().isConnected() + ", player " + AppState.player);
      }
      // the notices the bot opens in its first frames in the world
      Thread.sleep(1500);
      GameClient.clearDialogs();
   }

   // Held for a few frames, as a finger would.
   public static void press(int keyCode) throws InterruptedException {
      AppMain.instance.client.onKeyPressed(keyCode);
      Thread.sleep(150);
      AppMain.instance.client.onKeyReleased(keyCode);
   }

   public static void type(String s) throws InterruptedException {
      for (int i = 0; i < s.length(); i++) {
         press(s.charAt(i));
      }
   }

   public static void tap(int x, int y) throws InterruptedException {
      GameClient.pointerPressed(x, y);
      Thread.sleep(60);
      GameClient.pointerReleased(x, y);
      Thread.sleep(150);
   }

   public static boolean waitFor(Harness.Condition c) throws Exception {
      return Harness.waitFor(c, 5000);
   }
}
