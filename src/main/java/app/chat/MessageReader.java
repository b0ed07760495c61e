package app.chat;

/** Hands each frame from the server to the code that waits for it. */
public class MessageReader {
    public static void read(ByteStreamWrapper msg) {
    }
}
