package unnamed;

/**
 * The scroll state of a list panel: the offset, the most it may scroll, and where a drag began.
 */
public class ChatPanel {
    public int offset;
    public int max;
    public int dragFrom;
    public int dragTo;

    public ChatPanel() {
    }

    /**
     * Only stores the values and always returns 0. Call update to clamp the offset.
     */
    public int scrollOffset(int offset, int max, int dragFrom, int dragTo) {
        this.offset = offset;
        this.max = max;
        this.dragFrom = dragFrom;
        this.dragTo = dragTo;
        return 0;
    }

    /** Keeps the offset within 0..max. */
    public void update() {
        // The max check runs first, so with a negative max the offset still ends at 0.
        if (offset > max)
            offset = max;
        if (offset < 0)
            offset = 0;
    }
}
