/*
 * Plain holder pairing a byte array with a long timestamp.
 */
package app.chat2;

public final class AnimPayload {
    public byte[] data;
    public long timestamp;
}
