package unnamed;

public class CharacterInfo extends MenuScreen2 {
    public static int loginStage;
    public CharacterInfo() {}
    public void rebuildMenu() {}
    public void refresh() {}
    /** Logged out: the login screen again. */
    public void resetChat() {
        GameApplet.loginPanel.show();
    }
    public void tick() {}
}
