/*
 * A moving, optionally animated sprite whose drawing is delegated to a shared static `slots` array
 * selected by `arrayIndex`. `advance` moves it by its velocity. `tick` steps the animation and
 * sets `done` once `updates` reaches `threshold`, after which `draw` does nothing. Both `advance`
 * and `tick` increment `updates`, so calling both per frame reaches the threshold twice as fast.
 */
package app.chat;

public final class Ticker {

    public static Board[] slots;
    public int posX;
    public int posY;
    public int velocityX;
    public int velocityY;
    public CommandList target;
    public int tickCount;
    public int maxTicks;
    public int phase;
    public int threshold;
    public int arrayIndex = 0;
    public int updates;
    public String label;
    public int width;
    public int height;
    public int layer;
    public int frame;
    public int slotIndex;
    public int frameCount; // >1 = animated
    public int minUpdates; // with loop set, drawing shifts one frame once reached
    public int pivotX;
    public boolean done = false;
    public boolean loop = false;

    static {
        Static.regClass(88);
        cinitclone();
    }

    public Ticker() {
    }

    public Ticker(int x, int y) {
        posX = x;
        posY = y;
    }

    public final void advance() {
        updates++;
        posX += velocityX;
        posY += velocityY;
    }

    public final void draw(Canvas c) {
        if (done)
            return;
        int extra = (loop && updates >= minUpdates) ? 1 : 0;
        // `frame` counts half-steps, so each image is drawn for two ticks.
        slots[arrayIndex].drawFrame(frame / 2 + extra, posX, posY, phase, 3, c);
    }

    public final void tick() {
        // Slot 0 sprites do not progress while the frame timer is below 10.
        if (arrayIndex == 0 && Game.frameTimer.getValue() < 10)
            return;
        updates++;
        if (frameCount > 1) {
            frame++;
            // With `frameCount` 3, `frame` runs from 0 to 5 and wraps to 0 when it reaches 6.
            if (frame / 2 >= frameCount)
                frame = 0;
        }
        if (updates >= threshold)
            done = true;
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

    public static void clears() {
        slots = null;
    }
}
