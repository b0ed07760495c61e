package app.chat4;

/**
 * Holds one static chatEnabled flag, false until it is set.
 */
public class GameScreen {
    public static boolean chatEnabled;
}
