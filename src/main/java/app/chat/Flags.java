package app.chat;

/** Menu flags of the in-game tab menu. */
public class Flags {
    public static int headerCount;
    public static boolean toggleState = true;

    /** Shows the game screen's menu again after a setting changed. */
    public static void showMenuSelection() {
        // Nothing to refresh before the tab screen exists.
        if (GameScreen.chatInputEntry != null) {
            GameScreen.chatInputEntry.onShow();
        }
    }
}
