package app.chat4;

public class BaseMenuWidget {
    public void onTouch(Graphics p0) {
    }
    public void tick() {
    }
    public void onKey(int p0) {
    }
    public MenuItem cmdListEntry;
    public int animationState;
    public int topMargin;
    public int flags;
    public int RouteHandler;
    public int baseY;
    public MenuItem current;
    public MenuItem pending;
    public Cell cell;
    public static Object chatColorTable;
    public ChatItem input;
    public ChatItem loadedText;
}
