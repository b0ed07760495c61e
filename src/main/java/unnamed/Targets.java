/*
 * A target list that is always empty: size returns 0 and get returns null.
 */
package unnamed;

public class Targets {
    public Targets() {}
    public Object get(int p0) { return null; }
    public int size() { return 0; }
}
