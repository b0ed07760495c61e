package app.chat5;

/**
 * Reads the server's frames and hands each to the code that waits for it.
 */
public class MessageHandler {
    public static void handle(StreamBuffer message) {
    }
}
