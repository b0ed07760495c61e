/*
 * A tile with a zOrder and entry points for a frame number, an AnimationState, and drawing a frame
 * from a TileLayer onto a Canvas.
 */
package app.chat5;

public class Tile {
    public int zOrder;

    public int getFrame(int a0, int a1, int a2) { return 0; }

    public AnimationState getAnimation(int a0, int a1) { return null; }

    public void drawFrame(Canvas a0, int a1, int a2, int a3, int a4, TileLayer a5) {}

}
