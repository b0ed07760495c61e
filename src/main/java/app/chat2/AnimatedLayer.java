/*
 * An animated layer on BaseEntity, holding frame, timing, spawn, owner and paging fields.
 * advanceTick and update do nothing, and drawFrame draws nothing.
 */
package app.chat2;

public class AnimatedLayer extends BaseEntity {

    public int autoSize;
    public int chatEnabled;
    public int chatOffset;
    public int cmdListName;
    public int frameDelay;
    public long lastClockMs;
    public int lastFrame;
    public int lastSave;
    public int layer;
    public int loops;
    public int mode;
    public int pageIndex;
    public int pivot;
    public int scrollOffset;
    public int slots;
    public int stage;

    public ChatStatus chatBytes;
    public String chatEventHandler;
    public boolean isPaused;
    public Object ownerName;
    public int spawnX;
    public int spawnY;
    public int startValue;
    public int type;
    public void advanceTick() {
    }
    public int frameIndex;
    public int heightOffset;
    public int rangeSeed;
    public void update() {
    }

    /**
     * Returns 0 for any graphics and position, without touching the Graphics.
     */
    public int drawFrame(Graphics a0, int a1, int a2, int a3) {
        return 0;
    }
}
