package app.chat5;

public class AnchorFlags {
    public static int anchorX;

    public static int anchorY;

    public static int anchorHeight;

    public static int anchorRight;

    public static int anchorWidth;

    public static int[][] anchorPoints;

    public static Board DEFAULT;

    public static int slotSize;

    public static int anchor;

    public static int CENTER;

}
