/*
 * Groups a client reference, two byte arrays made by Clock, and a tick count.
 */
package unnamed;

public final class TileData {
    public GameClient client;

    public byte[][][] gridHeights = Clock.newByteArray3D(4, 3, 2);

    public byte[][] tileEdges = Clock.newByteArray2D(4, 2);

    public int tickClock;
}
