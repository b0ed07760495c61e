package app.chat5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The saved account: user name and password as the login stored them ("user_pass").
 */
public class CharacterInfo {
    public static ChatLayout commandList = new ChatLayout();
    public static ChatLayout cmdListName = new ChatLayout();
    /**
     * These are aliases of the same two objects, so text set through either name shows on both.
     */
    public static ChatLayout accountId = commandList;
    public static ChatLayout characterId = cmdListName;

    /** Reads the saved user name and password into the two fields. */
    public static void loadSession() throws java.io.IOException {
        byte[] saved = MathUtil.loadValue("user_pass");
        // With nothing saved, both fields keep their current text.
        if (saved == null) return;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(saved));
        // The user name is read first, then the password. A record holding one string sets the
        // user and then throws EOFException.
        commandList.setText(in.readUTF());
        cmdListName.setText(in.readUTF());
    }
}
