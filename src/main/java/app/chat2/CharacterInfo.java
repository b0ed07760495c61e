package app.chat2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The login screen: the user and password fields (saved in the record "user_pass"), and the
 * login command that sends LOGIN and asks to enter the world (61).
 */
public class CharacterInfo extends BoardLayout {
    /** The user field (the screens read it under both names). */
    public static LineItem cmdListName = new LineItem(20, 90, 200);
    /**
     * This is the same object as cmdListName, so text and focus set under either name are shared.
     */
    public static LineItem cmdListEntry = cmdListName;
    /** The password field. */
    public static LineItem chatPanelEntry = new LineItem(20, 140, 200);
    public static int chatStatus = 1;
    public static final int LOGIN = 1;
    public static final int EXIT = 2;

    public CharacterInfo() {
        cmdListName.setLabel("Tên");
        chatPanelEntry.setLabel("Mật khẩu");
        chatPanelEntry.setConstraints(2);
        cmdListName.setFocused(true);
        leftCommand = new MenuItem("Đăng nhập", LOGIN, this);
        rightCommand = new MenuItem("Thoát", EXIT, this);
        // The saved record is read only after the labels and focus are set up.
        refreshCharacter();
    }

    /** Saves the user and password under "user_pass". */
    public static void flushSave() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The user is written before the password, and refreshCharacter reads them in the same
            // order; the two methods must stay in step.
            out.writeUTF(cmdListName.getText());
            out.writeUTF(chatPanelEntry.getText());
            Utils.saveRecord("user_pass", bytes.toByteArray());
        } catch (Exception e) {
        }
    }

    /** Fills the fields from "user_pass" when it is saved. */
    public static void refreshCharacter() {
        // With no record, the fields keep whatever they already hold.
        byte[] saved = Utils.loadRecord("user_pass");
        if (saved == null) {
            return;
        }
        // If the record is cut short, the user may be filled while the password is left as it was.
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
            cmdListName.setText(in.readUTF());
            chatPanelEntry.setText(in.readUTF());
        } catch (Exception e) {
        }
    }

    /** Logs in with what the fields hold, then asks to enter the world. */
    public static void login() {
        // The fields are saved before sending, so they are kept even if the login fails.
        flushSave();
        // From now on the client logs in again by itself after a disconnect.
        MathUtil.chatPanelEntry = true;
        AppContext.loggedOut = false;
        GameClient2.checkLocalStorage();
        // The arguments go in this order: user, password, version, three fixed "0" strings, client
        // type, then login mode.
        MessageSender.getInstance().sendLogin(cmdListName.getText(), chatPanelEntry.getText(), BuildInfo.version,
                "0", "0", "0", new Integer(ClientInfo.clientType), new Integer(MathUtil.loginMode));
        if (ServerInfo.cmdListName == null || MapData.chatGridTable == null) {
            MessageSender.getInstance().setStatus((byte) 61);
        }
    }

    /** Shows the login screen again. */
    public void rebuildMenu() {
        switchToMe();
    }

    public void updateState() {
    }

    public void handleCommand(int action, int param) {
        if (action == LOGIN) {
            login();
        } else if (action == EXIT && c.com.silverknight.TemMidlet.instance != null) {
            // Exit does nothing unless the MIDlet instance is set.
            c.com.silverknight.TemMidlet.instance.notifyDestroyed();
        }
    }

    /** Up and down move the focus between the fields; other keys go to the focused field. */
    public void dispatchKey(int key) {
        // Keys -1 and -2 swap the focus, so exactly one field is focused afterwards. Keys -5, -6
        // and -7 go to no field.
        if (key == -1 || key == -2) {
            boolean user = cmdListName.isFocused();
            cmdListName.setFocused(!user);
            chatPanelEntry.setFocused(user);
        } else if (key != -5 && key != -6 && key != -7) {
            (cmdListName.isFocused() ? cmdListName : chatPanelEntry).keyPressed(key);
        }
    }

    public void update() {
        // Pointer input is handled only while the overlay is open.
        if (GameClient2.overlayOpen) {
            cmdListName.handlePointer();
            // A tap on the user field takes the focus away from the password field.
            if (cmdListName.isFocused()) {
                chatPanelEntry.setFocused(false);
            }
            chatPanelEntry.handlePointer();
            // If both fields end up focused, a pointer below the password field's top keeps the
            // focus on the password.
            if (chatPanelEntry.isFocused() && cmdListName.isFocused() && GameClient2.viewY > chatPanelEntry.y) {
                cmdListName.setFocused(false);
            }
        }
    }

    public void render(Graphics g) {
        g.setColor(0x102030);
        g.fillRect(0, 0, GameClient2.screenWidth, GameClient2.screenHeight);
        cmdListName.paintInList(g);
        chatPanelEntry.paintInList(g);
        paintSoftKeys(g);
    }
}
