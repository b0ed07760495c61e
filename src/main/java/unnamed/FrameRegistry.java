/*
 * Static lookups by int: getFrame returns an IndexedBuffer and lookup returns a FrameInfo.
 */
package unnamed;

public class FrameRegistry {
    public FrameRegistry() {}
    public static IndexedBuffer getFrame(int p0) { return null; }
    public static FrameInfo lookup(int p0) { return null; }
}
