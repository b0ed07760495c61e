package app.chat4;

/** A character or object of the map: the player, a monster (type 1) or an NPC (type 2). */
public class Char {
    public int id;
    public int charId;
    public String name = "";
    public String text = "";
    public int type;
    public int objType;
    public int typeId;
    public int templateId;
    public int x;
    public int y;
    public int posX;
    public int posY;
    public int hp;
    public int maxHp;
    public int state;
    public String zoneType;
    public int zoneIndex;

    /** Distance in pixels between two points. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are int: past about 46340 pixels on one axis, dx * dx overflows.
        int dx = x2 - x1;
        int dy = y2 - y1;
        return MathUtil.sqrt(dx * dx + dy * dy);
    }

    /** Moves the character; posX/posY follow x/y. */
    public void setPosition(int x, int y) {
        this.x = this.posX = x;
        this.y = this.posY = y;
    }
}
