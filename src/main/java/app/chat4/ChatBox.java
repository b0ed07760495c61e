package app.chat4;

public class ChatBox {
    public static Sender getState() {
        return Sender.get();
    }
    public static String[] chatNames;
    public void showMessage(String p0, String p1, String p2, byte p3, boolean p4) {
    }
    public void showMessage(int p0, String p1, String p2, byte p3, boolean p4) {
    }
    public boolean visible;
}
