package app.chat;

/** Base of the effects: where they are, what they show and how long they have run. */
public class EffectBase {
    public int kind;
    public int groupId;
    public int effectId;
    public int baseX;
    public int baseY;
    public int pivotX;
    public int pivotY;
    public int width;
    public int height;
    public int speed;
    public int posX;
    public int posY;
    public int age;
    public short spriteId;
    public short slotId;
    public int repeat;
    public int directionUp;
    public int[][] frameData;
    public int frameOffsetX;
    public int frameOffsetY;

    public EffectBase() {
    }

    /**
     * Position, size and age stay 0; frameData is kept by reference, not copied.
     */
    public EffectBase(short spriteId, short slotId, int repeat, int directionUp, int[][] frameData) {
        this.spriteId = spriteId;
        this.slotId = slotId;
        this.repeat = repeat;
        this.directionUp = directionUp;
        this.frameData = frameData;
    }

    /** Effects run while the game is not paused. */
    public boolean isReady() {
        // Reads the global pause flag, so all effects stop and resume together.
        return !GameScreen.paused;
    }
}
