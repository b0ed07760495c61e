package app.chat;

/** The party: its leader and members, also the party (ChatView) the panel and the member menu read. */
public class ChatRecords extends ChatView {
    /**
     * One static party at a time; null until it is set.
     */
    public static ChatRecords active;
    public CommandList records;
    public String leaderName;
}
