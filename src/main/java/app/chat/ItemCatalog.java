package app.chat;

public class ItemCatalog {
    public static CommandList inventory;
    public int extraData;
    public int icon;
    public static int find(Object a0) { return 0; }
    public static void request(Object a0) {}
}
