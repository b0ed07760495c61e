/*
 * Holds the position and animation state of one sprite drawn from the shared tiles animator array.
 * updateTileState advances tickCount and a frame counter, and draw turns that counter into a frame
 * index. Once tickCount reaches resetLimit the sprite is marked finished and draw stops. move also
 * increments tickCount while shifting the position by stepX and stepY.
 */
package unnamed;

public final class TileSprite {

    public static Animator[] tiles;
    public int stepX;
    public int stepY;
    public int transform;
    public int tileIndex;
    public int posX;
    public int posY;
    public int stepCount;
    public int stepAmount;
    public int elapsed;
    public int tickCount;
    public int resetLimit;
    public int cycleLength;
    public int phaseLength;
    public boolean finished;
    public int frameLimit;
    public int cycleCounter = 0;
    public CommandList target;
    public int startTick;
    public int spriteCount;
    public String label;
    public int stepSize;
    public boolean active = false;

    static {
        Static.regClass(88);
        cinitclone();
    }

    public TileSprite() {
        this.tileIndex = 0;
        this.finished = false;
    }

    public TileSprite(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public final void move() {
        this.tickCount++;
        this.posX += this.stepX;
        this.posY += this.stepY;
    }

    public final void draw(Canvas g) {
        if (this.finished) {
            return;
        }
        int flag = 0;
        if (this.active && this.tickCount >= this.startTick) {
            flag = 1;
        }
        // The frame is cycleCounter / 2, plus one once the sprite is active and startTick has been
        // reached, so each frame shows for two updates.
        tiles[this.tileIndex].drawFrame(this.cycleCounter / 2 + flag, this.posX, this.posY, this.transform, 3, g);
    }

    public final void updateTileState() {
        // tile 0 only advances once the board clock has reached 10
        if (this.tileIndex == 0 && Board.clock.getTicks() < 10) {
            return;
        }
        this.tickCount++;
        // With cycleLength 3 the counter runs 0 to 5 and then wraps, giving frames 0, 0, 1, 1, 2,
        // 2. A cycleLength of 0 or 1 keeps frame 0.
        if (this.cycleLength > 1) {
            this.cycleCounter++;
            if (this.cycleCounter / 2 >= this.cycleLength) {
                this.cycleCounter = 0;
            }
        }
        if (this.tickCount >= this.resetLimit) {
            this.finished = true;
        }
    }

    public static void _cinitclone() {}

    public static void cinitclone() {
        NHQuyet.regClass(69);
        _cinitclone();
    }

    public static void _clears() {
        tiles = null;
    }

    public static void clears() {
        tiles = null;
    }
    public int frame;
    public int tileSize;
    public int timer;
    public int x;
    public int y;
}
