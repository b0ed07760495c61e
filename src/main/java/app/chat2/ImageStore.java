package app.chat2;

public class ImageStore {
    public static MathUtil2 bgTile;
    public static MathUtil2 highlightTile;
    public static MathUtil2 markImage;
}
