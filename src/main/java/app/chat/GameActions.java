package app.chat;

/** What the popup menu's own entries open: the zones, the travel target, dialogs and menus. */
public class GameActions {
    public MapData2 zone;
    public TravelHelper travel = new TravelHelper();
    public ChatWindow mobAtk = new ChatWindow();
    public ChatWindow helpAction = new ChatWindow();

    /** Opens the message window. */
    public void openDialog() {
        // Shows the shared chatWindow, not a new window.
        GameScreen.currentDialog = GameScreen.chatWindow;
    }

    public void openMenu(CommandList menu) {
        // Shown with mode 2 and an empty title, as GameScreen.openMenu does.
        GameScreen.dialogs.show(menu, 2, "", false, null);
    }

    /** Drops the pending form. */
    public void resetPending() {
        ReviveHandler.closeDialog();
    }
}
