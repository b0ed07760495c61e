/*
 * A sprite actor of type 9 that either copies an owner's sprite and position or starts at a random
 * spawn point, draws one animation frame per call from a sheet, and on update works through the
 * slot list in confirmCommand. update looks up the victim named by the current slot, chases it
 * while it is alive and farther than threshold, and otherwise acts on a timer that can switch the
 * creature into state 4. draw reads the animation fields that update and the base class keep
 * current.
 */
package app.chat;

public final class Creature extends AnimationState {
    /**
     * Follows an owner: it takes the owner's sprite and uses the owner's position as start,
     * current and origin point, with a short timerLimit of 60 and a chase threshold of 30.
     */
    public Creature(AnimationState animationState, short id, byte kind, byte subKind, byte variant) {
        super(id, kind, subKind, variant);
        this.owner = animationState;
        this.actorType = 9;
        this.spriteIndex = animationState.spriteIndex;
        this.startX = animationState.x;
        this.startY = animationState.y;
        this.x = animationState.x;
        this.y = animationState.y;
        this.originX = animationState.x;
        this.originY = animationState.y;
        // A value of -1 marks the cell size as not yet measured; draw fills in both sizes from the
        // image the first time it is loaded.
        this.autoSize = -1;
        this.cellHeight = -1;
        this.timerLimit = 60;
        this.mode = 0;
        this.scrollOffset = 4;
        this.slotIdx = 0;
        this.phase = 0;
        this.jitter = MathUtil.nextRange(50, 70);
        this.idleTicks = 0;
        this.threshold = 30;
        this.moveTimer = 0;
    }

    /**
     * Stands alone with no owner, starting at coordinates taken from spawnPoints, with timerLimit
     * 120, idleTicks 3 and a wider chase threshold of 200.
     */
    public Creature(short id, int spriteIdx, byte kind, byte subKind, byte variant) {
        super(id, kind, subKind, variant);
        this.owner = null;
        this.actorType = 9;
        this.spriteIndex = spriteIdx;
        int spawnX = this.spawnPoints[MathUtil.nextInt(this.spawnPoints.length)].x;
        int spawnY = this.spawnPoints[MathUtil.nextInt(this.spawnPoints.length)].y;
        this.startX = spawnX;
        this.startY = spawnY;
        this.x = spawnX;
        this.y = spawnY;
        this.originX = spawnX;
        this.originY = spawnY;
        this.autoSize = -1;
        this.cellHeight = -1;
        this.timerLimit = 120;
        this.mode = 0;
        this.scrollOffset = 4;
        this.slotIdx = 0;
        this.phase = 0;
        this.jitter = MathUtil.nextRange(50, 70);
        this.idleTicks = 3;
        this.threshold = 200;
        this.moveTimer = 0;
    }

