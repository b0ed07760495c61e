package com.silverknight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of the unnamed client: shows the game canvas. openLink hands a URL to the phone's
 * browser.
 */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;
    public static GameCanvas canvas;

    public TemMidlet() {
        instance = this;
    }

    /**
     * Any failure to open the link is swallowed. Before the constructor has run, nothing happens.
     */
    public static void openLink(String url) {
        try {
            if (instance != null)
                instance.platformRequest(url);
        } catch (Exception e) {
        }
    }

    protected void startApp() {
        // startApp runs again on resume, and reusing the canvas keeps the game's state.
        if (canvas == null)
            canvas = new GameCanvas();
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // canvas is null here if startApp never ran.
        if (canvas != null)
            canvas.stop();
        notifyDestroyed();
    }
}
