/*
 * Models a particle that is clamped into the panel, flies in an arc for a random number of ticks,
 * then settles and is drawn with a frame chosen by its type. The constructor seeds position,
 * velocity and start time, and update advances the arc, travel, fade counter and lifetime check on
 * each tick. render draws at the stored position with extra overlays, while renderAt draws only
 * the frame at a given point. done is set either when travel reaches maxFrames or when the
 * lifetime runs out.
 */
package unnamed;

public final class Particle extends CacheConfig {

    private int lifetimeSeconds;

    /**
     * Counts travel ticks and is compared with maxFrames.
     */
    private int frameCount;

    private long startTime;

    public Particle(int id, byte type, String text, int x, int y, short frameIndex, byte variant) {
        this.id = id;
        this.type = type;
        this.chatEventHandler = text;

        // Keep the spawn point at least 48 px inside the panel
        if (x < 48) {
            x = 48;
        }
        if (x > GameApplet.serverListPanel.width - 48) {
            x = GameApplet.serverListPanel.width - 48;
        }
        if (y < 48) {
            y = 48;
        }
        if (y > GameApplet.serverListPanel.height - 48) {
            y = GameApplet.serverListPanel.height - 48;
        }

        this.cmdListName = x;
        this.chatEnabled = y;
        this.itemId = frameIndex;
        this.count = variant;

        this.dx = MathUtil.randomRange(1, 5);
        // The negated value becomes the first vertical step, and update adds 2 after each step.
        // With built = -5 and delay = 4, y changes by -5, -3, -1 and +1, so the net change is -8.
        this.built = -MathUtil.randomOffset(3, 10);
        this.scrollOffset = 16;
        this.delay = MathUtil.randomOffset(3, 9);

        this.startTime = GameApplet.lastTickTime;
        this.lifetimeSeconds = 60;
        this.fading = false;
    }

    public final void render(Canvas canvas) {
        Frame frame = null;

        switch (this.type) {
            case 3: {
                frame = Assets.getItemFrame((short) this.itemId);
                break;
            }
            case 5: {
                frame = Assets.getEffectFrame((short) this.itemId);
                break;
            }
            case 4: {
                frame = Assets.getSpriteFrame((short) this.itemId);
                break;
            }
            case 7: {
                frame = Assets.getTileFrame((short) this.itemId);
                break;
            }
            default: {
                break;
            }
        }

        if (frame != null && frame.tag != null) {
            // The id is resolved once and cached, and zero means not yet resolved.
            if (this.resourceId == 0) {
                this.resourceId = GameClient.resolveId(frame.tag.label);
            }

            canvas.drawTagged(frame.tag, this.cmdListName, this.chatEnabled, 33);

            if (this.type == 3 && this.count > 1) {
                // The cell index cycles through three cells per count, and each cell is held for
                // three frames. With count 2 and frameCounter 7, the index is 3 + 2 = 5.
                Cell.renderer.drawCell(
                        (this.count - 1) * 3
                                + GameApplet.frameCounter / 3 % 3,
                        this.cmdListName + 6, this.chatEnabled - 14, 0, 3, canvas);
            }
        }

        if (this.ready) {
            // The source x alternates between 0 and 17 every two frames.
            canvas.drawSprite(CacheConfig.spriteId, 0,
                    GameApplet.frameCounter / 2 % 2 * 17, 28,
                    17, 0, this.cmdListName, this.chatEnabled - 2
                            + this.chatMaxLength, 3);
        }

        if (Align.showLabels) {
            byte level = 0;
            if (this.type == 3) {
                level = this.count;
            }
            this.drawOverlay(canvas, level);
        }
    }

    public final void renderAt(Canvas canvas, int x, int y) {
        Frame frame = null;

        switch (this.type) {
            case 3: {
                frame = Assets.getItemFrame((short) this.itemId);
                break;
            }
            case 5: {
                frame = Assets.getEffectFrame((short) this.itemId);
                break;
            }
            case 4: {
                frame = Assets.getSpriteFrame((short) this.itemId);
                break;
            }
            case 7: {
                frame = Assets.getTileFrame((short) this.itemId);
                break;
            }
            default: {
                break;
            }
        }

        if (frame != null && frame.tag != null) {
            if (this.resourceId == 0) {
                this.resourceId = GameClient.resolveId(frame.tag.label);
            }

            canvas.drawTagged(frame.tag, x - 1, y, 3);
        }
    }

    public final void update() {
        if (this.delay > 0) {
            this.cmdListName += this.dx;
            this.chatEnabled += this.built;
            this.built += 2;
            --this.delay;
        }

        // delay is set to -1 afterwards, so the cell check runs only once, on the tick the arc
        // ends.
        if (this.delay == 0) {
            final int cell = GameApplet.serverListPanel.cellAt(this.cmdListName, this.chatEnabled);
            if (cell == 2) {
                this.ready = true;
            }
            this.moving = false;
            this.delay = -1;
        }

        if (this.moving) {
            ++this.frameCount;
            this.cmdListName += this.dx;
            this.chatEnabled += this.built;
            if (this.frameCount >= this.maxFrames) {
                this.done = true;
                this.moving = false;
            }
        }

        if (this.fading) {
            ++this.fadeTicks;
            // The counter resets on the 41st tick, when fading ends.
            if (this.fadeTicks > 40) {
                this.fading = false;
                this.fadeTicks = 0;
            }
        }

        // Integer division truncates, so with a lifetime of 60 the flag is set once the difference
        // reaches 60000.
        if ((GameApplet.lastTickTime - this.startTime)
                /1000L >= this.lifetimeSeconds) {
            this.done = true;
        }
    }
}
