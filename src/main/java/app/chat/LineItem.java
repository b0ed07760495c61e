package app.chat;

import b.com.silverknight.TemMidlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A one-line text field in a dialog. Typed keys go into it while it has focus; its command (the
 * centre soft key, or a tap on it) opens the phone's text editor.
 */
public class LineItem implements CommandListener {
    public int x;
    public int y;
    public int width;
    public String title;
    public boolean editing;
    public ListItem command;
    private StringBuffer text = new StringBuffer();
    private String hint;
    private int maxLength = 100;
    private int constraints = TextField.ANY;
    private boolean focused;
    private TextBox editor;
    /** Set when a field took the last key, so the key does not also act in the game. */
    public static boolean consumed;

    public LineItem(int x, int y, int width) {
        this.x = x;
        this.y = y;
        this.width = width;
        // The command's handler is an Editor, so performing it opens the text editor instead of
        // reaching the screen's onButtonClick.
        this.command = new ListItem("Nhập", 0, new Editor(this));
    }

    /** The handler of the field's command. */
    static final class Editor extends LayoutBase {
        private final LineItem field;

        Editor(LineItem field) {
            this.field = field;
        }

        public void onCommand(int code, int arg) {
            field.openEditor();
        }
    }

    public static int getLineHeight() {
        // 4 px of padding added to the font height.
        return TextDrawer.defaultFont.getHeight() + 4;
    }

    public String getText() {
        return text.toString();
    }

    public void setText(String s) {
        // null becomes an empty buffer, so getText never returns null.
        text = new StringBuffer(s == null ? "" : s);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setMaxLength(int n) {
        maxLength = n;
    }

    /** 1 allows digits only. */
    public void setConstraints(int c) {
        // Any value other than 1 resets to ANY, even after NUMERIC was set.
        constraints = c == 1 ? TextField.NUMERIC : TextField.ANY;
    }

    public void setFocused(boolean f) {
        focused = f;
    }

    public boolean isFocused() {
        return focused;
    }

    /** A typed character is added, backspace (8 or -8) removes the last one. */
    public boolean keyPressed(int key) {
        if (!focused) {
            return false;
        }
        // Both signs count as backspace; on an empty field the key is still consumed.
        if (key == 8 || key == -8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
            consumed = true;
            return true;
        }
        // Only printable characters below 0xFFFF go in, and only while under maxLength; in numeric
        // mode only '0' to '9' are accepted.
        if (key >= 32 && key < 0xFFFF && text.length() < maxLength
                && (constraints != TextField.NUMERIC || (key >= '0' && key <= '9'))) {
            text.append((char) key);
            consumed = true;
            return true;
        }
        return false;
    }

    /** Opens the phone's text editor on the field; OK takes its text back. */
    public void openEditor() {
        // With no display the editor cannot be shown, and editing stays false.
        if (TemMidlet.getDisplay() == null) {
            return;
        }
        editing = true;
        String s = getText();
        // The text is cut to maxLength first, because a TextBox rejects initial text longer than
        // its maximum size.
        if (s.length() > maxLength) {
            s = s.substring(0, maxLength);
        }
        editor = new TextBox(title == null ? "" : title, s, maxLength, constraints);
        editor.addCommand(new Command("OK", Command.OK, 1));
        editor.addCommand(new Command("Hủy", Command.CANCEL, 2));
        editor.setCommandListener(this);
        TemMidlet.getDisplay().setCurrent(editor);
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            // Only OK copies the text back; cancel keeps the old text.
            setText(editor.getString());
        }
        // Either command ends editing and returns to the game canvas.
        editing = false;
        TemMidlet.showCanvas();
    }

    public void update() {
    }

    /** A tap on the field gives it focus and opens the editor. */
    public void updatePointer() {
        if (GameScreen.pendingTap && GameScreen.hitTest(x, y, width, getLineHeight())) {
            GameScreen.pendingTap = false;
            focused = true;
            openEditor();
        }
    }

    public void paint(Canvas g) {
        g.setColor(focused ? 0xFFFFFF : 0xC0C0C0);
        g.fillRect(x, y, width, getLineHeight());
        g.setColor(0x404040);
        g.drawRect(x, y, width - 1, getLineHeight() - 1);
        // The hint shows only while the field is empty.
        String s = text.length() == 0 && hint != null ? hint : getText();
        if (constraints == TextField.PASSWORD) {
            s = "";
        }
        g.setColor(0);
        g.drawString(s, x + 3, y + 2, 20);
    }

    public void paintInList(Canvas g) {
        paint(g);
    }
}
