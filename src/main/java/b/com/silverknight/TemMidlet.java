package b.com.silverknight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import app.chat.MainCanvas;

/** The app.chat client's MIDlet: shows the game canvas and runs its loop. */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;
    public static MainCanvas canvas;

    public TemMidlet() {
        instance = this;
    }

    protected void startApp() {
        // The canvas and its loop are created once; a resume only shows it again.
        if (canvas == null) {
            canvas = new MainCanvas(this);
            canvas.start();
        }
        // Runs on every start, so the canvas is current again after a pause.
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
    }

    public static Display getDisplay() {
        // Null before the MIDlet has been constructed.
        return instance == null ? null : Display.getDisplay(instance);
    }

    /** Back to the game canvas, after the text editor. */
    public static void showCanvas() {
        if (instance != null && canvas != null) {
            Display.getDisplay(instance).setCurrent(canvas);
        }
    }

    /** A notice from the message dialog, shown as a status line in the game. */
    public static void showNotice(String text) {
        app.chat.GameScreen.showStatus(text);
    }

    /** Ends the application. */
    public static void exit() {
        if (instance != null) {
            // MIDP does not call destroyApp when a MIDlet calls notifyDestroyed itself, so cleanup
            // runs here first.
            instance.destroyApp(true);
            instance.notifyDestroyed();
        }
    }
}
