package unnamed;

public class Targets {
    public Targets() {}
    public Object get(String p0) { return null; }
    public boolean size() { return false; }
}
