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
		GameClient.tutorialView.isActive = false;
	}

	public void setParent(Scene parent) {
		// A null parent keeps the existing one, but the scene is still made current.
		if (parent != null) {
			this.parent = parent;
		}
		GameClient.clearKeyDown();
		GameClient.screen = this;
		GameClient.clearDialogs();
		GameClient.tutorialView.isActive = false;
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
   // members the callers use
   public Object overlay;
   public String statusText;
   public void handleAction(int a0, int a1) {}
   public void handleInput(int a0, int a1) {}
   public void handleSelection() {}
   public void handleTouch() {}
   public void processEvent(Canvas a0) {}
   public void updateInput() {}
   public void updateMenu() {}
}
