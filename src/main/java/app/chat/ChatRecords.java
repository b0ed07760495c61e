package app.chat;

public class ChatRecords {
    public static ChatRecords active;
    public CommandList records;
    public String leaderName;
}
