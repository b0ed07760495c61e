/*
 * Holds a captured pixel byte array together with its timestamp.
 */
package app.chat4;

public final class Snapshot {
    public byte[] pixels;

    public long timestamp;
}
