package app.chat2;

public class ChatManager {

    public static boolean current() {
        return false;
    }
}
