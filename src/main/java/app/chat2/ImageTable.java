/*
 * Holds a frame count, a header, and tile and palette byte arrays that are allocated when the
 * object is created.
 */
package app.chat2;

public final class ImageTable {
    public int frameCount;
    public MathUtil2 header;
    public byte[][][] tiles = Logger.newBytes3(4, 3, 2);
    public byte[][] palette = Logger.newBytes2(4, 2);
}
