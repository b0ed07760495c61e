package app.chat4;

public class ChatState {
    public static void start() {
    }
}
