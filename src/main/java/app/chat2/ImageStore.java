package app.chat2;

public class ImageStore {
    /** The lottery's balls, the picked one lit (plain placeholders: the client has no pictures for them). */
    public static MathUtil2 bgTile = MathUtil2.box(20, 20, 0x808080);
    public static MathUtil2 highlightTile = MathUtil2.box(20, 20, 0xFFFF00);
    /**
     * Null until assigned; drawImage skips a null image.
     */
    public static MathUtil2 markImage;
}
