package unnamed;

public class MenuItem {
    public boolean active;
    public String inputTitle;
    public static boolean qtyFlag;
    public MenuItem2 routeTarget;
    public int x;
    public int y;
    public MenuItem() {}
    public MenuItem(int p0, int p1, CmdListMenu p2) {}
    public MenuItem(String p0, int p1, CmdListMenu p2) {}
    public MenuItem(int p0, int p1, int p2) {}
    public int click() { return 0; }
    public int execute() { return 0; }
    public static int getItemHeight() { return 0; }
    private String text = "";

    public String getText() { return text; }
    public int handleKey(int p0) { return 0; }
    public boolean isActive() { return false; }
    public int layout() { return 0; }
    public void refresh() {}
    public int render(Canvas p0) { return 0; }
    public int renderScrolled(Canvas p0) { return 0; }
    public static void select(int p0) {}
    public void setMode(int p0) {}
    public int setSelected(boolean p0) { return 0; }
    public int setSubtext(String p0) { return 0; }
    public int setText(String p0) {
        text = p0 == null ? "" : p0;
        return 0;
    }
    public void setWidth(int p0) {}
    public int tick() { return 0; }
}
