package app.chat;

public class Chats {
    public static ChatRoom current;
}
