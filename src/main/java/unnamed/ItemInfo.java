package unnamed;

public class ItemInfo {
    public int id;
    public ItemInfo() {}
}
