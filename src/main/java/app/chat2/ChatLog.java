package app.chat2;

public class ChatLog {

    public static void appendLine(String a0) {
    }

    /** The clock in milliseconds (its low 32 bits: differences stay right). */
    public static int currentTime() {
        // The cast wraps about every 49.7 days, but a - b still gives the right gap for gaps under
        // about 24.8 days.
        return (int) System.currentTimeMillis();
    }

    public static void flushLog() {
    }

    public static void logDialog(String a0) {
    }

    public static void logMessage(String a0) {
    }

    public static void logTitle(String a0) {
    }
}
