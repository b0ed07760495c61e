package unnamed;

/**
 * A short type id paired with a byte payload.
 */
public final class Packet {
    public short type;
    public byte[] payload;

    /**
     * Keeps the given array reference; the payload is not copied.
     */
    public Packet(short type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }
}
