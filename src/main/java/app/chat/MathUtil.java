package app.chat;

public class MathUtil {
    public static boolean rollDice(int a0) { return false; }
    public static int randomBetween(int a0, int a1) { return 0; }
    public static int randomBelow(int a0) { return 0; }
    public static void shuffle(ItemFrame[] a0) {}
    public static void sendKey(int a0, int a1, int a2) {}
    public static void sendAt(int a0, int a1, int a2) {}
    public static int randomRange(int a0, int a1) { return 0; }
    public static int sin(int a0) { return 0; }
    public static int cos(int a0) { return 0; }
    public static float sqrt(float a0) { return 0; }
    public static int randomSpan(int a0, int a1) { return 0; }
    public static int nextRange(int a0, int a1) { return 0; }
    public static boolean nextInt(int a0) { return false; }
    public static int distance(int a0) { return 0; }
    public static int abs(int a0) { return 0; }
}
