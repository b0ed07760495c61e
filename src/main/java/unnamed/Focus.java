package unnamed;

public class Focus extends WidgetBase {
    public int baseY;
    public int frameCap;
    public int halfHeight;
    public int hudPanel;
    public int needsRedraw;
    public static Object owner;
    /** The chat panel's box: x (needsRedraw), y (baseY), width (halfHeight), height (frameCap), padding (hudPanel). */
    public Focus() {
        needsRedraw = 5;
        baseY = 20;
        halfHeight = GameApplet.width - 10;
        frameCap = GameApplet.height - 40;
        hudPanel = 4;
    }
    public void addLines(int p0) {}
    public void clear() {}
    public static void clearFocus() {}
    public static void reset() {}
    public int showAdminNotice(String p0, String p1, String p2, byte p3, boolean p4) { return 0; }
    public void showFullMessage(String p0, String p1, String p2, byte p3, boolean p4) {}
    public void showServerNotice(String p0, String p1, String p2, byte p3, boolean p4) {}
}
