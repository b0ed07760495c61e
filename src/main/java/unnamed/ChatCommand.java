package unnamed;

public class ChatCommand {
    public ChatCommand() {}
    public String getText() { return null; }
}
