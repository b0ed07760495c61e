/*
 * Builds a sprite for a cell and paints it in one of two ways. The constructor copies identity and
 * frame data into the inherited Cell fields, marks the sprite as loaded when Sprite.cache holds an
 * entry under the text of nameKey, prepares the frames and picks a chat frame. paint then either
 * draws the first cached tile at the current animation frame and steps that frame, or cuts one
 * region out of the asset image, chosen by mode, the animation row and the global frame counter.
 * setFrame stores sheet geometry on its own and packs four of its values into parts.
 */
package unnamed;

public final class AnimatedSprite extends Cell {
    public byte nameKey;
    public byte layer;
    public int mode;
    public short flags;
    public int index;
    /**
     * Read and advanced only by paint's tile path; it wraps at the length of the first tile's
     * frame values.
     */
    private int frameIndex;
    public short sheetX;
    public short width;
    private short clipW;
    private short originY;
    private short baseY;
    private short confirmCommand;
    public short height;
    public Frame2 chatCommand;
    public short[] parts;
    /**
     * Private and set only in the constructor, so it fixes which path paint takes for the life of
     * the object.
     */
    private boolean loaded;

    public AnimatedSprite() {
    }

    public AnimatedSprite(int id, String name, int kind, int lastMapId, int pivotX, int reserved, Frame2[] frames, int reservedCount, short chatTimeout, int mode, byte layer, byte nameKey) {
        super.name = name;
        super.cmdListName = name;
        super.kind = kind;
        super.id = id;
        super.topMargin = 0;
        if(super.topMargin > 0) {
            super.cmdListName = name + " +" + super.topMargin;
        }

        super.lastMapId = lastMapId;
        super.pivotX = pivotX;
        super.delay = 9;
        super.frames = frames;
        super.layer = 14;
        super.chatEventHandler = -1;
        super.chatBuffer = 0L;
        super.chatTimeout = chatTimeout;
        super.chatBlockEntry = 0;
        super.drawOffset = 0;
        super.cancelled = 0;
        if(super.cancelled > 0) {
            super.chatGridCells = GameApplet.lastTickTime;
        } else {
            super.chatGridCells = 0L;
        }

        super.scrollOffset = 0;
        this.mode = mode;
        // a cached command list for this key switches drawing to tiles
        if((CommandList)Sprite.cache.get(new StringBuffer().append(nameKey).toString()) != null) {
            this.loaded = true;
        }

        this.layer = layer;
        this.nameKey = nameKey;
        // chatBuffer and chatGridCells were both just set to zero, so loadFrames runs only when
        // the frame array is non-empty.
        if(this.frames != null && this.frames.length > 0 || super.chatBuffer > 0L || super.chatGridCells > 0L) {
            if(this.frames != null && this.frames.length > 0) {
                MathUtil.prepareFrames(frames);
            }

            this.loadFrames();
        }

        super.baseY = 10;
        if(this.frames != null && this.frames.length > 0) {
            // chatCommand ends as the last frame with level at most 6 and positive weight, or
            // stays null if no frame qualifies.
            for(int i = 0; i < this.frames.length; ++i) {
                Frame2 frame;
                if((frame = this.frames[i]).level <= 6 && frame.weight > 0) {
                    this.chatCommand = frame;
                }
            }

        }
    }

    public final void setFrame(int index, short sheetX, short confirmCommand, short baseY, short originY, short clipW, short width, short height, short flags) {
        this.index = index;
        this.sheetX = sheetX;
        this.width = width;
        this.confirmCommand = confirmCommand;
        this.baseY = baseY;
        this.originY = originY;
        this.clipW = clipW;
        this.height = height;
        this.flags = flags;
        // A new array is made on each call, holding confirmCommand, baseY, originY and clipW in
        // that order.
        this.parts = new short[4];
        this.parts[0] = this.confirmCommand;
        this.parts[1] = this.baseY;
        this.parts[2] = this.originY;
        this.parts[3] = this.clipW;
    }

    public final void draw(Canvas g, int x, int y, int offsetX, int offsetY, int anchor) {
        super.draw(g, x, y, offsetX, offsetY, anchor);
    }

