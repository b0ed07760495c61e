/*
 * Static drawing state shared by its users: flags, a label switch, tiles and sixteen frame slots
 * that start empty.
 */
package app.chat2;

public class AnchorFlags {
    public static int anchorCenter;
    public static int flags;
    public static MathUtil2[] frames = new MathUtil2[16];
    public static boolean showLabel;
    public static MathUtil2 tiles;
}
