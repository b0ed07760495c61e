/*
 * Two static coordinates, shared by every caller, both starting at zero.
 */
package unnamed;

public class Anchor {
    public static int x;
    public static int y;
    public Anchor() {}
}
