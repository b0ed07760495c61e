package app.chat4;

public class DisplayOptions {
    /**
     * Always returns false, whatever the state of the game.
     */
    public static boolean forceEffects() {
        return false;
    }
}
