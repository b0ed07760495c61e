/*
 * Turns two exact chat strings into client actions and reports whether the text was taken as a
 * command.
 */
package app.chat4;

public class CommandHandler {

    public static boolean handleCommand(String buffer) {
        if (buffer.equals("*")) {
            AutoMenu.getInstance().showMainMenu();
            GameScreen.chatEnabled = false;
            return true;
        }
        if (buffer.equals("info")) {

            StatusHud.enabled = !StatusHud.enabled;
            return true;
        }
        return false;
    }
    
}
