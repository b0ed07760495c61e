/*
 * Exposes one static regClass entry taking an int, and holds no state.
 */
package unnamed;

public class ClassRegistry {
    public ClassRegistry() {}
    public static void regClass(int p0) {}
}
