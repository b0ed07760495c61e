/*
 * Draws slot-backed sprites at base position plus an offset, plus four static overlays, each tied
 * to one map id and drawn at fixed coordinates while enabled is true. _cinitclone fills the offset
 * tables. drawLayers needs at least four entries in layers before enabled is set.
 */
package app.chat3;

public final class SpriteLayer extends BaseSprite {
    public static boolean enabled;
    public static Display[] layers;
    private static int[] xOffsets;
    private static int[] yOffsets;

    static {
        Static.regClass(17);
        cinitclone();
    }

    public SpriteLayer(short type, short unused, int x, int y, int[][] frames) {
        super(type, unused, x, y, frames);
        // Every sprite starts on frame zero whatever the superclass set.
        super.frameIndex = 0;
    }

    /**
     * Both values are added to baseX and baseY when drawing.
     */
    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void draw(Canvas canvas) {
        Slot item;
        // layerId picks the slot; nothing is drawn while that slot has no item.
        if((item = SlotRegistry.getSlot(super.layerId)).item != null) {
            canvas.drawImage(item.item, this.offsetX + this.baseX, this.offsetY + this.baseY, 0);
        }

    }

    /**
     * Map 58 uses index 0 at (420,188), 56 index 1 at (376,447), 54 index 2 at (290,426), 60 index
     * 3 at (310,105); any other map draws nothing.
     */
    public static void drawLayers(Canvas canvas) {
        if(enabled) {
            if(GameClient.mapRenderer.mapId == 58) {
                layers[0].drawFrame(0, xOffsets[0], yOffsets[0], 0, canvas);
            } else if(GameClient.mapRenderer.mapId == 56) {
                layers[1].drawFrame(0, xOffsets[1], yOffsets[1], 0, canvas);
            } else if(GameClient.mapRenderer.mapId == 54) {
                layers[2].drawFrame(0, xOffsets[2], yOffsets[2], 0, canvas);
            } else if(GameClient.mapRenderer.mapId == 60) {
                layers[3].drawFrame(0, xOffsets[3], yOffsets[3], 0, canvas);
            }
        }

    }

    /**
     * Disables the overlays and drops the tables, so _cinitclone must run again before re-enabling
     * them.
     */
    public static void _clears() {
        enabled = false;
        layers = null;
        xOffsets = null;
        yOffsets = null;
    }

    public static void cinitclone() {
        Static.regClass(100);
        _cinitclone();
    }

    public static void clears() {
        enabled = false;
        layers = null;
        xOffsets = null;
        yOffsets = null;
    }

    /**
     * Index i of xOffsets and yOffsets together form overlay i's position.
     */
    public static void _cinitclone() {
        enabled = false;
        int[] offsets;
        (offsets = new int[4])[0] = 420;
        offsets[1] = 376;
        offsets[2] = 290;
        offsets[3] = 310;
        xOffsets = offsets;
        (offsets = new int[4])[0] = 188;
        offsets[1] = 447;
        offsets[2] = 426;
        offsets[3] = 105;
        yOffsets = offsets;
    }
   // members the callers use
}
