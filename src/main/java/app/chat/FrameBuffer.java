/*
 * Holds a byte payload with a timestamp and an integer id.
 */
package app.chat;

public final class FrameBuffer {
    public byte[] data;
    public long timestamp;

    public int id;

    public FrameBuffer(int id) {
        this.id = id;
    }

    public FrameBuffer() {
    }
}
