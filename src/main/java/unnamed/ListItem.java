/*
 * A MenuItem2 whose constructors forward text, action id, argument and handler unchanged to
 * MenuItem2's constructors.
 */
package unnamed;

public class ListItem extends MenuItem2 {
    public ListItem() {}
    public ListItem(String p0, int p1, int p2, Object p3) { super(p0, p1, p2, p3); }
    public ListItem(String p0, int p1) { super(p0, p1); }
    public ListItem(String p0, int p1, Object p2) { super(p0, p1, p2); }
}
