package app.chat2;

public class ChatMessage {
    public int barMax;
    public int barValue;
    public int channel;
    public int level;
    public int name;
    public int serverIndex;

    public int message;
}
