/*
 * Starts the app.chat2 client under MIDP. The first startApp builds a full-screen canvas, records
 * its size, creates GameClient2, calls GameClient2.start and runs the canvas loop on a new thread.
 * The loop and each canvas callback lock the GameClient2 class, so a tick, a paint and an input
 * event never run at once. destroyApp clears the loop's running flag, and openUrl hands links to
 * the platform.
 */
package c.com.silverknight;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.chat2.GameClient2;

/**
 * The MIDlet of the app.chat2 client that MicroEmulator starts: it takes the screen size from
 * its canvas, builds the game (GameClient2), shows it on the canvas and runs the game loop.
 */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;
    /**
     * These defaults hold until startApp replaces them with the canvas's size.
     */
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static GameCanvas canvas;
    /** The last link handed to the phone. */
    public static String lastUrl;

    public TemMidlet() {
        instance = this;
    }

    protected void startApp() {
        // A later startApp returns here, so the game and its loop thread are built only once.
        if (canvas != null) {
            return;
        }
        canvas = new GameCanvas();
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        // game is set before the canvas is shown and the loop starts, so the key handlers and run
        // find it without a null check.
        canvas.game = new GameClient2();
        GameClient2.start();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            // Only the loop stops: run leaves at its next check of running.
            canvas.running = false;
        }
    }

    public static void openUrl(String url) {
        lastUrl = url;
        try {
            if (instance != null) {
                instance.platformRequest(url);
            }
        } catch (Exception e) {
        }
    }

    /** The MIDP canvas: it hands paint, keys and the pointer to the game, and runs the loop. */
    public static class GameCanvas extends Canvas implements Runnable {
        public GameClient2 game;
        public volatile boolean running = true;
        /**
         * One wrapper serves every paint; its flags field is pointed at the current MIDP Graphics
         * before the game draws.
         */
        private final app.chat2.Graphics surface = new app.chat2.Graphics();

        public GameCanvas() {
            setFullScreenMode(true);
        }

        protected void paint(javax.microedition.lcdui.Graphics g) {
            if (game == null) {
                return;
            }
            surface.flags = g;
            synchronized (GameClient2.class) {
                game.paint(surface);
            }
        }

        protected void keyPressed(int keyCode) {
            synchronized (GameClient2.class) {
                game.onKeyPressed(keyCode);
            }
        }

        protected void keyReleased(int keyCode) {
            synchronized (GameClient2.class) {
                game.onKeyReleased(keyCode);
            }
        }

        protected void pointerPressed(int x, int y) {
            synchronized (GameClient2.class) {
                GameClient2.setViewPositionAndReset(x, y);
            }
        }

        protected void pointerDragged(int x, int y) {
            synchronized (GameClient2.class) {
                GameClient2.setViewPosition(x, y);
            }
        }

        protected void pointerReleased(int x, int y) {
            synchronized (GameClient2.class) {
                GameClient2.setViewPositionInit(x, y);
            }
        }

        /** The game loop: a tick every 50 ms, then a repaint. */
        public void run() {
            while (running) {
                long start = System.currentTimeMillis();
                try {
                    synchronized (GameClient2.class) {
                        game.tick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                repaint();
                // This sleeps out the rest of a 50 ms frame, at least 5 ms. A 20 ms tick leaves
                // 30, and a tick of 45 ms or more still sleeps 5.
                long wait = 50 - (System.currentTimeMillis() - start);
                try {
                    Thread.sleep(wait > 5 ? wait : 5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
