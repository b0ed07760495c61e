/*
 * Holds one animated sprite that moves by a fixed step, counts ticks and marks itself done once
 * ticks reach limit. tick advances the animation phase and the lifetime, advance moves the sprite,
 * and render draws one image from the shared frames array until done is set.
 */
package app.chat5;

public final class Counter {

    public static ImageBuffer[] frames;

    public int x;
    public int y;
    public int rows;
    public int offsetX;
    public int tickCount;
    public int gap;
    public int chunkSize;
    public int limit;
    public int ticks;
    public boolean done = false;
    public int scale;
    public int stepX;
    public int stepY;
    public CommandList commands;
    public int spacing;
    public int frameCount;
    public String label;
    public int chatMaxLength;
    /**
     * Picks the entry of the shared frames array to draw; the value 0 also makes tick wait on the
     * animation state.
     */
    public int frameIndex = 0;
    public boolean looping = false;
    public int delay;
    public int cycle;
    public int phase;

    public Counter() {
    }

    public Counter(int px, int py) {
        this.x = px;
        this.y = py;
    }

    /**
     * Both advance and tick add to ticks, so limit counts the calls of both methods together.
     */
    public final void advance() {
        ++this.ticks;
        this.x += this.stepX;
        this.y += this.stepY;
    }

    public final void render(Canvas g) {
        if (this.done) {
            return;
        }

        boolean active = false;
        if (this.looping && this.ticks >= this.delay) {
            active = true;
        }

        // Adds 1 to the drawn frame once a looping counter has waited delay ticks.
        int frame = (active ? 1 : 0);

        // The frame passed is the base frame plus phase / 2, so with cycle 3 the offset runs 0, 0,
        // 1, 1, 2, 2 before repeating.
        frames[this.frameIndex].draw(frame + this.phase / 2, this.x, this.y, this.chunkSize, 3, g);
    }

    public final void tick() {
        // The first frame set waits until the animation state holds at least 10 entries
        if (this.frameIndex == 0 && AppContext.animationState.count() < 10) {
            return;
        }
        ++this.ticks;
        if (this.cycle > 1) {
            ++this.phase;
            // Phase rises twice per frame, so for cycle 3 it counts 0 to 5 and resets to 0 at 6,
            // where 6 / 2 reaches 3.
            if (this.phase / 2 >= this.cycle) {
                this.phase = 0;
            }
        }
        // Once done is set, render returns without drawing.
        if (this.ticks >= this.limit) {
            this.done = true;
        }
    }

    public static void _cinitclone() {
    }

    public static void cinitclone() {
        NHQuyet.regClass(69);
        _cinitclone();
    }

    
    public static void _clears() {
        frames = null;
    }

    
    public static void clears() {
        frames = null;
    }

    static {
        Static.regClass(88);
        cinitclone();
    }
}
