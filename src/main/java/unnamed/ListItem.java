package unnamed;

public class ListItem extends MenuItem2 {
    public ListItem() {}
    public ListItem(String p0, int p1, int p2, AutoFarmMenu p3) { super(p0, p1, p2, p3); }
    public ListItem(String p0, int p1) { super(p0, p1); }
    public ListItem(String p0, int p1, CmdListMenu p2) { super(p0, p1, p2); }
    public ListItem(String p0, int p1, MenuScreen p2) { super(p0, p1, p2); }
}
