package unnamed;

public class CommandList {
    public ChatColorTable chatColorTable;
    public CommandList entries;
    public int id;
    public CommandList items;
    public LoginTask loginTask;
    public CommandList members;
    public String name;
    public CommandList nodes;
    public OwnerName ownerName;
    public Pos pos;
    public CommandList rebuildMenu;
    public int selectedKey;
    public int size;
    public String text;
    public CommandList() {}
    public CommandList(String p0) {}
    public void add(ListEntry p0) {}
    public void add(MenuItem2 p0) {}
    public void add(SpriteEvent p0) {}
    public void add(String p0) {}
    public void add(TaggedValue p0) {}
    public void add(int p0) {}
    public void addElement(MenuItem2 p0) {}
    public void addItem(MenuItem2 p0) {}
    public void clear() {}
    public int count() { return 0; }
    public Object get(int p0) { return null; }
    public void open(int p0, String p1, String p2, byte p3, boolean p4) {}
    public void remove(Entity p0) {}
    public void removeAllElements() {}
    public void show(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
    public int size() { return 0; }
}
