package unnamed;

public class MenuView {
    public MenuView() {}
    public void clearAll() {}
    public void resetPendingState() {}
    public void show(MenuScreen2 p0) {}
}
