package app.chat;

/** The cell frames of the lottery grid: filled, framed and outlined. */
public class RangeUtil {
    public static MathUtil2 fillMode;
    // the lottery's balls, drawn with shapes (the client has no images for them): the picked ball and a ball
    public static MathUtil2 frameMode = ball(0xd8b060);
    public static MathUtil2 lineMode = ball(0x3a2a14);

    /** A round 24 x 24 ball with a light rim, transparent round it. */
    static MathUtil2 ball(int color) {
        int[] rgb = new int[24 * 24];
        for (int i = 0; i < rgb.length; i++) {
            // Pixel i is column i % 24 and row i / 24, measured from the centre (12, 12).
            int dx = i % 24 - 12, dy = i / 24 - 12, d = dx * dx + dy * dy;
            // Inside radius 10 (d < 100) is the ball colour and up to radius 12 (d < 144) the rim.
            // Outside that, alpha is 0.
            rgb[i] = d < 100 ? 0xff000000 | color : d < 144 ? 0xffd8b060 : 0;
        }
        return new MathUtil2(javax.microedition.lcdui.Image.createRGBImage(rgb, 24, 24, true));
    }

    public static int clamp(int value, int max, boolean clamp) {
        return Draw.wrap(value, max, clamp);
    }
}
