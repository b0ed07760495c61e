/*
 * Draws an animated sprite cell in one of two modes. The mode is fixed in the constructor by
 * whether Assets.Flags holds an ItemList under the decimal text of the frameRows argument. Without
 * such a list, render cuts the FrameFactory tile image into a grid and picks a cell through
 * pickFrame, which cycles a per-mode frame table with GameClient2.frameCounter. With a list,
 * render draws its first Element at chatOffset and then advances that offset, so each render call
 * steps the animation once. setBounds just records geometry, plus a four-entry copy in
 * chatLongValue.
 */
package app.chat2;

public final class AnimSprite extends CellInfo {
    /**
     * Mode selector: it picks the frame table in pickFrame, and the value 2 suppresses the cursor
     * sprite in the unloaded render path.
     */
    public int GameSession;
    /**
     * Number of rows the tile image is divided into when computing cell height; zero would make
     * that integer division throw.
     */
    public byte chatMaxLength;
    /**
     * Key for both FrameFactory.MapData2 and the Assets.Flags lookup, which uses its decimal text.
     */
    public byte MapData2;
    public short AutoFarmHandler;
    public short GameState;
    private short confirmCommand;
    private short baseY;
    private short RouteHandler;
    private short Display;
    public short Flags;
    public short top;
    /**
     * Filled by setBounds with its second to fifth arguments in that order; null until setBounds
     * runs.
     */
    public short[] chatLongValue;
    public int Logger;
    /**
     * Index of the next Element frame to draw in the loaded path, advanced after each draw.
     */
    private int chatOffset;
    /**
     * Last entry of the constructor's frame array whose chatCommand is at most 6 and whose Flags
     * is positive; stays null if none match.
     */
    public Frame chatCommand;
    /**
     * Set only in the constructor, so a list added to Assets.Flags later does not switch the draw
     * mode.
     */
    private boolean loaded;
    public AnimSprite() {
    }

    /**
     * The chatLastTime argument becomes the mode GameSession, and frameRows becomes the asset key
     * MapData2.
     */
    public AnimSprite(int id, String str, int leftMargin, int viewX, int anchorX, int stateFrame, Frame[] cmdListEntry, int extraValue, short chatTimeout, int chatLastTime, byte chatMaxLength, byte frameRows) {
        super.AutoFarmHandler = str;
        this.cmdListName = str;
        this.leftMargin = leftMargin;
        this.ChatLog = id;
        this.topMargin = 0;
        if (this.topMargin > 0) {
            String cmdListName2 = this.cmdListName;
            this.cmdListName = new StringBuffer(String.valueOf(cmdListName2)).append(" +").append(this.topMargin).toString();
        }
        this.viewX = viewX;
        this.anchorX = anchorX;
        this.frameRow = 9;
        this.cmdListEntry = cmdListEntry;
        super.chatMaxLength = 14;
        this.chatEventHandler = -1;
        this.chatBuffer = 0L;
        this.chatTimeout = chatTimeout;
        this.petStatusCode = 0;
        this.ticks = 0;
        this.petSlotIndex = 0;
        if (this.petSlotIndex > 0) {
            this.chatGridCells = GameClient2.lastFrameTime;
        } else {
            this.chatGridCells = 0L;
        }
        this.scrollOffset = 0;
        this.GameSession = chatLastTime;
        // Keys are decimal strings, so frameRows 7 looks up "7".
        if ((ItemList) Assets.Flags.get(new StringBuffer().append(frameRows).toString()) != null) {
            this.loaded = true;
        }
        this.chatMaxLength = chatMaxLength;
        this.MapData2 = frameRows;
        // chatBuffer and chatGridCells are both zero by this point, so only a non-empty frame
        // array triggers frame preparation.
        if ((this.cmdListEntry != null && this.cmdListEntry.length > 0) || this.chatBuffer > 0 || this.chatGridCells > 0) {
            if (this.cmdListEntry != null && this.cmdListEntry.length > 0) {
                FrameUtil.chatCommand(cmdListEntry);
            }
            prepareFrames();
        }
        super.baseY = 10;
        if (this.cmdListEntry == null || this.cmdListEntry.length <= 0) {
            return;
        }
        // Later matches overwrite earlier ones, so the last qualifying frame wins.
        for (int i2 = 0; i2 < this.cmdListEntry.length; i2++) {
            Frame frame = this.cmdListEntry[i2];
            if (frame.chatCommand <= 6 && frame.Flags > 0) {
                this.chatCommand = frame;
            }
        }
    }

