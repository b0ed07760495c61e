/*
 * Holds a spriteId with a source x, y and width as ints; there is no height field.
 */
package app.chat5;

public class SpriteSheet {
    public int spriteId;

    public int srcX;

    public int srcY;

    public int srcW;

}
