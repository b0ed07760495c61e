/*
 * Pairs two MathUtil2 references, frame and image, both null at start.
 */
package unnamed;

public class FrameInfo {
    public MathUtil2 frame;
    public MathUtil2 image;
    public FrameInfo() {}
}
