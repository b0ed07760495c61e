package app.chat2;

public final class BobbingSprite extends Actor {
    private int animTick = 0;
    private boolean blinking = false;
    /**
     * Frame-index table read through chatFlags / 3. Entries not set in _cinitclone stay 0, so it
     * runs 0,1,2,3,4,5,5,5,5,4,3,2,1,0 across 14 steps.
     */
    private static byte[] bobOffsets;
    /**
     * Two rows of 8 pixel offsets read through animTick / 3. Row 0 shifts x and is all zero; row 1
     * shifts y.
     */
    private static byte[][] offsetTable;
    private int blinkCount = 0;
    /**
     * Height in rows of each strip drawn while blinking. It grows by 2 per update.
     */
    private int blinkOffset;

    /**
     * Builds both static tables. render and update index them, so this must run before either is
     * called.
     */
    public static void _cinitclone() {
        byte[] offsets = new byte[14];
        offsets[1] = 1;
        offsets[2] = 2;
        offsets[3] = 3;
        offsets[4] = 4;
        offsets[5] = 5;
        offsets[6] = 5;
        offsets[7] = 5;
        offsets[8] = 5;
        offsets[9] = 4;
        offsets[10] = 3;
        offsets[11] = 2;
        offsets[12] = 1;
        bobOffsets = offsets;
        byte[][] table = new byte[2][];
        table[0] = new byte[8];
        byte[] second = new byte[8];
        second[2] = -1;
        second[3] = -1;
        second[6] = 1;
        second[7] = 1;
        table[1] = second;
        offsetTable = table;
    }

    /**
     * x and baseY are stored twice. cmdListName and chatEnabled are the coordinates that render
     * and updateState draw at. chatFastJump also seeds Entity.chatLastIndex, which updateState
     * watches to enter phase 4.
     */
    public BobbingSprite(int cmdControl, int frameId, int spriteType, String chatEventHandler, int x, int baseY, int chatFastJump, int palette) {
        active = 1;
        this.spriteType = spriteType;
        this.slotIndex = cmdControl;
        this.frameId = frameId;
        posX = x;
        this.baseY = baseY;
        cmdListName = x;
        this.chatEnabled = baseY;
        this.chatEventHandler = chatEventHandler;
        tileIndex = chatFastJump;
        // the field is hidden by a subclass field of the same name
        ((Entity) this).chatLastIndex = chatFastJump;
        this.palette = (short) palette;
        ready = 1;
        mode = 0;
        frameDelay = 6;
        spriteHeight = -1;
        // A negative autoSize tells render that the frame size is still unknown.
        autoSize = -1;
        chatOffset = -2;
    }

    public final void render(Graphics g) {
        if (!helpCommand) {
            CellInfo2 cm = FrameFactory.getCell((short) frameId);
            if (cm.tile != null) {
                // frame size is computed lazily from the tile image
                if (autoSize < 0) {
                    // Up to frameId 92 the tile is one column of frameDelay frames; above that it
                    // is a 2-column by 3-row grid.
                    if (frameId <= 92) {
                        spriteHeight = MathUtil2.getHeight(cm.tile.image) / frameDelay;
                        autoSize = MathUtil2.getWidth(cm.tile.image);
                    } else {
                        spriteHeight = MathUtil2.getHeight(cm.tile.image) / 3;
                        autoSize = MathUtil2.getWidth(cm.tile.image) / 2;
                    }
                }

                int temp = 0;
                // For example, chatFlags 13 gives index 4 and value 4. That is a source y of 4 *
                // spriteHeight, or in the grid, column 4 / 3 = 1 and row 4 % 3 = 1.
                int temp2 = bobOffsets[chatFlags / 3] * spriteHeight;
                if (frameId > 92) {
                    temp = (bobOffsets[chatFlags / 3] / 3) * autoSize;
                    temp2 = (bobOffsets[chatFlags / 3] % 3) * spriteHeight;
                }

                if (this.blinking) {
                    // draw the top and bottom strips separately
                    if (this.chatDefaultW > 0) {
                        // Draws the top blinkOffset rows of the frame, and the next call draws the
                        // bottom blinkOffset rows just below them, so the middle of the frame is
                        // left out.
                        g.drawRegion(cm.tile, temp, temp2, autoSize, this.blinkOffset, 0, this.cmdListName, this.chatEnabled - spriteHeight / 2, 33);
                        g.drawRegion(cm.tile, temp, temp2 + spriteHeight - this.blinkOffset, autoSize, this.blinkOffset, 0, this.cmdListName, this.chatEnabled - spriteHeight / 2 + this.blinkOffset, 33);
                    }
                } else {
                    // Row 1 lifts the sprite by 1 pixel for animTick 6–11 and lowers it by 1 for
                    // animTick 18–23.
                    g.drawRegion(cm.tile, temp, temp2, autoSize, spriteHeight, 0, this.cmdListName + offsetTable[0][this.animTick / 3], this.chatEnabled + offsetTable[1][this.animTick / 3], 33);
                }
            }

            if (this.phase != 4 && !this.blinking) {
                this.renderOverlay(g, 0);
            }
        }
    }

