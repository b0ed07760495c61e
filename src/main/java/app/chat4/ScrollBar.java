package app.chat4;

/**
 * Scroll state of a box at x, y (width x height) whose content is range pixels taller than the
 * box. The different screens read the offset under their own names (position, scrollPos,
 * scrollOffset, scrollY, selectedId, panelId); every change here sets them all.
 */
public class ScrollBar {
    public int x;
    public int y;
    public int width;
    public int height;
    public int step;
    public int position;
    public int scrollPos;
    public int scrollOffset;
    public int scrollY;
    public int selectedId;
    public int panelId;
    public int scrollMax;
    public int maxOffset;
    public int maxScroll;
    /**
     * -1 means no drag is running; update records the start on the first contact.
     */
    private int dragStartY = -1;
    private int dragStartOffset;

    public ScrollBar(int x, int y, int width, int height, int step, int start, int range) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.step = step;
        // The range is set first because set clamps against scrollMax.
        setRange(range);
        set(start);
    }

    private void setRange(int range) {
        // A negative range counts as 0; the three max fields always match.
        this.scrollMax = this.maxOffset = this.maxScroll = range < 0 ? 0 : range;
    }

    /** Sets the offset, kept within 0..max. */
    public final void set(int offset) {
        // Example: range 50, set(80) gives 50 and set(-5) gives 0.
        if (offset > this.scrollMax) {
            offset = this.scrollMax;
        }
        if (offset < 0) {
            offset = 0;
        }
        // Every screen reads its own alias, so a new alias field must be assigned here too.
        this.position = this.scrollPos = this.scrollOffset = this.scrollY = this.selectedId = this.panelId = offset;
    }

    /**
     * a and b are not used; the range is applied before start so start is clamped to it.
     */
    public void show(int start, int range, int a, int b) {
        setRange(range);
        set(start);
    }

    public void add(int start, int range, int a, int b) {
        show(start, range, a, b);
    }

    /**
     * dx is not used; only offset counts.
     */
    public void shift(int dx, int offset) {
        set(offset);
    }

    /**
     * Ends a drag; the next contact starts a new one from the current offset.
     */
    public void clear() {
        this.dragStartY = -1;
    }

    public void reset() {
        set(0);
    }

    /** A drag inside the box scrolls it. */
    public void update() {
        // Scrolls only in list mode with the pointer inside the box.
        if (GameSession.isInRect(this.x, this.y, this.width, this.height) && GameSession.listMode) {
            // Example: a drag starting at offset 10 that moves the pointer up 30 pixels gives
            // offset 40, clamped to max.
            if (this.dragStartY < 0) {
                this.dragStartY = GameSession.lastY;
                this.dragStartOffset = this.position;
            }
            set(this.dragStartOffset + this.dragStartY - GameSession.curY);
        } else {
            // Leaving the box or list mode ends the drag.
            this.dragStartY = -1;
        }
    }

    public void tick() {
        update();
    }

    public void handleTouch() {
        update();
    }

    public void reveal() {
        update();
    }
}
