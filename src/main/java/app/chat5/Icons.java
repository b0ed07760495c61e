package app.chat5;

public class Icons {
    public static int arrowWidth;

    public static TileLayer arrowImage = new TileLayer(null, 0);

    public static int arrowFrameHeight;

}
