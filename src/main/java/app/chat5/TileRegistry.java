/*
 * Static lookups that return a FrameInfo, two keyed by a short and one by an int.
 */
package app.chat5;

public class TileRegistry {
    public static FrameInfo getFrameInfo(short a0) { return null; }

    public static FrameInfo findSprite(short a0) { return null; }

    public static FrameInfo getFrame(int a0) { return null; }

}
