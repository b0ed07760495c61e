package app.chat;

/** A dialog over the current screen: wrapped text lines and soft-key commands. */
public class BaseDialog extends LayoutBase {
    public String[] lines = new String[0];

    /** A key as typed (MIDP key code); fields take it in the subclasses. */
    public void keyPressed(int keyCode) {
    }

    public void update() {
        updateKeys();
        updatePointer();
    }

    /** Closing commands (-1) close the dialog. */
    public void onCommand(int code, int arg) {
        if (code == -1) {
            close();
        }
    }

    /** Takes the dialog off the screen, whichever slot shows it. */
    public void close() {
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
}
