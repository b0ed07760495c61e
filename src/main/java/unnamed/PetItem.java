package unnamed;

public class PetItem {
    public int exp;
    public int id;
    public PetItem() {}
}
