/*
 * Draws a tile sprite at its base position plus its tile offset. Separately, when enabled, it
 * draws one of four shared overlay layers chosen by the current key code. Each layer has a fixed
 * screen position taken from the offset tables at the same index. layers must be filled before
 * drawKeyed runs with enabled set to true.
 */
package app.chat4;

public final class TileAnimation extends EffectBase {
   public static boolean enabled;
   public static ImageBuffer[] layers;
   private static int[] offsetX;
   private static int[] offsetY;

   static {
      Static.regClass(17);
      cinitclone();
   }

   public static void _cinitclone() {
      enabled = false;
      // Index i of offsetX and offsetY gives the position of layer i, so layer 0 sits at (420,
      // 188).
      int[] values = new int[4];
      values[0] = 420;
      values[1] = 376;
      values[2] = 290;
      values[3] = 310;
      offsetX = values;
      values = new int[4];
      values[0] = 188;
      values[1] = 447;
      values[2] = 426;
      values[3] = 105;
      offsetY = values;
   }

   public static void cinitclone() {
      NHQuyet.regClass(100);
      _cinitclone();
   }

   public TileAnimation(short x, short y, int id, int value, int[][] data) {
      super(x, y, id, value, data);
      super.frame = 0;
   }

   /**
    * draw adds the tile offset to this base; base (100, 50) with tile (8, 16) draws at (108, 66).
    */
   public final void setOffset(int x, int y) {
      this.baseX = x;
      this.baseY = y;
   }

   public final void draw(Graphics g) {
      FrameInfo info;
      // Nothing is drawn when the registered frame has no image.
      if((info = FrameRegistry.get(this.spriteId)).image != null) {
         g.drawImage(info.image, this.baseX + this.tileX, this.baseY + this.tileY, 0);
      }

   }

   public static void drawKeyed(Graphics g) {
      if(enabled) {
         // Only keys 58, 56, 54 and 60 draw, mapping to layers 0 to 3; key 60 draws layer 3 at
         // (310, 105).
         if(Game.keyState.keyCode == 58) {
            layers[0].draw(0, offsetX[0], offsetY[0], 0, g);
         } else if(Game.keyState.keyCode == 56) {
            layers[1].draw(0, offsetX[1], offsetY[1], 0, g);
         } else if(Game.keyState.keyCode == 54) {
            layers[2].draw(0, offsetX[2], offsetY[2], 0, g);
         } else if(Game.keyState.keyCode == 60) {
            layers[3].draw(0, offsetX[3], offsetY[3], 0, g);
         }

      }
   }

   public static void _clears() {
      // Resetting enabled along with nulling the arrays keeps drawKeyed from indexing null tables.
      enabled = false;
      layers = null;
      offsetX = null;
      offsetY = null;
   }

   public static void clears() {
      enabled = false;
      layers = null;
      offsetX = null;
      offsetY = null;
   }
    public int baseX;
    public int baseY;
    public int spriteId;
    public int tileX;
    public int tileY;
}
