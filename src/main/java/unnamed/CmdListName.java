package unnamed;

public class CmdListName {
    public ChatBytes chatBytes;
    public String chatEventHandler;
    public CmdListName() {}
    public String getText() { return null; }
}
