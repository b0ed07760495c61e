package unnamed;

public class Clock {
    public static String[][] servers;
    public static String[][] table;
    public Clock() {}
    public static int[][] create(int p0, int p1) { return null; }
    public static int currentTimeMillis() { return 0; }
    public static int getHours() { return 0; }
    public static int getMinutes() { return 0; }
    public int getTicks() { return 0; }
    public static void lastError(String p0) {}
    public static void log(String p0) {}
    public static byte[][] newByteArray2D(int p0, int p1) { return null; }
    public static byte[][][] newByteArray3D(int p0, int p1, int p2) { return null; }
    public static long now() { return 0; }
    public static long nowMillis() { return 0; }
    public static String timeText() { return null; }
    public static void update() {}
}
