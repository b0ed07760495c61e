package unnamed;

public class Slot {
    public int value;
    public Slot() {}
}
