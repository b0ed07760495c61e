/*
 * Groups six int grids, each allocated by GameUtil.newGrid(4, 8) at construction, with a palette
 * field that stays null because the constructor never assigns it.
 */
package app.chat5;

public final class PixelBuffers {
   public int[][] primaryGrid;
   public int[][] secondaryGrid;
   public int[][] tertiaryGrid;
   public int[][] quaternaryGrid;
   public int[][] quinaryGrid;
   public int[][] senaryGrid;
   public MathUtil2 palette;

   public PixelBuffers() {
      this.primaryGrid = GameUtil.newGrid(4, 8);
      this.secondaryGrid = GameUtil.newGrid(4, 8);
      this.tertiaryGrid = GameUtil.newGrid(4, 8);
      this.quaternaryGrid = GameUtil.newGrid(4, 8);
      this.quinaryGrid = GameUtil.newGrid(4, 8);
      this.senaryGrid = GameUtil.newGrid(4, 8);
   }
}
