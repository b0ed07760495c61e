package app.chat5;

/**
 * The login: user and password fields; fire (key 5) sends the login and enters the world.
 */
public class LoginScreen extends GameScreen {
    public static LoginScreen instance;
    public static ChatLayout userField = new ChatLayout();
    public static ChatLayout passField = new ChatLayout();

    public static void show() {
        // The screen is created once and reused. The fields are static, so typed text survives
        // reopening.
        if (instance == null) instance = new LoginScreen();
        GameMain.homeScreen = instance;
        userField.setSelected(true);
        // The password field is told to hide its text each time the screen is shown.
        passField.password = true;
        instance.activate();
    }

    /** Sends the login with the typed name and password, then asks to enter the world (61). */
    public static void login() {
        ChatConnection.getSender().sendLogin(userField.getText(), passField.getText(),
                ClientInfo.version, "0", "0", "0", DataType.tag, GameConstants.serverName);
        // Set right after sending, before the save below can fail.
        GameData.loginSent = true;
        try {
            // The name and password are saved as two UTF strings. Read them back in the same
            // order, name first.
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeUTF(userField.getText());
            out.writeUTF(passField.getText());
            MathUtil.saveValue("user_pass", bytes.toByteArray());
        } catch (java.io.IOException e) {
            // A failed save is only printed; the login already sent stands and 61 is still
            // requested.
            e.printStackTrace();
        }
        ChatConnection.getSender().sendMenuOpen((byte) 61);
    }

    /** Up and down (the arrows) move the focus between the two fields; a typed key goes to the focused one. */
    public void handleKey(int key) {
        // -1 and -2 both just swap the focus, since there are only two fields. The second line
        // reads the value the first just set.
        if (key == -1 || key == -2) {
            passField.setSelected(userField.isActive());
            userField.setSelected(!passField.isActive());
        } else {
            (userField.isActive() ? userField : passField).handleKey(key);
        }
    }

    public void tick() {
        // Key 5 is cleared as soon as it is read, so one press sends at most one login.
        if (GameMain.keyPressed[5]) {
            GameMain.clearKey(5);
            // An empty name never reaches the server; the status line shows a message instead.
            if (userField.getText().length() == 0) GameMain.statusText = "Chưa nhập tên";
            else login();
        }
    }

    public void render(Canvas g) {
        TextRenderer.Display.drawString(g, "Tên:", 10, 40, 0, false);
        // Positions are set on every frame, so a changed screen width takes effect at once.
        userField.x = passField.x = 10;
        userField.width = passField.width = GameMain.screenWidth - 20;
        userField.y = 56;
        passField.y = 96;
        userField.render(g);
        TextRenderer.Display.drawString(g, "Mật khẩu:", 10, 80, 0, false);
        passField.render(g);
        TextRenderer.Display.drawString(g, Engine.getSession().isConnected() ? "Đã kết nối" : "Chưa kết nối", 10, 130, 0, false);
        if (GameMain.statusText != null) TextRenderer.Display.drawString(g, GameMain.statusText, 10, 150, 0, false);
    }
}
