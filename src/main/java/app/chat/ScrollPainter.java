package app.chat;

/**
 * Scrolls a list of items in a view: halfWidth is the scroll offset in pixels and value the
 * item picked with the pointer (-1 for none).
 */
public class ScrollPainter {
    public int x;
    public int y;
    public int width;
    public int height;
    public int itemHeight;
    public int count;
    public int maxScroll;
    public int halfWidth;
    public int value = -1;
    public CommandList items;

    public ScrollPainter(int x, int y, int width, int height, int itemHeight, int count, int maxScroll, int selected, CommandList items) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.itemHeight = itemHeight;
        this.count = count;
        this.maxScroll = maxScroll < 0 ? 0 : maxScroll;
        this.items = items;
        this.value = selected;
        if (selected >= 0 && itemHeight > 0) {
            // Centres the selected item in the view: item 10, height 20 and view 100 give 200 - 50
            // = 150, then clamped to [0, maxScroll].
            halfWidth = selected * itemHeight - height / 2;
            halfWidth = halfWidth < 0 ? 0 : halfWidth > this.maxScroll ? this.maxScroll : halfWidth;
        }
    }

    /** Reads the pointer: a tap picks the item under it; otherwise the pick stays. */
    public void reset() {
        // itemHeight > 0 keeps the index division below from dividing by zero.
        if (GameScreen.pendingTap && GameScreen.hitTest(x, y, width, height) && itemHeight > 0) {
            // Adding the scroll offset turns the tap's screen y into a content y before dividing.
            int i = (GameScreen.pointerY - y + halfWidth) / itemHeight;
            // A tap past the last item keeps the earlier pick.
            if (i >= 0 && i < count) {
                value = i;
            }
        }
    }
}
