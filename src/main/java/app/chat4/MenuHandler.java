package app.chat4;

/** What a MenuItem calls when it is chosen: its action and parameter. */
public interface MenuHandler {
    /**
     * action is the item's arg1 and param its arg2, as MenuItem.activate passes them.
     */
    void handleAction(int action, int param);
}
