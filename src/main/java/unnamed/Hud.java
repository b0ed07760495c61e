package unnamed;

public class Hud {
    public int action;
    public int focus;
    public static Inventory inventory = new Inventory();
    public int mode;
    public int pressCount;
    public Hud() {}
    public void commitInput() {}
    public void dispatch(Canvas p0, Object p1, int p2) {}
    public void flush() {}
    public boolean hasFlag(int p0, int p1) { return false; }
}
