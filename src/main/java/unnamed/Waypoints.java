/*
 * Holds no waypoints: size reports zero and get returns null.
 */
package unnamed;

public class Waypoints {
    public Waypoints() {}
    public Object get(int p0) { return null; }
    public int size() { return 0; }
}
