package e.com.silverknight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.chat4.com.silverknight.AppMain;

/** The MIDlet that MicroEmulator starts for the app.chat4 client. */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;
    private AppMain canvas;

    public TemMidlet() {
        instance = this;
    }

    protected void startApp() {
        // startApp runs again after a pause, so the canvas is built once and the client keeps its
        // state.
        if (this.canvas == null) {
            this.canvas = new AppMain();
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /** The last link the client asked to open. */
    public static String lastUrl;

    /** Asks the device to open url in its browser. */
    public static void openUrl(String url) {
        // Recorded before the request, so lastUrl holds the link even when platformRequest throws
        // or no instance exists yet.
        lastUrl = url;
        try {
            if (instance != null) {
                instance.platformRequest(url);
            }
        } catch (Exception e) {
            System.out.println("openUrl " + e);
        }
    }
}
