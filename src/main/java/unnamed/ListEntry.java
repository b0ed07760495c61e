/*
 * Holds a shared default style number and each entry's animated sprite.
 */
package unnamed;

public class ListEntry {
    public static int defaultStyle;
    public AnimatedSprite sprite;
    public ListEntry() {}
    public ListEntry(int p0, byte p1, String p2, int p3, int p4) {}
}
