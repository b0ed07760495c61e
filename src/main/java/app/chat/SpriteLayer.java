/*
 * A sprite layer built on AnimationState that picks a frame-pattern table by sprite type when
 * constructed, then on each render cuts the current frame out of the level's sprite sheet and
 * draws it with its anchor, marker and decorations. On each update it sends the sprite's id
 * through the packet socket, advances state and chooses an action. The three static tables are
 * filled once at class initialisation and shared by all instances. Render and update share
 * idleCounter, slot, phase and chatFlags, and render measures cellSize and autoSize lazily on the
 * first frame whose sprite exists.
 */
package app.chat;

/**
 * An animated sprite layer. Frames are picked from one of the static
 * frame-pattern tables, chosen by sprite type, and the sprite's id is
 * reported at most every five seconds.
 *
 * <p>Static fields are the three frame-pattern tables, indexed by
 * slot, phase and frame.
 */
public final class SpriteLayer extends AnimationState {
    /**
     * Grows by 3 per update while slot is 4, capped at 11 (0, 3, 6, 9, 11), and drops to 0 in any
     * other slot; render subtracts it from the y of the anchor and marker draws.
     */
    private int idleCounter = 0;

    // Frame-pattern lookup, [slot][phase][frame]. Small and alt tables
    // have 6 columns, the large table has 8. Type 10 uses the alt table.
    private static byte[][][] tableSmall;
    /**
     * Chosen for types 5 and 19; its eight columns let chatFlags reach 7 before render wraps it to
     * 0.
     */
    private static byte[][][] tableLarge;
    private static byte[][][] tableAlt;

    static {
        // Runs at class initialisation, so the tables are filled before any constructor reads
        // them.
        Static.regClass(76);
        cinitclone();
    }

    /** Fills the frame-pattern tables. */
    public static void _cinitclone() {
        // Each entry is a cell index into the sprite sheet; rows 3 and 4 hold only cell 4, so
        // those slots show one still frame in every phase.
        tableSmall = new byte[][][] {
            {{0, 0, 1, 1, 2, 2}, {1, 1, 0, 0, 2, 2}, {2, 2, 0, 0, 1, 1}},
            {{0, 0, 1, 1, 2, 2}, {1, 1, 0, 0, 2, 2}, {2, 2, 0, 0, 1, 1}},
            {{2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}},
            {{4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}},
            {{4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}}
        };
        tableLarge = new byte[][][] {
            {{0, 0, 1, 1, 0, 0, 2, 2}, {1, 1, 0, 0, 2, 2, 0, 0}, {2, 2, 0, 0, 1, 1, 0, 0}},
            {{0, 0, 1, 1, 0, 0, 2, 2}, {1, 1, 0, 0, 2, 2, 0, 0}, {2, 2, 0, 0, 1, 1, 0, 0}},
            {{2, 2, 2, 2, 3, 3, 3, 3}, {2, 2, 2, 2, 3, 3, 3, 3}, {2, 2, 2, 2, 3, 3, 3, 3}},
            {{4, 4, 4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4, 4, 4}},
            {{4, 4, 4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4, 4, 4}}
        };
        tableAlt = new byte[][][] {
            {{0, 0, 1, 1, 2, 2}, {1, 1, 0, 0, 2, 2}, {2, 2, 0, 0, 1, 1}},
            {{0, 0, 1, 1, 2, 2}, {1, 1, 0, 0, 2, 2}, {2, 2, 0, 0, 1, 1}},
            {{2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}, {2, 2, 2, 3, 3, 3}},
            {{4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}},
            {{4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}, {4, 4, 4, 4, 4, 4}}
        };
    }

    /**
     * Called from the static block; registers and then fills the tables through _cinitclone.
     */
    public static void cinitclone() {
        NHQuyet.regClass(15);
        _cinitclone();
    }

