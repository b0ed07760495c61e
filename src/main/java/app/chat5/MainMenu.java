package app.chat5;

/**
 * The bot's main menu, as the chat command "*" reaches it.
 */
public class MainMenu {
    /**
     * Returns whatever AutoMenu.getChatCommand gives; nothing is created here.
     */
    public static AutoMenu getState() {
        return AutoMenu.getChatCommand();
    }
}
