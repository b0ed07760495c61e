/*
 * A map entity that extends ButtonState with extra position, frame, timing, ownership and state
 * fields. tick is its per-frame step: it runs tickMovement and then advance. Both are empty in
 * this class, so a subclass must override them for the sprite to act.
 */
package app.chat5;

public class BaseSprite extends ButtonState {
    public int frameMode;

    public int frameSpeed;

    public int imageIndex;

    public int mapId;

    public int moveType;

    public int totalFrames;

    public int drawX;

    public int drawY;

    public String mapName;

    public int lifeTime;

    /**
     * kind, frameIndex, label and owner here hide ButtonState's fields of the same names. Code
     * that holds the object as a ButtonState reads and writes the other copies.
     */
    public int kind;

    public int stateA;

    public int stateB;

    public int stateC;

    public int stateD;

    public int stateE;

    public int stateF;

    public int maxHealth;

    public int randomDelay;

    public int speed;

    public int phase;

    public int step;

    public long lastUpdate;


    public boolean activeFlag;

    public void updateStates() {}

    public boolean hidden;

    public int type;

    public int spriteType;

    public int posX;

    public int baseX;

    public int posY;

    public int baseY;

    public String label;

    public int frameIndex;

    public int baseIconIndex;

    public int opcode;

    public int visibleFlag;

    public int pendingFlag;

    public int layer;

    public int offsetY;

    public int autoSize;

    public int frameDelay;

    public int size;

    public int jitter;

    public int alignMargin;

    public int stepCount;

    public int hotkeyIndex;

    public int chatOffset;

    public long lastClockCheck;

    public Clock clock;

    public boolean paused;

    public ButtonState owner;

    public String ownerName;

    public int heightOffset;

    public void tickMovement() {}

    public void advance() {}

    /** A map entity's frame: its movement and animation steps. */
    public void tick() {
        // Movement runs first, so an override of advance sees the position that this frame's
        // movement produced.
        tickMovement();
        advance();
    }

    public int verticalShift;

    public static void drawBox(Canvas a0, int a1, int a2, int a3) {}

    /**
     * Static, so every sprite shares one table; it stays null until assigned.
     */
    public static int[][][] frames;

}
