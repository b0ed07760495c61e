package app.chat4;

import app.chat4.com.silverknight.AppMain;

/**
 * The game loop: about 20 frames a second it hands the server's messages on, updates the session
 * and repaints the canvas.
 */
public class MainLoop implements Runnable {
    public static final int FRAME_MILLIS = 50;
    private static Thread thread;

    public void init() {
        // Starts only one loop thread, even if init runs again.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void run() {
        while (true) {
            long start = Clock.now();
            AppMain canvas = AppMain.instance;
            // With no canvas or session yet, the loop only waits.
            if (canvas != null && canvas.session != null) {
                try {
                    MessageHandler.handleAll();
                    canvas.session.updateFrame();
                    GameSession.setFrameNames();
                    // the bot's fast cycle; it runs its steps every 100 ms
                    AutoPlayManager.update();
                } catch (Exception e) {
                    Clock.log("loop " + e);
                }
                canvas.repaint();
                canvas.serviceRepaints();
            }
            // Sleeps the rest of the 50 ms frame but at least 5 ms: a 30 ms frame sleeps 20, a 60
            // ms one 5.
            long rest = FRAME_MILLIS - (Clock.now() - start);
            try {
                Thread.sleep(rest > 5 ? rest : 5);
            } catch (InterruptedException e) {
                // An interrupt ends the loop thread for good.
                return;
            }
        }
    }
}
