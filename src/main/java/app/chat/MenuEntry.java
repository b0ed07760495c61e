package app.chat;

/** An entry of the menu's popup list. */
public class MenuEntry extends ListItem {
    /**
     * This adds nothing to ListItem. The type only marks entries of the popup list.
     */
    public MenuEntry(String label, int code) {
        super(label, code);
    }
}
