package app.chat;

/** A command (ListItem) under the name ReviveHandler, TabPanel and TravelHelper use. */
public class MenuItem extends ListItem {
    public MenuItem(String label, int code) {
        super(label, code);
    }

    public MenuItem(String label, int code, LayoutBase handler) {
        super(label, code, handler);
    }

    public MenuItem(String label, int code, int arg, LayoutBase handler) {
        super(label, code, arg, handler);
    }
    public static int lineHeight;
    public static int rowGap;
    public static int itemGap;
    public static int itemPadding;
    public void refreshState() {}
    public void drawText(int a0, int a1, IconSprite a2, String a3) {}
    public void layout(int a0, int a1, Object a2, String a3) {}
    public static int innerPadding;
    public void setLayout(int a0, int a1, IconSprite a2, String a3) {}

    /** The button height under the name the message dialog reads. */
    public static int height = ListItem.buttonHeight;
}
