/*
 * Runs typed commands and offers two drawing helpers: "*" opens the main menu and turns input off,
 * "info" flips the status overlay, and any other string returns false so the caller can handle it.
 */
package app.chat3;

public class CommandParser {
	public static boolean execute(String command) {
		if (command.equals("*")) {
			AutoMenuController.getInstance().showMainMenu();
			InputState.active = false;
			return true;
		} else if (command.equals("info")) {
			StatusOverlay.ready = !StatusOverlay.ready;
			return true;
		}

		return false;
	}
	public static int clamp(int index, int max, boolean wrap) {
		return BaseEffect.clampIndex(index, max, wrap);
	}

	// A panel with a title line.
	public static void drawFrame(Canvas g, int x, int y, int w, int h, String title) {
		BaseEffect.drawPanel(g, x, y, w, h);
		TextMeasure.titleFont.drawText(g, title, x + w / 2, y + 4, 2, true);
	}
   // members the callers use
}
