package app.chat2;

public class PetItem {
    public int id;

    public int exp;
}
