package app.chat2;

public class QuietZone {
    public static boolean enabled;

    public static void run() {
    }
}
