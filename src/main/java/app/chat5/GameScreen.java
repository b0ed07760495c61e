/*
 * A screen that becomes the current one when activated, with two shared cameras that the static
 * clear methods reset to null.
 */
package app.chat5;

public class GameScreen extends BaseScreen {

    public GameScreen owner;
    
    public static Camera camera;
    public static Camera secondCamera;

    public boolean isReady() {
        return false;
    }
    
    public void activate() {
        GameMain.clearKeyStates();
        // Key states are cleared before the switch so input held on the previous screen does not
        // carry over.
        GameMain.currentScreen = this;
        GameMain.renderAll();
        // The dirty flag is reset after the full render so this screen starts with a clean flag.
        GameMain.needsRedraw.dirty = false;
    }

    public void tick() {
    }
    
    public void setOwner(GameScreen var_owner) {
        // A null owner keeps the existing one, but the screen switch below still runs.
        if (var_owner != null) {
            this.owner = var_owner;
        }
        GameMain.clearKeyStates();
        GameMain.currentScreen = this;
        GameMain.renderAll();
        GameMain.needsRedraw.dirty = false;
    }
    
    public void onResize(int var) {
    }
    
	public void render(Canvas g) {
		
		super.render(g);
	}

    public static void _cinitclone() {
    }
    public static void cinitclone() {
        NHQuyet.regClass(7);
        _cinitclone();
    }
    static public void _clears() {
        // After either clear method, code that reads these cameras, such as Sprite.collidesWith,
        // gets null.
        camera = null;
        secondCamera = null;
    }
    static public void clears() {
        camera = null;
        secondCamera = null;
    }
    static {
        // register the class before running its static setup
        Static.regClass(61);
        cinitclone();
    }
} // End class GameScreen
