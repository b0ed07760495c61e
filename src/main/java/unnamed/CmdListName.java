package unnamed;

public class CmdListName {
    public ChatBytes chatBytes;
    public int chatEventHandler;
    public CmdListName() {}
    public String getText() { return null; }
}
