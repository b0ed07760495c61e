/*
 * Offers a static clampIndex entry point taking two ints and a boolean and returning an int.
 */
package app.chat5;

public class RangeUtil {
    public static int clampIndex(int a0, int a1, boolean a2) { return 0; }

}
