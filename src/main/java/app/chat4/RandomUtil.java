/*
 * Provides a static range helper that returns 0 whatever bounds it is given.
 */
package app.chat4;

public class RandomUtil {
    public static int range(int p0, int p1) {
        return 0;
    }
}
