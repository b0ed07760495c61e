package app.chat2;

/**
 * A chat channel shown as a panel item (the primary and secondary channels of the screens).
 */
public class PlayerInfoPanel extends MenuItem {
    public PlayerInfoPanel() {
        // Starts with an empty caption, action 0 and no listener.
        super("", 0);
    }
}
