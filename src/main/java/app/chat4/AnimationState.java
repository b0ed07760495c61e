package app.chat4;

public class AnimationState {
    public static int shadowId;
    public static int overlayId;
    public int sheetIndex;
    public int x;
    public int y;
    public static int chatBubbleImage;
    public int health;
    public static AnimationState find(int p0, int p1) {
        return null;
    }
    public static boolean distance(int p0, int p1, int p2, int p3) {
        return false;
    }
}
