/*
 * Extends CacheConfig with many public per-instance fields for stats, animation timing, position,
 * chat and menu state, plus links to a Board and a RangeCallback. Its methods have empty bodies
 * and isActive always returns false, so instances only carry data that other code reads and
 * writes.
 */
package unnamed;

/**
 * Several fields below share names with CacheConfig fields and hide them, among them x, y, id, hp,
 * maxHp, name, kind, type, typeId and delay. Code holding this object as a CacheConfig reads and
 * writes the superclass copies, not these.
 */
public class AnimatedSprite2 extends CacheConfig {
    public int anchorFlags;
    public int animDelay;
    public int animState;
    public int armor;
    public int autoSize;
    public int baseX;
    public int blinkTicks;
    /**
     * The only reference to a Board here; it starts null.
     */
    public Board board;
    public RangeCallback callback;
    public int cellSize;
    public ChatBytes chatBytes;
    public int chatEnabled;
    public String chatEventHandler;
    public int chatLastIndex;
    public int chatOffset;
    public boolean checkEnabled;
    public int cmdListName;
    public int configTab;
    public int cycleLength;
    public int damage;
    public int defense;
    public int delay;
    public byte dropRate;
    public int frameDelay;
    public int frameIndex;
    public boolean hidden;
    public int hp;
    public int iconId;
    public int id;
    public int idleTime;
    public int kind;
    public String label;
    public long lastCheck;
    public int lastDir;
    public int lastFrame;
    public int lastHit;
    public int lastTarget;
    public long lastTickTime;
    public int layer;
    public int level;
    public int maxHp;
    public int maxSpeed;
    public int menuTop;
    public int mode;
    public String name;
    public int nextDelay;
    public int notifyRate;
    public int offsetIndex;
    public int offsetX;
    public int originX;
    public int originY;
    public int pauseTicks;
    public boolean paused;
    public String playerName;
    public int posX;
    public int posY;
    public int respawnCooldown;
    public int scrollOffset;
    public short selection;
    public int spawnTime;
    public int speed;
    public int spriteId;
    public int state;
    public int stateFlag;
    public int subId;
    public int tick;
    public long tickStart;
    public int timeoutSeconds;
    public int type;
    public int typeId;
    public int visible;
    public int wanderRange;
    public int x;
    public int y;
    /**
     * Leaves every field at its default: zero, false or null.
     */
    public AnimatedSprite2() {}
    public void advanceState() {}
    public void drawOverlay(Canvas p0, int p1) {}
    public void drawSprite(Canvas p0, int p1, int p2, int p3) {}
    public void enterIdle() {}
    /**
     * False whatever the fields hold.
     */
    public boolean isActive() { return false; }
    public void reset() {}
    public void resetTimer() {}
    public void update() {}
}
