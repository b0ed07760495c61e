package app.chat;

/** The cell frames of the lottery grid: filled, framed and outlined. */
public class RangeUtil {
    public static MathUtil2 fillMode;
    public static MathUtil2 frameMode;
    public static MathUtil2 lineMode;

    public static int clamp(int value, int max, boolean clamp) {
        return Draw.wrap(value, max, clamp);
    }
}
