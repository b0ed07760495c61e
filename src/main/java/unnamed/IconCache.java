/*
 * One static icons list shared program-wide, null until assigned.
 */
package unnamed;

public class IconCache {
    public static CommandList icons;
    public IconCache() {}
}
