package app.chat4;

/**
 * Each of the five static accessors returns Sender.get(), so they all give the same result. The
 * instance fields hold text, anchor, scroll and mode values for a layout, and refreshLayout does
 * nothing.
 */
public class Display {
    public static Sender getInstance() {
        return Sender.get();
    }
    public static Sender getCurrent() {
        return Sender.get();
    }
    public static Sender getState() {
        return Sender.get();
    }
    public static Sender rebuildMenu() {
        return Sender.get();
    }
    public static Sender getLoader() {
        return Sender.get();
    }
    public String text;
    public Object columnWidths;
    public void refreshLayout() {
    }
    public int anchorY;
    public int row;
    public int anchorX;
    public int posX;
    public int scrollOffset;
    public int scrollX;
    public int mode;
}
