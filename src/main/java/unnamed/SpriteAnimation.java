/*
 * Animates one sprite sheet with a looping frame sequence and a small vertical bob, then on a
 * timeout plays a two-slice split effect. update() calls advanceState() first, advances the
 * counters, then defers to the superclass, while draw() reads those counters to pick the cell and
 * screen offset. The static offset tables are shared by all instances and are filled when the
 * class loads; they must be non-null before any draw or update. Once chatLastIndex drops to zero
 * or below, the sprite switches to animState 4, where it spawns random effects and waits for its
 * timeout.
 */
package unnamed;

public final class SpriteAnimation extends AnimatedSprite2
{
    private int                frameCounter;
    private boolean            blinking;
    private static byte[]      offsetTable;
    private static byte[][]    offsetTables;
    private int                phase;
    private int                shakeOffset;
    
    /**
     * The position n3/n4 is stored both as origin and as current position. The delay n5 also seeds
     * chatLastIndex, the countdown that advanceState checks. The -1 cell sizes make draw measure
     * the image on first use.
     */
    public SpriteAnimation(final int id, final int n, final int n2, final String s, final int n3, final int n4, final int n5, final int n6) {
        this.frameCounter = 0;
        this.blinking = false;
        this.phase = 0;
        this.state = 1;
        this.kind = n2;
        this.id = id;
        this.frameIndex = n;
        this.originX = n3;
        this.originY = n4;
        this.x = n3;
        this.y = n4;
        this.label = s;
        this.delay = n5;
        this.chatLastIndex = n5;
        this.speed = (short)n6;
        this.visible = 1;
        this.mode = 0;
        this.frameDelay = 6;
        this.cellSize = -1;
        this.autoSize = -1;
        this.lastFrame = -2;
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        if (this.hidden) {
            return;
        }
        final Frame value = Assets.get((short)this.frameIndex);
        if (value.image != null) {
            // Cell sizes are measured only once, because the image may not be loaded when the
            // sprite is built.
            if (this.autoSize < 0) {
                // frames up to 92 are a single vertical strip, later ones a 3x2 grid
                if (this.frameIndex <= 92) {
                    this.cellSize = MathUtil2.heightOf(value.image.image) / this.frameDelay;
                    this.autoSize = MathUtil2.widthOf(value.image.image);
                }
                else {
                    this.cellSize = MathUtil2.heightOf(value.image.image) / 3;
                    this.autoSize = MathUtil2.widthOf(value.image.image) / 2;
                }
            }
            int n = 0;
            // Each table entry is held for three updates. In a strip, the entry is the row, so
            // value 4 gives a source y of 4 * cellSize. In the grid, value 4 gives column 4/3=1
            // and row 4%3=1.
            int n2 = SpriteAnimation.offsetTable[this.offsetIndex / 3] * this.cellSize;
            if (this.frameIndex > 92) {
                n = SpriteAnimation.offsetTable[this.offsetIndex / 3] / 3 * this.autoSize;
                n2 = SpriteAnimation.offsetTable[this.offsetIndex / 3] % 3 * this.cellSize;
            }
            // While blinking, only the top and bottom slices of height shakeOffset are drawn, and
            // the lower slice is shifted down by shakeOffset. This opens a widening gap in the
            // middle of the sprite.
            if (this.blinking) {
                if (this.blinkTicks > 0) {
                    canvas.drawSprite(value.image, n, n2, this.autoSize, this.shakeOffset, 0, this.x, this.y - this.cellSize / 2, 33);
                    canvas.drawSprite(value.image, n, n2 + this.cellSize - this.shakeOffset, this.autoSize, this.shakeOffset, 0, this.x, this.y - this.cellSize / 2 + this.shakeOffset, 33);
                }
            }
            else {
                // offsetTables[0] is all zeros, so only the y bob from offsetTables[1] moves the
                // sprite.
                canvas.drawSprite(value.image, n, n2, this.autoSize, this.cellSize, 0, this.x + SpriteAnimation.offsetTables[0][this.frameCounter / 3], this.y + SpriteAnimation.offsetTables[1][this.frameCounter / 3], 33);
            }
        }
        if (this.animState != 4 && !this.blinking) {
            this.drawOverlay(canvas, 0);
        }
    }
    
