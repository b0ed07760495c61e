package app.chat;

/**
 * Animated sprite entity with blink handling. Once its timer runs out it
 * switches to state 4, where it spawns random effects until it starts
 * blinking.
 */
public final class AnimatedSprite extends AnimationState {

    /** Frame index table, advanced every 3 ticks. */
    private static byte[] frameOffsets;

    /**
     * X/Y offset table for the bobbing effect.
     * [0] = X offset per frame, [1] = Y offset per frame.
     */
    private static byte[][] offsetTable;

    private boolean blinking;
    private int blinkCounter;
    private int phaseCounter;
    private int animTick;

    static {
        Static.regClass(19);
        cinitclone();
    }

    /**
     * Creates an animated sprite entity.
     *
     * @param state     value stored as the sprite id
     * @param facing    sprite index used to look up the image slot
     * @param layer     value stored as originX
     * @param spriteSet sprite set name
     * @param screenX   screen X position
     * @param screenY   screen Y position
     * @param timer     countdown until the switch to state 4
     * @param speed     value stored as speed
     */
    public AnimatedSprite(int state, int facing, int layer, String spriteSet,
            int screenX, int screenY, int timer, int speed) {
        blinking = false;
        phaseCounter = 0;
        animTick = 0;
        activeFlag = 1;
        cmdListName = screenX;
        chatEnabled = screenY;
        baseX = screenX;
        baseY = screenY;
        chatEventHandler = spriteSet;
        chatLastIndex = timer;
        divisor = 6;
        chatOffset = -2;
        originX = layer;
        spriteId = state;
        spriteIndex = facing;
        mode = 1;
        delay = timer;
        this.speed = (short) speed;
        frame = 0;
        // -1 marks the frame size as not yet measured; drawFrame measures it on the first draw
        // where the sprite sheet is present.
        frameSize = -1;
        autoSize = -1;
    }

    /**
     * Renders the sprite frame with blink or bobbing offset applied.
     *
     * @param g graphics context
     */
    public final void drawFrame(Canvas g) {
        if (helpCommand) {
            return;
        }

        Slot2 resSlot = SpriteFactory.getSlot((short) spriteIndex);
        if (resSlot.owner != null) {
            if (autoSize < 0) {
                if (spriteIndex <= 92) {
                    frameSize = MathUtil2.getWidth(resSlot.owner.image) / divisor;
                    autoSize = MathUtil2.getHeight(resSlot.owner.image);
                } else {
                    frameSize = MathUtil2.getWidth(resSlot.owner.image) / 3;
                    autoSize = MathUtil2.getHeight(resSlot.owner.image) / 2;
                }
            }
            int srcX = 0;
            int srcY = frameOffsets[chatFlags / 3] * frameSize;
            if (spriteIndex > 92) {
                // Sheets above index 92 are laid out as a 3-column grid
                srcX = frameOffsets[chatFlags / 3] / 3 * autoSize;
                // For example, entry 5 gives srcX = 1 * autoSize and srcY = 2 * frameSize.
                srcY = frameOffsets[chatFlags / 3] % 3 * frameSize;
            }

            if (blinking) {
                // chatDefaultW is 0 when a blink starts, so nothing is drawn on the tick it
                // starts.
                if (chatDefaultW > 0) {
                    g.drawSprite(resSlot.owner, srcX, srcY, autoSize,
                            blinkCounter, 0, cmdListName,
                            chatEnabled - frameSize / 2, 33);
                    // Draws a strip of the frame's bottom edge just below the top strip, each
                    // strip blinkCounter tall.
                    g.drawSprite(resSlot.owner, srcX,
                            srcY + frameSize - blinkCounter, autoSize, blinkCounter, 0,
                            cmdListName, chatEnabled - frameSize / 2 + blinkCounter, 33);
                }
            } else {
                // Row 0 of offsetTable is all zeros, so only Y bobs, through 0, 0, -1, -1, 0, 0,
                // 1, 1.
                g.drawSprite(resSlot.owner, srcX, srcY, autoSize, frameSize, 0,
                        cmdListName + offsetTable[0][animTick / 3],
                        chatEnabled + offsetTable[1][animTick / 3], 33);
            }
        }

        if (state == 4 || blinking) {
            return;
        }

        drawFrameAt(g, 0);
    }

