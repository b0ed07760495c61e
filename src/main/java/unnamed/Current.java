package unnamed;

public class Current {
    public int index;
    public Current() {}
    public int route(Canvas p0, int p1, int p2, CommandList p3, boolean p4) { return 0; }
}
