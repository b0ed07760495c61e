/*
 * Pairs a short code with a byte array, storing the reference it is given.
 */
package app.chat5;

public final class ShortPayload {
    public short code;
    public byte[] data;

    public ShortPayload(short code, byte[] data) {
        this.code = code;
        this.data = data;
    }
}
