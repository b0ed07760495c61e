package app.chat2;

public class Display {

    public static Display getInData() {
        return null;
    }

    public static Display getInstance() {
        return null;
    }

    public String image;
    public int width;
    public void clearSelection() {
    }
    public void requestUpdate(short a0) {
    }
    public void sendCommand(byte a0) {
    }
    public void sendConfirm(byte a0) {
    }
    public void sendImageRequest(byte a0, short a1) {
    }
    public void sendOption(byte a0) {
    }
    public void sendPair(byte a0, byte a1) {
    }
    public void sendText(String a0) {
    }

    public void sendRequest(byte a0, int a1) {
    }
}
