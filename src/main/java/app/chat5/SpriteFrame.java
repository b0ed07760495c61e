/*
 * Plain holder of two ints, layer and count, for a sprite frame.
 */
package app.chat5;

public class SpriteFrame {
    public int layer;

    public int count;

}
