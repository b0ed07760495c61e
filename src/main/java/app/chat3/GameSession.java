/*
 * start resets phase to 0 before GameClient.connect, so each connection begins from phase 0.
 */
package app.chat3;

public class GameSession {
   public static int phase;

   public static void start() {
      phase = 0;
      GameClient.connect();
   }

}
