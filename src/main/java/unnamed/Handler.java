package unnamed;

/**
 * What a menu item or button reports to when it is chosen: its action id and argument.
 */
public interface Handler {
    void handleAction(int action, int arg);
}
