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
}
