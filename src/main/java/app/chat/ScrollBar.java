package app.chat;

/** A scroll bar beside a list or tooltip: offset in [0, maxOffset], moved by dragging it. */
public class ScrollBar {
    public int x;
    public int y;
    public int width;
    public int height;
    public int position;
    public int offset;
    public int maxOffset;

    public ScrollBar(int x, int y, int width, int height, int position, int offset, int maxOffset) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.position = position;
        this.offset = offset;
        // A negative range is stored as 0, which pins the offset at 0.
        this.maxOffset = maxOffset < 0 ? 0 : maxOffset;
    }

    public void update() {
        offset = offset < 0 ? 0 : offset > maxOffset ? maxOffset : offset;
        // position always mirrors the clamped offset.
        position = offset;
    }

    /** The pointer's height in the bar sets the offset. */
    public void handlePointer() {
        if (GameScreen.pointerDown && height > 0) {
            // The bar's top maps to 0 and its bottom to maxOffset. With height 100, max 400 and
            // the pointer 25 down, the offset is 100; points outside the bar are clamped by
            // update.
            offset = (GameScreen.pointerY - y) * maxOffset / height;
            update();
        }
    }

    public void onClick() {
        handlePointer();
    }
}
