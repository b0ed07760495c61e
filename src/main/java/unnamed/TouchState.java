package unnamed;

public class TouchState {
    public static WorldRenderer worldRenderer;
    public TouchState() {}
}
