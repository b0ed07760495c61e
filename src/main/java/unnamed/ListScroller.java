/*
 * Holds one list's vertical scroll offset in scrollY, which starts at 0.
 */
package unnamed;

public class ListScroller {
    public int scrollY;
    public ListScroller() {}
}
