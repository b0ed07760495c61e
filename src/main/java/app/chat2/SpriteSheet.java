package app.chat2;

public class SpriteSheet {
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
    public int index;
    public static int distance(int a0, int a1, int a2, int a3) {
        return 0;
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
