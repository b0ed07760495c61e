/*
 * Draws an instance's tile frame shifted by its offset, and separately draws one of four shared
 * overlay images picked by the current key code. Static state is set up when the class loads:
 * cinitclone fills the position tables and turns enabled off, and clears nulls it all again.
 */
package app.chat5;

/**
 * An effect that draws its tile's frame at an offset position, plus four
 * shared overlay images selected by a code value.
 */
public final class AnimatedSprite2 extends EffectBase {

    public static boolean enabled = false;
    public static ImageBuffer[] layers;

    // Fixed draw positions for the 4 overlay images
    private static int[] xOffsets;
    private static int[] yOffsets;

    static {
        Static.regClass(17);
        cinitclone(); }

    public static void _cinitclone() {
        enabled = false;
        xOffsets = new int[] { 420, 376, 290, 310 };
        yOffsets = new int[] { 188, 447, 426, 105 };
    }

    public static void cinitclone() {
        NHQuyet.regClass(100);
        AnimatedSprite2._cinitclone();
    }

    public AnimatedSprite2(short x, short y, int tileIndex, int frameW, int[][] frameRects) {
        super(x, y, tileIndex, frameW, frameRects);
        // The frame always starts at 0, whatever the base constructor set.
        super.frame = 0;
    }

    public final void setOffset(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;
    }

    public final void draw(Canvas g) {
        FrameInfo fi = TileRegistry.getFrame(super.tileId);
        // Nothing is drawn when the registry frame has no source image.
        if (fi.source != null) {
            // For example, offset (5, -3) on a sprite at (100, 50) draws at (105, 47).
            g.drawImage(fi.source, offsetX + spriteX, offsetY + spriteY, 0);
        }
    }

    /**
     * Render one of the 4 overlay images, chosen by the current code
     * (58, 56, 54 or 60).
     */
    public static void drawLayers(Canvas g) {
        // Nothing is drawn until enabled is set to true; cinitclone leaves it false.
        if (!enabled) return;

        // Codes map to slots as 58→0, 56→1, 54→2 and 60→3, and any other code draws nothing; for
        // example, code 56 draws layers[1] at (376, 447).
        if (GameMain.keyEvent.code == 58) {
            layers[0].drawRegion(0, AnimatedSprite2.xOffsets[0], AnimatedSprite2.yOffsets[0], 0, g);
        } else if (GameMain.keyEvent.code == 56) {
            layers[1].drawRegion(0, AnimatedSprite2.xOffsets[1], AnimatedSprite2.yOffsets[1], 0, g);
        } else if (GameMain.keyEvent.code == 54) {
            layers[2].drawRegion(0, AnimatedSprite2.xOffsets[2], AnimatedSprite2.yOffsets[2], 0, g);
        } else if (GameMain.keyEvent.code == 60) {
            layers[3].drawRegion(0, AnimatedSprite2.xOffsets[3], AnimatedSprite2.yOffsets[3], 0, g);
        }
    }

    public static void _clears() {
        enabled = false;
        layers = null;
        xOffsets = null;
        yOffsets = null;
    }

    /**
     * Does the same as _clears; cinitclone must run again before the position tables can be used.
     */
    public static void clears() {
        enabled = false;
        layers = null;
        xOffsets = null;
        yOffsets = null;
    }
}
