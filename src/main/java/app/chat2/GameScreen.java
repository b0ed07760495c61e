/*
 * A BoardLayout screen. Activating one resets the client view, makes it GameClient2.currentScreen,
 * enters it and then clears the dirty flag. The static sharedScreen and sharedFont are emptied by
 * either clears method.
 */
package app.chat2;

public class GameScreen extends BoardLayout {
    public static BoardLayout sharedScreen;
    public  static PageState sharedFont;

    static {
        // Loading the class registers id 61 and then, through cinitclone, id 7.
        Static.regClass(61);
        cinitclone();
    }

    public void resetScreen() {
        GameClient2.resetView();
        GameClient2.currentScreen = this;
        GameClient2.enterScreen();
        // The flag is cleared after enterScreen, so the screen starts clean whatever enterScreen
        // set.
        GameClient2.screenDirty.dirty = false;
    }

    public void setParent(GameScreen parent) {
        // A null parent keeps the current one, and activation still runs.
        if (parent != null) {
            this.parent = parent;
        }
        GameClient2.resetView();
        GameClient2.currentScreen = this;
        GameClient2.enterScreen();
        GameClient2.screenDirty.dirty = false;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    @Override
    public void update() {
    }

    public void onTick(int mouseX) {
    }

    public boolean isDone() {
        return false;
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        Static.regClass(7);
        _cinitclone();
    }

    public static void _clears() {
        sharedScreen = null;
        sharedFont = null;
    }

    public static void clears() {
        sharedScreen = null;
        sharedFont = null;
    }

    public static void resetLayout() {
    }
}
