package app.chat3;

public class CommandParser {
	/**
	 * The command must be non-null. Only "*" and "info" return true.
	 */
	public static boolean execute(String command) {
		if (command.equals("*")) {
			AutoMenuController.getInstance().showMainMenu();
			InputState.active = false;
			return true;
		} else if (command.equals("info")) {
			// Each "info" flips the overlay flag.
			StatusOverlay.ready = !StatusOverlay.ready;
			return true;
		}

		return false;
	}
   // members the callers use
   public static int clamp(int a0, int a1, boolean a2) { return 0; }
   public static void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, String a5) {}
}
