/*
 * A MenuScreen2 subtype that adds clearAll, resetPendingState and a show taking another screen.
 */
package unnamed;

public class MenuView extends MenuScreen2 {
    public MenuView() {}
    public void clearAll() {}
    public void resetPendingState() {}
    public void show(MenuScreen2 p0) {}
}
