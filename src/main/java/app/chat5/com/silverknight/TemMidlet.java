package app.chat5.com.silverknight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.chat5.Engine;
import app.chat5.GameMain;
import app.chat5.LoginScreen;
import app.chat5.ServerList;

/**
 * The MIDlet MicroEmulator starts: fills the server list, shows the login on the game canvas,
 * starts the loop and connects.
 */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;

    public TemMidlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp also runs on resume. The guard keeps it from building a second canvas or
        // connecting again.
        if (GameMain.instance != null) return;
        ServerList.initialized = true;
        ServerList.initServerList();
        GameMain canvas = new GameMain();
        // The login screen is set up before the canvas is shown and its loop starts.
        LoginScreen.show();
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
        // Connects last, once the loop is running.
        Engine.getSession().connect();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (GameMain.instance != null) GameMain.instance.stop();
        // Disconnects even when no canvas was ever made.
        Engine.getSession().disconnect();
    }

    /** Hands the text (a link) to the phone. */
    public static void sendPending(String text) {
        try {
            // platformRequest can throw, for example on an unsupported link, and the error is
            // printed. Without an instance nothing happens.
            if (instance != null) instance.platformRequest(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
