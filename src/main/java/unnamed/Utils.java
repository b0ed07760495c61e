/*
 * Static helpers: random draws delegate to MathUtil, and send does nothing.
 */
package unnamed;

public class Utils {
    public Utils() {}
    public static int random(int n) { return MathUtil.random(n); }
    public static int randomRange(int a, int b) { return MathUtil.randomRange(a, b); }
    public static void send(byte p0, byte[] p1) {}
}
