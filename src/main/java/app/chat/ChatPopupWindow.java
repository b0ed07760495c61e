package app.chat;

/** The scroll window of a list in a dialog: drags move it, within the list's height. */
public class ChatPopupWindow {
    public int x;
    public int y;
    public int width;
    public int height;
    public int itemHeight;
    public int offsetY;
    public int maxOffset;
    /**
     * -1 means no drag is in progress; the first held tick only records the position.
     */
    private int dragY = -1;

    public ChatPopupWindow(int x, int y, int width, int height, int itemHeight, int offsetY, int maxOffset) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.itemHeight = itemHeight;
        this.offsetY = offsetY;
        this.maxOffset = maxOffset;
    }

    /** While the pointer is held in the window, the list follows it. */
    public void handleDrag() {
        if (GameScreen.pointerDown && GameScreen.isDraggingIn(x, y, width, height)) {
            if (dragY >= 0) {
                // Moving down lowers offsetY, so the list follows the finger. For example, a move
                // from 100 to 130 takes 30 off.
                offsetY -= GameScreen.pointerY - dragY;
                // Kept within 0..maxOffset.
                offsetY = offsetY < 0 ? 0 : offsetY > maxOffset ? maxOffset : offsetY;
            }
            dragY = GameScreen.pointerY;
        } else {
            // Releasing the pointer or leaving the window ends the drag.
            dragY = -1;
        }
    }

    public void update() {
        handleDrag();
    }
    public int start() { return 0; }
    public int show() { return 0; }
    public int effectY;
    public int scrollPos;
    public int scrollMax;
    public int scrollY;
    public int position;
    public int maxValue;
    public void reset() {}
}
