/*
 * Holds a palette and tile data, allocating a 4x3x2 layer cube and 4x2 index grid.
 */
package app.chat;

public final class MapBlock {
   public MathUtil2 palette;
   public byte[][][] tileLayers;
   public byte[][] tileIndices;
   public int tileCount;

   public MapBlock() {
      this.tileLayers = Clock.newByteCube(4, 3, 2);
      this.tileIndices = Clock.newByteGrid(4, 2);
   }
}
