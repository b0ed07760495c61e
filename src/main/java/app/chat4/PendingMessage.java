package app.chat4;

public class PendingMessage {
    public int command;
    public int text;
}
