package unnamed;

/** The party list's member count, as the party dialog reads it (value, elapsed). */
public class Pos {
    public int count;
    public Pos() {}
    public int value() { return count; }
    public int elapsed() { return count; }
}
