/*
 * Draws a chat sprite in one of two ways, chosen once in the constructor by whether
 * Assets.spriteCache holds an entry under the decimal text of mapKey. The constructor copies its
 * arguments into inherited and local fields and picks currentFrame. setPlacement records the crop
 * box and placement values. On the cached path, drawFrame plays the cached Animation and moves
 * frameCursor forward one frame per call. Otherwise it cuts one cell from the slot's image, chosen
 * by tableValue from mode, the frame argument and GameSession.chatTimeout.
 */
package app.chat4;

public final class AnimatedSprite extends ChatConfig {

    /**
     * Index into sequence 0 of the cached Animation; drawFrame advances it and wraps it after each
     * cached draw.
     */
    private int frameCursor;

    public short originY;

    public SpritePart currentFrame;

    private short cropTop;

    private short cropRight;

    private short cropBottom;

    private short cropLeft;

    /**
     * Filled by setPlacement in the order top, bottom, left, right, which is not the order the
     * crop fields are declared in.
     */
    public short[] bounds;

    public short zoom;

    public short originX;

    public short xOffset;

    public int tileId;

    public int mode;

    /**
     * Number of rows the slot image is split into on the uncached path; it is the divisor for the
     * image height.
     */
    public byte cellSize;

    /**
     * Used both as the spriteCache key, as its decimal text, and as the InstrumentFactory lookup
     * id.
     */
    public byte mapKey;

    /**
     * Set only in the constructor, so a cache entry added later does not move this sprite onto the
     * cached draw path.
     */
    private boolean cached;

    public AnimatedSprite() {
    }

    public AnimatedSprite(int startFrame, String animationName, int alignment, int timeout,
            int chatDelay, int minFrame, SpritePart[] cmdListEntry,
            int maxFrameId, short customData, int mode,
            byte cellSize, byte mapKey) {

        super.label = animationName;
        this.cmdListName = animationName;
        spacing = alignment;
        this.startFrame = startFrame;
        topMargin = 0;
        if (topMargin > 0) {
            cmdListName = new StringBuffer(String.valueOf(cmdListName)).append(" +").append(topMargin).toString();
        }
        frameDelay = timeout;
        this.chatDelay = chatDelay;
        frameRate = 9;
        this.cmdListEntry = cmdListEntry;
        super.chatMaxLength = 14;
        chatEventHandler = -1;
        chatBuffer = 0L;
        chatTimeout = customData;
        chatHold = 0;
        chatFade = 0;
        chatCount = 0;
        if (chatCount > 0) {
            chatGridCells = GameSession.frameStartMillis;
        } else {
            chatGridCells = 0;
        }
        scrollOffset = 0;
        this.mode = mode;
        // The key is the decimal string of mapKey, so for example 7 looks up "7"; drawFrame builds
        // the same key.
        Keyframe spr = (Keyframe) Assets.spriteCache.get(new StringBuffer().append(mapKey).toString());
        if (spr != null) {
            cached = true;
        }
        this.cellSize = cellSize;
        this.mapKey = mapKey;
        // refresh runs only when there are entries, or when either chat counter is positive.
        if ((this.cmdListEntry != null && this.cmdListEntry.length > 0) || chatBuffer > 0L || chatGridCells > 0L) {
            if (this.cmdListEntry != null && this.cmdListEntry.length > 0) {
                ChatRandom.pickRandom(cmdListEntry);
            }
            refresh();
        }
        super.baseY = 10;
        // When several entries have a layer of 6 or less and a positive count, the last one wins,
        // because the loop keeps overwriting currentFrame.
        if (this.cmdListEntry != null && this.cmdListEntry.length > 0) {
            for (int c = 0; c < this.cmdListEntry.length; c++) {
                SpritePart e;
                if ((e = this.cmdListEntry[c]).layer <= 6
                        && e.count > 0) {
                    currentFrame = e;
                }
            }
        }
    }

    /**
     * Replaces bounds with a new array on each call, so any earlier reference to bounds keeps the
     * old values.
     */
    public final void setPlacement(int tileId, short originX, short cropTop,
            short cropBottom, short cropLeft, short cropRight, short originY,
            short zoom, short xOffset) {
        this.tileId = tileId;
        this.originX = originX;
        this.originY = originY;
        this.cropTop = cropTop;
        this.cropBottom = cropBottom;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.zoom = zoom;
        this.xOffset = xOffset;
        bounds = new short[4];
        bounds[0] = cropTop;
        bounds[1] = cropBottom;
        bounds[2] = cropLeft;
        bounds[3] = cropRight;
    }

    public final void draw(Graphics g, int x, int y, int w, int h,
            int type) {
        super.draw(g, x, y, w, h, type);
    }

