package app.chat2;

import java.util.Vector;

/**
 * The chat box: the lines that players, the server and the bot have posted, newest last.
 */
public class ChatBox extends BoardLayout {
    public static final int MAX_LINES = 50;
    public static final ChatBox main = new ChatBox();
    public Vector lines = new Vector();
    public int itemCount;
    public String partner = "";

    /** Adds one line; past MAX_LINES the oldest goes. */
    public void append(String line) {
        lines.addElement(line);
        // At most 50 lines are kept: the 51st append drops index 0.
        if (lines.size() > MAX_LINES) {
            lines.removeElementAt(0);
        }
        // itemCount always equals lines.size() after every change.
        itemCount = lines.size();
    }

    public String lastLine() {
        return lines.size() == 0 ? null : (String) lines.elementAt(lines.size() - 1);
    }

    public void clearChat() {
        lines.removeAllElements();
        itemCount = 0;
    }

    /** A message from someone: "from: title text". */
    public int showMessage(String from, String title, String text, byte type, boolean highlight) {
        // title and text are joined with no space between them.
        append(from + ": " + title + text);
        return itemCount;
    }

    public void say(String from, String title, String text, byte type, boolean highlight) {
        showMessage(from, title, text, type, highlight);
    }

    public void post(String from, String title, String text, byte type, boolean highlight) {
        showMessage(from, title, text, type, highlight);
    }

    /** Opens the private chat with the named player, with a first line when one is given. */
    public void open(String name, String title, String text, byte type, boolean highlight) {
        partner = name;
        // A null or empty text only switches the partner and posts no line.
        if (text != null && text.length() > 0) {
            showMessage(name, title, text, type, highlight);
        }
    }

    public void show(String text) {
        append(text);
    }

    /** Draws the last lines above the bottom of the screen. */
    public void paint(Graphics g) {
        int rows = 4;
        // Four rows, ending 40 px above the bottom of the screen.
        int y = GameClient2.screenHeight - 40 - rows * TextDrawer.defaultDrawer.height;
        for (int i = lines.size() - rows; i < lines.size(); i++, y += TextDrawer.defaultDrawer.height) {
            // With fewer than four lines the first indexes are negative and are skipped, so the
            // top rows stay blank.
            if (i >= 0) {
                TextDrawer.defaultDrawer.drawText(g, (String) lines.elementAt(i), 4, y, 0, true);
            }
        }
    }
}
