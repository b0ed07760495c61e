/*
 * Static layout numbers, plus one ready-made Board anchor that is built when the class loads.
 */
package app.chat2;

public class Alignment {
    /** The tutorial's spot to walk to: one frame, a plain placeholder picture. */
    public static Board anchor = spot();

    /**
     * Builds a Board over a blank 16 by 16 image. Board.drawCell cuts square frames as wide as the
     * image, so frame 0 covers the whole picture, and width 1 matches that single frame.
     */
    static Board spot() {
        Board b = new Board();
        b.sheet = new MathUtil2(javax.microedition.lcdui.Image.createImage(16, 16));
        b.width = 1;
        return b;
    }
    public static int bottom;
    public static int centerAlign;
    public static int centerAnchor;
    public static int centerX;
    public static int centerY;
    public static int flags;
    public static int[] icons;
    public static int margin;
    public static int right;
    public static int[][] slots;
    public static int topRight;

    /**
     * Always false, whatever the fields hold.
     */
    public static boolean isAnchored() {
        return false;
    }
}
