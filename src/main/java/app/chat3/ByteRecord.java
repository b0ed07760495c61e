/*
 * Holds a long timestamp together with a byte array payload.
 */
package app.chat3;

public final class ByteRecord {
    public long timestamp;
    public byte[] payload;
}