    public final void draw(Canvas graphics) {
        try {
            drawShadow(graphics, this.x, this.y);
            this.drawOverlay(graphics);
            ImageInfo animationData = ImageInfo.get(this.imageId);
            // Once phase is 1, the resting modes 0 and 1 give way to activeMode.
            if (this.phase == 1 && (this.mode == 1 || this.mode == 0)) {
                this.mode = this.activeMode;
            }
            int animationIndex = this.slotIdx;
            // An out-of-range slot falls back to animation 0, and any mode above 2 reads column 2,
            // so the frames lookups below stay in bounds.
            if (animationIndex > ((AnimationState)this).frames.length - 1) {
                animationIndex = 0;
            }
            if (this.frameIndex > ((AnimationState)this).frames[animationIndex][this.mode > 2 ? 2 : this.mode].length - 1) {
                this.frameIndex = 0;
            }
            if (animationData.image != null) {
                if (this.autoSize < 0) {
                    // Runs only once per creature, while autoSize is still negative: cellHeight is
                    // the image width divided by divisor and autoSize is half the image height.
                    this.cellHeight = MathUtil2.getWidth(animationData.image.image) / this.divisor;
                    this.autoSize = MathUtil2.getHeight(animationData.image.image) / 2;
                }
                int srcY = 0;
                int srcX = 0;
                // a frame value encodes the sheet column (value / 3) and row (value % 3)
                int frame = ((AnimationState)this).frames[animationIndex][this.mode > 2 ? 2 : this.mode][this.frameIndex];
                // For example, frame 4 gives column 1 and row 1, so srcX = autoSize and srcY =
                // cellHeight.
                srcX = frame / 3 * this.autoSize;
                srcY = frame % 3 * this.cellHeight;
                if (this.showAlt) {
                    // Modes above 2 pass 2 as the draw argument, and other modes pass 0.
                    graphics.drawSprite(animationData.image, srcX, srcY, this.autoSize, this.cellHeight, this.mode > 2 ? 2 : 0, this.x + this.drawXOffset, this.y + this.drawYOffset + 4, 33);
                    // The overlay row is 0 for animation 0 and 34 otherwise, and it adds 17 on
                    // every other pair of frameCounter ticks; animation 1 at frameCounter 6 gives
                    // 34 + 17 = 51.
                    graphics.drawSprite(AnimationState.shadowFrame, 0, (animationIndex != 0 ? 2 : 0) * 17 + GameScreen.frameCounter / 2 % 2 * 17, 28, 17, 0, this.x + 1 + this.drawXOffset, this.y + this.drawYOffset - 4, 3);
                } else {
                    graphics.drawSprite(animationData.image, srcX, srcY, this.autoSize, this.cellHeight, this.mode > 2 ? 2 : 0, this.x + this.drawXOffset, this.y, 33);
                }
            }
            this.drawLabel(graphics);
            this.drawHealth(graphics, this.x, this.y);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    protected final void update() {
        // The style is created on first update and then assigned to each slot this creature acts
        // on.
        if (this.chatDefaultStyle == null) {
            this.chatDefaultStyle = new AuxState((byte)2);
        }
        this.scrollOffset = 9;
        if (this.confirmCommand != null && this.confirmCommand.size() > 0) {
            // idleCounter selects the current slot; nothing in this method advances it.
            Slot nameOfEnemy = (Slot)this.confirmCommand.get(this.idleCounter);
            AnimationState victim = AnimationState.find(nameOfEnemy.token, nameOfEnemy.row);
            // If the target can no longer be found, the creature deactivates itself.
            if (victim == null) {
                this.active = false;
                return;
            }
            // A live target beyond threshold is chased: its position becomes the destination, and
            // the rest of the update is skipped.
            if (AnimationState.distance(this.x + this.baseXOffset, this.y + this.baseYOffset, victim.x, victim.y) > this.threshold && victim.hp > 0) {
                this.destX = victim.x;
                this.destY = victim.y;
                startCombat();
                return;
            }
            // The first step fires once more than 0 time units have passed since lastTick; after
            // that, moveTimer is 200.
            boolean timeForStep = GameScreen.lastTickTime - this.lastTick > this.moveTimer;
            if (timeForStep) {
                this.targetId = nameOfEnemy.token;
                nameOfEnemy.cmdListName = this.chatDefaultStyle;
                resetTargets();
                stopMoving();
                this.moveTimer = 200;
                this.lastTick = GameScreen.lastTickTime;
                // Mode 2 ends at the last slot, and mode 5 ends when idleCounter is 3; either way
                // it moves to state 4 and restarts the slot index.
                if (this.canMove == 2) {
                    if (this.idleCounter >= this.confirmCommand.size() - 1) {
                        this.lookAhead = false;
                        setState((byte)4);
                        this.idleCounter = 0;
                        return;
                    }
                } else if (this.canMove == 5 && this.idleCounter == 3) {
                    this.lookAhead = false;
                    setState((byte)4);
                    this.idleCounter = 0;
                }
            }
        }
    }

    /** Stands still where it is. */
    public final void stopMoving() {
        // Clearing both velocity components leaves the position unchanged on later moves.
        this.dx = 0;
        this.dy = 0;
    }
}
