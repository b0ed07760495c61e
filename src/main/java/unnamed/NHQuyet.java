/*
 * Exposes a static regClass call that takes one int.
 */
package unnamed;

public class NHQuyet {
    public NHQuyet() {}
    public static void regClass(int p0) {}
}
