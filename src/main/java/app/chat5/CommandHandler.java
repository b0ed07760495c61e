/*
 * Handles two text commands: "*" refreshes the main menu state and re-enables menu components,
 * while "info" toggles the status overlay; any other text returns false.
 */
package app.chat5;

public class CommandHandler {

    public static boolean handleCommand(String cmd) {
        if (cmd.equals("*")) {
            MainMenu.getState().refresh();
            MenuComponent.disabled = false;
            return true;
        } else if (cmd.equals("info")) {
            StatusOverlay.ready = !StatusOverlay.ready;
            return true;
        }
        return false;
    }
}
// End class CommandHandler
