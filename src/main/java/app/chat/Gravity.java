package app.chat;

public class Gravity {
    /** Effects are held while the game is paused. */
    public static boolean isHeld() {
        // The pause flag is read on every call, so effects resume on the frame it clears.
        return GameScreen.paused;
    }
    public static int defaultGravity;
    public static IconSprite flags;
    public static boolean menuAlignLeft;
    public static String[] itemNames;
    public static MathUtil2[] sprites;
    public static MathUtil2 frames;
}