    /**
     * The type argument is added to y on the uncached path only.
     */
    public final void drawFrame(Graphics g, int x, int y, int type, int frame) {
        ItemSlot slot = InstrumentFactory.lookup((short) mapKey);

        // When cached is true but the slot has no item, nothing is drawn and the method returns
        // without advancing frameCursor.
        if (cached) {
            if (slot.item != null) {
                int offset = 0;
                Keyframe keyframes = new Keyframe();
                Keyframe found;
                if ((found = (Keyframe) Assets.spriteCache.get(new StringBuffer()
                        .append(mapKey).toString())) != null) {
                    keyframes = found;
                }
                Animation first;
                // A first animation with offset -5 or lower moves the frame 15 pixels down; the
                // shadow stays at y + 10.
                if ((first = (Animation) keyframes.get(0)) != null && first.offset <= -5) {
                    offset = 15;
                }
                g.drawImage(AnimationState.shadowId, x, y + 10, 3);
                int drawY = y + offset;

                Keyframe drawFrames = new Keyframe();
                Keyframe drawFound;
                if ((drawFound = (Keyframe) Assets.spriteCache.get(new StringBuffer()
                        .append(mapKey).toString())) != null) {
                    drawFrames = drawFound;
                }
                if (drawFrames.size() != 0) {
                    // Any exception from the frame lookup or draw is swallowed, and the cursor
                    // still advances below.
                    try {
                        Animation anim;
                        if ((anim = (Animation) drawFrames.get(0)) != null
                                && Assets.spriteCache.get(new StringBuffer()
                                        .append(mapKey).toString()) != null
                                && slot != null && slot.item != null) {
                            anim.draw(g, anim.getFrame(frameCursor, 0, 0), x, drawY, 0, slot.item);
                        }
                    } catch (Exception exception1) {
                        // a frame that fails to draw is skipped
                    }
                }

                Keyframe cursorFrames = new Keyframe();
                Keyframe cursorFound;
                if ((cursorFound = (Keyframe) Assets.spriteCache.get(new StringBuffer()
                        .append(mapKey).toString())) != null) {
                    cursorFrames = cursorFound;
                }
                if (cursorFrames.size() > 0) {
                    Animation anim = (Animation) cursorFrames.get(0);
                    // Wraps to the length of sequence 0. For example, with 4 frames, cursor 3
                    // becomes 0. The byte cast keeps the stored value in byte range.
                    frameCursor = (byte) ((frameCursor + 1) % anim.getSequence(0, 0).frames.length);
                }
                return;
            }
        } else {
            // Mode 2 gets no shadow and no upward shift. Other modes draw the shadow at the
            // original y + 10, then draw the cell 10 pixels higher.
            if (mode != 2) {
                g.drawImage(AnimationState.shadowId, x, y + 10, 3);
                y = y - 10;
            }

            if (slot.item != null) {
                int cellSize = MathUtil2.getHeight(slot.item.image)
                        / this.cellSize;
                int cellSize2 = MathUtil2.getWidth(slot.item.image) / 2;
                // Source cell: x steps by cellSize2 per tableValue / 3, y steps by cellSize per
                // tableValue % 3. Example: image 64x96, this.cellSize 3, value 5 gives a 32x32
                // region at (32, 64). this.cellSize must be non-zero.
                g.drawRegion(slot.item.image, cellSize2 * (tableValue(frame) / 3), cellSize * (tableValue(frame) % 3), cellSize2, cellSize, 0, x, y + type, 33);
            }
        }
    }

    /**
     * Picks a row of the table for this mode, then uses GameSession.chatTimeout modulo that row's
     * length as the index, so the value cycles as the counter grows. For example, with a row of
     * length 4 and a counter of 10, index 2 is used. Modes 0 to 3 use tables A to D; any other
     * mode uses table E.
     */
    private int tableValue(int frame) {
        switch (mode) {
        case 0:
            return Assets.tableA[frame][0][GameSession.chatTimeout
                    % Assets.tableA[frame][0].length];
        case 1:
            return Assets.tableB[frame][0][GameSession.chatTimeout
                    % Assets.tableB[frame][0].length];
        case 2:
            return Assets.tableC[frame][0][GameSession.chatTimeout
                    % Assets.tableC[frame][0].length];
        case 3:
            return Assets.tableD[frame][0][GameSession.chatTimeout
                    % Assets.tableD[frame][0].length];
        default:
            return Assets.tableE[frame][0][GameSession.chatTimeout
                    % Assets.tableE[frame][0].length];
        }
    }

    public int spriteId;
    public int spacing;
    public int topMargin;
    /**
     * Set by the constructor to the animation name.
     */
    public String cmdListName;
    public int frameDelay;
    public int frameRate;
    public int chatEventHandler;
    public long chatBuffer;
    /**
     * Holds the customData argument from the constructor.
     */
    public int chatTimeout;
    public int chatHold;
    public int chatFade;
    public int chatCount;
    public long chatGridCells;
    public int scrollOffset;
    /**
     * Called by the constructor when there are command entries or a chat counter is positive; its
     * body here is empty.
     */
    public void refresh() {
    }
    public String caption;
    public String[] labels;
    public void render(Graphics p0, int p1, int p2, int p3, int p4) {
    }
    public int startFrame;
    public int chatDelay;
    public SpritePart[] cmdListEntry;
}