    public final void update() {
        // The state check runs first, so a switch to phase 4 already stops the counters below on
        // this tick.
        this.updateState();
        if (this.phase != 4) {
            if (this.blinking) {
                ++this.chatDefaultW;
                this.blinkOffset += 2;
                // For example, with spriteHeight 41 the limit is 20, so a blink starting at 10
                // ends after 5 updates.
                if (this.blinkOffset >= (this.spriteHeight - 1) / 2) {
                    this.blinking = false;
                    this.chatDefaultW = 0;
                    this.blinkOffset = 10;
                }
            }

            ++this.chatFlags;
            // Wraps after 14 * 3 = 42 ticks: at chatFlags 42, 14 > 13, so it resets to 0.
            if (this.chatFlags / 3 > bobOffsets.length - 1) {
                this.chatFlags = 0;
            }

            ++this.animTick;
            // offsetTable[0] has 8 entries, so animTick wraps at 24.
            if (this.animTick / 3 > offsetTable[0].length - 1) {
                this.animTick = 0;
            }
        }

        super.update();
    }

    public final void updateState() {
        if (this.phase == 4) {
            if (MathUtil.randomInt(3) == 1) {
                if (MathUtil.randomInt(2) == 1) {
                    GameClient2.pendingEvent = 103;
                }

                int rand = MathUtil.randomRange(1, 3);

                int dx;
                for (int i = 0; i < rand; i++) {
                    dx = MathUtil.randomOffset(20);
                    int dy = MathUtil.randomOffset(30);
                    appContext.spawnEffect(36, this.cmdListName + dx, this.chatEnabled + dy - this.spriteHeight / 2);
                    if (MathUtil.randomInt(3) == 1) {
                        appContext.spawnEffect(9, this.cmdListName + dx, this.chatEnabled + dy - this.spriteHeight / 2);
                    }
                }
            }

            // Seconds elapsed since phase 4 began, compared with sessionLimit; a negative limit
            // skips the check. With a limit of 5, it fires once 5000 ms have passed (5 > 4).
            if (this.sessionLimit >= 0 && (GameClient2.lastFrameTime - this.chatStatus) / 1000L > this.sessionLimit - 1) {
                this.onTimeout();
                this.blinking = true;
                this.chatDefaultW = 0;
                this.blinkOffset = 10;
                appContext.spawnTimedEffect(81, this.cmdListName, this.chatEnabled - 20, 200, (short) 0, (byte) 0);
                appContext.spawnEffect(39, this.cmdListName, this.chatEnabled - this.spriteHeight / 2);
            }
        } else if (((Entity) this).chatLastIndex <= 0) {
            ((Entity) this).chatLastIndex = 0;
            this.phase = 4;
            this.onPhaseEnd();
            this.chatStatus = GameClient2.lastFrameTime;
        }
    }

    /**
     * After clearing, the tables must be rebuilt through cinitclone before render or update runs
     * again.
     */
    public static void _clears() {
        bobOffsets = null;
        offsetTable = null;
    }

    public static void clears() {
        bobOffsets = null;
        offsetTable = null;
    }

    static {
        // Builds the tables when the class loads.
        Static.regClass(19);
        cinitclone();
    }

    public static void cinitclone() {
        Static.regClass(13);
        _cinitclone();
    }
}
