package app.chat4;

/** A MenuItem under the name that the settings tab (VecConfigTab) and the trade window use. */
public class ListItem extends MenuItem {
    /**
     * Each constructor passes its arguments unchanged to the matching MenuItem one.
     */
    public ListItem(String text, int action) {
        super(text, action);
    }

    public ListItem(String text, int action, MenuHandler target) {
        super(text, action, target);
    }

    public ListItem(String text, int action, int param, MenuHandler target) {
        super(text, action, param, target);
    }
}
