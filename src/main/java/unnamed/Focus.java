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
    /** A notice from sender: its title and text shown on the game screen, as the server's texts are. */
    public void showServerNotice(String sender, String title, String text, byte kind, boolean keep) {
        GameApplet.showPersistentChat(title + text.trim());
    }
}
