/*
 * Builds a two-field login form, fills it from the record store, and sends the credentials when
 * the centre command fires. The constructor sets the static instance and both fields. open builds
 * the screen only once and installs it as the game's login screen. Keys 2 and 8 swap focus between
 * the fields, typed keys go to the focused field, and taps are offered to both fields. login
 * checks the input and the connection, saves the pair, then sends LOGIN followed by action 61.
 */
package app.chat;

import javax.microedition.rms.RecordStore;

/**
 * The login: user and password fields (kept in the record store "user_pass"); the centre key
 * sends LOGIN and then code 61, which enters the world.
 */
public class LoginScreen extends LoadingScreen {
    public static LoginScreen instance;
    public static LineItem userField;
    public static LineItem passField;
    public static String status = "";

    /**
     * instance is set first so open can return it. Both fields get a 20-pixel margin on each side;
     * the user field sits 40 pixels above the centre line and the password field 10 below it.
     */
    public LoginScreen() {
        instance = this;
        int w = GameScreen.screenWidth - 40;
        userField = new LineItem(20, GameScreen.centerY - 40, w);
        passField = new LineItem(20, GameScreen.centerY + 10, w);
        userField.title = "Tài khoản";
        passField.title = "Mật khẩu";
        userField.setFocused(true);
        // load always returns two non-null strings, so each field starts with text or "".
        String[] saved = load();
        userField.setText(saved[0]);
        passField.setText(saved[1]);
        // Codes 1 and 2 are the actions onButtonClick matches.
        centerCommand = new ListItem("Đăng nhập", 1);
        rightCommand = new ListItem("Thoát", 2);
    }

    /** Shows the login screen (made once). */
    public static LoginScreen open() {
        // Later calls reuse the same screen and fields, so typed text is kept when the screen
        // reopens.
        if (instance == null) {
            new LoginScreen();
        }
        Game.loginScreen = instance;
        instance.setParent(null);
        return instance;
    }

    public void onButtonClick(int action, int index) {
        // Code 1 logs in and code 2 exits; any other code is ignored.
        if (action == 1) {
            login();
        } else if (action == 2) {
            b.com.silverknight.TemMidlet.exit();
        }
    }

    /** The message dialog's relogin falls back to the login screen under these names. */
    public int reset() {
        open();
        return 0;
    }

    public int rebuildMenu() {
        return reset();
    }

    /** Sends the login with the typed user and password and keeps them. */
    public void login() {
        String user = userField.getText();
        String pass = passField.getText();
        // An empty user name stops before any network use, but an empty password is allowed.
        if (user.length() == 0) {
            status = "Nhập tài khoản";
            return;
        }
        // reconnect is tried only when not connected. If either check fails, the status is set and
        // no packet goes out.
        if (!Engine.getInstance().isConnected() && !Engine.getInstance().reconnect()) {
            status = "Không kết nối được máy chủ";
            return;
        }
        // The pair is saved before the packets are sent, whatever the server later answers.
        save(user, pass);
        status = "Đang đăng nhập...";
        PacketSender.getInstance().sendMenu(user, pass, ClientInfo.version, "0", "0", "0", DataType.current, TileSprite.loginArg);
        PacketSender.getInstance().sendAction((byte) 61);
    }

    public void updateKeys() {
        // Up and down both toggle the focus. They are consumed before super.updateKeys runs.
        if (GameScreen.pressedKeys[2] || GameScreen.pressedKeys[8]) {
            GameScreen.consumeKey(2);
            GameScreen.consumeKey(8);
            // Setting each field from the old user focus keeps exactly one field focused.
            boolean user = userField.isFocused();
            userField.setFocused(!user);
            passField.setFocused(user);
        }
        super.updateKeys();
    }

    public void onKeyPressed(int keyCode) {
        if (userField.isFocused()) {
            userField.keyPressed(keyCode);
        } else {
            passField.keyPressed(keyCode);
        }
    }

    /**
     * The fields go first because a hit clears pendingTap, so a tap on a field never also reaches
     * the base screen's buttons.
     */
    public void updatePointer() {
        userField.updatePointer();
        passField.updatePointer();
        super.updatePointer();
    }

    public void render(Canvas g) {
        Draw.drawFrame(g, 10, GameScreen.centerY - 80, GameScreen.screenWidth - 20, 150, "");
        TextDrawer.defaultFont.drawString(g, userField.title, 20, userField.y - 14, 0, false);
        userField.paint(g);
        TextDrawer.defaultFont.drawString(g, passField.title, 20, passField.y - 14, 0, false);
        passField.paint(g);
        String line = Engine.getInstance().isConnected() ? "Đã kết nối " + Engine.getInstance().host : "Đang kết nối...";
        TextDrawer.defaultFont.drawString(g, status.length() > 0 ? status : line, GameScreen.centerX, passField.y + 30, 2, false);
        super.render(g);
    }

    /** The saved user and password ("user_pass"), or two empty strings. */
    public static String[] load() {
        // These defaults come back when the store is empty, when the record has no newline, or on
        // any exception.
        String[] out = {"", ""};
        try {
            RecordStore rs = lib.RecordStore.bpenRecordStore("user_pass", true);
            if (rs.getNumRecords() > 0) {
                // Record 1 holds "user\npass" and is split at the first newline. For example,
                // "an\nx" gives user "an" and password "x", and a password may itself contain
                // newlines.
                String s = new String(rs.getRecord(1), "UTF-8");
                int cut = s.indexOf('\n');
                if (cut >= 0) {
                    out[0] = s.substring(0, cut);
                    out[1] = s.substring(cut + 1);
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            Clock.log("user_pass: " + e);
        }
        return out;
    }

    /**
     * This writes the same newline-joined form that load splits.
     */
    public static void save(String user, String pass) {
        SaveManager.writeText("user_pass", user + "\n" + pass);
    }
}