    public final void paint(Canvas g, int x, int y, int offsetY, int animRow) {
        FrameInfo info = Assets.getFrameInfo((short)this.nameKey);
        int drawX;
        int drawY;
        if(this.loaded) {
            if(info.image != null) {
                int shift = 0;
                CommandList tiles = new CommandList();
                CommandList cached;
                if((cached = (CommandList)Sprite.cache.get(new StringBuffer().append(this.nameKey).toString())) != null) {
                    tiles = cached;
                }

                Tile first = (Tile)tiles.get(0);
                boolean raised = false;
                // A first tile with priority -5 or lower moves the tile down by 15 pixels.
                if(first != null && first.priority <= -5) {
                    raised = true;
                }

                if(raised) {
                    shift = 15;
                }

                g.drawFrame(CacheConfig.borderId, x, y + 10, 3);
                drawY = y + shift;
                drawX = x;
                tiles = new CommandList();
                if((cached = (CommandList)Sprite.cache.get(new StringBuffer().append(this.nameKey).toString())) != null) {
                    tiles = cached;
                }

                if(tiles.size() != 0) {
                    // Any exception thrown while drawing the tile is dropped, so paint still goes
                    // on to step the frame.
                    try {
                        Tile tile;
                        if((tile = (Tile)tiles.get(0)) != null && (CommandList)Sprite.cache.get(new StringBuffer().append(this.nameKey).toString()) != null && info != null && info.image != null) {
                            tile.drawTo(g, tile.getFrame(this.frameIndex, 0, 0), drawX, drawY, 0, info.image);
                        }
                    } catch (Exception e) {
                    }
                }

                tiles = new CommandList();
                if((cached = (CommandList)Sprite.cache.get(new StringBuffer().append(this.nameKey).toString())) != null) {
                    tiles = cached;
                }

                // advance to the next animation frame
                Tile current = null;
                if(tiles.size() > 0) {
                    current = (Tile)tiles.get(0);
                    // The next frame index wraps at the value count of the tile's frame, e.g. with
                    // 4 values, index 3 becomes 0.
                    this.frameIndex = (byte)((this.frameIndex + 1) % (current.getFrame(0, 0)).values.length);
                }
            }
        } else {
            // In every mode but 2, a border frame is drawn and the sprite is lifted 10 pixels
            // above it.
            if(this.mode != 2) {
                g.drawFrame(CacheConfig.borderId, x, y + 10, 3);
                y -= 10;
            }

            if(info.image != null) {
                // The sheet height is split into layer parts and the width into 2, so layer must
                // not be 0.
                int rowHeight = GameClient.getHeight(info.image.image) / this.layer;
                int columnWidth = GameClient.getWidth(info.image.image) / 2;
                // The variant v gives column v / 3 and row v % 3, e.g. v = 5 picks column 1, row
                // 2; the same variant is returned twice because frameCounter does not change
                // between the calls.
                g.drawRegion(info.image, columnWidth * (this.pickVariant(animRow) / 3), rowHeight * (this.pickVariant(animRow) % 3), columnWidth, rowHeight, 0, x, y + offsetY, 33);
            }
        }
    }

    /**
     * Mode picks the variant table, with any value outside 0 to 3 using variants4. The global
     * frame counter, taken modulo the row's length, walks through that row, e.g. length 3 and
     * counter 7 give entry 1.
     */
    private int pickVariant(int row) {
        switch(this.mode) {
            case 0:
                return Sprite.variants0[row][0][GameApplet.frameCounter % Sprite.variants0[row][0].length];
            case 1:
                return Sprite.variants1[row][0][GameApplet.frameCounter % Sprite.variants1[row][0].length];
            case 2:
                return Sprite.variants2[row][0][GameApplet.frameCounter % Sprite.variants2[row][0].length];
            case 3:
                return Sprite.variants3[row][0][GameApplet.frameCounter % Sprite.variants3[row][0].length];
            default:
                return Sprite.variants4[row][0][GameApplet.frameCounter % Sprite.variants4[row][0].length];
        }
    }
    public String caption;
    public int exp;
    public String[] lines;
    public void draw(Canvas p0, int p1, int p2, int p3, int p4) {}
}
