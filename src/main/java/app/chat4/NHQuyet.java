/*
 * Exposes a static regClass hook taking one int; its body does nothing.
 */
package app.chat4;

public class NHQuyet {
    public static void regClass(int p0) {
    }
}
