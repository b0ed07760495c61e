package app.chat4;

/** An ItemList under the name that the settings tab, the trade window and the info panel use. */
public class CommandList extends ItemList {
    public CommandList() {
        super();
    }

    public CommandList(String name) {
        super(name);
    }

    public final void addItem(Object item) {
        add(item);
    }
}
