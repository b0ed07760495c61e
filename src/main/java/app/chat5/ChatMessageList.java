package app.chat5;

public class ChatMessageList {
    public static int sepText;

}
