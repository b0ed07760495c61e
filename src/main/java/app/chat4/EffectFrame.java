/*
 * Plain holder of a key with offsets and a size, all public ints that start at zero.
 */
package app.chat4;

public class EffectFrame {
    public int xOffset;
    public int yOffset;
    public int width;
    public int height;
    public int key;
}
