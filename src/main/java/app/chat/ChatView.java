package app.chat;

public class ChatView {
    public CommandList members;
    public int id;
}
