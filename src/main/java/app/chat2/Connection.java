package app.chat2;

public class Connection {

    public static Connection getInstance() {
        return null;
    }

    public void send(byte a0, short a1) {
    }

    public void connect(String a0, int a1) {
    }
    public void flushOutput() {
    }
    public boolean isConnected() {
        return false;
    }
    public void sendMessage(short a0, short a1, Message a2) {
    }
    public void sendValues(short a0, String[] a1) {
    }
}
