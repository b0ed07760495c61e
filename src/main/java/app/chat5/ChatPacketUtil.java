package app.chat5;

/**
 * Keeps the sound setting (record store chunk 3) when it is switched.
 */
public class ChatPacketUtil {
    /**
     * Chunk 3 holds one byte: 1 while Align.toggled is set, else 0.
     */
    public static void updateState() {
        MathUtil.writeChunk((byte) 3, new byte[] {(byte) (Align.toggled ? 1 : 0)});
    }
}
