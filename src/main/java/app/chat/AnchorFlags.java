/*
 * Shared static icons, a debug-draw switch and a left-anchor value.
 */
package app.chat;

public class AnchorFlags {
    public static IconSprite rightAlign;
    public static IconSprite centerAlign;
    public static IconSprite flags;
    public static boolean debugDraw;
    public static int anchorLeft;
}
