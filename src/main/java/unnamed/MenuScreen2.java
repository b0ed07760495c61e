package unnamed;

public class MenuScreen2 extends MenuBase {
    public static ChatBuffer images;
    public static ChatBuffer ui;

    public MenuScreen2 parentScreen;

    static {
        Static.regClass(61);
        cinitclone();
    }


    public void show() {
        GameApplet.clearKeyFlags();
        GameApplet.screenState = this;
        GameApplet.clearDialogs();
        GameApplet.fadeOverlay.enabled = false;
    }

    public void setParentScreen(MenuScreen2 parent) {
        if (parent != null) {
            parentScreen = parent;
        }

        GameApplet.clearKeyFlags();
        GameApplet.screenState = this;
        GameApplet.clearDialogs();
        GameApplet.fadeOverlay.enabled = false;
    }

    public void handleEvent(Canvas g) {
        super.handleEvent(g);
    }

    public boolean isActive() {
        return false;
    }

    public void onKey(int key) {}


    public void onTick() {}

    public static void _cinitclone() {}

    public static void cinitclone() {
        NHQuyet.regClass(7);
        _cinitclone();
    }

    public static void _clears() {
        images = null;
        ui = null;
    }

    public static void clears() {
        images = null;
        ui = null;
    }
    public static int panelWidth;
    public static boolean viewMoved;
    public void handleClick(int p0, int p1) {}
    public boolean now() { return false; }
    public void onPanelAction(int p0, int p1) {
        handleCommand(p0, p1);
    }
    public void onSubAction(int p0, int p1) {}
    public void processEvent(Canvas p0) {}
    /** The loop's taps: the screen's updateTargetCoords. */
    public void processMove() {
        updateTargetCoords();
    }
    /** A screen's paint as a parent screen calls it (the loop calls handleEvent). */
    public void render(Canvas p0) {
        handleEvent(p0);
    }
    public static void showLogin() {}
    /** A screen's tick as a parent screen calls it (the loop calls tickCounters). */
    public void tick() {
        tickCounters();
    }
    public void tickCounters() {}
    /** The loop's keys: the screen's updateDrag, whose base is the soft keys. */
    public void processInput() {
        updateDrag();
    }
    public void updateDrag() {
        super.processInput();
    }
    public void updateTargetCoords() {}
}
