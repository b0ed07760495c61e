/*
 * Draws a layer that paints its effect sprite. When the layer matches the selected chat in
 * ChatLayout, it also draws a countdown, a mode label and twelve markers circling its anchor
 * point. update() moves the shared state forward: tickCounter, the marker angles and chatOffset.
 * draw() then reads that state. Both methods use the same selection test, so the animation and the
 * overlay switch on together.
 */
package app.chat4;

public final class RotatingDial extends AnimatedLayer {
    private byte iconId = -1;
    /**
     * Cycles through 0..10 in update(). draw() uses tickCounter / 2 % painter.columns as the frame
     * column, so tick 7 with 4 columns selects column 3.
     */
    private byte tickCounter = 0;
    private EffectPlayer frameSprite;
    private int sizeScale;
    private ChatEvent painter;
    /**
     * Twelve markers spaced 30 degrees apart. Each one gains a degree per update while the layer
     * is selected.
     */
    private int[] anglesDegrees = {
        0,
        30,
        60,
        90,
        120,
        150,
        180,
        210,
        240,
        270,
        300,
        330
    };
    /**
     * Target time: draw() formats timeOffset minus Clock.now() as the countdown.
     */
    private long timeOffset = 0;

    /**
     * cmd and enable become both the id and enabled fields and the x and y anchor (cmdListName,
     * chatEnabled) used for drawing. Only style 110 builds frameSprite here; for other styles it
     * stays null until updateStyle() or setFrame() runs.
     */
    public RotatingDial(int layer, int styleId, int variant, String eventHandler, int cmd, int enable, int frame, int modeIndex) {
        this.layerDepth = 13;
        this.layerIndex = layer;
        style = styleId;
        chatId = cmd;
        this.enabled = enable;
        cmdListName = cmd;
        chatEnabled = enable;
        chatEventHandler = eventHandler;
        eventName = eventHandler;
        super.initialFrame = frame;
        ((AnimatedLayer) this).frameIndex = frame;
        mode = (short) modeIndex;
        frameStep = 1;
        saveSlot = 0;
        priority = 5;
        yOffset = -1;
        autoSize = -1;
        scrollOffset = 3;
        painter = new ChatEvent(1);
        sizeScale = 120;
        pauseTicks = 60;
        this.speed = 1;
        nextDelay = MathUtil.nextInt(50, 70);
        gravity = 50;
        stepCounter = 0;
        chatOffset = -2;
        this.lastTickTime = Clock.now();
        if (style == 110) {
            iconId = 52;
            sizeScale = 120;
            frameSprite = new EffectPlayer(iconId, cmd, enable, 0, 0, 1, 0);
        }
    }

    /**
     * Rebuilds the sprite for any style, unlike setFrame(), which rebuilds it only for style 110.
     */
    public final void updateStyle(int icon, int size, short newMode) {
        iconId = (byte) icon;
        frameSprite = new EffectPlayer(iconId, cmdListName, chatEnabled, 0, 0, 1, 0);
        sizeScale = size;
        mode = newMode;
    }

    public final void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    @Override
    public final boolean isAnimated() {
        return true;
    }

    /**
     * For style 110, modes 1 to 4 map to icons 52 to 55 and sizes 120 to 150. Any other mode keeps
     * the current icon but still rebuilds the sprite.
     */
    public final void setFrame(int newMode) {
        mode = (byte)newMode;
        if (style == 110) {
            if (mode == 1) {
                iconId = 52;
                sizeScale = 120;
            }
            if (mode == 2) {
                iconId = 53;
                sizeScale = 130;
            } else if (mode == 3) {
                iconId = 54;
                sizeScale = 140;
            } else if (mode == 4) {
                iconId = 55;
                sizeScale = 150;
            }
            frameSprite = new EffectPlayer(iconId, cmdListName, chatEnabled, 0, 0, 1, 0);
        }
    }

    @Override
    public final void release() {
    }

