package app.chat2;

public class ChatManager extends BoardLayout {

    public static boolean current() {
        return false;
    }
}
