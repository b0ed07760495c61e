package app.chat5;

public class Icons {
    /**
     * arrowWidth and arrowFrameHeight stay 0 until something assigns them.
     */
    public static int arrowWidth;

    /** The cursor's strip of 10 frames (a plain placeholder). */
    public static TileLayer arrowImage = new TileLayer(UiImages.box(8, 80, 0xFFFFFF), 0);

    public static int arrowFrameHeight;

}