    /**
     * Runs the superclass and advance() steps first, then the local animation. draw() depends on
     * the counters updated here.
     */
    public final void update() {
        super.update();
        if (!paused) {
            long currentTime = Clock.now();
            long deltaTime = currentTime - lastTickTime;
            // Refreshes the menu layer at most once per 5000 ms. The clock is reset only when that
            // threshold is crossed, and not at all while paused.
            if (deltaTime >= 5000L) {
                lastTickTime = currentTime;
                Display.rebuildMenu().setLayer((short)layerIndex);
            }
        }
        advance();
        tickCounter++;
        if (tickCounter > 10) {
            tickCounter = 0;
        }
        if (frameSprite != null) {
            frameSprite.tick();
        }
        boolean inBounds = false;
        // A layer with chatBytes matches the selection by id. Without chatBytes it matches by
        // event handler name.
        if (this.chatBytes != null) {
            if (ChatLayout.selected.chatBytes != null) {
                if (this.chatBytes.id == ChatLayout.selected.chatBytes.id) {
                    inBounds = true;
                }
            }
        } else if (eventName.equals(ChatLayout.selected.chatEventHandler)) {
            inBounds = true;
        }
        if (inBounds) {
            // Raising chatOffset from -2 to 10 moves the overlay text up, because draw() subtracts
            // it from y.
            chatOffset = 10;
            // spin the orbiting markers one degree per tick
            for (int index = 0; index < anglesDegrees.length; index++) {
                final int[] array = anglesDegrees;
                final int n = index;
                final int n2 = array[n];
                array[n] = n2 + 1;
                // Wraps 359 -> 360 -> 0, which keeps the angles in 0..359.
                if (anglesDegrees[index] >= 360) {
                    anglesDegrees[index] = 0;
                }
            }
        }
    }

    @Override
    public final void draw(Graphics canvas) {
        if (frameSprite != null) {
            // The sprite is painted first, so the text and markers appear over it.
            frameSprite.paint(canvas);
        }
        boolean inBounds = false;
        if (this.chatBytes != null) {
            if (ChatLayout.selected.chatBytes != null) {
                if (this.chatBytes.id == ChatLayout.selected.chatBytes.id) {
                    inBounds = true;
                }
            }
        } else if (eventName.equals(ChatLayout.selected.chatEventHandler)) {
            inBounds = true;
        }
        if (inBounds) {
            // Every text line shares the base y (chatEnabled - chatOffset - clockDelay +
            // drawOffsetY - yOffset). The -20, -40 and -55 offsets stack the lines upward.
            drawText(canvas, cmdListName - 1, (chatEnabled - chatOffset) - ((AnimatedLayer) this).clockDelay + super.drawOffsetY - yOffset - 20, 2);
            final long delta = (timeOffset - Clock.now());
            final String formattedTime = Config.formatTime(delta);
            // The countdown line is skipped when formatTime returns an empty string.
            if (!formattedTime.equals("")) {
                TextRenderer.font.drawText(canvas, formattedTime, cmdListName, (chatEnabled - chatOffset) - ((AnimatedLayer) this).clockDelay + super.drawOffsetY - yOffset - 40, 3, false);
            }
            TextRenderer.font.drawText(canvas, ChatConstants.prefix + mode, cmdListName, (chatEnabled - chatOffset) - ((AnimatedLayer) this).clockDelay + super.drawOffsetY - yOffset  - 55, 3, false);
            for (int j = 0; j < anglesDegrees.length; ++j) {
                if (painter != null) {
                    // Each marker sits at a trig value times sizeScale / 1024 from the anchor,
                    // using integer division. For example, a value of 512 with sizeScale 120 gives
                    // an offset of 60.
                    painter.drawFrame(tickCounter / 2 % painter.columns, cmdListName + 2 + MathUtil.sin(anglesDegrees[j]) * sizeScale / 1024, chatEnabled + MathUtil.cos(
                            anglesDegrees[j]) * sizeScale / 1024, 0, 3, canvas);
                }
            }
        }
    }

    @Override
    public final void clearState() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
    }

    public int style;
    public int chatId;
    public String chatEventHandler;
    public int frameStep;
    public int saveSlot;
    public int priority;
    public int yOffset;
    public int scrollOffset;
    public int pauseTicks;
    public int nextDelay;
    public int gravity;
    public int stepCounter;
    /**
     * When true, update() skips the menu refresh but still animates.
     */
    public boolean paused;
    public long lastTickTime;
    public int layerIndex;
    public void advance() {
    }
    public String eventName;
    public int layerDepth;
    public int enabled;
    public int speed;
    public Tag chatBytes;
}
