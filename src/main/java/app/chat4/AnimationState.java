package app.chat4;

public class AnimationState {
    public static int shadowId;
    public static int overlayId;
    public int sheetIndex;
    public int x;
    public int y;
    public static int chatBubbleImage;
    public int health;
}
