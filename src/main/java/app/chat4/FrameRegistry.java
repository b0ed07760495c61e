package app.chat4;

public class FrameRegistry {
    /**
     * Both lookups return null for any id they are given.
     */
    public static FrameInfo getFrame(short p0) {
        return null;
    }
    public static FrameInfo get(int p0) {
        return null;
    }
}
