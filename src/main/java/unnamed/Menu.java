package unnamed;

public class Menu {
    public int state;
    public Menu() {}
    public void show(CommandList p0, int p1, String p2, boolean p3, Object p4) {}
}
