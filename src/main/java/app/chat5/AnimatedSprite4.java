/*
 * A creature that wanders around a home point, rests, follows a leader or reacts to the player,
 * and draws itself from a two-column sprite sheet. updateState alternates between moving (mode 1)
 * and resting (mode 0); under behavior 2 it also drains and refills stamina. findTarget walks
 * toward waypoint sprites. advanceFrame turns the animations table entry into
 * drawOffsetX/drawOffsetY, which render reads. The frame size that advanceFrame multiplies by is
 * only known after the first render.
 */
package app.chat5;

public final class AnimatedSprite4 extends Creature {

    /**
     * Scratch value that advanceFrame reads from the animations table.
     */
    private int frameValue;
    /**
     * Source offsets into the sheet, written by advanceFrame and read by render.
     */
    private int drawOffsetX;
    private int drawOffsetY;
    /**
     * Vertical lift of the option button in render: 0 when the constructor's y is 3 or 9,
     * otherwise 6.
     */
    private byte state;
    /**
     * Row of animations in use, taken from mode.
     */
    private int frameIndex;

    /**
     * Follower form: starts at the leader's track position and keeps the leader in animation, so
     * updateState checks distance to trackTarget instead of to the player.
     */
    public AnimatedSprite4(AnimationState animationState, short v, byte x, byte y, byte z) {
        super(v, x, y, z);
        byte[] offsets = new byte[3];
        offsets[1] = 5;
        offsets[2] = 5;
        this.state = 0;
        this.drawOffsetX = 0;
        this.drawOffsetY = 0;
        this.animation = animationState;
        this.frameTime = 9;
        this.sheetIndex = animationState.sheetIndex;
        this.homeX = animationState.trackX;
        this.homeY = animationState.trackY;
        this.trackX = animationState.trackX;
        this.trackY = animationState.trackY;
        this.originX = animationState.trackX;
        this.originY = animationState.trackY;
        // -1 means the frame size is still unknown; render fills it in on first draw.
        this.frameWidth = -1;
        this.frameHeight = -1;
        this.rangeLimit = 48;
        this.variant = 0;
        this.scrollOffset = 4;
        this.mode = 0;
        this.facingLocked = 0;
        // Idle-tick limit drawn by MathUtil.randRange(200, 250), so different instances give up
        // moving at different times.
        this.threshold = MathUtil.randRange(200, 250);
        this.phaseMode = 0;
        this.chatLastIndex = 10;
        this.elapsed = 0;
        this.stamina = 50;
        if (y != 3 && y != 9) {
            this.state = 6;
        } else {
            this.state = 0;
        }
    }

    /**
     * Free form: no leader, phaseMode 3, and a random spawn point is used as home, track and
     * origin.
     */
    public AnimatedSprite4(short v, int sheetIndex, byte x, byte y, byte z) {
        super(v, x, y, z);
        byte[] offsets = new byte[3];
        offsets[1] = 5;
        offsets[2] = 5;
        this.state = 0;
        this.drawOffsetX = 0;
        this.drawOffsetY = 0;
        this.animation = null;
        this.frameTime = 9;
        this.sheetIndex = sheetIndex;
        // start at a randomly chosen spawn point
        int spawnIndex = MathUtil.nextInt(this.spawnPoints.length);
        int startX = this.spawnPoints[spawnIndex].x;
        int startY = this.spawnPoints[spawnIndex].y;
        this.homeX = startX;
        this.homeY = startY;
        this.trackX = startX;
        this.trackY = startY;
        this.originX = startX;
        this.originY = startY;
        this.frameWidth = -1;
        this.frameHeight = -1;
        this.rangeLimit = 48;
        this.variant = 0;
        this.scrollOffset = 4;
        this.mode = 0;
        this.facingLocked = 0;
        this.threshold = MathUtil.randRange(200, 250);
        this.phaseMode = 3;
        this.chatLastIndex = 10;
        this.elapsed = 0;
        this.stamina = 50;
        if (y != 3 && y != 9) {
            this.state = 6;
        } else {
            this.state = 0;
        }
    }

