/*
 * Offers a static clamp entry point taking two ints and a boolean and returning an int.
 */
package app.chat5;

public class NumberUtil {
    public static int clamp(int a0, int a1, boolean a2) { return 0; }

}
