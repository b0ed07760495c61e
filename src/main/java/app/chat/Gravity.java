package app.chat;

public class Gravity {
    /** Effects are held while the game is paused. */
    public static boolean isHeld() {
        return GameScreen.paused;
    }
    public static int defaultGravity;
}
