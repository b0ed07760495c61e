/*
 * Shared switches for auto skill and for loaded options, both false at start.
 */
package unnamed;

public class Options {
    public static boolean autoSkillEnabled;
    public static boolean loaded;
    public Options() {}
}
