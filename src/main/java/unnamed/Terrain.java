/*
 * A terrain whose tileAt returns 0 for every coordinate.
 */
package unnamed;

public class Terrain {
    public Terrain() {}
    public int tileAt(int p0, int p1) { return 0; }
}
