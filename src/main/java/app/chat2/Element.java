package app.chat2;

/**
 * One animated element of a sprite: its frames, each a list of tiles of the sprite's image.
 */
public class Element {
    public int state;
    public FrameAnimation[] frames = new FrameAnimation[0];

    /** The frame at index (the second number picks nothing more in this client). */
    public FrameAnimation chatCommand(int index, int unused) {
        // No frames gives an empty animation rather than an error. Index wraps, so index 5 with 3
        // frames picks frame 2; the index must not be negative.
        return frames.length == 0 ? new FrameAnimation() : frames[index % frames.length];
    }

    /** The tile the animation shows at step: the step-th tile of frame 0. */
    public int chatCommand(int step, int a, int b) {
        FrameAnimation f = chatCommand(0, 0);
        // A frame with no tiles shows tile 0. Step wraps over the tiles: step 7 with 3 tiles picks
        // tile 1.
        return f.tile == null || f.tile.length == 0 ? 0 : f.tile[step % f.tile.length];
    }

    /** Draws the element's image at (x, y). */
    public void chatCommand(Graphics g, int tile, int x, int y, int anchor, MathUtil2 image) {
        g.drawImage(image, x, y, anchor);
    }
}
