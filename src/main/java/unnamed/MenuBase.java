package unnamed;

import javax.microedition.lcdui.Image;

public class MenuBase extends BaseView implements Handler {
    public MenuItem2 activeScreen;
    public GameApplet applet;
    public static int barBackground;
    public static int barFill;
    public BaseScreen baseScreen;
    public Board board;
    public Cell cell;
    public MenuItem2 chatStatus;
    public Clock clock;
    public MenuItem2 dialogItem;
    public Object focusItem;
    public MenuItem2 focusedItem;
    public Object hoverItem;
    public static Image iconSheet;
    public MenuItem2 listCursor;
    public ActionSender sender;
    public ServerConfig serverConfig;
    public Strings strings = new Strings();
    public MenuBase() {}
    public static int clamp(int p0, int p1, boolean p2) {
        return MathUtil.clamp(p0, p1, p2);
    }

    public static int clampIndex(int p0, int p1, boolean p2) {
        return MathUtil.clamp(p0, p1, p2);
    }

    public void dispatchEvent(Canvas p0) {}
    /** A dialog's box with its title. */
    public static void drawFrame(Canvas g, int x, int y, int w, int h, String title) {
        Ui.drawTitledBox(g, x, y, w, h, title);
    }
    public void handleEvent(Canvas p0) {}
    public void layoutLabels(String[][] p0) {}
    /**
     * The soft keys: the left one activates activeScreen (the left command), the right one
     * listCursor (the right command), else the centre command focusedItem; fire the centre command.
     */
    public void processInput() {
        MenuItem2 c = null;
        // Only one key is handled per call, in the order left, right, fire.
        if (GameApplet.keyState[12]) {
            // Each key is cleared before its command runs so a later poll does not see it again.
            GameApplet.clearPointer(12);
            // With no left command the key is still used up and nothing happens.
            c = activeScreen;
        } else if (GameApplet.keyState[13]) {
            GameApplet.clearPointer(13);
            // Without a right command the right key does the centre command.
            c = listCursor != null ? listCursor : focusedItem;
        } else if (GameApplet.keyState[5] && focusedItem != null) {
            GameApplet.clearPointer(5);
            c = focusedItem;
        }
        if (c != null)
            c.activate();
    }

    public void runOtherAction(String[][] p0) {}
    public void runStage(String[][] p0) {}
    public static int wrap(int p0, int p1, boolean p2) { return 0; }
    /** A chosen item's action goes to the screen's command handler. */
    public void handleAction(int action, int arg) {
        // handleCommand does nothing here; a screen overrides it to act on its items.
        handleCommand(action, arg);
    }

    public void handleCommand(int action, int arg) {}
}
