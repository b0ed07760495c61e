package app.chat5;

/**
 * The login: user and password fields; fire (key 5) sends the login and enters the world.
 */
public class LoginScreen extends GameScreen {
    public static LoginScreen instance;
    public static ChatLayout userField = new ChatLayout();
    public static ChatLayout passField = new ChatLayout();

    public static void show() {
        if (instance == null) instance = new LoginScreen();
        GameMain.homeScreen = instance;
        instance.activate();
    }

    /** Sends the login with the typed name and password, then asks to enter the world (61). */
    public static void login() {
        ChatConnection.getSender().sendLogin(userField.getText(), passField.getText(),
                ClientInfo.version, "0", "0", "0", DataType.tag, GameConstants.serverName);
        GameData.loginSent = true;
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeUTF(userField.getText());
            out.writeUTF(passField.getText());
            MathUtil.saveValue("user_pass", bytes.toByteArray());
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        ChatConnection.getSender().sendMenuOpen((byte) 61);
    }

    public void tick() {
        if (GameMain.keyPressed[5]) {
            GameMain.clearKey(5);
            login();
        }
    }

    public void render(Canvas g) {
        TextRenderer.Display.drawString(g, "Tên: " + userField.getText(), 20, 60, 0, false);
        TextRenderer.Display.drawString(g, "Mật khẩu: " + passField.getText().length() + " ký tự", 20, 80, 0, false);
        TextRenderer.Display.drawString(g, Engine.getSession().isConnected() ? "Đã kết nối" : "Chưa kết nối", 20, 110, 0, false);
    }
}
