package unnamed;

public class CharacterInfo extends MenuScreen2 {
    public static int loginStage;
    public CharacterInfo() {}
    /** Back from the world's message dialog (a lost connection): the login screen. */
    public void rebuildMenu() {
        resetChat();
    }
    /** The session is gone (lost, or nothing saved to log in again with): the login screen. */
    public void refresh() {
        resetChat();
    }
    /** Logged out: the login screen again. */
    public void resetChat() {
        // Both rebuildMenu and refresh go through here, so each of them ends on the login panel.
        GameApplet.loginPanel.show();
    }
    public void tick() {}
}
