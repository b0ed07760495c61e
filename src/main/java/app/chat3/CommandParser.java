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

}
