/*
 * A base sprite holding position, velocity, bounds and font buffers. Subclasses override render
 * and setFrame, which do nothing here.
 */
package app.chat2;

public class Sprite {

    public int ownerId;

    public int baseY;

    public int boundsLeft;

    public int boundsTop;

    public int width;

    public int score;

    public int velocityX;

    public int velocityY;

    public int flags;

    public int deltaX;

    public int deltaY;

    public int lockTicks;

    int progress;

    public byte[] pixelData;

    public int damage;

    public boolean visible;
    public boolean active;
    public SpriteSheet spriteSheet;
    public ImageBuffer primaryFont;
    public ImageBuffer secondaryFont;
    public ImageBuffer tertiaryFont;
    public int offsetX;

    {
        offsetX = 0;
        flags = 0;
    }

    public void render( Graphics g ) {

    }

    public void advance() {
        // Each call adds the deltas once, so a deltaX of 2 over three calls raises velocityX by 6.
        velocityX += deltaX;
        velocityY += deltaY;
    }

    /**
     * Tests a point against the shared screen's view rectangle, widened by the pads with the edges
     * included. With a view x of 100, screenWidth 240 and padX 10, x from 90 to 350 passes.
     * GameScreen.sharedScreen must be set first.
     */
    public static boolean overlaps( int x, int y, int padX, int padY ) {

        if ( x >= (GameScreen.sharedScreen.x - padX) && x <= (GameScreen.sharedScreen.x + GameClient2.screenWidth + padX )
                && y >= (GameScreen.sharedScreen.y - padY) && y <= (GameScreen.sharedScreen.y + GameClient2.screenHeight + padY) ) {
            return true;
        }

        return false;
    }

    public void setFrame(short frame) {

    }


    public Sprite() {
    }

    /** An icon sprite: its image id and size. */
    public Sprite(int id, int w, int h) {
        this.ownerId = id;
        this.width = w;
        // The height argument is stored in baseY.
        this.baseY = h;
    }
}
