/*
 * Holds a sprite's sheet index, position and health, plus shared static images; find and distance
 * are static helpers that return null and 0 here.
 */
package app.chat4;

public class AnimationState {
    public static MathUtil2 shadowId;
    public static MathUtil2 overlayId;
    public int sheetIndex;
    public int x;
    public int y;
    public static MathUtil2 chatBubbleImage;
    public int health;
    public AnimationState() {
    }

    /**
     * Sets id and kind from the arguments; x, y, health and sheetIndex keep their zero defaults.
     */
    public AnimationState(short id, byte kind, byte a, byte b) {
        this.id = id;
        this.kind = kind;
    }

    public static AnimationState find(int p0, int p1) {
        return null;
    }
    public static int distance(int p0, int p1, int p2, int p3) {
        return 0;
    }
    public short id;
    public byte kind;
}