    @Override
    public final void update() {
        this.advanceState();
        if (this.animState != 4) {
            if (this.blinking) {
                ++this.blinkTicks;
                this.shakeOffset += 2;
                // The blink stops once the slices reach about half the cell. For cellSize 40 the
                // limit is 19, so 10 goes 12, 14, 16, 18, 20 and the blink ends after five
                // updates.
                if (this.shakeOffset >= (this.cellSize - 1) / 2) {
                    this.blinking = false;
                    this.blinkTicks = 0;
                    this.shakeOffset = 10;
                }
            }
            ++this.offsetIndex;
            // The table has 14 entries, so the index wraps when it reaches 42. The 8-entry bob
            // table wraps frameCounter at 24.
            if (this.offsetIndex / 3 > SpriteAnimation.offsetTable.length - 1) {
                this.offsetIndex = 0;
            }
            ++this.frameCounter;
            if (this.frameCounter / 3 > SpriteAnimation.offsetTables[0].length - 1) {
                this.frameCounter = 0;
            }
        }
        super.update();
    }
    
    public final void advanceState() {
        if (this.animState == 4) {
            if (MathUtil.roll(3) == 1) {
                if (MathUtil.roll(2) == 1) {
                    Channels.lockState = 103;
                }
                // Spawns between one and three effects at random offsets, measured from the middle
                // of the cell.
                final int rollRange = MathUtil.rollRange(1, 3);
                for (int i = 0; i < rollRange; ++i) {
                    final int rollBelow = MathUtil.rollBelow(20);
                    final int rollBelow2 = MathUtil.rollBelow(30);
                    this.board.spawn(36, this.x + rollBelow, this.y + rollBelow2 - this.cellSize / 2);
                    if (MathUtil.roll(3) == 1) {
                        this.board.spawn(9, this.x + rollBelow, this.y + rollBelow2 - this.cellSize / 2);
                    }
                }
            }
            // Fires once the whole-second elapsed time reaches timeoutSeconds. For 5, 4999 ms
            // gives 4, which is not over 4, and 5000 ms fires. A negative timeoutSeconds disables
            // the check.
            if (this.timeoutSeconds >= 0 && (GameApplet.lastTickTime - this.tickStart) / 1000L > this.timeoutSeconds - 1) {
                this.resetTimer();
                this.blinking = true;
                this.blinkTicks = 0;
                this.shakeOffset = 10;
                this.board.spawnEx(81, this.x, this.y - 20, 200, (short)0, (byte)0);
                this.board.spawn(39, this.x, this.y - this.cellSize / 2);
            }
        }
        else if (this.chatLastIndex <= 0) {
            this.chatLastIndex = 0;
            this.animState = 4;
            this.enterIdle();
            this.tickStart = GameApplet.lastTickTime;
        }
    }
    
    public static void _cinitclone() {
        offsetTable = new byte[] { 0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0 };
        SpriteAnimation.offsetTables = new byte[][] { new byte[8], { 0, 0, -1, -1, 0, 0, 1, 1 } };
    }
    
    /**
     * Registers the class before building the tables, and runs from the static initializer at
     * class load.
     */
    public static void cinitclone() {
        NHQuyet.regClass(13);
        _cinitclone();
    }
    
    public static void _clears() {
        SpriteAnimation.offsetTable = null;
        SpriteAnimation.offsetTables = null;
    }
    
    /**
     * Leaves the shared tables null, so draw and update cannot run again until _cinitclone
     * rebuilds them.
     */
    public static void clears() {
        SpriteAnimation.offsetTable = null;
        SpriteAnimation.offsetTables = null;
    }
    
    static {
        Static.regClass(19);
        cinitclone();
    }
}
