/*
 * Draws a sprite effect at a set position plus the inherited frame offset, and offers a static
 * overlay painter. draw resolves the slot for the sprite id and draws its owner image, skipping
 * the frame when the slot has no owner. drawAll, when enabled, picks one of four painters by the
 * current key code and passes it the coordinates at the same index of hargs0 and hargs1.
 */
package app.chat;

public final class SpriteFrame extends EffectBase {
    public static boolean enabled;
    public static Board[] painters;
    private static int [] hargs0;
    private static int [] hargs1;
    
    static {Static.regClass(17); cinitclone();}
    public static void cinitclone() {
        NHQuyet.regClass(100);
        _cinitclone();
    }
    public static void _cinitclone() {
        enabled = false;
        hargs0 = new int [] {420, 376, 290, 310};
        hargs1 = new int [] {188, 447, 426, 105};
    }
    
    /**
     * Age is reset to zero after the base constructor runs.
     */
    public SpriteFrame(short spriteId, short slotId, int repeat, int directionUp, int[][] frameData) {
        super(spriteId, slotId, repeat, directionUp, frameData);
        super.age = 0;
    }
    
    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }
    
    public final void draw(Canvas canvas) {
        Slot2 slot = SpriteFactory.getSlot(super.spriteId);
        if (slot.owner != null) {
            int px = posX;
            int py = posY;
            int dx = super.frameOffsetX;
            int dy = super.frameOffsetY;
            // For example posX 100 with frameOffsetX -8 draws at x 92.
            int x = dx + px;
            int y = dy + py;
            canvas.drawSprite(slot.owner, x, y, 0);
        }
    }
    
    public static void drawAll(Canvas canvas) {
        // painters must hold four entries before enabled is set, since none is null-checked here.
        if (enabled) {
            if (GameScreen.keyEvent.keyCode == 58) {
                painters[0].paint(0, hargs0[0], hargs1[0], 0, canvas);
            } else if (GameScreen.keyEvent.keyCode == 56)
                painters[1].paint(0, hargs0[1], hargs1[1], 0, canvas);
            else if (GameScreen.keyEvent.keyCode == 54)
                painters[2].paint(0, hargs0[2], hargs1[2], 0, canvas);
            else if (GameScreen.keyEvent.keyCode == 60)
                painters[3].paint(0, hargs0[3], hargs1[3], 0, canvas);
        }
    }
    
    public static void _clears() {
        SpriteFrame.enabled = false;
        SpriteFrame.painters = null;
        SpriteFrame.hargs0 = null;
        SpriteFrame.hargs1 = null;
    }
    
    public static void clears() {
        SpriteFrame.enabled = false;
        SpriteFrame.painters = null;
        hargs0 = null;
        hargs1 = null;
    }
}
