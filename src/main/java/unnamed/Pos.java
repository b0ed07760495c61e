package unnamed;

public class Pos {
    public Pos() {}
    public int value() { return 0; }
}
