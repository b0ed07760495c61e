/*
 * Draws a ring of twelve sprites circling the spawn point, with an optional EffectPlayer overlay
 * for type 110. The constructor sets the base-layer fields, and setStage/setFrame swap the
 * overlay's frame and the ring radius. Each update ticks the overlay, steps tickCount for sprite
 * animation and, when the match check passes, turns every ring angle by one degree. It also
 * requests a display update at most every five seconds. draw repeats the same match check, so the
 * ring, countdown and stage label appear only when this layer matches AppContext.self.
 */
package app.chat2;

// Rotating-ring wave animation with optional type-110 sub-effect
public final class WaveAnimator extends AnimatedLayer {
    private byte frameId = -1;
    /**
     * Cycles 0 to 10 in update and picks the sprite frame in draw.
     */
    private byte tickCount = 0;
    private EffectPlayer overlay;      // type-110 sub-effect
    private int scale;
    private ImageBuffer buffer;
    /**
     * Twelve ring positions, 30 degrees apart, each kept in 0 to 359.
     */
    private int[] angles = new int[]{0, 30, 60, 90, 120, 150, 180, 210, 240,
            270, 300, 330};
    /**
     * Deadline compared against Clock.now() in draw to build the countdown text.
     */
    private long phase = 0;
    public WaveAnimator(int startValue, int type, int flags, String chatEventHandler,
                      int spawnX, int spawnY, int frameId, int speed) {
        mode = 1;
        layer = 13;
        this.startValue = startValue;
        this.type = type;
        this.spawnX = spawnX;
        this.spawnY = spawnY;
        // Spawn coordinates are copied here because update and draw position everything from these
        // fields.
        cmdListName = spawnX;
        chatEnabled = spawnY;
        this.chatEventHandler = chatEventHandler;
        super.frameIndex = frameId;
        ((BaseEntity) this).currentFrame = frameId;
        stage = (short) speed;
        loops = 1;
        pageIndex = 0;
        slots = 5;
        lastFrame = -1;
        autoSize = -1;
        scrollOffset = 3;
        buffer = new ImageBuffer(1);
        scale = 120;
        frameDelay = 60;
        super.rangeSeed = MathUtil.randomRange(50, 70);
        pivot = 50;
        lastSave = 0;
        chatOffset = -2;
        // Starting the clock now delays the first update request by five seconds.
        lastClockMs = Clock.now();
        // Type 110 starts on the same frame and radius that setStage uses for stage 1.
        if (this.type == 110) {
            this.frameId = 52;
            scale = 120;
            overlay = new EffectPlayer(this.frameId, spawnX, spawnY, 0, 0, 1,
                    0);
        }
    }

    /**
     * frameId is assigned before the overlay is rebuilt so the new overlay uses it. The byte cast
     * wraps large values, for example 300 becomes 44.
     */
    public final void setFrame(int i, int scale, short s) {
        this.frameId = (byte) i;
        overlay = new EffectPlayer(frameId, cmdListName, chatEnabled, 0, 0, 1, 0);
        this.scale = scale;
        stage = s;
    }

    public final void setPhase(long l) {
        this.phase = l;
    }

    public final boolean isActive() {
        return true;
    }

    /**
     * Outside type 110 only the stage is stored. A stage other than 1 to 4 keeps the previous
     * frame and radius but still rebuilds the overlay.
     */
    public final void setStage(int stage) {
        this.stage = (byte) stage;
        if (this.type == 110) {
            if (this.stage == 1) {
                frameId = 52;
                scale = 120;
            }
            if (this.stage == 2) {
                frameId = 53;
                scale = 130;
            } else if (this.stage == 3) {
                frameId = 54;
                scale = 140;
            } else if (this.stage == 4) {
                frameId = 55;
                scale = 150;
            }
            overlay = new EffectPlayer(frameId, cmdListName, chatEnabled, 0,
                    0, 1, 0);
        }
    }

    public final void reset() {
    }

    public final void update() {
        super.update();
        if (!this.isPaused) {
            long now = Clock.now();
            long delta = now - lastClockMs;
            // report at most once every five seconds
            if (delta >= 5000) {
                lastClockMs = now;
                Display.getInstance()
                        .requestUpdate((short) this.startValue);
            }
        }
        this.advanceTick();
        // Reset after passing 10, so it takes the 11 values 0 to 10.
        tickCount++;
        if (tickCount > 10) {
            tickCount = 0;
        }
        if (overlay != null) {
            overlay.tick();
        }
        // Match holds when both chatBytes share rebuildMenu, or, without chatBytes, when ownerName
        // equals the local chatEventHandler.
        boolean isAttacker = false;
        if (this.chatBytes != null) {
            if (AppContext.self
                    .chatBytes != null
                    && this.chatBytes.rebuildMenu == AppContext
                    .self.chatBytes.rebuildMenu) {
                isAttacker = true;
            }
        } else {
            if (this.ownerName.equals(AppContext.self.chatEventHandler)) {
                isAttacker = true;
            }
        }
        if (isAttacker) {
            this.chatOffset = 10;
            // One degree per update, wrapping 359 to 0, gives a full turn every 360 updates.
            for (int k = 0; k < angles.length; k++) {
                angles[k]++;
                if (angles[k] >= 360) {
                    angles[k] = 0;
                }
            }
        }
    }

    public final void draw(Graphics g) {
        // Drawn first so the ring and text appear on top.
        if (overlay != null) {
            overlay.draw(g);
        }

        boolean isAttacker = false;
        if (this.chatBytes != null) {
            if (AppContext.self
                    .chatBytes != null
                    && this.chatBytes.rebuildMenu == AppContext
                    .self.chatBytes.rebuildMenu) {
                isAttacker = true;
            }
        } else {
            if (this.ownerName.equals(AppContext.self.chatEventHandler)) {
                isAttacker = true;
            }
        }
        if (isAttacker) {
            // All three elements share one base height and are stacked upward at 20, 40 and 55
            // pixels above it.
            drawFrame(g, cmdListName - 1, chatEnabled - chatOffset
                    - ((BaseEntity) this).cmdDelay + super.heightOffset
                    - lastFrame - 20, 2);
            String summary = null;
            // The countdown is drawn only when the formatter returns non-empty text.
            long remaining = phase - Clock.now();
            if (!(summary = TimeUtil.formatRemaining(remaining))
                    .equals("")) {
                Fonts.defaultFont.drawString(g,
                        summary, cmdListName, chatEnabled - chatOffset
                        - ((BaseEntity) this).cmdDelay + super.heightOffset
                        - lastFrame - 40, 3, false);
            }
            String scoreLabel = Strings.stageLabel
                    + stage;
            Fonts.defaultFont.drawString(g,
                    scoreLabel, cmdListName, chatEnabled - chatOffset
                    - ((BaseEntity) this).cmdDelay + super.heightOffset
                    - lastFrame - 55, 3, false);
            // sprites placed on a circle; cos/sin are fixed-point, scaled by 1024
            for (int k = 0; k < angles.length; k++) {
                if (buffer != null) {
                    // tickCount/2 yields 0 to 5 before the modulo. At angle 0 with scale 120, and
                    // cos scaled to 1024, the sprite sits 122 pixels right of centre.
                    buffer.paint(tickCount
                            / 2 % buffer.frameCount, cmdListName
                            + MathUtil
                            .cos(angles[k]) * scale
                            / 1024 + 2, chatEnabled
                            + MathUtil
                            .sin(angles[k]) * scale
                            / 1024, 0, 3, g);
                }
            }
        }
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

    public final void onPause() {
    }

    public final void onDestroy() {
    }
}
