package unnamed;

public class Assets {
    public Assets() {}
    public static Frame get(short p0) { return null; }
    public static int getEffectFrame(short p0) { return 0; }
    public static FrameInfo getFrameInfo(short p0) { return null; }
    public static int getItemFrame(short p0) { return 0; }
    public static int getSpriteFrame(short p0) { return 0; }
    public static int getTileFrame(short p0) { return 0; }
}
