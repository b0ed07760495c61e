package app.chat2;

/**
 * A scroll bar over a box of rows (the trade item info, the paged input form): pageHeight is how
 * far it is scrolled, from 0 to maxHeight, and a drag inside the box scrolls it.
 */
public class ScrollBar {
    public int x;
    public int y;
    public int w;
    public int h;
    public int height;
    public int lineHeight;
    public int maxHeight;
    public int pageHeight;
    public int position;
    public int scrollPos;
    private int lastY = -1;

    public ScrollBar(int x, int y, int w, int h, int startX, int startY, int overflow) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.height = h;
        this.maxHeight = overflow < 0 ? 0 : overflow;
        // The scroll starts at startY, and tick() pulls it into the range 0 to maxHeight.
        this.pageHeight = startY;
        this.lineHeight = 15;
    }

    /** A press in the box starts a drag from there. */
    public void onPointer() {
        lastY = GameClient2.viewY;
    }

    public void handleDrag() {
        // A negative lastY means no press was seen, so a drag that did not begin with onPointer
        // moves nothing.
        if (GameClient2.flagged && lastY >= 0) {
            // When the pointer moves 10 pixels down, pageHeight drops by 10, so the content
            // follows the finger.
            pageHeight -= GameClient2.viewY - lastY;
            lastY = GameClient2.viewY;
        } else if (!GameClient2.flagged) {
            // Releasing the pointer resets lastY, so the next drag starts fresh from its own
            // press.
            lastY = -1;
        }
    }

    /** One frame: follows a drag and keeps the scroll within 0..maxHeight. */
    public void tick() {
        handleDrag();
        if (pageHeight > maxHeight) {
            pageHeight = maxHeight;
        }
        if (pageHeight < 0) {
            pageHeight = 0;
        }
        position = pageHeight;
        scrollPos = pageHeight;
    }

    public void update() {
        tick();
    }
}
