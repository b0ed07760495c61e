package app.chat2;

public class ChatLog {

    public static void appendLine(String a0) {
    }

    public static int currentTime() {
        return 0;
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
