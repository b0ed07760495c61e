package app.chat3;

/**
 * Making a scene current always clears held keys and dialogs and hides the tutorial, in that
 * order.
 */
public class Scene extends BaseEffect {
	public Scene parent;
	public static PageState currentScreen;
	public static PageState pendingScreen;

	public void onEnter() {
		GameClient.clearKeyDown();
		GameClient.screen = this;
		GameClient.clearDialogs();
		GameClient.tutorialView.attached = false;
	}

	public void setParent(Scene parent) {
		// A null parent keeps the existing one, but the scene is still made current.
		if (parent != null) {
			this.parent = parent;
		}
		GameClient.clearKeyDown();
		GameClient.screen = this;
		GameClient.clearDialogs();
		GameClient.tutorialView.attached = false;
	}

	public void handleEvent(Canvas canvas) {
		super.handleEvent(canvas);
	}

	public void update() {
	}

	public void onTick(int value) {
	}

	/**
	 * Resets both screen slots at once so neither is left pointing at an old page.
	 */
	public static void clears() {
		currentScreen = null;
		pendingScreen = null;
	}

	static {
		Static.regClass(61);
		cinitclone();
	}

	public static void _cinitclone() {
		pendingScreen = new PageState();
	}

	public static void cinitclone() {
		Static.regClass(7);
		_cinitclone();
	}

	public boolean isActive() {
		return false;
	}

	public static void _clears() {
		Scene.currentScreen = null;
		Scene.pendingScreen = null;
	}
	/*
	 * The client's per-frame calls go to the screens' own hooks: keys to updateInput and
	 * updateMenu, the pointer to handleTouch and handleSelection, painting to draw and
	 * handleEvent. Items without an owner come back through showText to handleAction, and from
	 * there to onKeyDown; items owned by the screen come to handleCommand, then onKeyPressed and
	 * onTouch, or handleInput for the entries of an action menu (arg INPUT).
	 */
	public static final int INPUT = -2;

	public void paint(Canvas g) {
		draw(g);
		handleEvent(g);
		// the soft keys' labels along the bottom: left, fire's, right
		GameClient.resetTouchPoint(g);
		int y = GameClient.screenHeight - GameClient.lineHeight;
		g.setColor(0);
		g.fillRect(0, y, GameClient.screenWidth, GameClient.lineHeight);
		if (left != null) {
			TextMeasure.font.drawText(g, left.label, 2, y, 0, true);
		}
		if (center != null) {
			TextMeasure.font.drawText(g, center.label, GameClient.centerX, y, 2, true);
		}
		if (right != null) {
			TextMeasure.font.drawText(g, right.label, GameClient.screenWidth - 2, y, 1, true);
		}
	}

	public void updateKey() {
		// the left soft key, fire and the right soft key run the screen's left, centre and right commands
		// a soft key with no command is dropped, so it blocks neither fire nor the other soft key
		if (GameClient.keyDown[12] && left == null || GameClient.keyDown[13] && right == null) {
			GameClient.keyDown[12] = GameClient.keyDown[13] = false;
		}
		MenuItem key = GameClient.keyDown[12] ? left : GameClient.keyDown[5] ? center : GameClient.keyDown[13] ? right : null;
		if (key != null) {
			GameClient.clearKeyDown();
			key.perform();
		}
		updateInput();
		updateMenu();
		handleTabChange();
	}

	public void updatePointer() {
		handleTouch();
		handleSelection();
	}

	public void showText(int code, int arg) {
		handleAction(code, arg);
	}

	public void handleAction(int code, int arg) {
		onKeyDown(code, arg);
	}

	public void handleCommand(int code, int arg) {
		if (arg == INPUT) {
			handleInput(code, 0);
		} else {
			onKeyPressed(code, arg);
			onTouch(code, arg);
		}
	}

	public void onKeyDown(int code, int arg) {
	}

	public void onKeyPressed(int code, int arg) {
	}

	public void onTouch(int code, int arg) {
	}

	public void handleInput(int code, int arg) {
	}

	public void updateInput() {
	}

	public void updateMenu() {
	}

	public void handleTouch() {
	}

	public void handleSelection() {
	}

	public void processEvent(Canvas g) {
		updatePointer();
	}
   // members the callers use
   public Object overlay;
   public MenuItem left;
   public MenuItem center;
   public MenuItem right;
   public String statusText;
}
