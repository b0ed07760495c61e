package unnamed;

public class CmdList {
    public CmdList() {}
    public String getText() { return null; }
    public void refresh() {}
}
