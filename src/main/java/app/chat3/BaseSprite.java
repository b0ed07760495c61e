/*
 * Holds a sprite's layer id, base position and frame table as given to the constructor; offsets
 * and frame index start at zero.
 */
package app.chat3;

public class BaseSprite {
   public int baseX;
   public int baseY;
   public int frameIndex;
   public int[][] frames;
   public int layerId;
   public int offsetX;
   public int offsetY;

   public BaseSprite(short a0, short a1, int a2, int a3, int[][] a4) {
      this.layerId = a0;
      this.baseX = a2;
      this.baseY = a3;
      this.frames = a4;
   }

}
