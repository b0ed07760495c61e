package unnamed;

public class Menu {
    public int state;
    public Menu() {}
    public CommandList items;
    public String title;

    /** Opens the items as a list dialog under the title. */
    public void show(CommandList items, int kind, String title, boolean keep, Object owner) {
        this.items = items;
        this.title = title;
        // Only items and title are used; kind, keep and owner are ignored.
        GameApplet.showMessageWithOption(title, items);
    }
}
