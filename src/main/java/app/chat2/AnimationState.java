/*
 * Sprite state on BaseSprite with frame, hold, growth and icon fields. Both constructors ignore
 * their arguments and every field keeps its default. The methods are empty or return 0.
 */
package app.chat2;

public class AnimationState extends BaseSprite {
    public static int delay;
    public static int speed;
    /** The lottery's key cursor (a strip of 10 frames; a plain placeholder). */
    public static MathUtil2 timer = MathUtil2.box(8, 80, 0xFFFFFF);

    public AnimationState(byte a0) {
    }

    public int built;
    public int cachedId;
    public int chatAlignment;
    public int chatEnabled;
    public int chatMaxLength;
    public int cmdListName;
    public boolean finished;
    public byte frame;
    public boolean growing;
    public int holdFrames;
    public boolean holding;
    public MathUtil2 iconSheet;
    public int kind;
    public int maxFrames;
    public boolean showIcon;
    public int spriteId;
    public int stepsLeft;
    public void paintLabel(Graphics a0, byte a1) {
    }

    /**
     * Returns 0 for any four arguments; nothing is checked.
     */
    public static int isPassable(int a0, int a1, int a2, int a3) {
        return 0;
    }
    public AnimationState() {
    }

    public String chatEventHandler;
    public int index;
    public int scrollOffset;
}
