package app.chat4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** The account: the login fields, and the stored "user_pass" record they are saved to. */
public class CharacterInfo {
    public static int stage;
    public static ChatItem account = new ChatItem(20, 60, 160);
    public static ChatItem password = new ChatItem(20, 100, 160);

    public CharacterInfo() {
        load();
    }

    /** Fills the login fields from the stored account, when there is one. */
    public static void load() {
        // Read from the same "user_pass" key that save writes.
        byte[] data = ChatRandom.lookup("user_pass");
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // The record is two UTF strings, account then password; the order must match save.
            account.setText(in.readUTF());
            // If this read fails, the account is already filled but the password keeps its old
            // text.
            password.setText(in.readUTF());
        } catch (Exception e) {
            Clock.log("user_pass " + e);
        }
    }

    /** Stores the account typed in the login fields as "user_pass". */
    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Written in the order load reads them back.
            out.writeUTF(account.getText());
            out.writeUTF(password.getText());
            MathUtil.putBytes("user_pass", bytes.toByteArray());
        } catch (Exception e) {
            Clock.log("save user_pass " + e);
        }
    }

    /** Before a login from the dialog: the account is stored first. */
    public static void startAutoFight() {
        // The fields are stored before the login starts, so they are kept even if the login fails.
        save();
    }

    public void update() {
    }
}
