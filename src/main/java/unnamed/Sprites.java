package unnamed;

public class Sprites {
    public Sprites() {}
    public Object get(int p0) { return null; }
    public int size() { return 0; }
}
