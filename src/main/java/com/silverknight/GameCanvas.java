package com.silverknight;

import javax.microedition.lcdui.Graphics;

import unnamed.GameApplet;
import unnamed.InputEvent;

/**
 * The MIDP canvas of the unnamed client: it builds GameApplet, shows the login screen, and runs the loop
 * that ticks and repaints the game; keys and taps go to GameApplet. The loop and the session's
 * reader both hold the GameApplet class lock while they touch the game.
 */
public class GameCanvas extends javax.microedition.lcdui.Canvas implements Runnable {
    public GameApplet game;
    /**
     * volatile, so the loop thread sees stop() without taking the lock.
     */
    private volatile boolean running = true;

    public GameCanvas() {
        setFullScreenMode(true);
        // The screen size is stored before GameApplet is built, so the game can read it while it
        // sets up.
        ScreenInfo.width = getWidth();
        ScreenInfo.height = getHeight();
        // Setup runs under the class lock that the loop and the reader also take.
        synchronized (GameApplet.class) {
            game = new GameApplet();
            // the bot's HUD button
            try {
                // If the image fails to load, the error is ignored and startup goes on.
                unnamed.GameOverlay.client = unnamed.GameClient.load("/chat_auto.png");
            } catch (java.io.IOException e) {
            }
            GameApplet.loginPanel.show();
        }
        // Threads start only after the game and the login panel exist.
        new Thread(unnamed.SharedData.state).start();
        new Thread(this).start();
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            long begun = System.currentTimeMillis();
            try {
                synchronized (GameApplet.class) {
                    // Queued releases are applied only after this tick, so a key pressed and let
                    // go between ticks is still seen as down for one frame.
                    game.tick();
                    // a key let go before this frame was still down for it
                    for (int i = 0; i < released.size(); i++)
                        game.onKeyReleased(((Integer) released.elementAt(i)).intValue());
                    // Cleared under the same lock that keyReleased adds under, so no release is
                    // lost or applied twice.
                    released.removeAllElements();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            repaint();
            // Waits until this frame is painted before sleeping, so ticks do not outrun paints.
            serviceRepaints();
            // The frame time is 1000 / frameCap ms, so frameCap must not be 0. With 25 the budget
            // is 40 ms; a 30 ms tick sleeps 10.
            long wait = 1000 / GameApplet.frameCap - (System.currentTimeMillis() - begun);
            try {
                // Sleeps at least 5 ms even on a slow frame, so the event thread and the reader
                // still get the lock.
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        try {
            synchronized (GameApplet.class) {
                // The Graphics is handed over under the lock, so it cannot change in the middle of
                // a paint.
                unnamed.Canvas.g = g;
                game.handleInput(new InputEvent());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void keyPressed(int keyCode) {
        synchronized (GameApplet.class) {
            game.onKeyPressed(keyCode);
        }
    }

    /** Keys let go: released after the next frame, so that a quick press is seen by one. */
    private final java.util.Vector released = new java.util.Vector();

    public void keyReleased(int keyCode) {
        synchronized (GameApplet.class) {
            released.addElement(new Integer(keyCode));
        }
    }

    public void pointerPressed(int x, int y) {
        synchronized (GameApplet.class) {
            GameApplet.startPointer(x, y);
        }
    }

    public void pointerDragged(int x, int y) {
        synchronized (GameApplet.class) {
            GameApplet.resetCursor(x, y);
        }
    }

    public void pointerReleased(int x, int y) {
        synchronized (GameApplet.class) {
            GameApplet.setMapOrigin(x, y);
        }
    }
}
