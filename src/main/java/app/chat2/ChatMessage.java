package app.chat2;

public class ChatMessage {
    public int barMax;
    public int barValue;
    public int channel;
    public int level;
    public String name;
    public int serverIndex;

    /** The text (the server's last notice, AppContext.notice). */
    public String message;

    public int id;
}
