package app.chat4;

public class PetItem {
    public int itemId;
    public int power;
    public int name;
    public int level;
}
