/*
 * Keeps a per-instance vertical scroll offset, scrollY, starting at 0.
 */
package unnamed;

public class TextScroller {
    public int scrollY;
    public TextScroller() {}
}
