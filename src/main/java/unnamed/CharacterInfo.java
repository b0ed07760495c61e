package unnamed;

public class CharacterInfo extends MenuScreen2 {
    public static int loginStage;
    public CharacterInfo() {}
    /** Back from the world's message dialog (a lost connection): the login screen. */
    public void rebuildMenu() {
        resetChat();
    }
    public void refresh() {}
    /** Logged out: the login screen again. */
    public void resetChat() {
        GameApplet.loginPanel.show();
    }
    public void tick() {}
}
