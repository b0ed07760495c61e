package app.chat3;

import game.com.silverknight.AppMain;

/**
 * The game loop: about twenty times a second it hands the server's messages on, ticks the
 * client, stamps lastTick in milliseconds and repaints the canvas.
 */
public class GameLoop extends Thread {
   /**
    * One frame is 50 ms, which gives about twenty ticks a second.
    */
   public static final int FRAME_MS = 50;
   public boolean running = true;

   public void run() {
      while (running) {
         long start = System.currentTimeMillis();
         boolean tap = false;
         // lastTick is the frame's start time, stamped before the tick runs.
         GameClient.lastTick = start;
         try {
            MessageHandler.processPending();
            // The tap flag is read before the tick, so only a tap already seen is cleared at the
            // end of this frame.
            tap = GameClient.isFastForward;
            // The screen is set once the client has started.
            if (GameClient.screen != null) {
               GameClient.tick();
            }
         } catch (Throwable e) {
            Clock.log("tick: " + e);
            e.printStackTrace();
         }
         AppMain canvas = AppMain.instance;
         if (canvas != null && GameClient.screen != null) {
            canvas.repaint();
            canvas.serviceRepaints();
         }
         // a tap counts for the frame that follows it (its tick and its paint); one released
         // while this frame ran counts for the next
         if (tap) {
            GameClient.isFastForward = false;
         }
         // The loop sleeps whatever is left of the frame, but at least 5 ms. A 30 ms frame sleeps
         // 20; an 80 ms frame sleeps 5.
         long wait = FRAME_MS - (System.currentTimeMillis() - start);
         try {
            Thread.sleep(wait > 5 ? wait : 5);
         } catch (InterruptedException e) {
            // An interrupt ends the loop and the thread.
            return;
         }
      }
   }

   // Opens a private chat with the named player.
   public void launch(String to, String title, String text, byte mode, boolean show) {
      ChatRoom.openTab(to);
      if (show) {
         GameClient.showChatRoom();
      }
   }
}
