package app.chat4;

public class AnchorFlags {
    public static int enabled;
    public static int topAnchor;
}
