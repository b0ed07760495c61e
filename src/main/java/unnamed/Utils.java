package unnamed;

public class Utils {
    public Utils() {}
    public static int random(int p0) { return 0; }
    public static int randomRange(int p0, int p1) { return 0; }
    public static void send(byte p0, byte[] p1) {}
}