    @Override
    protected final void updateState() {
        int dist;
        switch (this.behavior) {
            case 1:
                this.scrollOffset = 1;
                if (this.mode == 1) {
                    // Moving stops after more than threshold idle ticks, when nextInt(16) returns
                    // 0, or when the next step would put it 48 (rangeLimit) or more from home.
                    if (this.idleTicks > this.threshold || MathUtil.nextInt(16) == 0 || AnimationState.distanceTo(this.trackX + this.velocityX, this.trackY + this.velocityY, this.homeX, this.homeY) >= this.rangeLimit) {
                        this.idleTicks = 0;
                        this.mode = 0;
                        this.velocityX = 0;
                        this.velocityY = 0;
                    }
                } else if (this.mode == 0) {
                    this.velocityX = 0;
                    this.velocityY = 0;
                    // Resting ends after half the threshold, e.g. more than 100 ticks for a
                    // threshold of 200, or when nextInt(12) returns 0.
                    if (this.idleTicks > this.threshold / 2 || MathUtil.nextInt(12) == 0) {
                        this.idleTicks = 0;
                        this.mode = 1;
                        this.variant = MathUtil.nextInt(4);
                        this.setPhase(this.scrollOffset);
                    }
                }
                // with a leader, catch up when left too far behind
                if (this.animation != null) {
                    if (this.animation.mode == 1 && AnimationState.distanceTo(this.trackX, this.trackY, this.trackTargetX, this.trackTargetY) > 40) {
                        this.setState((byte) 1);
                    }
                    // With a resting leader, the allowed gap is rangeLimit << 1, which is 96 for
                    // the default 48.
                    if (this.animation.mode == 0 && AnimationState.distanceTo(this.trackX, this.trackY, this.trackTargetX, this.trackTargetY) > this.rangeLimit << 1) {
                        this.setState((byte) 3);
                    }
                } else if ((dist = AnimationState.distanceTo(this.trackX, this.trackY, Game.player.trackX, Game.player.trackY)) < 80 && dist > 40 && MathUtil.nextInt(6) == 0) {
                    this.setState((byte) 6);
                }
                break;
            case 2:
                this.scrollOffset = 1;
                if (this.mode == 1) {
                    // Under behavior 2, stopping also requires stamina of at least 50 and a
                    // counter that has passed 20. The counter rises by one per qualifying tick up
                    // to 21, and canPlace holds the creature in motion.
                    if ((this.idleTicks > this.threshold || AnimationState.distanceTo(this.trackX + this.velocityX, this.trackY + this.velocityY, this.homeX, this.homeY) >= this.rangeLimit) && this.stamina >= 50) {
                        if (this.counter > 20 && !this.canPlace) {
                            this.idleTicks = 0;
                            this.velocityX = 0;
                            this.velocityY = 0;
                            this.mode = 0;
                            this.counter = 0;
                        }
                        if (this.counter <= 20) {
                            this.counter++;
                        }
                    }
                } else if (this.mode == 0) {
                    this.velocityX = 0;
                    this.velocityY = 0;
                    // Stamina drops by 5 per resting tick while it is not negative, so from 50 it
                    // ends at -5, which also satisfies the stamina <= 0 check for moving again.
                    if (this.stamina >= 0) {
                        this.stamina -= 5;
                    }
                    // The variant is re-rolled only on ticks where tickCount is a multiple of 30.
                    if (GameCanvas.tickCount % 30 == 0) {
                        this.variant = MathUtil.nextInt(4);
                    }
                    if (this.idleTicks > this.threshold && this.stamina <= 0) {
                        this.idleTicks = 0;
                        this.setPhase(this.scrollOffset);
                        this.mode = 1;
                    }
                }
                if (this.animation != null) {
                    if (this.animation.mode == 1) {
                        if (AnimationState.distanceTo(this.trackX, this.trackY, this.trackTargetX, this.trackTargetY) > 40) {
                            this.setState((byte) 1);
                        }
                    } else if (this.animation.mode == 0 && AnimationState.distanceTo(this.trackX, this.trackY, this.trackTargetX, this.trackTargetY) > this.rangeLimit << 1) {
                        this.setState((byte) 3);
                    }
                } else if ((dist = AnimationState.distanceTo(this.trackX, this.trackY, Game.player.trackX, Game.player.trackY)) < 80 && dist > 40 && MathUtil.nextInt(6) == 0) {
                    this.setState((byte) 6);
                }
                break;
        }
    }

