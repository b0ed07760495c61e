package app.chat4;

public class FriendList {
    public ItemList items;
    public ItemList list;
    public ItemList entries;
    public String id;
}
