package unnamed;

public class Selection {
    public int index;
    public Selection() {}
}
