package unnamed;

public class FrameRegistry {
    public FrameRegistry() {}
    public static FrameInfo getFrame(int p0) { return null; }
    public static FrameInfo lookup(int p0) { return null; }
}
