package app.chat5;

public class Icons {
    public static int arrowWidth;

    public static TileLayer arrowImage;

    public static int arrowFrameHeight;

}
