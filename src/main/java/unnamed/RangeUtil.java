/*
 * A GameApplet subtype that adds a shared isTrackingPointer int, 0 at start.
 */
package unnamed;

public class RangeUtil extends GameApplet {
    public static int isTrackingPointer;
    public RangeUtil() {}
}
