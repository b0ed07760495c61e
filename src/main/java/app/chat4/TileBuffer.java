/*
 * Allocates two byte arrays, passing sizes 4, 3, 2 and 4, 2 to Clock helpers.
 */
package app.chat4;

public final class TileBuffer
{
    public byte[][][] tiles;
    public byte[][] cells;
    public MathUtil2 item;
    public int level;
    public TileBuffer()
    {
        tiles = Clock.newByteArray3D(4, 3, 2);
        cells = Clock.newByteArray2D(4, 2);
    }
}
