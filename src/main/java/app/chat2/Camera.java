package app.chat2;

public class Camera {
    public static Camera main = new Camera();

    public int x;
    public int y;

    public int maxScroll;
    public int scrollY;
    /** Scrolls to y, kept within 0..maxScroll. */
    public int scrollTo(int x, int y) {
        // For example, -5 gives 0, and with maxScroll 100 a y of 130 gives 100.
        scrollY = y < 0 ? 0 : y > maxScroll ? maxScroll : y;
        return scrollY;
    }
    /** The scroll range: from 0 to the content's height past the view. */
    public int setScrollRange(int x, int overflow, int w, int h) {
        // A negative overflow means the content fits in the view, so there is no scroll. The
        // current scrollY is then clamped again to the new range.
        maxScroll = overflow < 0 ? 0 : overflow;
        return scrollTo(0, scrollY);
    }
    public void update() {
    }
}
