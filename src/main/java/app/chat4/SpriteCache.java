/*
 * Maps an int to a MathUtil2 through get, which returns null for every argument.
 */
package app.chat4;

public class SpriteCache {
    public static MathUtil2 get(int p0) {
        return null;
    }
}
