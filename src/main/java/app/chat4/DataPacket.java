/*
 * Pairs a short id with a byte array payload, both held in public, mutable fields.
 */
package app.chat4;

public final class DataPacket
{

    public short id;
    public byte[] data;

    public DataPacket(final short id, final byte[] data)
    {
        this.id = id;
        this.data = data;
    }
}
