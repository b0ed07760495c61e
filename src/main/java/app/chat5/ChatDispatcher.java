package app.chat5;

public class ChatDispatcher {
    public static Object chatLog;

}
