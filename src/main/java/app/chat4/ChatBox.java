package app.chat4;

public class ChatBox {
    public static Sender getState() {
        return Sender.get();
    }
    public static int[] chatNames;
}
