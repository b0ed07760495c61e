package app.chat4;

/** The map screen: the game screen while the player is in the world. */
public class MapScene {
    /**
     * Hands back GameSession.gameState itself; no new screen is built.
     */
    public static ProgressBarWidget instance() {
        return GameSession.gameState;
    }
}
