package app.chat;

/** A dialog over the current screen: wrapped text lines and soft-key commands. */
public class BaseDialog extends LayoutBase {
    public String[] lines = new String[0];

    /** A key as typed (MIDP key code); fields take it in the subclasses. */
    public void keyPressed(int keyCode) {
    }

    public void update() {
        // Keys are handled before the pointer on each update.
        updateKeys();
        updatePointer();
    }

    /** Closing commands (-1) close the dialog. */
    public void onCommand(int code, int arg) {
        // Other codes do nothing here; subclasses handle them.
        if (code == -1) {
            close();
        }
    }

    /** Takes the dialog off the screen, whichever slot shows it. */
    public void close() {
        // Each slot is checked on its own, so a dialog held in several slots leaves all of them.
        // Slots that hold another dialog stay as they are.
        if (GameScreen.currentDialog == this) {
            GameScreen.currentDialog = null;
        }
        if (GameScreen.activeDialog == this) {
            GameScreen.activeDialog = null;
        }
        if (GameScreen.activeInputDialog == this) {
            GameScreen.activeInputDialog = null;
        }
    }
    /** Ends the dialog (the message dialog's actions call it when done). */
    public void clearSelection() {
        close();
    }
    public SessionData ChatRecord;
    public int topMargin;
    public MenuItem cmdListEntry;
    public int dialogHeight;
    public int dialogX;
    public int dialogY;
    public void clearDialogs(int a0) {}
    public Object chatFrame;
    public Object chatPanel;
    public void clearPendingCommand() {}
    public void reset() {}
    public int type;
    public int actionButton;
    /** The close command the builders place (as the right soft key or in the corner). */
    public MenuItem closeButton = new MenuItem(Strings.close, -1, this);
    public MenuItem rightButton;
    public void focus(int a0) {}
    public int baseY;
    public MenuItem cursorIndex;
    public String[] textLines;
    public int animationState;
    public MenuItem item;
    public String[] chatCommand;
    public MenuItem layoutMode;
    public int left;
    public int top;
    public int frameWidth;
    public int frameHeight;
    public int animationMode;
    public void updateRoute() {}
    public int routeCenterX;
    public MenuItem activeItem;
    public void setSlot(int a0) {}
    public int leftMargin;
    public MenuItem leftButton;

    /** The builders set their soft keys as leftButton/rightButton. */
    public ListItem softLeft() {
        // A command set on the dialog wins over the builder's button. If both are null, the result
        // is null.
        return leftCommand != null ? leftCommand : leftButton;
    }

    public ListItem softRight() {
        return rightCommand != null ? rightCommand : rightButton;
    }
    public MenuItem confirmItem;
    public int AnimationState;
    public int TravelHelper;
    public void drawCursor(Canvas a0) {}
    public void draw(Canvas a0) {}
    public void drawSoftKeys(Canvas a0) {}
    public void drawValueBar(Canvas a0, int a1, int a2, int a3, int a4) {}
}