    /**
     * @param spriteId      id reported periodically.
     * @param level         frame id; above 92 frames use a 3-column grid.
     * @param spriteType    selects the frame-pattern table.
     * @param chatEventHandler stored text.
     * @param cmdListName   x position.
     * @param chatEnabled   y position.
     * @param delay         stored delay.
     * @param clientOffset  scroll step.
     */
    public SpriteLayer(int spriteId, int level, int spriteType, String chatEventHandler,
                int cmdListName, int chatEnabled, int delay, int clientOffset) {
        super();
        this.CharacterInfo = 0;
        this.spriteType = spriteType;
        this.mode = 1;
        this.id = spriteId;
        this.level = level;
        // sheet and documentId take the same x and y values as cmdListName and chatEnabled.
        this.sheet = cmdListName;
        this.documentId = chatEnabled;
        this.cmdListName = cmdListName;
        this.chatEnabled = chatEnabled;
        this.chatEventHandler = chatEventHandler;
        this.delay = delay;
        ((AnimationState) this).chatLastIndex = delay;
        this.scrollStep = (short) clientOffset;
        this.phase = 0;
        this.originX = 0;
        // -1 in cellSize and autoSize marks the cell size as not yet measured; render fills both
        // on its first frame with a sprite.
        this.cellSize = -1;
        this.autoSize = -1;
        // For levels up to 92, render splits the sheet width into this many equal cells.
        this.divisor = 5;
        this.scrollOffset = 3;
        this.bufferSize = 70;
        this.lockState = 0;
        this.offsetX = -2;
        this.nextTick = MathUtil.nextRange(60, 85);
        this.anchorOffset = 50;
        // Type 8 shares the small table but raises anchorOffset from 50 to 80; types not listed
        // here leave chatCommand unassigned.
        switch (spriteType) {
            case 3:
                chatCommand = tableSmall;
            break;
            case 5:
            case 19:
                chatCommand = tableLarge;
            break;
            case 8:
                chatCommand = tableSmall;
                this.anchorOffset = 80;
            break;
            case 10:
                chatCommand = tableAlt;
            break;
            default:
            break;
        }
        // Starting the clock here means the first id report comes no sooner than five seconds
        // after construction.
        this.lastTime = Clock.now();
    }

    @Override
    public final void render(Canvas g) {
        if (this.frozen) {
            return;
        }
        // The anchor is drawn 30 pixels above the target sprite and is further raised by
        // idleCounter, while the target is raised by clientOffset.
        if (this.screenMode == 2) {
            if (AnimationState.target != null) {
                g.drawImage(AnimationState.anchor, this.cmdListName,
                    this.chatEnabled - ((AnimationState) this).mapOffset - this.idleCounter - this.cellSize - 20 - 30, 2);
                g.drawSprite(AnimationState.target, this.cmdListName,
                    this.chatEnabled - ((AnimationState) this).mapOffset - this.clientOffset - this.cellSize - 20, 33);
            }
        }

        drawTop(g, this.cmdListName, this.chatEnabled);
        drawTail(g, this.cmdListName, this.chatEnabled);
        drawBorder(g);

        FrameInfo MItemNodeInfo = FrameRegistry.get((short) this.level);
        // An out-of-range slot falls back to row 0 without changing the field
        int row = this.slot;
        if (row > this.chatCommand.length - 1) row = 0;
        // Phases above 2 reuse pattern 2, and a chatFlags index past the pattern's end wraps to 0,
        // e.g. index 6 on a six-column table restarts at 0 while the eight-column table still
        // accepts it.
        if (this.chatFlags > this.chatCommand[row][(this.phase > 2) ? 2 : this.phase].length - 1)
            this.chatFlags = 0;
        g.drawSprite(AnimationState.marker, this.cmdListName,
                     this.chatEnabled - ((AnimationState) this).mapOffset - this.idleCounter, 3);

        if (MItemNodeInfo.sprite != null) {
            // Example: a 300x60 sheet at level 93 gives cellSize 100 and autoSize 30 (3 columns by
            // 2 rows); at level 92 with divisor 5 it gives 60 by 60.
            if (this.autoSize < 0) {
                if (this.level <= 92) {
                    this.cellSize = MathUtil2.getWidth(MItemNodeInfo.sprite.image) / this.divisor;
                    this.autoSize = MathUtil2.getHeight(MItemNodeInfo.sprite.image);
                } else {
                    this.cellSize = MathUtil2.getWidth(MItemNodeInfo.sprite.image) / 3;
                    this.autoSize = MathUtil2.getHeight(MItemNodeInfo.sprite.image) / 2;
                }
            }
            int _y = 0;
            // For levels up to 92 the cell index times cellSize is the x offset, e.g. cell 3 with
            // cellSize 20 gives 60; above 92, cell 4 lands at row 4/3 = 1 and column 4%3 = 1.
            int _x = this.chatCommand[row][(this.phase > 2) ? 2 : this.phase][this.chatFlags] * this.cellSize;
            if (this.level > 92) {
                _y = this.chatCommand[row][(this.phase > 2) ? 2 : this.phase][this.chatFlags] / 3 * this.autoSize;
                _x = this.chatCommand[row][(this.phase > 2) ? 2 : this.phase][this.chatFlags] % 3 * this.cellSize;
            }
            // Phases above 2 pass 2 as the transform argument and all others pass 0; wasDrawn then
            // records whether a frame sprite was available.
            g.drawRegion(MItemNodeInfo.sprite, _y, _x,
                    this.autoSize, this.cellSize,
                    (this.phase > 2) ? 2 : 0,
                    this.cmdListName,
                    this.chatEnabled - 8 - ((AnimationState) this).mapOffset - this.clientOffset, 33);
            this.wasDrawn = true;
        } else {
            this.wasDrawn = false;
        }
        drawRow(g, this.cmdListName - 1,
                this.chatEnabled - this.offsetX - ((AnimationState) this).mapOffset + this.rowOffset - this.cellSize - 20, 2);

        drawOverlay(g, this.cmdListName, this.chatEnabled);
        drawEffects(g);
        // The base class draws after this layer's own art, so its output sits on top.
        super.render(g);
    }

