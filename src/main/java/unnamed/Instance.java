package unnamed;

public class Instance {
    public int originX;
    public Instance() {}
    public int keyPressed(int p0) { return 0; }
    public int paint(Canvas p0) { return 0; }
    public int updateInput() { return 0; }
    public int updateMotion() { return 0; }
}
