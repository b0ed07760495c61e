package app.chat4;

/** The in-game screens other than the main ones. */
public class Scenes {
    public static ProgressBarWidget current;

    /**
     * Returns whatever current holds, null if nothing was stored.
     */
    public static ProgressBarWidget sceneA() {
        return current;
    }
}
