/*
 * Matches a console command by exact, case-sensitive text and applies its effect. It returns true
 * when the command was handled and false otherwise.
 */
package app.chat2;

public class CommandHandler {

    public static boolean handleCommand( String cmd ) {

        if ( cmd.equals("*") ) {
            // "*" advances the bot one tick and also turns the HUD off. A null cmd throws here.
            Bot.getInstance().tick();
            Hud.enabled = false;
            return true;
        }

        if ( cmd.equals("info") ) {
            InfoOverlay.initialized = !InfoOverlay.initialized;
            return true;
        }

        return false;
    }
}
