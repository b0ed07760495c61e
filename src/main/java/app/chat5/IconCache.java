/*
 * Holds one static CommandList of icons, shared program-wide.
 */
package app.chat5;

public class IconCache {
    public static CommandList icons;

}
