package unnamed;

public class MathUtil {
    public MathUtil() {}
    public static int abs(int p0) { return 0; }
    public static int clamp(int p0, int p1, boolean p2) { return 0; }
    public static int cos(int p0) { return 0; }
    public static byte[] getBytes(String p0) { return null; }
    public static byte[] getProperty(String p0) { return null; }
    public static int isNear(int p0) { return 0; }
    public static byte[] lookup(String p0) { return null; }
    public static int mod(int p0) { return 0; }
    public static int nextInt(int p0) { return 0; }
    public static void prepareFrames(Frame2[] p0) {}
    public static int random(int p0) { return 0; }
    public static byte random(int p0, int p1) { return 0; }
    public static int randomIndex(int p0) { return 0; }
    public int randomInt(int p0, int p1) { return 0; }
    public static int randomOffset(int p0, int p1) { return 0; }
    public static int randomRange(int p0, int p1) { return 0; }
    public static byte[] readRecord(String p0) { return null; }
    public static int roll(int p0) { return 0; }
    public static int rollBelow(int p0) { return 0; }
    public static int rollRange(int p0, int p1) { return 0; }
    public static int saveRecord(byte p0, byte[] p1) { return 0; }
    public static void schedule(int p0, int p1, int p2) {}
    public static void setRange(int p0, int p1, int p2) {}
    public static int sin(int p0) { return 0; }
    public static int sqrt(float p0) { return 0; }
}
