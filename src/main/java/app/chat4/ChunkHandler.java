/*
 * Animates a short-lived effect whose frames come from the shared static ChatEvent array. tick
 * moves a frame cursor and marks the effect done after maxTicks, advance moves its position, and
 * paint draws the current frame until done.
 */
package app.chat4;

public final class ChunkHandler {
    static {
        Static.regClass(88);
        cinitclone();
    }

    public ChunkHandler() {
    }

    public ChunkHandler(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    /**
     * This also counts a tick, so calling both advance and tick in one step adds two to tickCount.
     */
    public final void advance() {
        tickCount++;
        posX += width;
        posY += height;
    }

    public final void paint(Graphics canvas) {
        if (!done) {
            // Once armed and startTick is reached, one is added to the frame: cursor 5 gives frame
            // 2, or 3 with the flag.
            int flag = armed && tickCount >= startTick ? 1 : 0;
            slots[index].drawFrame(cursor / 2 + flag, posX, posY, spacing, 3, canvas);
        }
    }

    public final void tick() {
        // slot 0 only advances once the counter has reached 10
        boolean shouldUpdate = index != 0 || GameState.lagCounter.getValue() >= 10;
        if (!shouldUpdate) {
            return;
        }
        tickCount++;
        // Each frame is held for two ticks: with cycleLength 3, cursor runs 0 to 5 and wraps to 0
        // on reaching 6.
        if (cycleLength > 1) {
            cursor++;
            if (cursor / 2 >= cycleLength) {
                cursor = 0;
            }
        }
        // done stays set, because nothing here clears it.
        if (tickCount >= maxTicks) {
            done = true;
        }
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(69);
        _cinitclone();
    }

    public static void _clears() {
        slots = null;
    }

    /**
     * After this, paint on any instance that is not done fails until slots is assigned again.
     */
    public static void clears() {
        slots = null;
    }

    public int posX;
    public int posY;
    public int maxTicks;
    public boolean done = false;
    public int tickCount;
    public int spacing;
    public int stepX;
    public int stepY;
    public int cursor;
    public int cycleLength;
    public int index = 0;
    public int frames;
    public int interval;
    public int startTick;
    public boolean armed = false;
    public int width;
    public int height;
    public int baseY;
    public int delay;
    public int repeat;
    public ItemList sink;
    public static ChatEvent[] slots;
    public String label;
}
