/*
 * Its generate method ignores all arguments and always returns zero.
 */
package unnamed;

public class WorldGenerator {
    public WorldGenerator() {}
    public int generate(int p0, int p1, int p2, int p3, int p4) { return 0; }
}
