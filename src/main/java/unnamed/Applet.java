/*
 * Holds one per-instance int, halfWidth, starting at zero.
 */
package unnamed;

public class Applet {
    public int halfWidth;
    public Applet() {}
}
