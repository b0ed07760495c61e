/*
 * A plain set of public int fields for a block's position, size, wrap width, alignment, spacing,
 * level and timing. It has no methods, so each field stays 0 until other code sets it.
 */
package app.chat5;

public class ChunkHandler {
    public int x;

    public int wrapWidth;

    public int height;

    public int y;

    public int align;

    public int visible;

    public int extraHeight;

    public int pointerState;

    public int kind;

    public int width;

    public int spacing;

    public int w;

    public int h;

    public int style;

    public int tickSpeed;

    public int level;

    public int totalHeight;

    public int lifetime;

    public int speed;

    public int count;

}
