/*
 * Position, offset and frame state for one effect; effectId, effectNumber and level are shorts.
 * The second constructor takes two shorts, two ints and an int grid.
 */
package unnamed;

public class EffectBase {
    public int baseOffsetX;
    public int baseOffsetY;
    public int baseX;
    public int baseY;
    public short effectId;
    public short effectNumber;
    public int effectType;
    public int frameIndex;
    public int height;
    public short level;
    public int offsetX;
    public int offsetY;
    public int phase;
    public int posX;
    public int posY;
    public int width;
    public EffectBase() {}
    public EffectBase(short p0, short p1, int p2, int p3, int[][] p4) {}
}