    /**
     * Arguments s2 to s5 fill both their own fields and a newly made chatLongValue, so an array
     * taken before this call keeps the old values.
     */
    public final void setBounds(int i, short s, short s2, short s3, short s4, short s5, short s6, short s7, short s8) {
        this.Logger = i;
        this.AutoFarmHandler = s;
        this.top = s6;
        this.confirmCommand = s2;
        this.baseY = s3;
        this.RouteHandler = s4;
        this.Display = s5;
        this.GameState = s7;
        this.Flags = s8;
        this.chatLongValue = new short[4];
        this.chatLongValue[0] = this.confirmCommand;
        this.chatLongValue[1] = this.baseY;
        this.chatLongValue[2] = this.RouteHandler;
        this.chatLongValue[3] = this.Display;
    }

    public final void drawFrame(Graphics graphics, int i, int i2, int i3, int i4, int i5) {
        super.drawFrame(graphics, i, i2, i3, i4, i5);
    }

    public final void render(Graphics graphics, int i, int i2, int i3, int i4) {
        CellInfo2 cellInfo = FrameFactory.MapData2((short) this.MapData2);
        if (!this.loaded) {
            if (this.GameSession != 2) {
                graphics.chatCommand(SpriteSheet.cursorFrame, i, i2 + 10, 3);
                // Moves the sprite up by 10 so it sits above the cursor drawn at i2 + 10.
                i2 -= 10;
            }
            if (cellInfo.tile != null) {
                // The sheet has two columns and chatMaxLength rows; a 64x96 image with
                // chatMaxLength 3 gives cells 32 wide and 32 high.
                int cellHeight = MathUtil2.getHeight(cellInfo.tile.image) / this.chatMaxLength;
                int cellWidth = MathUtil2.getWidth(cellInfo.tile.image) / 2;
                // Frame number f maps to column f / 3 and row f % 3, so f = 4 draws the cell at
                // column 1, row 1, placed at y i2 + i3.
                graphics.chatCommand(cellInfo.tile, (pickFrame(i4) / 3) * cellWidth, (pickFrame(i4) % 3) * cellHeight, cellWidth, cellHeight, 0, i, i2 + i3, 33);
                return;
            }
            return;
        }
        if (cellInfo.tile != null) {
            int offsetY = 0;
            ItemList list = new ItemList();
            ItemList stored = (ItemList) Assets.Flags.get(new StringBuffer().append(this.MapData2).toString());
            if (stored != null) {
                list = stored;
            }
            Element first = (Element) list.get(0);
            // A first element with state -5 or lower pushes the drawing 15 pixels down.
            if (first != null && first.state <= -5) {
                offsetY = 15;
            }
            graphics.chatCommand(SpriteSheet.cursorFrame, i, i2 + 10, 3);
            int i6 = i2 + offsetY;
            ItemList drawList = new ItemList();
            ItemList storedDraw = (ItemList) Assets.Flags.get(new StringBuffer().append(this.MapData2).toString());
            if (storedDraw != null) {
                drawList = storedDraw;
            }
            // Each lookup falls back to an empty list, so a missing entry skips the draw;
            // exceptions from the draw are ignored so the frame still advances.
            if (drawList.size() != 0) {
                try {
                    Element element = (Element) drawList.get(0);
                    if (element != null && (ItemList) Assets.Flags.get(new StringBuffer().append(this.MapData2).toString()) != null && cellInfo != null && cellInfo.tile != null) {
                        element.chatCommand(graphics, element.chatCommand(this.chatOffset, 0, 0), i, i6, 0, cellInfo.tile);
                    }
                } catch (Exception e) {
                }
            }
            ItemList advanceList = new ItemList();
            ItemList storedAdvance = (ItemList) Assets.Flags.get(new StringBuffer().append(this.MapData2).toString());
            if (storedAdvance != null) {
                advanceList = storedAdvance;
            }
            if (advanceList.size() > 0) {
                // The wrap bound is the tile count of this element's frame (0, 0); with 4 tiles,
                // an offset of 3 returns to 0.
                Element element2 = (Element) advanceList.get(0);
                // step to the next frame, wrapping around
                this.chatOffset = (byte) ((this.chatOffset + 1) % element2.chatCommand(0, 0).tile.length);
            }
        }
    }

    /**
     * Returns the entry at frameCounter modulo the sequence length in row i of the mode's table,
     * with every mode above 3 sharing frameTableE. For a 3-entry sequence and frameCounter 7 it
     * returns entry 1. i must be a valid row and frameCounter non-negative, or the array access
     * throws.
     */
    private int pickFrame(int i) {
        switch (this.GameSession) {
            case 0:
                return Assets.frameTableA[i][0][GameClient2.frameCounter % Assets.frameTableA[i][0].length];
            case 1:
                return Assets.frameTableB[i][0][GameClient2.frameCounter % Assets.frameTableB[i][0].length];
            case 2:
                return Assets.frameTableC[i][0][GameClient2.frameCounter % Assets.frameTableC[i][0].length];
            case 3:
                return Assets.frameTableD[i][0][GameClient2.frameCounter % Assets.frameTableD[i][0].length];
            default:
                return Assets.frameTableE[i][0][GameClient2.frameCounter % Assets.frameTableE[i][0].length];
        }
    }
}