    @Override
    public final void update() {
        super.update();

        // Reports this sprite's id at most every five seconds
        long now;
        long elapsed;
        // The window restarts from the moment of sending, not from the previous deadline, e.g. a
        // send at 5300 ms makes the next one no earlier than 10300 ms.
        if (!this.suppressReport && (elapsed = (now = Clock.now()) - this.lastTime) >= 5000L) {
            this.lastTime = now;
            PacketSender.getSocket().sendId((short) this.id);
        }

        this.advance();
        this.checkState();

        if (this.slot == 4) {
            this.idleCounter += 3;
            if (this.idleCounter > 11) this.idleCounter = 11;
        } else {
            this.idleCounter = 0;
        }

        // Action choice runs only for slots other than 2, 3 and 4: when enabled and unlocked it
        // attacks while targets remain and not paused, or spawns when there are none and no target
        // is held; when disabled or locked it retreats unless paused.
        if (this.isReady() && !this.canAct) {
            this.prepare();

            if (this.slot != 4 && this.slot != 3 && this.slot != 2) {
                if (this.enabled && !this.locked) {
                    if (this.targetCount > 0) {
                        if (!this.paused) {
                            this.attack();
                        }
                    } else if (!this.hasTarget()) {
                        this.spawn();
                    }
                } else if (!this.paused) {
                    this.retreat();
                }
            }

            // The timer value depends on position plus chatAlignment and built, and is applied
            // through setFrame only when not paused.
            int time = Game.timer.compute(this.cmdListName + this.chatAlignment, this.chatEnabled + this.built);
            if (!this.paused) {
                this.setFrame(this.originX, time);
            }

            if (this.screenMode == 2) {
                AnimationState layer = this;
                // While no shared target exists, cooldown counts down once per ready update and,
                // on reaching 0, sends a request and reloads to 120, so requests repeat every 120
                // such updates.
                if (AnimationState.target == null) {
                    if (layer.cooldown > 0) layer.cooldown--;
                    if (layer.cooldown <= 0) {
                        PacketSender.getSocket().requestUpdate((short) 9999);
                        layer.cooldown = 120;
                    }
                }
            }

            return;
        }
    }

    /** Releases the shared frame-pattern tables. */
    public static void _clears() {
        // After nulling, only _cinitclone or cinitclone fills the tables again; constructors run
        // in between take null tables.
        tableSmall = null;
        tableLarge = null;
        tableAlt = null;
    }

    /** Releases the shared frame-pattern tables. */
    public static void clears() {
        tableSmall = null;
        tableLarge = null;
        tableAlt = null;
    }

    /**
     * Set from the x position passed to the constructor.
     */
    public int sheet;
}
