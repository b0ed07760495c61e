/*
 * Shared icon images and button sprites, held in static fields.
 */
package app.chat;

public class Images {
    public static MathUtil2[] icons;
    public static IconSprite buttonSprite;
    public static IconSprite closeIcon;
}
