package app.chat2;

/**
 * The requests of the config tab and of the image cache: options, feedback text, images.
 */
public class Display {
    private static Display instance;
    /** The player's display name and the width of the screen it shows on. */
    public String image = "";
    public int width = 240;

    public static Display getInstance() {
        if (instance == null) {
            instance = new Display();
        }
        return instance;
    }

    public static Display getInData() {
        return getInstance();
    }

    /** FETCH: kind 110 an image, 111 effect data. */
    public void sendImageRequest(byte kind, short id) {
        Connection.getInstance().send(kind, id);
    }

    public void requestUpdate(short id) {
        // This always uses kind 110, so requestUpdate fetches an image.
        sendImageRequest((byte) 110, id);
    }

    /** An option toggled in the config tab. */
    public void sendOption(byte option) {
        MessageSender.getInstance().requestInfo(option, (byte) 0);
    }

    public void sendRequest(byte what, int id) {
        // id is narrowed to a byte; for example, 300 is sent as 44.
        MessageSender.getInstance().requestInfo(what, (byte) id);
    }

    public void sendCommand(byte cmd) {
        MessageSender.getInstance().requestInfo(cmd, (byte) 0);
    }

    public void sendConfirm(byte answer) {
        // The second byte, 1, tells a confirm apart from sendCommand's 0.
        MessageSender.getInstance().requestInfo(answer, (byte) 1);
    }

    public void sendPair(byte a, byte b) {
        MessageSender.getInstance().requestInfo(a, b);
    }

    /** The feedback text of the config tab, sent as a one-field form. */
    public void sendText(String text) {
        // The text is sent as form id 0, with the text as its only value.
        Connection.getInstance().sendValues((short) 0, new String[] {text});
    }

    public void clearSelection() {
    }
}