    @Override
    public final void render(Canvas g) {
        try {
            this.drawBase(g, this.trackX, this.trackY);
            this.drawFrame(g);
            // While facing is locked, variants 0 and 1 are replaced by lastActivityTime.
            if (this.facingLocked == 1 && (this.variant == 1 || this.variant == 0)) {
                this.variant = this.lastActivityTime;
            }
            FrameInfo frame;
            if ((frame = FrameRegistry.getFrame(this.resourceId)).source != null) {
                // frame size is derived from the sheet on first draw
                if (this.frameWidth < 0) {
                    // Frame width is half the sheet width, because advanceFrame only ever picks
                    // column 0 or 1. Frame height is the sheet height divided by scaleDiv.
                    this.frameHeight = ImageUtil.getHeight(frame.source) / this.scaleDiv;
                    this.frameWidth = ImageUtil.getWidth(frame.source) / 2;
                }
                g.drawImage(AnimationState.optionButton, this.trackX + this.offsetX, this.trackY - this.state, 3);
                // When placing is possible and stamina is spent, the sprite is drawn lower, at
                // chatHeight + 8, and a blinking prompt is drawn above it.
                if (this.canPlace && this.stamina <= 0) {
                    g.drawRegion(frame.source, this.drawOffsetX, this.drawOffsetY, this.frameWidth, this.frameHeight, this.variant > 2 ? 2 : 0, this.trackX + this.offsetX, this.trackY + this.chatHeight + 8, 33);
                    // Prompt rows are 17 high: mode 0 alternates between rows 0 and 17, any other
                    // mode between 34 and 51, switching every two ticks.
                    g.drawRegion(AnimationState.confirmCommand, 0, (this.mode != 0 ? 2 : 0) * 17 + GameCanvas.tickCount / 2 % 2 * 17, 28, 17, 0, this.trackX + this.offsetX, this.trackY + this.chatHeight - 8, 3);
                } else {
                    // Stamina doubles as a lift, so a creature with 50 stamina is drawn 50 above
                    // its track position.
                    g.drawRegion(frame.source, this.drawOffsetX, this.drawOffsetY, this.frameWidth, this.frameHeight, this.variant > 2 ? 2 : 0, this.trackX + this.offsetX, this.trackY - this.stamina, 33);
                }
            }
            this.drawShadow(g);
            this.drawOverlay(g, this.trackX, this.trackY);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void findTarget() {
        this.scrollOffset = 12;
        if (this.waypoints != null && this.waypoints.size() > 0) {
            Tag ref;
            AnimationState target;
            if ((target = AnimationState.getSprite((ref = (Tag) this.waypoints.get(this.frameLabel)).label, ref.code)) == null || target.resourceId <= 0) {
                this.scrollBlocked = false;
                this.setState((byte) 4);
                return;
            }
            this.targetX = target.trackX;
            this.targetY = target.trackY;
            this.updateTarget();
            // Within 30 of the target, each call costs 15 stamina, so from 50 it goes 35, 20, 5,
            // and the third close tick resets speed and ends in state 4. Farther away, stamina
            // regains 5 while it is at most 50, so it can reach 55.
            if (AnimationState.distanceTo(this.trackX + this.velocityX, this.trackY + this.velocityY, target.trackX, target.trackY) < 30) {
                if (this.stamina >= 15) {
                    this.stamina -= 15;
                }
                this.frameStep = 4;
                if (this.stamina <= 15) {
                    this.resetSpeed();
                    this.setState((byte) 4);
                    return;
                }
            } else if (this.stamina <= 50) {
                this.stamina += 5;
            }
        }
    }

    @Override
    public final void advanceFrame() {
        this.frameIndex = this.mode;
        if (frameIndex > animations.length - 1) {
            frameIndex = 0;
        }
        if (frameStep > animations[frameIndex][variant > 2 ? 2 : variant].length - 1) {
            frameStep = 0;
        }
        // table value encodes column (value / 3) and row (value % 3) in the sheet
        this.frameValue = animations[frameIndex][variant > 2 ? 2 : variant][frameStep] / 3;
        this.drawOffsetX = (frameValue > 1 ? 1 : frameValue) * frameWidth;
        this.frameValue = animations[frameIndex][variant > 2 ? 2 : variant][frameStep];
        this.drawOffsetY = frameValue % 3 * frameHeight;
        // Before the first render the frame size is -1, so a column or row of 1 gives -1, which is
        // reset to 0 here.
        if (this.drawOffsetX == -1) {
            this.drawOffsetX = 0;
        }
        if (this.drawOffsetY == -1) {
            this.drawOffsetY = 0;
        }
        // With no stamina, the top-left frame is always shown.
        if (this.stamina <= 0) {
            this.drawOffsetY = 0;
            this.drawOffsetX = 0;
        }
        // Moving down with a nonzero horizontal speed, while unlocked and with stamina of at least
        // 30, forces frameStep 3 and sets each axis to magnitude 3 with its sign kept.
        if ((this.velocityX < 0 && this.velocityY > 0 || this.velocityX > 0 && this.velocityY > 0) && this.facingLocked == 0 && this.stamina >= 30) {
            this.frameStep = 3;
            if (this.velocityX < 0) {
                this.velocityX = -3;
            } else {
                this.velocityX = 3;
            }
            if (this.velocityY < 0) {
                this.velocityY = -3;
            } else {
                this.velocityY = 3;
            }
        }
        super.advanceFrame();
    }
}
