package app.chat4;

/** A screen opened over an in-game screen. */
public class SubScenes {
    public static ProgressBarWidget current;

    public static ProgressBarWidget sceneB() {
        return current;
    }
}
