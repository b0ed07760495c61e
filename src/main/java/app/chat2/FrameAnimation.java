/*
 * An animation with a frame count and a tile index array; Element reads tile[step % tile.length].
 */
package app.chat2;

public class FrameAnimation {
    public int frameCount;

    public int[] tile;

    public void drawFrame(int a0, int a1, int a2, int a3, int a4, Graphics a5) {
    }
}
