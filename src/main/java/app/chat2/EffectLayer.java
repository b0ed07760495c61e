/*
 * Draws animated effect frames at a settable position and, when enabled, one of four boards at
 * fixed origins chosen by the current key code. Static initialization registers the class and
 * fills the origin tables; clears drops them.
 */
package app.chat2;

public final class EffectLayer
  extends EffectBase
{
  public static boolean enabled;
  public static Board[] layers;
  private static int[] originX;
  private static int[] originY;

  static
  {
    Static.regClass(17);
    cinitclone();
  }

  public static void _cinitclone()
  {
    enabled = false;
    // Entry i pairs with originY[i] and layer i, so layer 2 draws at (290, 426).
    originX = new int[] { 420, 376, 290, 310 };
    originY = new int[] { 188, 447, 426, 105 };
  }

  public static void cinitclone()
  {
    Static.regClass(100);
    _cinitclone();
  }

  public EffectLayer(short frameStart, short frameEnd, int totalFrames, int duration, int[][] frameTimings)
  {
    super(frameStart, frameEnd, totalFrames, duration, frameTimings);
    this.state = 0;
  }

  public final void setPosition(int x, int y)
  {
    this.posX = x;
    this.posY = y;
  }

  public final void paint(Graphics g)
  {
    CellInfo2 frame = FrameFactory.getFrameInfo(this.frameIndex);
    // Frames without a tile draw nothing; the tile lands at position plus offset.
    if (frame.tile != null)
      g.drawTile(frame.tile, this.posX + this.offsetX, this.posY + this.offsetY, 0);
  }

  public static void paintLayers(Graphics g)
  {
    if (enabled)
    {
      // Each of four key codes picks one layer; any other code draws nothing, and layers needs
      // four entries when enabled.
      if (GameClient2.keyInput.keyCode == 58)
        layers[0].paintAt(0, originX[0], originY[0], 0, g);
      else if (GameClient2.keyInput.keyCode == 56)
        layers[1].paintAt(0, originX[1], originY[1], 0, g);
      else if (GameClient2.keyInput.keyCode == 54)
        layers[2].paintAt(0, originX[2], originY[2], 0, g);
      else if (GameClient2.keyInput.keyCode == 60) {
        layers[3].paintAt(0, originX[3], originY[3], 0, g);
      }
    }
  }

  public static void _clears()
  {
    enabled = false;
    layers = null;
    originX = null;
    originY = null;
  }

  public static void clears()
  {
    // Clearing enabled keeps paintLayers from reading the nulled arrays.
    enabled = false;
    layers = null;
    originX = null;
    originY = null;
  }

    public void paintCell(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
    }

    public int frameIndex;
    public int offsetX;
    public int offsetY;
    public int posX;
    public int posY;
    public int state;
}
