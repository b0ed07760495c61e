/*
 * Holds one sprite's identity, position, tile, health and animation counters in public instance
 * fields, while chatSheet, cursorFrame, groundImage and shadow are static and so shared by every
 * sprite. Fields without an initialiser start at 0, false or null, and index starts at -1.
 */
package app.chat2;

public class SpriteSheet {
    public int hp;
    public int maxHp;
    public int anchorY;
    public int cellIndex;
    public static MathUtil2 chatSheet;
    public static MathUtil2 cursorFrame;
    public static MathUtil2 groundImage;
    public int id;
    public int kind;
    public String label;
    public String name;
    public int posX;
    public int posY;
    public static MathUtil2 shadow;
    public int spriteId;
    public int tile;
    public int version;
    public int x;
    public int y;
    public int zoneId;

    public void drawSprite(Graphics a0, int a1, int a2) {
    }

    public static SpriteSheet lookup(int a0, byte a1) {
        return null;
    }

    public static SpriteSheet pickTarget(short a0, byte a1) {
        return null;
    }

    public int category;
    public int groupId;
    public int mode;
    public int state;

    public int delay;
    public int index = -1;
    /** Straight-line distance in pixels between two points. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // The differences are squared in int arithmetic and the double root is truncated toward
        // zero, so (0,0) to (3,4) gives 5 and (0,0) to (1,1) gives 1; the result is exact only
        // while dx*dx + dy*dy fits in an int.
        int dx = x2 - x1;
        int dy = y2 - y1;
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }
    public void drawText(Graphics a0, int a1, int a2) {
    }
    public static SpriteSheet find(int a0, int a1) {
        return null;
    }
    public void reset() {
    }

    public int baseIndex;
    public int phase;

    public static int inRange(int a0, int a1, int a2, int a3) {
        return 0;
    }

    public int layer;
}