    /**
     * Updates the state, then advances the blink and animation counters
     * unless the state is 4.
     */
    public final void tick() {
        updateState();
        if (state != 4) {
            if (blinking) {
                chatDefaultW++;
                blinkCounter += 2;
                // Blink starts at 10 and grows 2 per tick, so with frameSize 40 the limit is 19
                // and it ends after 5 ticks. While frameSize is still -1 the limit is -1 and the
                // blink ends on the first tick.
                if (blinkCounter >= (frameSize - 1) / 2) {
                    blinking = false;
                    chatDefaultW = 0;
                    blinkCounter = 10;
                }
            }
            // chatFlags cycles 0..41, holding each of the 14 frameOffsets entries for 3 ticks;
            // animTick cycles 0..23 over the 8 offset entries.
            if (++chatFlags / 3 > frameOffsets.length - 1) {
                chatFlags = 0;
            }
            if (++animTick / 3 > offsetTable[0].length - 1) {
                animTick = 0;
            }
        }
        super.tick();
    }

    /**
     * Switches to state 4 when the timer reaches zero. In state 4, randomly
     * spawns effects 36 and 9; once the time limit has passed, starts
     * blinking and spawns effects 81 and 39.
     */
    public final void updateState() {
        if (state == 4) {
            if (MathUtil.nextInt(3) == 1) {
                // 1-in-3 chance to spawn a burst of effects
                if (MathUtil.nextInt(2) == 1) {
                    Formatter.code = 103;
                }
                int count = MathUtil.nextRange(1, 3);
                for (int i = 0; i < count; i++) {
                    int ox = MathUtil.nextInt(20);
                    int oy = MathUtil.nextInt(30);
                    game.spawn(36,
                            cmdListName + ox,
                            chatEnabled + oy - frameSize / 2);
                    if (MathUtil.nextInt(3) == 1) {
                        game.spawn(9,
                                cmdListName + ox,
                                chatEnabled + oy - frameSize / 2);
                    }
                }
            }

            // A negative gameStateManager disables the timeout. Otherwise whole seconds since
            // entering state 4 must exceed gameStateManager - 1; e.g. 3 fires once 3000 ms have
            // passed, and 0 fires at once.
            if (gameStateManager >= 0 && (GameScreen.lastTickTime - chatStatus) / 1000L > gameStateManager - 1) {
                startBlink();

                blinking = true;
                chatDefaultW = 0;
                blinkCounter = 10;

                game.spawn(81,
                        cmdListName, chatEnabled - 20, 200, (short) 0, (byte) 0);
                game.spawn(39,
                        cmdListName, chatEnabled - frameSize / 2);

                return;
            }
            return;
        }
        // chatStatus records when state 4 began; the timeout check measures from it.
        if (chatLastIndex <= 0) {
            chatLastIndex = 0;
            state = 4;
            resetAnimation();
            chatStatus = GameScreen.lastTickTime;
        }
    }

    /** Initializes the static animation tables. */
    public static void _cinitclone() {
        frameOffsets = new byte[] { 0, 1, 2, 3, 4, 5, 5, 5, 5, 4, 3, 2, 1, 0 };
        offsetTable = new byte[][] {
                new byte[8],
                {
                        0, 0, -1, -1, 0, 0, 1, 1
                }
        };
    }

    public static void cinitclone() {
        NHQuyet.regClass(13);
        _cinitclone();
    }

    /** Clears the static animation tables. */
    public static void _clears() {
        // Both tables must be rebuilt by cinitclone before drawFrame or tick runs again.
        frameOffsets = null;
        offsetTable = null;
    }

    /** Clears the static animation tables. */
    public static void clears() {
        frameOffsets = null;
        offsetTable = null;
    }
}
