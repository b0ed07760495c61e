/*
 * Pairs a short id with a payload array; the array reference is stored as given.
 */
package app.chat2;

public final class RawEntry {
    public short id;
    public byte[] payload;

    public RawEntry(short id, byte[] data) {
        this.id = id;
        this.payload = data;
    }
}
