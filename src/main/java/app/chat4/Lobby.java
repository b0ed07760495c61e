package app.chat4;

public class Lobby {
    public static Lobby current;
    public ItemList members;
    public String ownerName;
}
