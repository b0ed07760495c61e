package app.chat2;

/**
 * A scrolling area: its box on screen and how far its content scrolls (0 to limit).
 * A drag of the pointer inside the box scrolls it.
 */
public class ActionHandler {
    public int x;
    public int y;
    public int w;
    public int h;
    public int limit;
    public int position;
    public int offset;
    public int remaining;
    public int font;
    private int lastPointerY = -1;

    public ActionHandler(int x, int y, int w, int h, int startX, int startY, int limit) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        // A negative limit becomes 0, which means the area does not scroll at all.
        this.limit = limit < 0 ? 0 : limit;
        this.position = startY;
        this.offset = startY;
        this.remaining = this.limit;
    }

    /** Follows a drag inside the box; font keeps the scrolled amount for the painter. */
    public void update() {
        if (GameClient2.flagged && GameClient2.viewX >= x && GameClient2.viewX <= x + w
                && GameClient2.viewY >= y && GameClient2.viewY <= y + h) {
            if (lastPointerY >= 0) {
                // Dragging up scrolls the content down: a pointer moving from y 100 to y 90 adds
                // 10 to position.
                position -= GameClient2.viewY - lastPointerY;
            }
            lastPointerY = GameClient2.viewY;
        } else {
            // Leaving the box or lifting the pointer forgets the last y, so the next touch does
            // not cause a jump.
            lastPointerY = -1;
        }
        // The clamp keeps position within 0..limit, whatever the drag did.
        if (position > limit) {
            position = limit;
        }
        if (position < 0) {
            position = 0;
        }
        offset = position;
        font = position;
    }

    public void execute() {
        update();
    }

    /** A tap in the box starts following the pointer from where it is. */
    public void activate() {
        // Starting from the current y makes the first update move by 0.
        lastPointerY = GameClient2.viewY;
        update();
    }

    public void clearState() {
        position = 0;
        offset = 0;
        lastPointerY = -1;
    }
}
