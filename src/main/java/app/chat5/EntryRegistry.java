package app.chat5;

public class EntryRegistry extends MenuEntry {
    public static CommandList entries;

    public String name;

    public int type;

    public int id;

    public int stock;

    public static ChatMessageStore equipped;

    public int grade;

    public int subType;

    public int slot;

    public static CommandList inventory;

    public MathUtil2 image;

    public int count;

    public static EntryRegistry find(int a0) { return null; }

    public static void request(int a0) {}

    public static int x;

}
