package unnamed;

public class FrameRegistry {
    public FrameRegistry() {}
    public static IndexedBuffer getFrame(int p0) { return null; }
    public static int lookup(int p0) { return 0; }
}
