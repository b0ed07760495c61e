/*
 * Builds a map-layer sprite from item data and draws it on a canvas. The constructor fills
 * inherited item fields, may reorder and prepare the frames, and picks a current frame. setBounds
 * records placement and edge values. renderFrame takes one of two paths: if
 * AnimationState.commandMap has a frame list keyed by the layer id, it draws the first entry and
 * steps a private frame counter on each call. Otherwise it cuts one cell from the layer owner's
 * image, using pickTile to choose an animated tile by mode and the global frame counter.
 */
package app.chat;

public final class TileSprite extends ItemInfo {

    public byte layerId, cellSize;

    public int mode, xOffset;

    private int frameIndex;

    public short posX, posY, height, width;

    private short top, left, right, bottom;

    public ItemFrame current;

    public short[] corners;

    private boolean hasTiles;

    public TileSprite() {
    }

    public TileSprite(int base, String label, int key, int mapId, int confirm, int extra, ItemFrame[] frames, int config, short limit, int mode, byte cellSize, byte layerId) {
        AutoFarmHandler = this.cmdListName = label;
        this.slotCount = key;
        ChatLog = base;
        this.topMargin = 0;
        if (topMargin > 0) {
            cmdListName += " +" + topMargin;
        }
        this.mapId = mapId;
        this.confirmFlag = confirm;
        maxSlots = 9;
        cmdListEntry = frames;
        super.itemType = 14;
        chatEventHandler = -1;
        chatBuffer = 0;
        chatTimeout = limit;
        chatBlockEntry = 0;
        frameTick = 0;
        cancelled = 0;
        if (cancelled > 0) {
            chatGridCells = GameScreen.lastTickTime;
        } else {
            chatGridCells = 0;
        }
        scrollOffset = 0;
        this.mode = mode;
        if (AnimationState.commandMap.get(layerId + "") != null) {
            hasTiles = true;
        }
        this.cellSize = cellSize;
        this.layerId = layerId;
        // cancelled was just set to zero, so chatGridCells and chatBuffer are both zero here, and
        // initTiles runs only when frames is non-empty.
        if ((cmdListEntry != null && cmdListEntry.length > 0) || chatBuffer > 0 || chatGridCells > 0) {
            if (cmdListEntry != null && cmdListEntry.length > 0) {
                // cmdListEntry refers to this same array, so the selection loop below reads the
                // frames in whatever order they are in after this call.
                MathUtil.shuffle(frames);
            }
            initTiles();
        }
        this.baseY = 10;
        if (cmdListEntry != null && cmdListEntry.length > 0) {
            // Keeps the last frame with at most six parts and a positive weight; if no frame
            // qualifies, current stays null.
            for (int i = 0; i < cmdListEntry.length; i++) {
                ItemFrame c;
                if ((c = cmdListEntry[i]).parts <= 6 && c.weight > 0) {
                    current = c;
                }
            }
        }
    }

    /**
     * Arguments map out of order: a is posX and f is posY, while b, c, d and e become bottom,
     * right, left and top. corners keeps that bottom, right, left, top order.
     */
    public final void setBounds(int x, short a, short b, short c, short d, short e, short f, short g, short h) {
        this.xOffset = x;
        this.posX = a;
        this.posY = f;
        this.bottom = b;
        this.right = c;
        this.left = d;
        this.top = e;
        this.height = g;
        this.width = h;
        corners = new short[4];
        corners[0] = bottom;
        corners[1] = right;
        corners[2] = left;
        corners[3] = top;
    }

    @Override
    public final void paintLayer(Canvas graphics, int x, int y, int clipX, int clipY, int state) {
        super.paintLayer(graphics, x, y, clipX, clipY, state);
    }

