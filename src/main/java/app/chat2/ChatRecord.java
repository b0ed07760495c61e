package app.chat2;

public class ChatRecord {
    public int chatCommand;
    public String name;
}
