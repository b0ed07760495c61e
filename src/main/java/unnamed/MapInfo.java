/*
 * Keeps one map text string, shared by all code through the static field text.
 */
package unnamed;

public class MapInfo {
    public static String text;
    public MapInfo() {}
}
