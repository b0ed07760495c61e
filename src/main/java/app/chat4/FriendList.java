package app.chat4;

/** The party (or friend) list: its rows (ChatRecord) and its leader's name. */
public class FriendList {
    public ItemList items = new ItemList("party");
    public String id;
}
