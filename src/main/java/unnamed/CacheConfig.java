/*
 * Base record for things placed on the map or held in lists: position, health and mana, ids,
 * status and display fields, plus shared static images. Only distance computes anything; the
 * lookups return null, check returns 0 and the draw methods do nothing. Board's nearest-actor pick
 * compares actors by this distance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class CacheConfig {
    public static Image borderId;
    public int built;
    public int chatEnabled;
    public String chatEventHandler;
    public int chatMaxLength;
    public int cmdListName;
    public byte count;
    public int delay;
    public boolean done;
    public int dx;
    public int fadeTicks;
    public boolean fading;
    public int health;
    public int hp;
    public Object iconId;
    public int id;
    public int index;
    public int itemId;
    public String itemName;
    public int kind;
    public int maxFrames;
    public int maxHp;
    public int maxMp;
    public int moveState;
    public boolean moving;
    public int mp;
    public String name;
    public boolean ready;
    public int resourceId;
    public static Image rippleImage;
    public int scrollOffset;
    public static Image shadowImage;
    public static Image shadowTile;
    public int slotIndex;
    public int spawnDelay;
    public String spriteDef;
    public static MathUtil2 spriteId;
    public int startX;
    public int startY;
    public int status;
    public int type;
    public int typeId;
    public int x;
    public int y;
    public CacheConfig() {}
    public static int check(int p0, int p1, int p2, int p3) { return 0; }
    /** The straight-line distance between two points, rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares are summed in long, so a 50000 px gap (2,500,000,000 when squared) does not
        // overflow int.
        long dx = x2 - x1;
        long dy = y2 - y1;
        // The cast truncates: (0,0) to (3,5) is the square root of 34, about 5.83, returned as 5.
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }
    public void draw(Canvas p0) {}
    public void drawIcon(Canvas p0, int p1, int p2, int p3) {}
    public void drawOverlay(Canvas p0, byte p1) {}
    public static CacheConfig get(int p0, int p1) { return null; }
    public static CacheConfig lookup(int p0, int p1) { return null; }
    public void render(Canvas p0, int p1, int p2, int p3) {}
}
