package app.chat;

public class GameUtil {
    public static boolean cooldownRemaining(int a0) { return false; }
    public static int readBytes(String a0) { return 0; }
}
