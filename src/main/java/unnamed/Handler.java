package unnamed;

public class Handler {
    public Handler() {}
    public void handleAction(int p0, int p1) {}
}
