package c.com.silverknight;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of the app.chat2 client: keeps the screen size and opens links in the platform.
 */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;
    public static int screenWidth = 240;
    public static int screenHeight = 320;

    public TemMidlet() {
        instance = this;
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static void openUrl(String url) {
        try {
            if (instance != null) {
                instance.platformRequest(url);
            }
        } catch (Exception e) {
        }
    }
}
