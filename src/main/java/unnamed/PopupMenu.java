/*
 * Keeps the selected index and a visible flag, with calls to set the items and owner and to show a
 * CommandList.
 */
package unnamed;

public class PopupMenu {
    public int selected;
    public boolean visible;
    public PopupMenu() {}
    public void setItems(CommandList p0) {}
    public void setOwner(int p0) {}
    public void show(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
}
