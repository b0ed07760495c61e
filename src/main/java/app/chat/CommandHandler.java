/*
 * Handles two chat commands: "*" shows the main menu and drops the chat log, "info" toggles
 * OverlayRenderer.rebuildMenu; other text returns false.
 */
package app.chat;

/**
 * Xử lý lệnh
 */
public class CommandHandler {
    
    public static boolean handleCommand(String command) {
        if (command.equals("*")) {
            chatMaxLength.getInstance().showMainMenu();
            ChatState.chatLog = null;
            return true;
        }
        if (command.equals("info")) {
            OverlayRenderer.rebuildMenu = !OverlayRenderer.rebuildMenu;
            return true;
        }
        return false;
    }
}
