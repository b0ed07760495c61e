package unnamed;

public class Selection {
    /** The selected entry; -1: none. */
    public int index = -1;
    public Selection() {}
}
