package app.chat;

public class ChatState {
    public static Object chatLog;
}
