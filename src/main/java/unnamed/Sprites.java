package unnamed;

public class Sprites {
    public Sprites() {}
    public Object get(String p0) { return null; }
    public boolean size() { return false; }
}
