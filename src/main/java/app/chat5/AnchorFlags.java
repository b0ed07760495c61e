package app.chat5;

public class AnchorFlags {
    public static int anchorX;

    public static int anchorY;

    public static int anchorHeight;

    public static int anchorRight;

    public static int anchorWidth;

    public static int[][] anchorPoints;

    /** The tutorial's spot to walk to: one frame, a plain placeholder picture. */
    public static Board DEFAULT = spot();

    /**
     * Runs when the class loads, because DEFAULT's initialiser calls it. A 16 by 16 sheet is
     * exactly one square frame.
     */
    static Board spot() {
        Board b = new Board();
        b.sheet = UiImages.box(16, 16, 0xFFFFFF);
        b.size = 1;
        return b;
    }

    public static int slotSize;

    public static int anchor;

    public static int CENTER;

}
