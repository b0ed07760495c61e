package unnamed;

public class Waypoints {
    public Waypoints() {}
    public Object get(boolean p0) { return null; }
    public int size() { return 0; }
}
