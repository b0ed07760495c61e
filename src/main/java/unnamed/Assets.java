/*
 * Static lookups of frames by short id for effects, items, sprites and tiles. Each of them returns
 * null whatever the id.
 */
package unnamed;

public class Assets {
    public Assets() {}
    public static Frame get(short p0) { return null; }
    public static Frame getEffectFrame(short p0) { return null; }
    public static FrameInfo getFrameInfo(short p0) { return null; }
    public static Frame getItemFrame(short p0) { return null; }
    public static Frame getSpriteFrame(short p0) { return null; }
    public static Frame getTileFrame(short p0) { return null; }
}
