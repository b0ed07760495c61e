package app.chat4;

/**
 * A layer of map decoration (dials, sprites) with its position (cmdListName = x,
 * chatEnabled = y), frame counters and life-cycle hooks the map calls.
 */
public class AnimatedLayer {
    public int autoSize;
    public int cmdListName;
    public int chatEnabled;
    public int chatOffset;
    public int mode;
    public int chatLastIndex;
    public int frameIndex;
    public int initialFrame;
    public int clockDelay;
    public int drawOffsetY;
    public boolean removed;

    public boolean isAnimated() {
        return true;
    }

    public void update() {
        // Counts up with no wrap; clearState rewinds it.
        ++this.frameIndex;
    }

    public void draw(Graphics g) {
    }

    /** Marks the layer's anchor point at x, y with a small dot. */
    public void drawText(Graphics g, int x, int y, int anchor) {
        g.setColor(0xFFFFFF);
        g.fillRect(x - 1, y - 1, 3, 3);
    }

    public void release() {
        // release and dispose both only mark the layer; any removal is left to whoever reads
        // removed.
        this.removed = true;
    }

    public void clearState() {
        // Rewinds to the starting frame, not to 0.
        this.frameIndex = this.initialFrame;
    }

    public void dispose() {
        this.removed = true;
    }

    public void onStop() {
    }

    public void onResume() {
    }
}
