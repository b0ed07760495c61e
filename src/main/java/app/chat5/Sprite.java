/*
 * A sprite with position, per-move steps, frame fields and image buffers, plus a static test that
 * checks a point against the camera's view.
 */
package app.chat5;

public class Sprite {

    public int index = 0;
    public boolean chatEnabled;
    public boolean removable;
    public int width;
    int height;
    public int x;
    public int y;
    public int rowIndex;
    public boolean visible;
    public int colIndex;
    public int baseY;
    public int timestamp;
    public int frameCount;
    public int stepX;
    public int stepY;
    public int lastIndex;
    public int offset = 0;
    public AnimationState state;
    public byte[] frameData;
    public ImageBuffer image;
    public ImageBuffer buffer;
    public ImageBuffer sharedImage;
    public boolean flipped;
    public boolean mirrored;

    /** A sheet of w-by-h cells. */
    public Sprite(MathUtil2 sheet, int w, int h) {
        this();
        this.image = new ImageBuffer(sheet, w, h);
        this.width = w;
    }

    public Sprite() {
    }

    public void setFrame(short id) {
    }

    public void paint(Canvas graphics) {
    }

    /**
     * Each call shifts the sprite once by its step, so steps of (2, -1) over three calls move it
     * by (6, -3).
     */
    public void move() {
        x += stepX;
        y += stepY;
    }

    // true when the point lies inside the visible area, widened by the given margins
    public static boolean collidesWith(int x, int y, int width, int height) {

        // With camera.x 100, screenWidth 240 and width 16, x passes when it lies between 84 and
        // 356; GameScreen.camera must not be null.
        if (x >= (GameScreen.camera.x - width) && x <= (GameScreen.camera.x + GameMain.screenWidth + width)
                && y >= (GameScreen.camera.y - height)
                && y <= (GameScreen.camera.y + GameMain.screenHeight + height)) {
            return true;
        }
        return false;

    }
}
// End class Sprite
