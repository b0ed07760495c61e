package app.chat4;

/** The screen base under the name the dialog and tutorial screens use for it. */
public class ScreenBase extends TabBase {
    /** The pointer arrow the tutorial draws over the screen. */
    public static MathUtil2 icons;
    public static MathUtil2 lockIcon;
}
