/*
 * Holds an actor's sheet index, track position, sequence and mode. It also has two static helpers:
 * a straight-line distance, and a lookup of an actor by name in AppContext.mobs.
 */
package app.chat5;

public class AnimationState {
    public int sheetIndex;

    public int trackX;

    public int trackY;

    public static int distanceTo(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        // The result is truncated toward zero: (0,0) to (3,4) gives 5, and to (1,1) gives 1. dx *
        // dx overflows int once a difference passes 46340.
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    public static MathUtil2 optionButton;

    public static MathUtil2 confirmCommand;

    public int resourceId;

    public int[] sequence;

    public int count() { return 0; }

    public int mode;

    /** The map actor with the name, or null. */
    public static AnimationState getSprite(String name, byte code) {
        CommandList list = AppContext.mobs;
        // Returns the first entry whose name matches. A null list or a null name gives null. Every
        // element must be a ButtonState, or the cast throws.
        for (int i = 0; list != null && i < list.size(); i++) {
            ButtonState b = (ButtonState) list.get(i);
            if (name != null && name.equals(b.name)) return b;
        }
        return null;
    }

    public int baseY;

    public String hoveredItem;

    public void drawAt(Canvas a0, int a1, int a2) {}

}
