/*
 * Offers regClass, which ignores its argument and does nothing.
 */
package unnamed;

public class Static {
    public Static() {}
    public static void regClass(int p0) {}
}
