/*
 * Pairs a tile image with a frame and slot index, and caches the image's width and height as
 * shorts in col and row.
 */
package app.chat2;

public final class CellInfo2 {
    public MathUtil2 tile;
    public short col;
    public short row;
    public int frameIndex;
    public int slotIndex;

    {
        // -1 marks a record built without a tile, and the tile constructor overwrites it with 0.
        this.frameIndex = -1;
        this.slotIndex = 0;
    }

    public CellInfo2() {
    }

    public CellInfo2(MathUtil2 tile) {
        this.tile = tile;
        this.frameIndex = 0;
        this.col = (short) MathUtil2.getWidth(tile.image);
        this.row = (short) MathUtil2.getHeight(tile.image);
    }
}
