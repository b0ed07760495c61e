package app.chat2;

/** Answers the server's question dialogs as the player's OK would. */
public class ReviveHandler {

    /** Dead: yes to revive in place (CODE 0). The open dialog is closed. */
    public static void clickRevive() {
        // State 4 means dead. When the player is not dead, no revive is sent, but the dialogs
        // still close.
        if (AppContext.player != null && AppContext.player.state == 4) {
            MessageSender.getSender().sendRevive((byte) 0);
        }
        GameClient2.clearDialogs();
    }
}
