package unnamed;

public class Waypoints {
    public Waypoints() {}
    public Object get(String p0) { return null; }
    public boolean size() { return false; }
}
