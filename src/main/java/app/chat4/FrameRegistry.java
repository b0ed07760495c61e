package app.chat4;

public class FrameRegistry {
    public static FrameInfo getFrame(short p0) {
        return null;
    }
    public static int get(int p0) {
        return 0;
    }
}
