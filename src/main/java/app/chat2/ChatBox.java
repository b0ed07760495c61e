package app.chat2;

public class ChatBox extends BoardLayout {
    public int itemCount;

    public void append(String a0) {
    }

    public void clearChat() {
    }

    public void open(String a0, String a1, String a2, byte a3, boolean a4) {
    }

    public void open(int a0, String a1, String a2, byte a3, boolean a4) {
    }

    public void post(String a0, String a1, String a2, byte a3, boolean a4) {
    }

    public void say(String a0, String a1, String a2, byte a3, boolean a4) {
    }

    public void show(String a0) {
    }

    public int showMessage(String a0, String a1, String a2, byte a3, boolean a4) {
        return 0;
    }

    public void append(String a0) {
    }
    public void clearChat() {
    }
    public void open(String a0, String a1, String a2, byte a3, boolean a4) {
    }
    public void open(int a0, String a1, String a2, byte a3, boolean a4) {
    }
    public void post(String a0, String a1, String a2, byte a3, boolean a4) {
    }
    public void say(String a0, String a1, String a2, byte a3, boolean a4) {
    }
    public void show(String a0) {
    }
    public int showMessage(String a0, String a1, String a2, byte a3, boolean a4) {
        return 0;
    }
}