    /**
     * Row i of the table chosen by mode (0 to 3, anything else uses the fallback table) holds a
     * sequence of tile numbers. The global frame counter modulo its length cycles through them;
     * for example, a length of 4 and a counter of 10 gives element 2.
     */
    private int pickTile(int i) {
        switch (this.mode) {
            case 0:
                return AnimationState.groundTiles[i][0][GameScreen.frameCounter % AnimationState.groundTiles[i][0].length];
            case 1:
                return AnimationState.wallTiles[i][0][GameScreen.frameCounter % AnimationState.wallTiles[i][0].length];
            case 2:
                return AnimationState.objectTiles[i][0][GameScreen.frameCounter % AnimationState.objectTiles[i][0].length];
            case 3:
                return AnimationState.itemTiles[i][0][GameScreen.frameCounter % AnimationState.itemTiles[i][0].length];
            default:
                return AnimationState.fallbackTiles[i][0][GameScreen.frameCounter % AnimationState.fallbackTiles[i][0].length];
        }
    }

    public final void renderFrame(Canvas g, int clipX, int clipY, int alpha, int index) {
        Slot2 p = FrameRegistry.getFrame(layerId);
        int lm = 0;
        // This branch ends in an early return, so the arrow, frame data and step below replace the
        // tile-cell drawing at the end.
        if (hasTiles) {
            if (p.owner != null) {
                // frames registered for this layer, or an empty list
                FrameList list = new FrameList();
                FrameList found;
                if ((found = (FrameList) AnimationState.commandMap.get(layerId + "")) != null) {
                    list = found;
                }
                FrameData data;
                // A first frame raised by 5 or more pixels is drawn 15 pixels lower.
                if ((data = (FrameData) list.get(0)) != null && data.offsetY <= -5) {
                    lm = 15;
                }
                g.drawImage(AnimationState.ARROW, clipX, clipY + 10, 3);
                FrameList drawList = new FrameList();
                if ((found = (FrameList) AnimationState.commandMap.get(layerId + "")) != null) {
                    drawList = found;
                }
                if (drawList.size() != 0) {
                    // Any exception while drawing is dropped, so the frame counter below still
                    // advances.
                    try {
                        FrameData first;
                        if ((first = (FrameData) drawList.get(0)) != null
                                && (FrameList) AnimationState.commandMap.get(layerId + "") != null
                                && p != null && p.owner != null) {
                            first.draw(g, first.getPart(frameIndex, 0, 0), clipX, clipY + lm, 0, p.owner);
                        }
                    } catch (Exception e) {
                    }
                }
                FrameList stepList = new FrameList();
                if ((found = (FrameList) AnimationState.commandMap.get(layerId + "")) != null) {
                    stepList = found;
                }
                if (stepList.size() > 0) {
                    FrameData first = (FrameData) stepList.get(0);
                    // The counter wraps at the part count of sequence (0, 0); with 3 parts it goes
                    // 0, 1, 2, 0.
                    frameIndex = (byte) ((frameIndex + 1) % first.getSequence(0, 0).parts.length);
                }
                return;
            }
        } else if (mode != 2) {
            g.drawImage(AnimationState.ARROW, clipX, clipY + 10, 3);
            clipY -= 10;
        }
        if (p.owner != null) {
            // Each cell is half the image width and the image height divided by cellSize, so a
            // cellSize of zero throws. A tile number t selects column t / 3 and row t % 3; for
            // example, t = 4 selects column 1, row 1.
            int q = MathUtil2.getHeight(p.owner.image) / cellSize;
            int r = MathUtil2.getWidth(p.owner.image) / 2;
            g.drawRegion(p.owner, r * (pickTile(index) / 3), q * (pickTile(index) % 3), r, q, 0, clipX, clipY + alpha, 33);
        }
    }


    /** The tile size of the current map, in pixels. */
    public static int TILE = 24;
    /** The login type sent with LOGIN. */
    public static int loginArg = 0;

    /** Whether the current map is still being loaded (nothing on it may be used yet). */
    public static boolean isFinished() {
        return Game.loadingState.finished;
    }

    /** The zone of the current map, numbered from 1 as the bot's zone settings are. */
    public static int zoneId() {
        // Returns Game.getZone unchanged; no offset is applied here.
        return Game.getZone();
    }
}
