package unnamed;

/**
 * The login screen: the account and password fields (ClientRegistry.credentials, password), which
 * the player types into (up/down or a tap picks the field), and the log-in key (left soft key or
 * fire). The account is kept in "user_pass" and fills the fields at the next start.
 */
public class LoginPanel extends MenuScreen2 {
    public int column;
    public int row;
    public LoginPanel() {
        // The fields leave 30 pixels on each side, 40 above and 10 below the middle.
        int w = GameApplet.width - 60;
        ClientRegistry.credentials = new MenuItem(30, GameApplet.halfHeight - 40, w);
        ClientRegistry.password = new MenuItem(30, GameApplet.halfHeight + 10, w);
        ClientRegistry.password.setMode(1);
        try {
            // The saved record is the account, a newline, then the password, in UTF-8.
            String[] saved = TextRenderer.split(new String(MathUtil.getBytes("user_pass"), "UTF-8"), "\n");
            ClientRegistry.credentials.setText(saved[0]);
            ClientRegistry.password.setText(saved[1]);
        } catch (Exception e) {
        }
        activeScreen = focusedItem = new MenuItem2(Strings.loginLabel, 0, this);
        // Bottom-left corner: with the 70 x 24 button its centre is at x 37, y height - 14.
        activeScreen.place(MenuItem2.width / 2 + 2, GameApplet.height - MenuItem2.height / 2 - 2, 0, Strings.loginLabel);
    }

    /** The screen opens on the account field. */
    public void show() {
        // Setting both flags keeps exactly one field selected.
        ClientRegistry.credentials.setSelected(true);
        ClientRegistry.password.setSelected(false);
        super.show();
    }

    private MenuItem field() {
        // When neither is active, typing goes to the account field.
        return ClientRegistry.password.isActive() ? ClientRegistry.password : ClientRegistry.credentials;
    }

    public void handleEvent(Canvas g) {
        g.setColor(0);
        g.fillRect(0, 0, GameApplet.width, GameApplet.height);
        TextRenderer.instance.drawString(g, Strings.userLabel, 30, ClientRegistry.credentials.y - 16, 0, false);
        TextRenderer.instance.drawString(g, Strings.passwordLabel, 30, ClientRegistry.password.y - 16, 0, false);
        ClientRegistry.credentials.render(g);
        ClientRegistry.password.render(g);
        activeScreen.draw(g, activeScreen.posX, activeScreen.posY);
    }

    /** Up and down switch the field; a typed key goes to the selected one. */
    public void onKey(int key) {
        if (key == -1 || key == -2) {
            boolean user = field() == ClientRegistry.credentials;
            ClientRegistry.credentials.setSelected(!user);
            ClientRegistry.password.setSelected(user);
        } else
            field().handleKey(key);
    }

    /** A tap picks a field or presses the log-in key. */
    public void updateTargetCoords() {
        // The fields must be hit-tested before the button, whose tick clears the tap flag they
        // read.
        ClientRegistry.credentials.layout();
        ClientRegistry.password.layout();
        activeScreen.tick();
    }

    /** Log in: the account is kept, then the message dialog's log-in with the saved account runs. */
    public void handleCommand(int action, int arg) {
        try {
            // Saved before logging in, so the account is kept whatever the log-in does.
            MathUtil.saveBytes("user_pass", (ClientRegistry.credentials.getText() + "\n" + ClientRegistry.password.getText()).getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
        }
        new CmdListMenu().handleCommand(0, 0);
    }
}
