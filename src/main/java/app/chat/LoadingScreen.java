package app.chat;

/**
 * Screen with no update, input or drawing of its own; isFinished is always false, so it never ends
 * by itself.
 */
public class LoadingScreen extends LayoutBase {

	public static Painter sharedImage;
	public static Painter sharedTexture;

	public LoadingScreen parent;

	static {
		Static.regClass(61);
		cinitclone();
	}

	public void show() {
		GameScreen.initScreen();
		GameScreen.gameCanvas = this;
		GameScreen.clearDialogs();
		GameScreen.loadingState.active = false;
	}

	/**
	 * A null parent keeps the current one; the screen is made active in either case.
	 */
	public void setParent(LoadingScreen parent) {
		if (parent != null)
			this.parent = parent;
		GameScreen.initScreen();
		GameScreen.gameCanvas = this;
		GameScreen.clearDialogs();
		GameScreen.loadingState.active = false;
	}

	public void update() {
	}

	public void onKeyPressed(int keyCode) {
	}

	public void render(Canvas g) {
		super.render(g);
	}

	public boolean isFinished() {
		return false;
	}

	public static void _cinitclone() {
		sharedImage = new Painter();
		sharedTexture = new Painter();
	}

	public static void cinitclone() {
		NHQuyet.regClass(7);
		_cinitclone();
	}

	public static void _clears() {
		sharedImage = null;
		sharedTexture = null;
	}

	/**
	 * Drops both shared painters; hitTest in Sprite needs sharedImage non-null.
	 */
	public static void clears() {
		sharedImage = null;
		sharedTexture = null;
	}
    public ListItem selectedTab;
    public ListItem sendButton;
    public ListItem chatScale;
    public ListItem exitButton;

    /** Soft keys of a screen go to onButtonClick; the base does nothing with them. */
    public void onButtonClick(int action, int index) {
    }

    /** An entry picked in the screen's popup menu. */
    public void sendAction(int action, int index) {
    }

    public void onShow() {
    }

    /** A screen's soft keys: the commands, else its send, scale and exit buttons. */
    public ListItem softLeft() {
        return leftCommand != null ? leftCommand : sendButton;
    }

    public ListItem softCenter() {
        return centerCommand != null ? centerCommand : chatScale;
    }

    public ListItem softRight() {
        return rightCommand != null ? rightCommand : exitButton;
    }

    /** The screen's part while it has the keys (the tab menu's header column): its soft keys, as the close button. */
    public void drawSelection(Canvas g) {
        paintCommands(g);
    }
    /** Starts the screen's counters again. */
    public void resetTicks() {
    }
    public int rebuildMenu() { return 0; }
    public boolean isLowDevice() { return false; }
    public int reset() { return 0; }
}
