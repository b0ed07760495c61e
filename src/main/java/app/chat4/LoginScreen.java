/*
 * update runs once a frame and turns keys into focus changes or the login, keeping the shared
 * CharacterInfo account and password fields in step with focus. paint places both fields again on
 * each frame before drawing them. login stores the account first, then sends the login data and
 * byte 61 through Sender.
 */
package app.chat4;

/**
 * The first screen: account and password fields and the login command. Up/down move between the
 * fields, typed keys go into the focused one, fire or the left soft key logs in.
 */
public class LoginScreen extends ProgressBarWidget {
    /**
     * 0 is the account field, 1 the password; setFocus changes it together with both fields'
     * selection.
     */
    private int focus;

    public LoginScreen() {
        // The left soft key carries action 1, which handleAction turns into login.
        this.leftCommand = new MenuItem(ChatConstants.dialogHeader, 1, this);
        CharacterInfo.account.setLabel("");
        // The account field starts selected, which matches focus 0.
        CharacterInfo.account.setSelected(true);
    }

    public void update() {
        if (GameSession.keyStates[2] || GameSession.keyStates[8]) {
            GameSession.releaseKey(2);
            GameSession.releaseDownKey(2);
            GameSession.releaseKey(8);
            GameSession.releaseDownKey(8);
            // With two fields, 1 - focus toggles 0 to 1 and 1 to 0, so up and down do the same.
            setFocus(1 - this.focus);
        } else if (GameSession.keyStates[5]) {
            GameSession.releaseKey(5);
            GameSession.releaseDownKey(5);
            login();
        }
        CharacterInfo.account.update();
        CharacterInfo.password.update();
        // If the password field reports itself selected while focus is still 0 and cacheFlag is
        // set, focus follows it so that typed keys go there.
        if (CharacterInfo.password.isSelected() && this.focus == 0 && GameSession.cacheFlag) {
            setFocus(1);
        }
    }

    private void setFocus(int f) {
        this.focus = f;
        CharacterInfo.account.setSelected(f == 0);
        CharacterInfo.password.setSelected(f == 1);
    }

    public void onKeyInput(int keyCode) {
        (this.focus == 0 ? CharacterInfo.account : CharacterInfo.password).onKey(keyCode);
    }

    public void handleAction(int action, int param) {
        if (action == 1) {
            login();
        } else {
            // Actions other than 1 go to the parent widget.
            super.handleAction(action, param);
        }
    }

    /** Saves the account, connects when needed and logs in; 61 then asks to enter the world. */
    public static void login() {
        CharacterInfo.save();
        GameSession.sendLoginInfo();
        Sender.get().sendLogin(CharacterInfo.account.getText(), CharacterInfo.password.getText(),
                ServerInfo.host, "0", "0", "0", DataType.clientType, Config.connectParam);
        Sender.get().sendByte((byte) 61);
    }

    public void paint(Graphics g) {
        g.setColor(0x101020);
        g.fillRect(0, 0, GameSession.screenWidth, GameSession.screenHeight);
        // The places are set on every paint, so the fields always draw here whatever changed them
        // before.
        CharacterInfo.account.x = CharacterInfo.password.x = 20;
        CharacterInfo.account.width = CharacterInfo.password.width = GameSession.screenWidth - 40;
        CharacterInfo.account.y = 60;
        CharacterInfo.password.y = 100;
        CharacterInfo.account.drawSelected(g);
        CharacterInfo.password.drawSelected(g);
        // The first entry of row indexServerMode in Clock.table is drawn centred under the fields,
        // with anchor 2 as MenuItem uses for centred text.
        String server = Clock.table[GameSession.indexServerMode][0];
        TextRenderer.defaultFont.drawText(g, server, GameSession.screenWidth / 2, 140, 2, false);
    }
}
