package com.silverknight;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of the unnamed client. openLink hands a URL to the phone's browser.
 */
public class TemMidlet extends MIDlet {
    public static TemMidlet instance;

    public TemMidlet() {
        instance = this;
    }

    public static void openLink(String url) {
        try {
            if (instance != null)
                instance.platformRequest(url);
        } catch (Exception e) {
        }
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
