package app.chat4;

public class ChatMessage {
    public int text;
    public int slot;
    public int enabled;
}
